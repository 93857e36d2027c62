package cn.sharesdk.sina.weibo;

/**
 * Stand-in for the share/sign-in SDK's (cn.sharesdk, not served) SinaWeibo platform: its name, under
 * which ShareSDK.getPlatform hands out the platform object.
 */
public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
