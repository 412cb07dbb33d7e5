/*
 * Describes one entry in an episode list, tying a drama id and name to an episode number with its
 * selected and locked flags, all fixed at construction.
 */
package com.calvoto.skits.data;

import java.io.Serializable;

public class EpisodesSelect implements Serializable {

    public int dramaId;

    public String dramaName;

    public int episodesNo;

    public boolean isSelected;

    public boolean isLock;

    public EpisodesSelect(int dramaId, String dramaName, int episodesNo, boolean isSelected, boolean isLock) {
        this.dramaId = dramaId;
        this.dramaName = dramaName;
        this.episodesNo = episodesNo;
        this.isSelected = isSelected;
        this.isLock = isLock;
    }
}
