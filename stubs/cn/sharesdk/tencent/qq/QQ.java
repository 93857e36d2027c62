package cn.sharesdk.tencent.qq;

/**
 * Stand-in for the share/sign-in SDK's (cn.sharesdk, not served) QQ platform: its name, under
 * which ShareSDK.getPlatform hands out the platform object.
 */
public class QQ {

    public static final String NAME = "QQ";
}
