/*
 * Holds animation resource identifiers as compile-time int constants; 2130771980 packs as
 * 0x7F01000C, a type prefix followed by the entry index.
 */
package com.calvoto.skits;

public final class R$anim {
    public static final int anim_bg_red_envelope_light_inside = 2130771980;
    public static final int anim_bg_red_envelope_light_outside = 2130771981;
    public static final int ttdp_anim_right_in = 2130772059;

    private R$anim() {
    }
}
