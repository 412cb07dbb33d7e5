/*
 * Holds int identifiers for the app's layout files, from activity_ and dialog_ screens to item_
 * and view_ pieces. Each value is inlined at compile time into code that reads it. Values rise
 * with the text order of the names but skip numbers, so each layout must be named directly rather
 * than computed from another.
 */
package com.calvoto.skits;

public final class R$layout {
    /**
     * 2131558428 is 0x7F0D001C. Every field here shares the 0x7F0D prefix, which keeps layouts
     * apart from same-named identifiers in R$id.
     */
    public static final int activity_about = 2131558428;
    public static final int activity_drama = 2131558430;
    public static final int activity_drama_history = 2131558431;
    public static final int activity_drama_search = 2131558432;
    public static final int activity_login = 2131558434;
    public static final int activity_main = 2131558435;
    public static final int activity_personal = 2131558438;
    public static final int activity_vip = 2131558440;
    /**
     * The dialog_ entries start at 2131558458, after activity_vip at 2131558440.
     */
    public static final int dialog_episodes_select = 2131558458;
    public static final int dialog_loading = 2131558459;
    public static final int dialog_login_privacy = 2131558460;
    public static final int dialog_message = 2131558461;
    public static final int dialog_net_progress = 2131558462;
    public static final int dialog_pay = 2131558463;
    public static final int dialog_pay_unlock = 2131558464;
    public static final int dialog_privacy = 2131558465;
    public static final int dialog_red_envelope = 2131558467;
    public static final int dialog_repeat_reward = 2131558468;
    public static final int dialog_share = 2131558469;
    public static final int dialog_unlock_episodes = 2131558470;
    /**
     * fragment_drama and fragment_drama_retain take adjacent values 2131558482 and 2131558483
     * because the shorter name sorts first.
     */
    public static final int fragment_drama = 2131558482;
    public static final int fragment_drama_retain = 2131558483;
    public static final int fragment_home = 2131558484;
    public static final int fragment_mine = 2131558485;
    public static final int fragment_order_history = 2131558486;
    public static final int fragment_splash = 2131558487;
    public static final int fragment_upgrade = 2131558488;
    public static final int fragment_video = 2131558489;
    public static final int item_banner_card = 2131558491;
    public static final int item_drama_card = 2131558492;
    public static final int item_drama_classify_card = 2131558493;
    public static final int item_drama_history_card = 2131558494;
    public static final int item_drama_record_card = 2131558495;
    public static final int item_drama_retain_card = 2131558496;
    public static final int item_drama_search_card = 2131558497;
    public static final int item_episodes_holder = 2131558498;
    public static final int item_episodes_select = 2131558499;
    /**
     * item_order_history is 2131558501, two past item_episodes_select, so the item_ run has a gap.
     */
    public static final int item_order_history = 2131558501;
    public static final int item_share = 2131558502;
    public static final int item_vip_package = 2131558503;
    public static final int item_vip_rights = 2131558504;
    /**
     * layout_drama_history jumps to 2131558655 from item_vip_rights at 2131558504.
     */
    public static final int layout_drama_history = 2131558655;
    public static final int layout_drama_history_card = 2131558656;
    public static final int layout_drama_selected = 2131558657;
    /**
     * layout_empty here is 2131558658, not the 2131362814 held by layout_empty in R$id.
     */
    public static final int layout_empty = 2131558658;
    public static final int layout_player_controller = 2131558660;
    public static final int layout_web_action_bar = 2131558663;
    public static final int phone_code = 2131558763;
    /**
     * The ttdp_ layouts run from 2131558911 to 2131559025 and are referenced by name like the
     * rest.
     */
    public static final int ttdp_activity_privacy_setting = 2131558911;
    public static final int ttdp_drama_dialog_item_view = 2131558931;
    public static final int ttdp_drama_list_dialog_layout = 2131558932;
    public static final int ttdp_frag_drama_detail = 2131558947;
    public static final int ttdp_frag_drama_home = 2131558948;
    public static final int ttdp_frag_draw = 2131558949;
    public static final int ttdp_item_drama_holder = 2131558973;
    public static final int ttdp_item_drama_horizontal_card = 2131558974;
    public static final int ttdp_item_drama_vertical_card = 2131558975;
    public static final int ttdp_layout_history_drama = 2131559024;
    public static final int ttdp_layout_hot_drama = 2131559025;
    /**
     * view_ad_banner through view_banner close the class with consecutive values 2131559076 to
     * 2131559079.
     */
    public static final int view_ad_banner = 2131559076;
    public static final int view_ad_card = 2131559077;
    public static final int view_ad_unlock = 2131559078;
    public static final int view_banner = 2131559079;

    /**
     * The private constructor blocks instantiation; only the static constants are meant to be
     * used.
     */
    private R$layout() {
    }
}
