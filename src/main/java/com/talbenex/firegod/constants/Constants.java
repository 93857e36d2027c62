/*
 * Holds app-wide static values: messaging and crash-reporting identifiers, WeChat identifiers, the
 * preferences file name and a two-number default pair; non-final fields can be reassigned at
 * runtime.
 */
package com.talbenex.firegod.constants;

public class Constants {
    public static int TECENT_IM_APPID = 0;
    public final static int ACCOUNT_TYPE = 792;//第三方账号集成配置的账号类型
    public static String SP_SAVE_FILE = "firegod";
    public static String partnerId = "YOUR_WECHAT_PARTNER_ID";
    public static String WeiChatAPPID = "YOUR_WECHAT_APP_ID";
    public static String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    public static String BUGLY_APPKEY="YOUR_BUGLY_APP_KEY";
    public static final int[] point = {1366, 720};  // 默认值

}
