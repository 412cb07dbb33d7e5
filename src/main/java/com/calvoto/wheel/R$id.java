/*
 * Integer view IDs for views such as back, recycler, refresh, progress and tv_empty. Because they
 * are static final int constants, they are inlined wherever they are used. The private constructor
 * keeps the class from being instantiated.
 */
package com.calvoto.wheel;

public final class R$id {
    public static final int action_back = 2131361854;
    public static final int action_divider = 2131361864;
    public static final int action_title = 2131361872;
    public static final int back = 2131361903;
    public static final int both = 2131361911;
    public static final int bottom = 2131361912;
    public static final int btn_net_log = 2131361940;
    public static final int layout_container = 2131362810;
    public static final int progress = 2131363045;
    public static final int recycler = 2131363078;
    public static final int refresh = 2131363079;
    public static final int rvNetLog = 2131363097;
    public static final int show = 2131363144;
    public static final int top = 2131363237;
    public static final int tvUrl = 2131364217;
    public static final int tv_empty = 2131364241;
    public static final int tv_progress_content = 2131364268;

    private R$id() {
    }
}
