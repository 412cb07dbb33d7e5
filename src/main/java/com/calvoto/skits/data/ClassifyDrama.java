/*
 * Pairs one type label with the list of Drama records filed under it.
 */
package com.calvoto.skits.data;

import java.io.Serializable;
import java.util.List;

public class ClassifyDrama implements Serializable {

    public String type;
    public List<Drama> dramas;

    public ClassifyDrama(String type, List<Drama> dramas) {
        this.type = type;
        this.dramas = dramas;
    }

}
