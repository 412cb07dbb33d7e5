/*
 * Attribute arrays for CheckImageView and ElasticLayout, with the index of each attribute in its
 * array.
 */
package com.calvoto.wheel;

public final class R$styleable {
    public static final int[] CheckImageView = new int[]{android.R.attr.checked, R$attr.checked_background, R$attr.checked_src};
    /**
     * The indices follow array order, so checked_src sits at position 2.
     */
    public static final int CheckImageView_android_checked = 0;
    public static final int CheckImageView_checked_background = 1;
    public static final int CheckImageView_checked_src = 2;

    public static final int[] ElasticLayout = new int[]{R$attr.drag_mode};
    public static final int ElasticLayout_drag_mode = 0;

    private R$styleable() {
    }
}
