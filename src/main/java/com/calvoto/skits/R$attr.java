/*
 * Holds int identifiers for custom attributes; the card_ and circle_line_ groups each take
 * consecutive values and are gathered into the arrays in R$styleable.
 */
package com.calvoto.skits;

public final class R$attr {
    /**
     * 2130968726 packs as 0x7F040096: top byte for the package, next byte for the type, low 16
     * bits for the entry index.
     */
    public static final int card_item_margin_percent = 2130968726;
    public static final int card_item_rate = 2130968727;
    public static final int card_loop = 2130968728;
    public static final int card_page_limit = 2130968729;
    public static final int card_page_mode = 2130968730;
    public static final int card_rebound = 2130968731;
    public static final int card_side_offset_percent = 2130968732;
    public static final int circle_line_indicator_color_selected = 2130968784;
    public static final int circle_line_indicator_color_unselected = 2130968785;
    public static final int circle_line_indicator_line_width = 2130968786;
    public static final int circle_line_indicator_radius = 2130968787;
    public static final int circle_line_indicator_space = 2130968788;

    private R$attr() {
    }
}
