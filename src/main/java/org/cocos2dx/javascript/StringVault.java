/*
 * Holds the ad SDK app ID, app key and placement IDs that the managers read when they create ads.
 */
package org.cocos2dx.javascript;

public class StringVault {
    public static final String TopOn_AppID = "YOUR_TOPON_APP_ID";
    public static final String TopOn_AppKey = "YOUR_TOPON_APP_KEY";
    public static final String Reward_Placement_ID_1 = "YOUR_REWARD_PLACEMENT_ID";
    public static final String Interstitial_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
}
