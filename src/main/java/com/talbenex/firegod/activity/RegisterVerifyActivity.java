/*
 * Second step of phone registration: shows the number a code was sent to, runs a 60-second resend
 * countdown, and checks the entered SMS code with the server before moving on to
 * RegisterSettingActivity. The phone number comes from the launching Intent's extras under
 * "phoneNumber". It is sent in every request along with the fixed smstype and registttype values.
 * The confirm button only gets this activity as its click listener once InputListener sees a
 * six-character code and a password of at least six characters. When the next screen returns with
 * an isFinish flag, the result is passed up and this screen closes too.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;

public class RegisterVerifyActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Request code for RegisterSettingActivity. The same value is also used as this activity's own
     * result code when registration completes, so the caller can match on it.
     */
    public static final int REGISTER_FINISH = 1000;
    /**
     * Created and started once in getPhoneNumber. The resend tap calls start() again on this same
     * instance, which restarts the 60 s count.
     */
    private CountDownTimer countDownTimer;
    private ClearEditText cetVerifyCode, cetPassword;
    private ImageView ivLeftTitle;
    private TextView tvVerifySend, tvCounterDown, tvDocument, tvAgreement, tvCodeWrong;
    /**
     * smstype and registttype are fixed values sent with both the check and the resend request.
     * registttype is also forwarded to the next screen as "RT".
     */
    private String phoneNumber, smstype = "1", registttype = "3";
    private CheckBox cbVisble;
    private Button btConfirm;


    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_register_verify, null);
    }

    @Override
    protected void init() {
        // The opening transition is set first. initUI must run before initLogic and initListener
        // because both use the view fields it fills.
        overridePendingTransition((R.anim.slide_in_from_right), R.anim.activity_stay);
        initUI();
        initLogic();
        initListener();
    }

    private void initListener() {
        ivLeftTitle.setOnClickListener(this);
        // Each field gets its own watcher instance, but every watcher checks both lengths, so a
        // change in either field re-evaluates the confirm button.
        cetVerifyCode.addTextChangedListener(new InputListener());
        cetPassword.addTextChangedListener(new InputListener());
        cbVisble.setOnCheckedChangeListener(this);
        tvDocument.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        // The confirm button gets no listener here; InputListener attaches it once both inputs
        // meet their length rules.
        tvCounterDown.setOnClickListener(this);
    }

    private void initLogic() {
        getPhoneNumber();
    }

    private void initUI() {
        ivLeftTitle = (ImageView) findViewById(R.id.iv_left_title);
        ivLeftTitle.setImageResource(R.mipmap.zs_zy_ljdotreturn);
        tvVerifySend = (TextView) findViewById(R.id.tv_verify_send);
        tvCounterDown = (TextView) findViewById(R.id.tv_verify_counterdown);
        cetVerifyCode = (ClearEditText) findViewById(R.id.cet_verify_code);
        cetPassword = (ClearEditText) findViewById(R.id.cet_password_input);
        cbVisble = (CheckBox) findViewById(R.id.cb_password_visble);
        btConfirm = (Button) findViewById(R.id.bt_verify_confirm);
        tvAgreement = (TextView) findViewById(R.id.tv_verify_agreement);
        tvDocument = (TextView) findViewById(R.id.tv_verify_document);
        tvCodeWrong = (TextView) findViewById(R.id.tv_code_wrong);
    }

    private void getPhoneNumber() {
        // Expects the launching Intent to carry extras with a "phoneNumber" string; the number is
        // shown with a +86 prefix.
        phoneNumber = getIntent().getExtras().getString("phoneNumber");
        tvVerifySend.setText("验证码已发送至+86" + phoneNumber);
        // 60 000 ms in total with a 1 000 ms tick. Integer division truncates the remaining time,
        // so 59 400 ms left shows 59. The label stays grey while counting.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCounterDown.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                tvCounterDown.setTextColor(getResources().getColor(R.color.textcolor_gray));
            }

            @Override
            public void onFinish() {
                // Restores the send label, its accent color and its clickability, so a resend is
                // only possible after the full countdown.
                tvCounterDown.setText("获取验证码");
                tvCounterDown.setTextColor(getResources().getColor(R.color.btn_pressed_color));
                tvCounterDown.setClickable(true);
                System.out.println(tvCounterDown.isClickable() + "结束后可点击");
            }
        }.start();
        // Locks the resend label right after the timer starts; only onFinish unlocks it.
        tvCounterDown.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_verify_counterdown://重新发送
                // Restarts the countdown and locks the label before sending, so further taps are
                // ignored until onFinish.
                countDownTimer.start();
                tvCounterDown.setClickable(false);
                getRecode();
                break;
            // Reached only after InputListener has registered this activity on btConfirm.
            case R.id.bt_verify_confirm://确认
                verifyCode();
                break;
        }
    }

    private void verifyCode() {
        // Both inputs are trimmed. The password is checked before the code, so with both fields
        // empty only the password toast shows. The values are final because the async callback
        // puts them into the next screen's Intent.
        final String password = cetPassword.getText().toString().trim();
        final String verifyCode = cetVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        // The request body is a JSON object of the phone number, both fixed types and the captcha,
        // posted to CHECKCAPTURE.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userName", phoneNumber);
        paramsMap.put("smstype", smstype);
        paramsMap.put("registttype", registttype);
        paramsMap.put("captcha", verifyCode);
        String jsonString = JsonUtil.toJson(paramsMap);
        EasyHttpUtil.request(UrlConstants.CHECKCAPTURE, jsonString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean isOk = JsonUtil.parseJson(s, BaseBean.class);
                        // Only a response NetResultUtil accepts moves on. Any other reply shows
                        // nothing, while transport errors show the generic network toast.
                        if (NetResultUtil.isRequestOk(isOk)) {
                            // The extra keys UN, RT, CD and PW carry the phone number, register
                            // type, checked code and password to the settings screen. It is
                            // started for a result so that its completion can close this screen.
                            Intent intent = new Intent(RegisterVerifyActivity.this, RegisterSettingActivity.class);
                            intent.putExtra("UN", phoneNumber);
                            intent.putExtra("RT", registttype);
                            intent.putExtra("CD", verifyCode);
                            intent.putExtra("PW", password);
                            startActivityForResult(intent, REGISTER_FINISH);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, as when the settings screen finishes without setting a result,
        // leaves this screen open.
        if (requestCode == REGISTER_FINISH && data != null) {
            //如果注册完成 finish掉界面
            boolean isFinish = data.getBooleanExtra("isFinish", false);
            if (isFinish) {
                // Forwards the same Intent with REGISTER_FINISH as the result code, so the screen
                // that opened this one can close as well.
                setResult(REGISTER_FINISH, data);
                finish();
            }
        }
    }

    /**
     * 重新获取验证码
     */
    public void getRecode() {
        // Same body as the check request without the captcha, posted to GETVERIFYCODE.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userName", phoneNumber);
        paramsMap.put("smstype", smstype);
        paramsMap.put("registttype", registttype);
        String jsonString = JsonUtil.toJson(paramsMap);
        EasyHttpUtil.request(UrlConstants.GETVERIFYCODE, jsonString)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String s) {
                        BaseBean isOk = JsonUtil.parseJson(s, BaseBean.class);
                        // A reply that parses to null is treated as a network error. A reply that
                        // is not OK shows the server's own message.
                        if (null == isOk) {
                            ToastUtils.showNetError();
                        } else {
                            if (NetResultUtil.isRequestOk(isOk)) {
                                ToastUtils.showShort("验证码已下发，您的手机！");
                            } else {
                                ToastUtils.showShort(isOk.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    private class InputListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The code length must be exactly 6 and the password at least 6. Example: code "12345"
            // with password "abcdef" fails; typing a sixth digit makes it pass.
            if ((cetPassword.getText().length() >= 6) && (cetVerifyCode.getText().length() == 6)) {
                btConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector2));
                // Setting a click listener also makes the button clickable again, which undoes the
                // setClickable(false) from the else branch.
                btConfirm.setOnClickListener(RegisterVerifyActivity.this);
            } else {
                // Only the clickable flag is cleared; any listener attached in an earlier valid
                // state stays on the button.
                btConfirm.setClickable(false);
                btConfirm.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
            }
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            //选中 密码可见
            cetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // HideReturnsTransformationMethod shows the password as plain text. Both branches then
            // put the cursor back at the end of the text after the switch.
            cetPassword.setSelection(cetPassword.getText().length());
        } else {
            cetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            cetPassword.setSelection(cetPassword.getText().length());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish(). It slides this screen out to the
        // right, mirroring the entry transition set in init.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

}
