package app.reporting;

/** Channel and drama identifiers attached to ad stats reports. */
public class ChannelConfig {

    /**
     * Empty values here are left out of the stats request; only non-empty fields are sent as
     * parameters.
     */
    public static String channelName = "skits"; //渠道名称
    public static String putChannel = "skits"; //投放渠道
    public static String thirdPartyId = ""; //三方ID
    public static String dramaId = ""; //剧目ID
    public static String strategyIntervalKey = "strategyInterval"; // 策略间隔Key
}
