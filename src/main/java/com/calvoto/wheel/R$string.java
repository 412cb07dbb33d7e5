/*
 * Integer IDs for the app name string and the no-data and no-network strings.
 */
package com.calvoto.wheel;

public final class R$string {
    public static final int app_name = 2131886109;
    public static final int no_data = 2131886358;
    public static final int no_network = 2131886359;

    private R$string() {
    }
}
