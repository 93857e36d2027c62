/*
 * Builds the list of share targets from three parallel tables (normal icons, pressed icons and
 * names) that are matched by index. getList makes a ShareModel for each index and keeps it only
 * when checkApkExist finds the app that index needs, except index 4, which is always kept. Each
 * model's type is its table index as a string, so types do not shift when earlier entries are
 * dropped. checkApkExist asks the PackageManager for the package and treats NameNotFoundException
 * as not installed.
 */
package com.talbenex.firegod.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 */
public class ShareUtils {

    /**
     * The three tables must keep the same length and order, because getList loops over pic_nomal's
     * length and reads the other two with the same i.
     */
    private static final int [] pic_nomal={
            R.mipmap.zs_ze_ewdotwechat_circle_of_friends,
            R.mipmap.zs_ze_ewdotwechat,
            R.mipmap.zs_ze_ewdotqq,
            R.mipmap.zs_ze_ewdotqq_zone,
            R.mipmap.zs_ze_ewdotweibo,
            R.mipmap.zs_ze_lbdotyoutube,
    };

    private static final int [] pic_click={
            R.mipmap.zw_zs_zydotwechat_circle_of_friendsze,
            R.mipmap.zw_zs_zydotwechatze,
            R.mipmap.zw_zs_zydotqqze,
            R.mipmap.zw_zs_zydotqq_zoneze,
            R.mipmap.zw_zs_zydotweiboze,
            R.mipmap.zw_zs_zydotyoutubeze,
    };

    private static final String names[]={
            "微信朋友圈",
            "微信好友",
            "QQ好友",
            "QQ空间",
            "新浪微博",
            "YouTube"
    };

    /**
     * 封装要分享的信息
     * @param context 上下文
     */
    public static List<ShareModel> getList(Context context){

        List<ShareModel> data = new ArrayList<>();
        for (int i = 0; i < pic_nomal.length; i++) {
            ShareModel model = new ShareModel();
            // Both drawables are loaded for every index, including entries that the install check
            // drops.
            model.setImg_c(context.getResources().getDrawable(pic_click[i]));
            model.setImg(context.getResources().getDrawable(pic_nomal[i]));
            model.setName(names[i]);
            // With QQ missing but WeChat present, the list holds types "0", "1", "4" and possibly
            // "5". List position and type then differ, so callers must read the type.
            model.setType(""+i);

            // Indexes 0 and 1 need weixinPkgName, indexes 2 and 3 need qqPkgName, and index 5
            // needs facebookPkgName. An index past 5 matches no case and is never added.
            switch (i){
                case 0:
                case 1:
                    if(checkApkExist(context,weixinPkgName)){
                        data.add(model);
                    }
                    break;
                case 2:
                case 3:
                    if(checkApkExist(context,qqPkgName)){
                        data.add(model);
                    }
                    break;
                case 4:
                    data.add(model);
                    break;
                case 5:
                    if(checkApkExist(context,facebookPkgName)){
                        data.add(model);
                    }
                    break;
            }
        }



        return data;
    }

    /**
     * 微信包名
     */
    private static final String weixinPkgName = "com.tencent.mm";
    /**
     * QQ包名
     */
    private static final String qqPkgName = "com.tencent.mobileqq";

    private static final String facebookPkgName = "com.facebook.katana";

    /**
     * 检查手机上是否安装了指定的软件
     * @param packageName 应用包名
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without querying the PackageManager.
        if (TextUtils.isEmpty(packageName))
            return false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds apps that were uninstalled but kept their data,
            // so such apps count as present.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            Log.d("zzg", info.toString());
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("zzg", e.toString());
            return false;
        }
    }

}
