/*
 * Gives each view identifier used in the app's layouts an int value, so code and layouts refer to
 * the same view through one named constant. Every field is a static final int with a constant
 * initializer, so Java copies the number into each class that reads it, and a changed value is
 * seen only after those classes are rebuilt. Values rise with the text order of the names but have
 * gaps. A name may also appear in another resource class with a different value, such as
 * layout_empty in R$layout.
 */
package com.calvoto.skits;

public final class R$id {
    /**
     * 2131361854 is 0x7F0A003E: 0x7F0A is the prefix shared by every identifier in this class and
     * 0x3E is the entry index.
     */
    public static final int action_back = 2131361854;
    public static final int action_divider = 2131361864;
    public static final int action_title = 2131361872;
    /**
     * btnLogin sorts before btn_about because uppercase L (0x4C) comes before the underscore
     * (0x5F) in character order. That is why it holds the lower value 2131361917.
     */
    public static final int btnLogin = 2131361917;
    public static final int btn_about = 2131361918;
    public static final int btn_action = 2131361919;
    public static final int btn_agree = 2131361920;
    public static final int btn_agreement = 2131361921;
    public static final int btn_alipay = 2131361922;
    public static final int btn_back = 2131361923;
    public static final int btn_buy = 2131361924;
    public static final int btn_cancel = 2131361925;
    public static final int btn_change = 2131361926;
    public static final int btn_check_updates = 2131361927;
    /**
     * btn_clear, btn_close and btn_confirm hold 2131361928 to 2131361930; their order comes from
     * comparing the names character by character.
     */
    public static final int btn_clear = 2131361928;
    public static final int btn_close = 2131361929;
    public static final int btn_confirm = 2131361930;
    public static final int btn_destroy = 2131361931;
    public static final int btn_exit = 2131361932;
    public static final int btn_free_ad = 2131361933;
    public static final int btn_history = 2131361934;
    public static final int btn_history_close = 2131361935;
    public static final int btn_info = 2131361936;
    public static final int btn_like = 2131361937;
    public static final int btn_logout = 2131361938;
    /**
     * btn_next is 2131361941 while btn_logout is 2131361938, so the run of btn_ values is not
     * contiguous.
     */
    public static final int btn_next = 2131361941;
    public static final int btn_open = 2131361942;
    public static final int btn_order_history = 2131361943;
    public static final int btn_pay = 2131361944;
    public static final int btn_personalize = 2131361945;
    public static final int btn_play = 2131361946;
    public static final int btn_privacy = 2131361947;
    public static final int btn_rater = 2131361948;
    public static final int btn_receive = 2131361949;
    public static final int btn_save = 2131361950;
    public static final int btn_search = 2131361951;
    public static final int btn_select = 2131361952;
    public static final int btn_share = 2131361953;
    /**
     * Likewise btn_unlock jumps from btn_share's 2131361953 to 2131361955; never derive one
     * identifier from another by arithmetic.
     */
    public static final int btn_unlock = 2131361955;
    public static final int btn_update = 2131361956;
    public static final int btn_vip = 2131361957;
    public static final int btn_watch_ads = 2131361958;
    public static final int btn_wechat = 2131361959;
    /**
     * card_ad (2131361966) and the cb_ fields after it are numbered after the last btn_ entry,
     * btn_wechat at 2131361959.
     */
    public static final int card_ad = 2131361966;
    public static final int cb_agreement = 2131361968;
    public static final int cb_alipay = 2131361969;
    public static final int cb_wechat = 2131361970;
    public static final int container = 2131361994;
    /**
     * edPhone (2131362053) and et_code (2131362063) are ten apart, another gap in the ordering.
     */
    public static final int edPhone = 2131362053;
    public static final int et_code = 2131362063;
    public static final int et_nickname = 2131362065;
    public static final int et_search = 2131362066;
    public static final int et_signature = 2131362067;
    /**
     * exo_progress sits in the same value space as every other field here. Values are distinct
     * across the whole class, so no two names share a number.
     */
    public static final int exo_progress = 2131362102;
    /**
     * history_first and history_second take 2131362154 and 2131362155. selected_first to
     * selected_third follow the same pattern later, at 2131363136 to 2131363138.
     */
    public static final int history_first = 2131362154;
    public static final int history_second = 2131362155;
    public static final int image = 2131362179;
    /**
     * ivBack, ivCheckView and ivDeletePhone take 2131362190 to 2131362192, ahead of iv_ad_cover,
     * again because uppercase letters sort before the underscore.
     */
    public static final int ivBack = 2131362190;
    public static final int ivCheckView = 2131362191;
    public static final int ivDeletePhone = 2131362192;
    public static final int iv_ad_cover = 2131362193;
    public static final int iv_avatar = 2131362195;
    public static final int iv_bg_light_inside = 2131362196;
    public static final int iv_bg_light_outside = 2131362197;
    public static final int iv_blur = 2131362198;
    public static final int iv_card = 2131362199;
    public static final int iv_cover = 2131362200;
    public static final int iv_description = 2131362201;
    public static final int iv_empty = 2131362203;
    public static final int iv_icon = 2131362204;
    public static final int iv_image = 2131362205;
    public static final int iv_lock = 2131362206;
    public static final int iv_logo = 2131362207;
    public static final int iv_streamers = 2131362210;
    public static final int iv_tick = 2131362212;
    /**
     * iv_tick, iv_tick_alipay and iv_tick_wechat are three distinct consecutive identifiers,
     * 2131362212 to 2131362214.
     */
    public static final int iv_tick_alipay = 2131362213;
    public static final int iv_tick_wechat = 2131362214;
    public static final int iv_top = 2131362215;
    public static final int iv_vip = 2131362216;
    /**
     * layout_ad at 2131362805 follows iv_vip at 2131362216, a gap of 589. layout_empty here
     * (2131362814) is a different number from layout_empty in R$layout (2131558658), so each
     * lookup must use the class that matches the resource type.
     */
    public static final int layout_ad = 2131362805;
    public static final int layout_bar = 2131362806;
    public static final int layout_bottom = 2131362807;
    public static final int layout_card = 2131362808;
    public static final int layout_chase = 2131362809;
    public static final int layout_container = 2131362810;
    public static final int layout_cover = 2131362811;
    public static final int layout_destroy = 2131362812;
    public static final int layout_drama = 2131362813;
    public static final int layout_empty = 2131362814;
    public static final int layout_error = 2131362815;
    public static final int layout_history = 2131362816;
    public static final int layout_like = 2131362817;
    public static final int layout_loading = 2131362818;
    public static final int layout_media = 2131362819;
    public static final int layout_refresh = 2131362820;
    public static final int layout_search = 2131362821;
    public static final int layout_splash = 2131362822;
    public static final int layout_title = 2131362823;
    public static final int layout_video = 2131362824;
    public static final int linear = 2131362832;
    /**
     * llLoginBtnView and llLoginPhoneView come before ll_code for the same
     * uppercase-before-underscore reason.
     */
    public static final int llLoginBtnView = 2131362837;
    public static final int llLoginPhoneView = 2131362838;
    public static final int ll_code = 2131362839;
    /**
     * page sorts before pager because it is a prefix of it, so it takes the smaller value
     * 2131363025.
     */
    public static final int page = 2131363025;
    public static final int pager = 2131363026;
    /**
     * phoneCodeView is a view identifier here, while phone_code in R$layout names a layout with
     * value 2131558763; the two numbers are unrelated.
     */
    public static final int phoneCodeView = 2131363038;
    public static final int player = 2131363040;
    public static final int progress = 2131363045;
    public static final int progress_update = 2131363050;
    /**
     * root_container (2131363086) comes before the row_ fields. row_alipay at 2131363089 and
     * row_wechat at 2131363096 are seven apart even though their names are adjacent.
     */
    public static final int root_container = 2131363086;
    public static final int row_agreement = 2131363088;
    public static final int row_alipay = 2131363089;
    public static final int row_wechat = 2131363096;
    /**
     * rv_action to rv_select take eleven consecutive values, 2131363098 through 2131363108.
     */
    public static final int rv_action = 2131363098;
    public static final int rv_drama = 2131363099;
    public static final int rv_history = 2131363100;
    public static final int rv_like = 2131363101;
    public static final int rv_order = 2131363102;
    public static final int rv_package = 2131363103;
    public static final int rv_pager = 2131363104;
    public static final int rv_recommend = 2131363105;
    public static final int rv_rights = 2131363106;
    public static final int rv_search = 2131363107;
    public static final int rv_select = 2131363108;
    public static final int selected_first = 2131363136;
    public static final int selected_second = 2131363137;
    public static final int selected_third = 2131363138;
    /**
     * space, space_h and space_v run from 2131363161 to 2131363163, with the shortest name first.
     */
    public static final int space = 2131363161;
    public static final int space_h = 2131363162;
    public static final int space_v = 2131363163;
    public static final int switch_personalize = 2131363194;
    public static final int tab = 2131363195;
    /**
     * The ttdp_ block runs from 2131363725 to 2131364207, all inside the same 0x7F0A prefix as the
     * other identifiers.
     */
    public static final int ttdp_change_btn = 2131363725;
    public static final int ttdp_change_icon = 2131363726;
    public static final int ttdp_close = 2131363727;
    public static final int ttdp_content_layout = 2131363737;
    public static final int ttdp_dialog_layout = 2131363776;
    public static final int ttdp_drama_container = 2131363795;
    public static final int ttdp_drama_cover = 2131363796;
    public static final int ttdp_drama_desc = 2131363798;
    public static final int ttdp_drama_desc_hint = 2131363799;
    public static final int ttdp_drama_desc_icon = 2131363800;
    public static final int ttdp_drama_detail_close = 2131363801;
    public static final int ttdp_drama_detail_more = 2131363802;
    public static final int ttdp_drama_detail_title = 2131363803;
    public static final int ttdp_drama_detail_title_layout = 2131363804;
    public static final int ttdp_drama_enter_btn = 2131363805;
    public static final int ttdp_drama_enter_layout = 2131363806;
    public static final int ttdp_drama_error_view = 2131363807;
    public static final int ttdp_drama_home_back_btn = 2131363809;
    public static final int ttdp_drama_home_title_layout = 2131363810;
    public static final int ttdp_drama_home_title_text = 2131363811;
    public static final int ttdp_drama_index_hint = 2131363812;
    public static final int ttdp_drama_info = 2131363813;
    public static final int ttdp_drama_info_layout = 2131363814;
    public static final int ttdp_drama_item_layout = 2131363815;
    public static final int ttdp_drama_iv = 2131363816;
    public static final int ttdp_drama_label_layout = 2131363817;
    public static final int ttdp_drama_lock_view = 2131363819;
    public static final int ttdp_drama_pager = 2131363820;
    public static final int ttdp_drama_refresh = 2131363822;
    public static final int ttdp_drama_title = 2131363824;
    public static final int ttdp_drama_title_hint = 2131363825;
    public static final int ttdp_drama_title_layout = 2131363826;
    public static final int ttdp_drama_total_num = 2131363827;
    public static final int ttdp_draw_comment_frame = 2131363841;
    public static final int ttdp_draw_error_view = 2131363848;
    public static final int ttdp_draw_follow_no_data_stub = 2131363849;
    public static final int ttdp_draw_item_controller_layout = 2131363879;
    public static final int ttdp_draw_item_cover = 2131363880;
    public static final int ttdp_draw_item_error = 2131363883;
    public static final int ttdp_draw_item_line_bar = 2131363893;
    public static final int ttdp_draw_item_play = 2131363899;
    public static final int ttdp_draw_item_player = 2131363900;
    public static final int ttdp_draw_item_seek_layout = 2131363907;
    public static final int ttdp_draw_pager = 2131363942;
    public static final int ttdp_draw_refresh = 2131363944;
    public static final int ttdp_draw_report_frame = 2131363945;
    public static final int ttdp_enter_bg = 2131363963;
    public static final int ttdp_grid_drama_recycler_view = 2131363983;
    /**
     * ttdp_history_drama_card1 and card2 take consecutive values 2131364006 and 2131364007, as do
     * the three ttdp_hot_drama_card entries (2131364010 to 2131364012).
     */
    public static final int ttdp_history_drama_card1 = 2131364006;
    public static final int ttdp_history_drama_card2 = 2131364007;
    public static final int ttdp_history_drama_layout = 2131364008;
    public static final int ttdp_hot_drama_card1 = 2131364010;
    public static final int ttdp_hot_drama_card2 = 2131364011;
    public static final int ttdp_hot_drama_card3 = 2131364012;
    public static final int ttdp_hot_drama_layout = 2131364013;
    public static final int ttdp_loading_layout = 2131364060;
    public static final int ttdp_loading_view = 2131364061;
    /**
     * ttdp_network_error_hint (2131364062) is followed by ttdp_recent_hint at 2131364122, a gap of
     * 60.
     */
    public static final int ttdp_network_error_hint = 2131364062;
    public static final int ttdp_recent_hint = 2131364122;
    public static final int ttdp_recycler_view = 2131364123;
    public static final int ttdp_script_tips = 2131364145;
    public static final int ttdp_scroll_layout = 2131364146;
    /**
     * ttdp_switch_personalized_recommendation and switch_personalize (2131363194) are separate
     * identifiers with different values.
     */
    public static final int ttdp_switch_personalized_recommendation = 2131364156;
    public static final int ttdp_tv_title_personalized_recommendation = 2131364173;
    public static final int ttdp_view_cancel1 = 2131364207;
    /**
     * tv_agreement is 2131364218 and tv_app_privacy is 2131364222, so even the first two tv_
     * entries are not adjacent numbers.
     */
    public static final int tv_agreement = 2131364218;
    public static final int tv_app_privacy = 2131364222;
    public static final int tv_card_label = 2131364225;
    /**
     * tv_code1 through tv_code6 run consecutively from 2131364226 to 2131364231 as listed. Code
     * should still name each field rather than add an offset to tv_code1.
     */
    public static final int tv_code1 = 2131364226;
    public static final int tv_code2 = 2131364227;
    public static final int tv_code3 = 2131364228;
    public static final int tv_code4 = 2131364229;
    public static final int tv_code5 = 2131364230;
    public static final int tv_code6 = 2131364231;
    public static final int tv_content = 2131364232;
    public static final int tv_countdown = 2131364233;
    public static final int tv_current = 2131364234;
    public static final int tv_day = 2131364235;
    public static final int tv_describe = 2131364237;
    public static final int tv_description = 2131364238;
    public static final int tv_disagree = 2131364240;
    public static final int tv_empty = 2131364241;
    public static final int tv_episodes = 2131364242;
    public static final int tv_hint = 2131364246;
    public static final int tv_info = 2131364247;
    public static final int tv_label = 2131364248;
    /**
     * tv_label_1 to tv_label_3 take 2131364249 to 2131364251. They come after tv_label
     * (2131364248) because a name sorts before any longer name that begins with it.
     */
    public static final int tv_label_1 = 2131364249;
    public static final int tv_label_2 = 2131364250;
    public static final int tv_label_3 = 2131364251;
    public static final int tv_label_rights = 2131364252;
    public static final int tv_label_vip = 2131364253;
    public static final int tv_label_way = 2131364254;
    public static final int tv_like = 2131364255;
    public static final int tv_mark = 2131364256;
    public static final int tv_message = 2131364257;
    public static final int tv_name = 2131364258;
    public static final int tv_nickname = 2131364259;
    public static final int tv_number = 2131364260;
    /**
     * tv_price jumps to 2131364265 from tv_number at 2131364260.
     */
    public static final int tv_price = 2131364265;
    public static final int tv_price_original = 2131364266;
    public static final int tv_privacy = 2131364267;
    public static final int tv_recent_hint = 2131364269;
    public static final int tv_send_phone_desc = 2131364270;
    /**
     * tv_share, tv_signature and tv_sort take 2131364271, 2131364272 and 2131364274.
     */
    public static final int tv_share = 2131364271;
    public static final int tv_signature = 2131364272;
    public static final int tv_sort = 2131364274;
    public static final int tv_status = 2131364275;
    public static final int tv_time = 2131364276;
    public static final int tv_title = 2131364277;
    public static final int tv_total = 2131364278;
    public static final int tv_type = 2131364279;
    public static final int tv_version = 2131364281;
    /**
     * The v_ entries close the class; v_unlock at 2131364317 is the highest value here.
     */
    public static final int v_banner = 2131364312;
    public static final int v_divide = 2131364313;
    public static final int v_gallery = 2131364314;
    public static final int v_indicator = 2131364315;
    public static final int v_unlock = 2131364317;

    /**
     * The private constructor keeps the class from being instantiated, so its fields are reached
     * only statically.
     */
    private R$id() {
    }
}
