/*
 * Lets a user who forgot the password reset it with a phone number, an SMS code and a new
 * password. init looks up the views, leaves the confirm button disabled and builds a 60-second
 * countdown for the code link; initNetAndData then attaches one TextWatcher to all three fields so
 * the button follows the input. Tapping the code link checks the phone and calls getCode, whose
 * success starts the countdown. Tapping confirm checks all fields again and calls resetPassword,
 * whose success closes the page. The timer is shared state: getCode starts it and onDestroy
 * cancels it.
 */
package com.talbenex.firegod.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.MD5;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.RegexUtils;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.DialogUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码:手机号收验证码后设置新密码(登录页"忘记密码"进入)
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 找回密码的短信类型;注册为1,换绑为3,绑定为4
     */
    private static final String SMSTYPE = "2";
    /**
     * 手机号注册的账号
     */
    private static final String REGISTTTYPE = "3";
    private TextView tv_getphone_code;
    private Button bt_make_sure;
    private ClearEditText cet_phonenum, cet_code, cet_passwordd;
    /**
     * Created once in init; getCode starts it only after a successful send, and onDestroy cancels
     * it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected View getContentView() {
        // Slide-in entry animation, paired with the slide-out set in finish.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return View.inflate(this, R.layout.activity_forgot_password, null);
    }

    @Override
    protected void init() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("忘记密码");
        cet_phonenum = (ClearEditText) findViewById(R.id.cet_phonenum);
        cet_code = (ClearEditText) findViewById(R.id.cet_code);
        cet_passwordd = (ClearEditText) findViewById(R.id.cet_passwordd);
        tv_getphone_code = (TextView) findViewById(R.id.tv_getphone_code);
        bt_make_sure = (Button) findViewById(R.id.bt_make_sure);
        tv_getphone_code.setOnClickListener(this);
        bt_make_sure.setOnClickListener(this);
        // Starts disabled; only the TextWatcher added in initNetAndData enables it, once all three
        // fields have enough input.
        bt_make_sure.setEnabled(false);

        // Runs 60 000 ms with a tick every 1 000 ms; while it runs, the code link is gray and not
        // clickable.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds gives whole seconds, e.g. 42 800
                // ms shows 重新发送(42).
                tv_getphone_code.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                tv_getphone_code.setTextColor(getResources().getColor(R.color.textcolor_gray));
            }

            public void onFinish() {
                tv_getphone_code.setText("获取验证码");
                tv_getphone_code.setTextColor(getResources().getColor(R.color.btn_pressed_color));
                // Makes the link clickable again after getCode blocked it, so a new code can be
                // requested.
                tv_getphone_code.setClickable(true);
            }
        };
    }

    @Override
    protected void initNetAndData() {
        // 三个输入框任一变化都重新判断按钮是否可点
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lengths above 10, 5 and 0 mean at least 11 phone characters, 6 password
                // characters and 1 code character; e.g. a 10-character phone keeps the button
                // disabled whatever the other fields hold.
                boolean ready = cet_phonenum.getText().length() > 10
                        && cet_passwordd.getText().length() > 5
                        && cet_code.getText().length() > 0;
                bt_make_sure.setEnabled(ready);
                // Uses button_selector2 when ready and button_selector otherwise, so the button's
                // look changes with its enabled state.
                bt_make_sure.setBackgroundDrawable(getResources().getDrawable(
                        ready ? R.drawable.button_selector2 : R.drawable.button_selector));
            }
        };
        cet_phonenum.addTextChangedListener(watcher);
        cet_code.addTextChangedListener(watcher);
        cet_passwordd.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        // Read and trimmed before the switch because both branches check it with
        // RegexUtils.isMobileSimple.
        String phone = cet_phonenum.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_getphone_code:
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort("请输入正确手机号");
                } else {
                    getCode(phone);
                }
                break;
            case R.id.bt_make_sure:
                // The password is not trimmed, so surrounding spaces count toward the 6-character
                // minimum and are hashed; phone and code are trimmed.
                String password = cet_passwordd.getText().toString();
                String code = cet_code.getText().toString().trim();
                // The checks are repeated even though the button was enabled, because the watcher
                // only counts lengths and never checks the phone format; each failed check shows a
                // toast and returns without sending a request.
                if (!RegexUtils.isMobileSimple(phone)) {
                    ToastUtils.showShort("请输入正确手机号");
                    return;
                }
                if (code.length() < 1) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.showShort("请输入6位以上新密码");
                    return;
                }
                resetPassword(phone, code, password);
                break;
        }
    }

    /**
     * 获取验证码,发送成功后开始60秒倒计时
     */
    public void getCode(String phone) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userName", phone);
        paramsMap.put("smstype", SMSTYPE);
        paramsMap.put("registttype", REGISTTTYPE);
        // Both onError and onSuccess dismiss this dialog, so it closes on every outcome.
        DialogUtils.showDialog(this);
        EasyHttpUtil.request(UrlConstants.GETVERIFYCODE, JsonUtil.toJson(paramsMap))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        DialogUtils.dissmissDialog();
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        DialogUtils.dissmissDialog();
                        BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(baseBean)) {
                            ToastUtils.showShort("验证码已下发，您的手机！");
                            // Blocks the link for the countdown; onFinish makes it clickable again
                            // after 60 seconds.
                            tv_getphone_code.setClickable(false);
                            countDownTimer.start();
                        } else if (baseBean != null) {
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 提交新密码,密码同登录一样MD5后上传;成功后回到登录页
     */
    public void resetPassword(String phone, String captcha, String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("userName", phone);
        map.put("captcha", captcha);
        // The password is sent as its MD5 hash.
        map.put("password", MD5.encode(password));
        map.put("registttype", REGISTTTYPE);
        // No loading dialog is shown here, and the confirm button stays enabled while the request
        // runs.
        EasyHttpUtil.request(UrlConstants.FORGOTPASSWORD, JsonUtil.toJson(map))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                        if (NetResultUtil.isRequestOk(baseBean)) {
                            ToastUtils.showShort("密码已重置，请重新登录");
                            // finish also plays the slide-out animation set in the override below.
                            finish();
                        } else if (baseBean != null) {
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks so onTick and onFinish do not update the views of a destroyed
        // activity.
        countDownTimer.cancel();
    }

    @Override
    public void finish() {
        // Set before super.finish(): no enter animation for the page below and a slide-out to the
        // right for this one.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
}
