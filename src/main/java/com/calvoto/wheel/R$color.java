/*
 * Integer resource IDs for three colors, kept in a class that cannot be instantiated.
 */
package com.calvoto.wheel;

public final class R$color {
    public static final int colorGray = 2131099717;
    public static final int colorGrayLight = 2131099718;
    public static final int colorTranslucent = 2131099722;

    private R$color() {
    }
}
