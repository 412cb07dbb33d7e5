/*
 * Integer resource IDs for slide-in and slide-out animations, kept as constants in a class that
 * cannot be instantiated.
 */
package com.calvoto.wheel;

public final class R$anim {
    public static final int slide_in_bottom = 2130772043;
    public static final int slide_in_left = 2130772044;
    public static final int slide_in_right = 2130772045;
    public static final int slide_out_bottom = 2130772046;
    public static final int slide_out_left = 2130772047;
    public static final int slide_out_right = 2130772048;

    private R$anim() {
    }
}
