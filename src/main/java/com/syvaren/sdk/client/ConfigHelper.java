package com.syvaren.sdk.client;

/**
 * The SDK's version and the device identifiers it gathered; an identifier the device does not
 * give stays null.
 */
public class ConfigHelper {
    public static final int V_CODE = 1;
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    public String imei;
    public String imsi;
    public String oaid;
    public String androidId;
    public String macAddress;
    public String bootMark;
    public String updateMark;

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }
}
