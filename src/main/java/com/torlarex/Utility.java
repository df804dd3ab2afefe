package com.torlarex;

/**
 * App-wide values. PUSH_NOTIFICATIONMESSAGE holds a link from a push message, which MainActivity
 * opens once and then clears. The ad ids are placeholders, since no ad account exists.
 */
public class Utility {
    public static String PUSH_NOTIFICATIONMESSAGE = "";
    public static String AD_APP_ID = "YOUR_AD_APP_ID";
    public static String AdTestKey = "YOUR_TEST_DEVICE_ID";
}
