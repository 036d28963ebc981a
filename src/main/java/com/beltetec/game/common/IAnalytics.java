/*
 * Contract for an analytics backend: mission begin, complete and fail events and keyed custom
 * events carry JSON text, and getPlayerId returns a player id. The constants name manifest
 * meta-data entries.
 */
package com.beltetec.game.common;

public interface IAnalytics {
    class EventData{
        public String key;
        public String value;
    }

    public final static String ROFL_ANALYTICS_APPID = "beltetec.analytics-appid";
    public final static String ROFL_ANALYTICS_CLASS = "beltetec.analytics-class";
    public final static String ROFL_ANALYTICS_USER_CHANNEL = "beltetec.user-channel";

    public void onMissionBegin(String json);
    public void onMissionComplete(String json);
    public void onMissionFail(String json, String failedCause);
    public void onCustomEvent(String key, String json);

    public String getPlayerId();
}
