/*
 * Holds three XML resource identifiers, starting at 2132082688 (0x7F150000).
 */
package com.calvoto.skits;

public final class R$xml {
    public static final int backup_rules = 2132082688;
    public static final int data_extraction_rules = 2132082690;
    public static final int network_config = 2132082695;

    private R$xml() {
    }
}
