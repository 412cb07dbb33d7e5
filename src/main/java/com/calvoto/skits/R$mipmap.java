/*
 * Holds the two launcher icon identifiers, 0x7F0F0000 and 0x7F0F0001.
 */
package com.calvoto.skits;

public final class R$mipmap {
    public static final int ic_launcher = 2131689472;
    public static final int ic_launcher_round = 2131689473;

    private R$mipmap() {
    }
}
