/*
 * Holds int resource identifiers for drawable images and shapes used across the app's screens.
 * Each constant is inlined into calling code at compile time, so callers see a new value only
 * after they are rebuilt. Values rise with the text order of the names but are not contiguous, so
 * no identifier can be computed from a neighbour by adding an offset.
 */
package com.calvoto.skits;

public final class R$drawable {
    /**
     * 2131230843 decodes as 0x7F08007B: the 0x7F08 prefix marks this resource type and 0x7B is the
     * entry index. Every other field here shares the same prefix.
     */
    public static final int bg_ad_tag_black = 2131230843;
    public static final int bg_black_btn_radius_22 = 2131230844;
    public static final int bg_black_radius_5 = 2131230845;
    public static final int bg_btn_brown_radius_15 = 2131230846;
    public static final int bg_btn_brown_radius_24 = 2131230847;
    public static final int bg_btn_gray_radius_22 = 2131230848;
    public static final int bg_btn_gray_radius_6 = 2131230849;
    public static final int bg_btn_orange_radius_22 = 2131230850;
    public static final int bg_btn_radius_30 = 2131230851;
    public static final int bg_btn_white_radius_20 = 2131230852;
    public static final int bg_card_vip_state = 2131230853;
    public static final int bg_container_top = 2131230854;
    public static final int bg_dashed_box_red = 2131230855;
    public static final int bg_dialog_bottom = 2131230856;
    public static final int bg_dialog_share = 2131230857;
    /**
     * The value jumps from 2131230857 to 2131230859, so neighbouring names need not hold
     * neighbouring numbers.
     */
    public static final int bg_label_preferential = 2131230859;
    public static final int bg_label_vip = 2131230860;
    public static final int bg_label_vip_period = 2131230861;
    public static final int bg_login_btn = 2131230862;
    public static final int bg_login_btn_select = 2131230863;
    public static final int bg_login_phone = 2131230864;
    public static final int bg_login_phone_code = 2131230865;
    public static final int bg_red_envelope = 2131230867;
    public static final int bg_red_envelope_light_inside = 2131230868;
    public static final int bg_red_envelope_light_outside = 2131230869;
    public static final int bg_shape_bottom = 2131230870;
    public static final int bg_splash = 2131230871;
    public static final int bg_upgrade_top = 2131230872;
    public static final int bg_vip_rights = 2131230873;
    public static final int bg_welcome = 2131230874;
    /**
     * The ic_ entries begin at 2131231030, well past the bg_ block that ends at 2131230874; code
     * must refer to each one by name.
     */
    public static final int ic_arrow_bottom_black = 2131231030;
    public static final int ic_arrow_right_black = 2131231031;
    public static final int ic_arrow_right_grey = 2131231032;
    public static final int ic_avatar = 2131231033;
    public static final int ic_back_black = 2131231034;
    public static final int ic_camera = 2131231035;
    public static final int ic_checked = 2131231036;
    public static final int ic_circle_play = 2131231037;
    public static final int ic_collection = 2131231039;
    public static final int ic_crown = 2131231040;
    public static final int ic_dialog_close = 2131231041;
    public static final int ic_free_ad = 2131231042;
    public static final int ic_history = 2131231043;
    public static final int ic_hot = 2131231044;
    /**
     * ic_launcher_background and ic_launcher_foreground are drawables here, separate from the
     * ic_launcher and ic_launcher_round identifiers in R$mipmap, which carry other values.
     */
    public static final int ic_launcher_background = 2131231047;
    public static final int ic_launcher_foreground = 2131231048;
    public static final int ic_lock = 2131231049;
    public static final int ic_lock_btn = 2131231050;
    public static final int ic_lock_pay = 2131231051;
    public static final int ic_logo = 2131231052;
    public static final int ic_logo_circle = 2131231053;
    public static final int ic_not_collection = 2131231061;
    /**
     * ic_pay_alipay, ic_pay_tick and ic_pay_wechat take consecutive values 2131231062 to
     * 2131231064, but nothing here ties them together beyond name order.
     */
    public static final int ic_pay_alipay = 2131231062;
    public static final int ic_pay_tick = 2131231063;
    public static final int ic_pay_wechat = 2131231064;
    public static final int ic_play = 2131231065;
    public static final int ic_pop_close = 2131231066;
    public static final int ic_scroll_to_top = 2131231067;
    public static final int ic_search = 2131231068;
    public static final int ic_share_link = 2131231069;
    public static final int ic_share_moment = 2131231070;
    public static final int ic_share_qq = 2131231071;
    public static final int ic_share_qzone = 2131231072;
    public static final int ic_share_sina = 2131231073;
    public static final int ic_share_wechat = 2131231074;
    public static final int ic_tv = 2131231078;
    public static final int ic_unchecked_gray = 2131231079;
    public static final int ic_unchecked_white = 2131231080;
    public static final int ic_vip = 2131231081;
    public static final int ic_vip_btn = 2131231082;
    public static final int ic_vip_rights_ad_free = 2131231083;
    public static final int ic_vip_rights_more = 2131231084;
    public static final int ic_vip_rights_source = 2131231085;
    /**
     * The icon_ names follow the ic_ names because an underscore sorts before 'o'. So
     * icon_check_no takes 2131231086, right after ic_vip_rights_source at 2131231085.
     */
    public static final int icon_check_no = 2131231086;
    public static final int icon_check_yes = 2131231087;
    public static final int icon_delete = 2131231088;
    public static final int icon_left_back_w = 2131231089;
    public static final int icon_splash_logo = 2131231090;
    public static final int img_btn_receive = 2131231091;
    public static final int img_empty = 2131231092;
    public static final int img_pop_streamers = 2131231094;
    /**
     * After img_pop_streamers at 2131231094 the next value is 2131231299, a gap of 205 between
     * adjacent names.
     */
    public static final int label_indicator = 2131231299;
    public static final int mark_recent_hint = 2131231308;
    public static final int progress_upgrade_bar = 2131231491;
    /**
     * select_vip_package_bg (2131231500) comes before selector_ic_checkbox (2131231501) because an
     * underscore sorts before 'o' in character order.
     */
    public static final int select_bg_episodes_select = 2131231493;
    public static final int select_img_collection = 2131231494;
    public static final int select_login_check_box = 2131231495;
    public static final int select_pay_way_bg = 2131231496;
    public static final int select_tab_text = 2131231497;
    public static final int select_text_episodes_select = 2131231498;
    public static final int select_text_vip_price = 2131231499;
    public static final int select_vip_package_bg = 2131231500;
    public static final int selector_ic_checkbox = 2131231501;
    public static final int switch_track = 2131231504;
    public static final int tab_indicator = 2131231505;
    public static final int text_order_history = 2131231507;
    /**
     * The three ttdp_ entries hold the highest values, from 2131231724 to 2131231893, and are
     * reached by name like any other drawable.
     */
    public static final int ttdp_arrow_circle_icon = 2131231724;
    public static final int ttdp_background_drama_btn = 2131231741;
    public static final int ttdp_background_drama_card = 2131231742;
    public static final int ttdp_recent_icon = 2131231893;

    /**
     * The private constructor stops instances from being made; the class exists only to hold its
     * static constants.
     */
    private R$drawable() {
    }
}
