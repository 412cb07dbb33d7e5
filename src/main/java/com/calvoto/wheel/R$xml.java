/*
 * Integer IDs for the file paths XML resource and the network security XML resource.
 */
package com.calvoto.wheel;

public final class R$xml {
    public static final int file_paths = 2132082691;
    public static final int network_security_config = 2132082696;

    private R$xml() {
    }
}
