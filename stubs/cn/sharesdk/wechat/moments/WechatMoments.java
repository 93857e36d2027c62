package cn.sharesdk.wechat.moments;

/**
 * Stand-in for the share/sign-in SDK's (cn.sharesdk, not served) WechatMoments platform: its name, under
 * which ShareSDK.getPlatform hands out the platform object.
 */
public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
