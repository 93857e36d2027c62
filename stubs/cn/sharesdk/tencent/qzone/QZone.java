package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for the share/sign-in SDK's (cn.sharesdk, not served) QZone platform: its name, under
 * which ShareSDK.getPlatform hands out the platform object.
 */
public class QZone {

    public static final String NAME = "QZone";
}
