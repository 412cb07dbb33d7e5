/*
 * Holds int identifiers for string resources. The text itself comes from passing an identifier to
 * the Android resource system, and each value is inlined at compile time into code that reads it.
 */
package com.calvoto.skits;

public final class R$string {
    /**
     * 2131886107 is 0x7F12001B: 0x7F12 is the prefix for this resource type and 0x1B is the entry
     * index.
     */
    public static final int about_us = 2131886107;
    public static final int app_name = 2131886109;
    public static final int cancel_your_account = 2131886117;
    public static final int chase_dramas = 2131886121;
    public static final int check_updates = 2131886122;
    public static final int hot_drama = 2131886223;
    public static final int my_drama_chasing = 2131886356;
    public static final int nickname = 2131886357;
    public static final int order_history = 2131886376;
    public static final int personalized_recommendations = 2131886382;
    /**
     * please_enter_phone and please_enter_search_keyword hold 2131886383 and 2131886384.
     */
    public static final int please_enter_phone = 2131886383;
    public static final int please_enter_search_keyword = 2131886384;
    public static final int privacy_policy = 2131886385;
    public static final int profile_editing = 2131886386;
    public static final int protection_guidelines = 2131886387;
    public static final int recharge = 2131886390;
    public static final int recommended_for_you = 2131886391;
    public static final int save = 2131886392;
    public static final int search = 2131886393;
    public static final int selected_drama = 2131886395;
    public static final int service_agreement = 2131886396;
    public static final int setting = 2131886397;
    public static final int share = 2131886398;
    public static final int sign_out = 2131886399;
    public static final int signature = 2131886400;
    /**
     * watch_history jumps to 2131886735 from signature at 2131886400, so values cannot be computed
     * from their order.
     */
    public static final int watch_history = 2131886735;

    private R$string() {
    }
}
