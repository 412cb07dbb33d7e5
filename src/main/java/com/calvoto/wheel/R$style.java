/*
 * Integer style IDs for a bottom menu dialog, its animation and a transparent dialog.
 */
package com.calvoto.wheel;

public final class R$style {
    public static final int BottomMenuAnimation = 2131951893;
    public static final int BottomMenuDialog = 2131951894;
    public static final int DialogTransparent = 2131951904;

    private R$style() {
    }
}
