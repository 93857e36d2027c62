/*
 * Persists the signed-in user's profile and session data into the SharedPreferences returned by
 * SpUtil.getSp, under the string keys declared here, and keeps search histories as comma-joined
 * strings in a separate preferences file. saveUserInfo writes a UserBean together with its
 * Tenlentsig messaging credentials. clearUserInfo blanks most of those keys and then empties three
 * of the history lists through clearHistory. savaHistoryList and getHistoryList write and read one
 * history string per history key, and each writer here uses a synchronous commit.
 */
package com.talbenex.firegod.constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talbenex.firegod.bean.UserBean;
import com.talbenex.firegod.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharePrefenceUtil {
    public static final String username = "username";
    public static final String password = "password";
    public static final String photo = "photo";
    public static final String token = "token";
    public static final String firecode = "firecode";
    public static final String qrcode = "shareUrl";
    public static final String nickname = "nickname";
    public static final String userID = "userID";
    public static final String mobile = "mobile";
    public static final String registetype = "registetype";
    public static final String hadupdateFirecode = "hadupdateFirecode";
    public static final String usertype = "usertype";
    public static final String TIM_identifier = "TIM_identifier";
    public static final String TIM_expireTime = "TIM_expireTime";
    public static final String TIM_SIG= "TIM_sig";
    public static final String TIM_status = "TIM_status";
    public final static String LONGITUDE = "longitude";
    public final static String LATITUDE = "latitude";
    public final static String SCREENHEIGHT = "screenheight";
    public final static String SCREENWIDTH = "screenwidth";
    public final static String SAVAVIDEOLOCAL = "saveVideoLocal";
    public final static String SAVAWATERMAKER = "savewatermaker";
    public final static String ALLOW_ACCESS_CONTACT = "allow_access_contact";
    public final static String TIM_online_status = "TIM_online_status";
    public final static String WECHAT_NAME = "wechatName";
    public final static String LOVE_FOLLOW_STATUS = "love_follow_status";

    /**
     * commit writes on the calling thread and returns whether it succeeded; that result is ignored
     * here, as in the other writers of this class.
     */
    public static void saveWechatName(Context context, String wechatName){
        SharedPreferences sp = SpUtil.getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(WECHAT_NAME, wechatName);
        edit.commit();

    }

    /**
     * Both values go into one string joined by '#', e.g. love "1" and follow "0" store "1#0", so
     * reading it back means splitting on '#'; a null argument becomes the text "null" through
     * string concatenation.
     */
    public static void saveLoveOrFollowStatus(Context context, String love, String follow){
        SharedPreferences sp = SpUtil.getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(LOVE_FOLLOW_STATUS, love+"#"+follow);
        edit.commit();
    }

    /**
     * password is not written here, and SAVAVIDEOLOCAL is reset to true on every call, overriding
     * any earlier choice.
     */
    public static void saveUserInfo(Context context, UserBean bean){
        SharedPreferences sp = SpUtil.getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        // The bean must carry a non-null Tenlentsig, because its getters are called below without
        // a check and would throw a NullPointerException.
        UserBean.Tenlentsig telentsig = bean.getTelentsig();
        edit.putString(username, bean.getUsername())
                .putString(photo, bean.getPhoto())
                .putString(token,bean.getToken())
                .putString(hadupdateFirecode,bean.getHadupdateFirecode())
                .putString(qrcode,bean.getQrcode())
                .putString(nickname,bean.getNickname())
                .putString(userID,bean.getId())
                .putString(firecode,bean.getFirecode())
                .putString(mobile,bean.getMobile())
                .putString(registetype,bean.getRegistttype())
                .putString(usertype,bean.getUsertype())
                .putBoolean(SAVAVIDEOLOCAL,true)//保存默认下载视频到本地
                .putString(TIM_identifier,telentsig.getIdentifier())
                .putString(TIM_expireTime,telentsig.getExpireTime())
                .putString(TIM_SIG,telentsig.getSig())
                .putString(TIM_status,telentsig.getStatus())
                .commit();
    }

    /**
     * Keys are set to "" rather than removed, so later getString calls return "" instead of their
     * defaults; usertype, SAVAVIDEOLOCAL, WECHAT_NAME, location keys and the
     * CONCERN_HISTORY_SEARCH history are left as they were.
     */
    public static void clearUserInfo(Context context){
        SharedPreferences sp = SpUtil.getSp(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(username, "")
                .putString(photo, "")
                .putString(password,"")
                .putString(token,"")
                .putString(hadupdateFirecode,"")
                .putString(qrcode,"")
                .putString(nickname,"")
                .putString(userID,"")
                .putString(firecode,"")
                .putString(mobile,"")
                .putString(registetype,"")
                .putString(TIM_identifier,"")
                .putString(TIM_expireTime,"")
                .putString(TIM_SIG,"")
                .putString(TIM_status,"")
                .commit();
        //清空搜索记录
        clearHistory(context, ADD_SEARCH_HISTORY);
        clearHistory(context, USER_SEARCH_HISTORY);
        clearHistory(context, LABLE_SEARCH_HISTORY);
        Log.d("userinfo","清除用户缓存");
    }




    /**
     * The history keys below live in this file name, not in the SpUtil preferences, so each
     * history type is one string under its own key.
     */
    private static final String ShareNAME = "select_address_history";
    public static final String ADD_SEARCH_HISTORY = "add_search_history";
    public static final String USER_SEARCH_HISTORY = "user_search_history";
    public static final String LABLE_SEARCH_HISTORY = "lable_search_history";
    public static final String CONCERN_HISTORY_SEARCH = "concern_history_search";


    // 存储历史搜索
    public static void savaHistoryList(Context context, List<String> list, String SearchStatus) {
        // Reverses the caller's list in place, so the caller sees the new order, and
        // getHistoryList does not reverse it back: saving [a, b, c] stores "c,b,a" and reads back
        // as [c, b, a]. Entries must not contain commas, because reading splits on them.
        Collections.reverse(list);
        StringBuffer sb=new StringBuffer();
        for (int i=0;i<list.size();i++){
            if(i==0){
                sb.append(list.get(i));
            }else{
                sb.append(","+list.get(i));
            }
        }
        String str = sb.toString();
        context.getSharedPreferences(ShareNAME, Context.MODE_PRIVATE).edit().putString(SearchStatus, str).commit();
    }

    // 获取存储的历史搜索
    public static List<String> getHistoryList(Context context, String SearchStatus) {
        // A missing key reads as "", which ends up as an empty list.
        String str = context.getSharedPreferences(ShareNAME, Context.MODE_PRIVATE).getString(SearchStatus, "");
        String[] arr = null;
        // Without a comma the whole string is one entry, or none when it is "". With commas, empty
        // pieces are skipped below, so "c,,b" gives [c, b].
        if (str.contains(",")) {
            arr = str.split(",");
        }
        List<String> historyList = new ArrayList<String>();
        if (arr==null){
            if(!"".equals(str)){
                historyList.add(str);
            }
        }else{
            for (int i = 0; i < arr.length; i++) {
                if(!"".equals(arr[i])){
                    historyList.add(arr[i]);
                }
            }
        }
        return historyList;
    }

    // 清空保存的搜索记录
    public static void clearHistory(Context context, String SearchStatus){
        // Writes "" instead of removing the key; getHistoryList then returns an empty list.
        context.getSharedPreferences(ShareNAME, Context.MODE_PRIVATE).edit().putString(SearchStatus, "").commit();
    }

}
