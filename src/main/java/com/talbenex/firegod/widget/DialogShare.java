/*
 * A bottom-sheet dialog offering four share targets (WeChat chat, WeChat Moments, QQ, Qzone) plus
 * cancel. Each target tap dismisses the dialog and calls setShare with the ShareSDK platform name.
 * For types 3 and 4, setShare hands the ShareBean from setShareBean straight to ShareUtil. For any
 * other type, it posts the share id and type to the server and shares the ShareBean parsed from
 * the response data. Callers set the type, and the bean or share id, before the user taps.
 */
package com.talbenex.firegod.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ShareBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ShareUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class DialogShare extends AlertDialog implements View.OnClickListener {

    private Button btn_cancel;

    private View mMenuView;
    private Context context;
    private int shareId;
    private int type;
    private ShareBean bean;

    private TextView tvWeixinCircle, tvWeixin, tvQQ, tvQqQone;

    /**
     * The view is inflated and its listeners are attached here, while the content is only
     * installed in onCreate when the dialog is first shown.
     */
    public DialogShare(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_share_view, null);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
        tvWeixinCircle = (TextView) mMenuView.findViewById(R.id.rb_weixin_circle);
        tvWeixin = (TextView) mMenuView.findViewById(R.id.rb_weixin);
        tvQQ = (TextView) mMenuView.findViewById(R.id.rb_qq);
        tvQqQone = (TextView) mMenuView.findViewById(R.id.rb_qq_qone);
        tvWeixinCircle.setOnClickListener(this);
        tvWeixin.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvQqQone.setOnClickListener(this);

        // 取消按钮
        btn_cancel.setOnClickListener(this);

    }
    /**
     * A dim amount of 0 stops the screen behind the dialog from darkening.
     */
    public void setBackGroundTransPrent(){
        Window window = getWindow();
        window.setDimAmount(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mMenuView);
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Full width, height wrapped to content and bottom gravity make the dialog sit as a sheet
        // at the bottom. onWindowAttributesChanged applies the edited attributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(lp);
        dialogWindow.setWindowAnimations(R.style.up_down_anim);
    }

    /**
     * setId sets both fields, while setType leaves shareId unchanged, which is enough for types 3
     * and 4 because they never send it.
     */
    public void setId(int shareId, int type) {
        this.shareId = shareId;
        this.type = type;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setShareBean(ShareBean bean){
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.rb_qq:
                // The dialog closes before sharing starts, so it is already gone while a server
                // request is in flight.
                dismiss();
                setShare(context, QQ.NAME);
                break;
            case R.id.rb_qq_qone:
                dismiss();
                setShare(context, QZone.NAME);
                break;
            case R.id.rb_weixin:
                dismiss();
                setShare(context, Wechat.NAME);
                break;
            case R.id.rb_weixin_circle:
                dismiss();
                setShare(context, WechatMoments.NAME);
                break;


        }

    }

    public void setShare(Context context, String code) {
        // 类型3、4直接分享已设置的内容，其余类型先向服务端获取分享内容
        if(type == 4 || type == 3){

            ShareUtil.getInstance().showShare(context, code, bean);
        }else {
            // The request body is this map as JSON. For example, shareId 12 and type 1 give
            // {"sharid":12,"type":1}, with key order following the HashMap.
            Map<String, Object> map = new HashMap<>();
            map.put("sharid", shareId);
            map.put("type", type);
            Log.d("shareJson", JsonUtil.toJson(map));
            EasyHttpUtil.request(UrlConstants.GET_SHARE, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    Log.d("share", response);
                    BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                    // Sharing happens only for an OK result. A non-OK result or an onError call
                    // ends with no share and no message to the user.
                    if (NetResultUtil.isRequestOk(baseBean)) {
                        ShareBean shareBean = JsonUtil.parseJson(baseBean.getData(), ShareBean.class);
                        ShareUtil.getInstance().showShare(context, code, shareBean);
                    }
                }

                @Override
                public void onError(ApiException e) {

                }
            });
        }

    }

}
