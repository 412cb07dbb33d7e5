/*
 * Integer resource IDs for drawables such as item backgrounds, an empty image, a no-network image
 * and a swipe shadow, kept as constants in a class that cannot be instantiated.
 */
package com.calvoto.wheel;

public final class R$drawable {
    public static final int bg_item_click = 2131230858;
    public static final int bg_progress_dialog = 2131230866;
    public static final int divider = 2131230889;
    public static final int ic_arrow_back_24 = 2131231029;
    public static final int img_empty = 2131231092;
    public static final int img_no_network = 2131231093;
    public static final int swipeback_shadow_left = 2131231503;

    private R$drawable() {
    }
}
