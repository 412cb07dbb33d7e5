/*
 * Pairs a type label with the list of dramas under it, both set by the constructor.
 */
package com.common.data;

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
