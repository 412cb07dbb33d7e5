/*
 * Holds one episode entry: the drama it belongs to, its number, and two public flags for selected
 * and locked that callers may change after construction.
 */
package com.common.data;

import java.io.Serializable;

/**
 * 选集
 */
public class EpisodesSelect implements Serializable {
    public int dramaId;
    public String dramaName;
    public int episodesNo;
    public boolean isSelected, isLock;

    public EpisodesSelect(int dramaId, String dramaName, int episodesNo, boolean isSelected, boolean isLock) {
        this.dramaId = dramaId;
        this.dramaName = dramaName;
        this.episodesNo = episodesNo;
        this.isSelected = isSelected;
        this.isLock = isLock;
    }
}
