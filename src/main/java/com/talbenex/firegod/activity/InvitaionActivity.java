/*
 * Shows the partner-invite screen: direct and indirect invite counts, a total, and HTML content
 * loaded for the stored user id, plus a QR-code dialog for sharing. init styles the title bar
 * pink, wires the back, bill-list and QR buttons, and creates the dialog. initNetAndData posts the
 * request; its callback fills the texts, builds a ShareBean, and hands the share URL and
 * background images to the dialog. Permission results are passed on to the dialog, and the WebView
 * is destroyed with the activity.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.EventIndexBean;
import com.talbenex.firegod.bean.ShareBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.DialogInviteQr;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;

public class InvitaionActivity extends BaseActivity implements View.OnClickListener {

    private TextView mDirectInviteNum;
    private TextView mIndirectInviteNum;
    private TextView mBaguaDou;
    private WebView mWebView;

    private DialogInviteQr mDialogInviteQr;
    private String mQrUrl;
    private ShareBean mShareBean;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_invitation, null);
    }

    @Override
    protected void init() {
        initTitle();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.view_grey_line).setVisibility(View.GONE);

        mDirectInviteNum = (TextView) findViewById(R.id.tv_invite_num_1);
        mIndirectInviteNum = (TextView) findViewById(R.id.tv_invite_num_2);
        mBaguaDou = (TextView) findViewById(R.id.tv_baguadou);
        mWebView = (WebView) findViewById(R.id.webview);
        findViewById(R.id.tv_qr_code).setOnClickListener(this);
        mDialogInviteQr = new DialogInviteQr(this);
    }

    private void initTitle() {
        // Colors the status bar with the same pink as the title bar so the two read as one band.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.pink), 0);
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(R.drawable.ic_back_white);
        // titleView is inherited from BaseActivity.
        titleView.setBackgroundColor(getResources().getColor(R.color.pink));
        TextView tv = (TextView) findViewById(R.id.tv_title);
        tv.setTextColor(Color.WHITE);
        tv.setText(" 加入合伙人");
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setText("推广收入账单");
        tvRight.setVisibility(View.VISIBLE);

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InvitaionActivity.this, TuiguangListActivity.class));
            }
        });
    }

    @Override
    protected void initNetAndData() {

        HashMap<String, Object> hashMap = new HashMap<>();
        // The user id comes from shared preferences under "userID", with an empty string as the
        // fallback argument.
        hashMap.put("uid", SpUtil.getString(this, "userID", ""));

        EasyHttpUtil.request(UrlConstants.EVENT_INDEX, JsonUtil.toJson(hashMap)).execute(new SimpleCallBack<EventIndexBean>() {
            @Override
            public void onError(ApiException e) {

                e.printStackTrace();
            }

            @Override
            public void onSuccess(EventIndexBean eventIndexBean) {

                // A null bean leaves every view with its layout defaults.
                if (eventIndexBean != null) {
                    mDirectInviteNum.setText(eventIndexBean.directUserNum);
                    mIndirectInviteNum.setText(eventIndexBean.indirectUserNum);
                    mBaguaDou.setText(eventIndexBean.totalRed);
                    mQrUrl = eventIndexBean.shareUrl;
                    mShareBean = new ShareBean();
                    mShareBean.setPhoto("http://pp.myapp.com/ma_icon/0/icon_52637213_1521601209/96");
                    mShareBean.setTitle(eventIndexBean.title);
                    mShareBean.setContext(eventIndexBean.content);
                    mShareBean.setUrl(eventIndexBean.shareUrl);

                    // The dialog gets a QR URL only when shareUrl is non-empty. It gets background
                    // images only in that case and when img is non-null; otherwise it keeps what
                    // it had from construction.
                    if (!TextUtils.isEmpty(eventIndexBean.shareUrl)) {
                        mDialogInviteQr.setQrUrl(eventIndexBean.shareUrl);

                        if (eventIndexBean.img != null) {
                            mDialogInviteQr.setBgList(eventIndexBean.img);
                        }
                    }

                    // Declaring UTF-8 both as the default encoding and in the MIME type keeps the
                    // Chinese text in extendContent from being decoded with another charset.
                    mWebView.getSettings().setDefaultTextEncodingName("utf-8");
                    mWebView.loadData(eventIndexBean.extendContent, "text/html; charset=UTF-8", null);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 99 with a first result of GRANTED counts as granted; any other code, a
        // denial, or an empty result array from a cancelled request goes to onDenined.
        if (requestCode == 99 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mDialogInviteQr.onGranted();
        } else {
            mDialogInviteQr.onDenined();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        switch (id) {
            case R.id.tv_qr_code:

                if (mDialogInviteQr == null) return;
                mDialogInviteQr.show();
                break;
        }
    }

    @Override
    public boolean getTitleDefault() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released along with
        // the activity.
        mWebView.destroy();
        super.onDestroy();
    }
}
