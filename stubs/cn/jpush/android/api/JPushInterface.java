package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push SDK's (cn.jpush, not served) entry point. There is no push service here, so
 * the device never gets a registration id: getRegistrationID answers an empty string, as the real
 * service does before registration.
 */
public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
