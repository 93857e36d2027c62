/*
 * Binds a phone number to the account and sets a password in the same step. init finds the views
 * and reads registetype, and initNetAndData uses those fields to attach one shared watcher to the
 * code, phone and password fields. That watcher arms the confirm button once all three inputs are
 * long enough. The code link validates the number and requests an SMS code, starting a 60-second
 * countdown on success. Confirm validates all three inputs and posts number, code, hashed password
 * and registetype, then saves the number and closes once the server accepts it.
 */
package com.talbenex.firegod.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.MD5;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.RegexUtils;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.DialogUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titile_layout;
    private ImageView iv_back;
    private TextView tv_getphone_code;
    private CountDownTimer countDownTimer;
    private Button bt_make_sure;
    private ClearEditText cet_code, cet_phonenum, cet_passwordd;
    /**
     * Read in init from SpUtil with default "1" and sent as "registttype" in both the code request
     * and the bind request.
     */
    String registetype;

    @Override
    protected View getContentView() {
        // The slide-in animation is applied while the content view is built; finish adds the
        // slide-out.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return View.inflate(this, R.layout.activity_bind_phone, null);
    }

    @Override
    protected void init() {
        registetype = SpUtil.getString(this, "registetype", "1");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_titile_layout = (RelativeLayout) findViewById(R.id.rl_titile_layout);
        iv_back.setOnClickListener(this);
        tv_title.setText("绑定手机");
        // 设置页面标题栏的主色调
        rl_titile_layout.setBackgroundColor(getResources().getColor(R.color.person_backgroud_color));
        tv_getphone_code = (TextView) findViewById(R.id.tv_getphone_code);
        tv_getphone_code.setOnClickListener(this);
        bt_make_sure = (Button) findViewById(R.id.bt_make_sure);
        cet_phonenum = (ClearEditText) findViewById(R.id.cet_phonenum);
        cet_passwordd = (ClearEditText) findViewById(R.id.cet_passwordd);
        cet_code = (ClearEditText) findViewById(R.id.cet_code);
        // The confirm button starts unclickable; the watcher on the input fields attaches the
        // listener.
        bt_make_sure.setClickable(false);
    }

    @Override
    protected void initNetAndData() {

        // Edits to the code, phone or password field re-run this check and update the button state.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String str_phone = cet_phonenum.getText().toString();
                String str_passwordd = cet_passwordd.getText().toString();
                String str_code = cet_code.getText().toString();
                // 校验输入的手机号、密码和验证码长度
                if (str_phone.length() > 10 && str_passwordd.length() > 5 && str_code.length() > 0) {
                    // 设置按钮背景
                    bt_make_sure.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.button_selector2));
                    // The thresholds are a phone over 10 characters, a password over 5 and a
                    // non-empty code. For example, 11 digits, a 6-character password and a 4-digit
                    // code arm the button, while a 5-character password does not. Setting the
                    // listener also makes the button clickable again.
                    bt_make_sure.setOnClickListener(BindPhoneActivity.this);
                } else {
                    // Falls back to the unarmed background as soon as any field drops below its
                    // threshold.
                    bt_make_sure.setClickable(false);
                    // 设置按钮背景
                    bt_make_sure.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.button_selector));
                }
            }
        };
        // One watcher instance serves all three fields, so an edit to any of them re-runs the same
        // check.
        cet_code.addTextChangedListener(watcher);
        cet_phonenum.addTextChangedListener(watcher);
        cet_passwordd.addTextChangedListener(watcher);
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
                // The full checks run again on tap because the watcher only compared lengths. They
                // run in the order phone, password, code, and the first failure shows its toast
                // and stops.
                String str_passwordd = cet_passwordd.getText().toString();
                String str_code = cet_code.getText().toString();
                String str_phone = cet_phonenum.getText().toString();
                if (!RegexUtils.isMobileSimple(str_phone)) {
                    ToastUtils.showShort("请输入正确手机号");
                    return;
                }
                if (str_passwordd.length() < 6) {
                    ToastUtils.showShort("请输入6位以上新密码");
                    return;
                }
                if (str_code.length() < 1) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                bindPhone(str_phone, str_code, str_passwordd);
                break;
        }
    }

    /**
     * 绑定手机号
     *
     * @param phone
     * @param captcha
     * @param password
     */
    public void bindPhone(final String phone, String captcha, String password) {

        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("captcha", captcha);
        // The value from MD5.encode(password) is sent in place of the typed password.
        map.put("password", MD5.encode(password));
        map.put("registttype", registetype);
        String json = JsonUtil.toJson(map);

        // The JSON body goes to BINDPHONE, and the outcome arrives in the callback below.
        PostRequest request = EasyHttpUtil.request(UrlConstants.BINDPHONE, json);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);

                LogUtil.d("zzg", s);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    // The bound number is stored under "mobile" only on an accepted result;
                    // otherwise the screen stays open.
                    SpUtil.putString(BindPhoneActivity.this, "mobile", phone);
                    finish();
                }
            }
        });
    }

    private void getPhoneNumber() {
        // A new timer is built per tap and started only after the code request succeeds. It counts
        // 60 s in 1 s ticks, and the label truncates to whole seconds, so 42800 ms shows 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_getphone_code.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                tv_getphone_code.setTextColor(getResources().getColor(R.color.textcolor_gray));
            }

            public void onFinish() {
                tv_getphone_code.setText("获取验证码");
                tv_getphone_code.setTextColor(getResources().getColor(
                        R.color.btn_pressed_color));
                // Makes the link tappable again once the countdown ends.
                tv_getphone_code.setClickable(true);
            }
        };
        String str_phone = cet_phonenum.getText().toString();
        // An invalid number shows a toast, so no request is made and the countdown never starts.
        if (!RegexUtils.isMobileSimple(str_phone)) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
        } else {
            getCode(str_phone);
        }

    }

    /**
     * 获取验证码
     */
    public void getCode(final String phone) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userName", phone);
        paramsMap.put("smstype", "4");
        // These are the same parameters BindOtherPhoneActivity sends, including smstype "4".
        paramsMap.put("registttype", registetype);

        String json = JsonUtil.toJson(paramsMap);

        PostRequest request = EasyHttpUtil.request(UrlConstants.GETVERIFYCODE, json);

        // The dialog is shown before the request and dismissed in both callbacks.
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
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    // 设置获取验证码不可点击,启动倒计时
                    tv_getphone_code.setClickable(false);
                    countDownTimer.start();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Every exit through finish, from the back icon or after a successful bind, plays the
        // slide-out.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
}
