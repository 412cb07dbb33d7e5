/*
 * Integer IDs for custom attributes, which are referenced by the arrays in R$styleable.
 */
package com.calvoto.wheel;

public final class R$attr {
    public static final int checked_background = 2130968761;
    public static final int checked_src = 2130968762;
    public static final int drag_mode = 2130968948;

    private R$attr() {
    }
}
