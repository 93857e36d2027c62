/*
 * Verifies the user's current bound phone number by SMS before they can change it or turn on
 * account protection. The caller passes a mode in the "type" extra and the phone number in
 * "mobile". init wires the views and titles, and initNetAndData masks the number for display.
 * Tapping the code link calls getPhoneNumber, which builds a 60-second resend countdown and asks
 * the server to text a code; the timer starts only once that request succeeds. Tapping confirm
 * posts the typed code to the check endpoint and, on success, opens BindOtherPhoneActivity, whose
 * return closes this screen without the slide-out animation.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.DialogUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.HashMap;

/**
 * 修改绑定手机
 *
 */
public class ChangeBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titile_layout;
    private TextView tv_tips;
    private Button bt_make_sure;
    private ClearEditText get_code;
    private TextView tv_getphone_code, cet_phonenum;
    private ImageView iv_back;
    /**
     * Phone number received from the caller; every request here sends it as userName.
     */
    private String mobile;
    /**
     * Rebuilt on every code request by getPhoneNumber and started only in getCode's success
     * callback.
     */
    private CountDownTimer countDownTimer;
    /**
     * Both read the same "registetype" preference but with different defaults ("1" and "3");
     * registttype is sent with the code check and registetype with the code request.
     */
    private String registttype, registetype;
    /**
     * Mode from the intent; 0 when absent, in which case the title and tips keep their layout
     * values and the number is not masked.
     */
    private int type = 0;
    public final static int TYPE_CHANGENum = 1000;//更换手机号
    public final static int TYPE_OPENPROTECT = 1001;//开启账户保护
    private String appname;
    /**
     * Set when BindOtherPhoneActivity returns, so that finish skips the slide-out transition.
     */
    boolean isnoanimi;

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return View.inflate(this, R.layout.activity_change_bind_phone, null);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            mobile = intent.getStringExtra("mobile");
        }
        // Without a phone number nothing can be sent, so the screen reports a parameter error and
        // closes before any view is bound.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort("参数错误");
            finish();
            return;
        }
        appname = getResources().getString(R.string.app_content);
        registetype = SpUtil.getString(this, "registetype", "3");
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        rl_titile_layout = (RelativeLayout) findViewById(R.id.rl_titile_layout);
        iv_back.setOnClickListener(this);
        cet_phonenum = (TextView) findViewById(R.id.cet_phonenum);
        if (type == TYPE_CHANGENum) {
            tv_title.setText("帐号验证");
        } else if (type == TYPE_OPENPROTECT) {
            tv_title.setText("帐号验证");
            // Only the account-protection mode shows the explanatory tip; both modes share the
            // same title.
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText("为了保证您的帐号安全，需要通过已绑定" + appname + "帐号的手机号进行验证，验证通过后即可开启帐号保护。");
        }
        rl_titile_layout.setBackgroundColor(getResources().getColor(R.color.person_backgroud_color));
        tv_getphone_code = (TextView) findViewById(R.id.tv_getphone_code);
        tv_getphone_code.setOnClickListener(this);
        bt_make_sure = (Button) findViewById(R.id.bt_make_sure);
        bt_make_sure.setOnClickListener(this);
        get_code = (ClearEditText) findViewById(R.id.get_code);

        registttype = SpUtil.getString(this, "registetype", "1");
        get_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Switches the confirm button's look as the code field gains or loses text;
            // setOnClickListener marks the view clickable again whenever text reappears.
            @Override
            public void afterTextChanged(Editable s) {
                String welfarestring = get_code.getText().toString();
                if (welfarestring.length() > 0) {
                    bt_make_sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector2));
                    bt_make_sure.setOnClickListener(ChangeBindPhoneActivity.this);
                } else {
                    bt_make_sure.setClickable(false);
                    bt_make_sure.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                }
            }

        });
    }

    @Override
    protected void initNetAndData() {
        if (type == TYPE_CHANGENum) {
            try {
                // Keeps the first three and last four characters, e.g. 13812345678 becomes
                // 138****5678; a number shorter than four characters makes substring throw, and
                // the catch leaves the field as the layout set it.
                String starthone = mobile.substring(0, 3);
                String endhone = mobile.substring(mobile.length() - 4, mobile.length());
                String phone = starthone + "****" + endhone;
                cet_phonenum.setText(phone);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void verifyCode() {
        // The code is trimmed; empty input stops here with a prompt and never reaches the server.
        String code = get_code.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("userName", mobile);//注册用户名
        parms.put("smstype", "3");
        parms.put("registttype", registttype);//注册渠道
        parms.put("captcha", code);//验证码
        String json = JsonUtil.toJson(parms);
        PostRequest request = EasyHttpUtil.request(UrlConstants.CHECKCAPTURE, json);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                // Only an OK response moves on, and the next screen is started with request code
                // 100, which onActivityResult watches for; a network error just shows a toast.
                if (NetResultUtil.isRequestOk(bean)) {
                    LogUtil.d("debug", s);
                    Intent intent = new Intent(ChangeBindPhoneActivity.this, BindOtherPhoneActivity.class);
                    startActivityForResult(intent, 100);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getphone_code:
                getPhoneNumber();
                break;
            case R.id.bt_make_sure:
                verifyCode();
                break;
        }
    }

    private void getPhoneNumber() {
        // A 60 000 ms countdown ticking every 1000 ms, so the label counts down in whole seconds;
        // onFinish restores the label and makes the link clickable again.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_getphone_code.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
                tv_getphone_code.setTextColor(getResources().getColor(R.color.textcolor_gray));
            }

            @Override
            public void onFinish() {
                tv_getphone_code.setText("获取验证码");
                tv_getphone_code.setTextColor(getResources().getColor(R.color.btn_pressed_color));
                tv_getphone_code.setClickable(true);
            }
        };
        // The timer is created here but not started; getCode starts it only after the server
        // accepts the request.
        getCode(mobile);
    }

    public void getCode(String phone) {
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("userName", phone);//注册用户名
        parms.put("smstype", "3");
        parms.put("registttype", registetype);//注册渠道
        String json = JsonUtil.toJson(parms);
        PostRequest request = EasyHttpUtil.request(UrlConstants.GETVERIFYCODE, json);
        // A dialog covers the request and is dismissed in both the error and success callbacks.
        DialogUtils.showDialog(this);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                DialogUtils.dissmissDialog();
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                DialogUtils.dissmissDialog();
                BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(bean)) {
                    countDownTimer.start();
                    // The link stays unclickable until onFinish re-enables it, which blocks a
                    // second request during the countdown.
                    tv_getphone_code.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from BindOtherPhoneActivity, whatever its result code, closes this screen
        // too.
        if (requestCode == 100) {
            isnoanimi = true;
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish unless the flow ended by returning from
        // BindOtherPhoneActivity.
        if (!isnoanimi) {
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }
    }
}
