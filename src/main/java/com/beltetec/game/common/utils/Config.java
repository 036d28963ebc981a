package com.beltetec.game.common.utils;

public class Config {
    // the ad-statistics backend; MlySDK and MlyAd build their URLs on it
    public static String BASE_URL = "https://stat.gamestats.example";
    /**
     * Sent as pfCode by MlyAd.init; it stays empty until something sets it.
     */
    public static String CHANNEL_NAME = "";
    /**
     * Empty until init succeeds; the tests wait for it to become non-empty.
     */
    public static String time = "";
}
