package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Stand-in for the share SDK's (cn.sharesdk, not served) one-key share helper. It collects what is
 * to be shared; show hands it to the chosen platform, which reports completion to its listener.
 * There is no platform chooser: without setPlatform nothing is shared.
 */
public class OnekeyShare {

    private final HashMap<String, Object> content = new HashMap<>();
    private String platform;
    private boolean ssoDisabled;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        content.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        content.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        content.put("text", text);
    }

    public void setImagePath(String imagePath) {
        content.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        content.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        content.put("url", url);
    }

    public void setComment(String comment) {
        content.put("comment", comment);
    }

    public void setSite(String site) {
        content.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        content.put("siteUrl", siteUrl);
    }

    public void show(Context context) {
        if (platform == null) {
            return;
        }
        ShareSDK.getPlatform(platform).share(new HashMap<>(content));
    }
}
