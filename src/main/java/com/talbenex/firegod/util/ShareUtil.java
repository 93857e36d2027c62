/*
 * Opens the ShareSDK one-key share dialog for a ShareBean through a lazily created singleton.
 * showShare chooses one of two setups: when the bean has an image path, it shares that local image
 * with the app name as the site; otherwise it fills the title, text, image URL, links, comment and
 * site from the bean.
 */
package com.talbenex.firegod.util;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ShareBean;

/**
 * 分享工具类
 */

public class ShareUtil {

    private static ShareUtil shareUtil;

    private ShareUtil() {
    }

    public static ShareUtil getInstance() {
        // The instance is made on first use. The second null check inside the lock stops a thread
        // that waited on the lock from creating a second instance.
        if (shareUtil == null) {
            synchronized (ShareUtil.class) {
                if (shareUtil == null) {
                    shareUtil = new ShareUtil();
                }
            }
        }
        return shareUtil;
    }

    /**
     * @param platform 要分享的平台名称
     */
    public void showShare(Context content, String platform, ShareBean shareBean) {
        System.out.println("----------------share");
        OnekeyShare oks = new OnekeyShare();
        // With a null platform, setPlatform is skipped and OnekeyShare keeps its default platform
        // choice.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // An image path wins over every other field. When it is set, the bean's title, text, URL
        // and photo are never applied. A null shareBean throws here.
        if(shareBean.getImgPath()!=null){
            oks.setImagePath(shareBean.getImgPath());//分享图片
            oks.setSite(content.getString(R.string.app_name));//分享网站名称
            // 启动分享GUI
            oks.show(content);
        }else{
            // title标题，微信、QQ和QQ空间等平台使用
            oks.setTitle(shareBean.getTitle());
            // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
            oks.setTitleUrl(shareBean.getUrl());
            // text是分享文本，所有平台都需要这个字段
            oks.setText(shareBean.getContext());
            // The image here is a URL from getPhoto, unlike the local file path used in the branch
            // above.
            oks.setImageUrl(shareBean.getPhoto());
            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(shareBean.getUrl());
            // comment是我对这条分享的评论，仅在人人网和QQ空间使用
            oks.setComment(shareBean.getContext());
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(content.getString(R.string.app_name));
            // siteUrl是分享此内容的网站地址，仅在QQ空间使用
            oks.setSiteUrl(shareBean.getUrl());
            // 启动分享GUI
            oks.show(content);
        }
    }

}
