/*
 * Holds two dimension resource identifiers, each a compile-time int constant.
 */
package com.calvoto.skits;

public final class R$dimen {
    public static final int fragment_horizontal_margin = 2131165366;
    public static final int fragment_vertical_margin = 2131165367;

    private R$dimen() {
    }
}
