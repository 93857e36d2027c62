package cn.sharesdk.wechat.friends;

/**
 * Stand-in for the share/sign-in SDK's (cn.sharesdk, not served) Wechat platform: its name, under
 * which ShareSDK.getPlatform hands out the platform object.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
