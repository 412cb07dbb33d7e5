/*
 * Integer layout resource IDs for the debug and network-log screens, a progress dialog, list
 * items, and reusable empty, no-network, container and recycler layouts. The private constructor
 * keeps the class from being instantiated.
 */
package com.calvoto.wheel;

public final class R$layout {
    public static final int activity_debug = 2131558429;
    public static final int activity_net_log = 2131558436;
    public static final int activity_net_log_details = 2131558437;
    public static final int dialog_progress = 2131558466;
    public static final int item_net_log = 2131558500;
    public static final int layout_container = 2131558654;
    public static final int layout_empty = 2131558658;
    public static final int layout_no_network = 2131558659;
    public static final int layout_recycler = 2131558661;
    public static final int layout_refresh_recycler = 2131558662;
    public static final int layout_web_action_bar = 2131558663;

    private R$layout() {
    }
}
