/*
 * Lets the user replace the account's phone number by requesting an SMS code and then submitting
 * the number with that code. init looks up the views and reads registetype from SpUtil, and
 * initNetAndData depends on those fields to add a watcher that arms the confirm button once the
 * input looks complete. Tapping the code link validates the number and posts a code request,
 * starting a 60-second countdown on a good result. Confirm validates again and posts the change,
 * storing the new number and closing on success.
 */
package com.talbenex.firegod.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

public class BindOtherPhoneActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_titile_layout;
    private ImageView iv_back;
    private TextView tv_getphone_code;
    private CountDownTimer countDownTimer;
    private Button bt_make_sure;
    private ClearEditText cet_code,cet_phonenum;
    /**
     * Read from SpUtil in init with default "1" and sent as "registttype" with every code request.
     */
    String registetype;

    @Override
    protected View getContentView() {
        // Runs while the content view is built, so the screen slides in from the right; finish
        // plays the matching slide-out.
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_bind_other_phone,null);
    }

    @Override
    protected void init() {
        registetype = SpUtil.getString(this, "registetype", "1");
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        iv_back=(ImageView)findViewById(R.id.iv_back);
        rl_titile_layout=(RelativeLayout)findViewById(R.id.rl_titile_layout);
        iv_back.setOnClickListener(this);
        tv_title.setText("更换手机号");
        // 设置页面标题栏的主色调
        rl_titile_layout.setBackgroundColor(getResources().getColor(R.color.person_backgroud_color));
        tv_getphone_code = (TextView) findViewById(R.id.tv_getphone_code);
        tv_getphone_code.setOnClickListener(this);
        bt_make_sure = (Button)findViewById(R.id.bt_make_sure);
        cet_phonenum = (ClearEditText)findViewById(R.id.cet_phonenum);
        cet_code = (ClearEditText)findViewById(R.id.cet_code);
        // The button starts unclickable; the text watcher attaches the click listener once the
        // input qualifies.
        bt_make_sure.setClickable(false);
    }

    @Override
    protected void initNetAndData() {
        // Only cet_code carries this watcher, so the check runs on edits to the code field, though
        // it reads both fields.
        cet_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String str_phone = cet_phonenum.getText().toString();
                String str_code = cet_code.getText().toString();
                // 校验输入的手机号和验证码长度
                if (str_phone.length() > 10 && str_code.length() > 0) {
                    // 设置按钮背景
                    bt_make_sure.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.button_selector2));
                    // Setting the listener also makes the button clickable again on Android. For
                    // example, an 11-digit number with a one-character code passes, since length >
                    // 10 means at least 11 characters.
                    bt_make_sure.setOnClickListener(BindOtherPhoneActivity.this);
                } else {
                    // Reverts to the unarmed look whenever either field falls short of its
                    // threshold.
                    bt_make_sure.setClickable(false);
                    // 设置按钮背景
                    bt_make_sure.setBackgroundDrawable(getResources()
                            .getDrawable(R.drawable.button_selector));
                }
            }
        });
    }

    /**
     * 更改手机号
     * @param phone
     * @param code
     */
    public void bindPhone(final String phone , String code ){

        Map<String,Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("captcha", code);
        String json = JsonUtil.toJson(map);

        // Posts the JSON body {mobile, captcha} to UPDATEPHONE through EasyHttpUtil; the callback
        // runs when the response or an error arrives.
        PostRequest request = EasyHttpUtil.request(UrlConstants.UPDATEPHONE,json);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);

                LogUtil.d("zzg",s);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    // The new number is saved under "mobile" only after the server accepts it; on
                    // a rejected result the screen stays open with its fields unchanged.
                    SpUtil.putString(BindOtherPhoneActivity.this, "mobile",phone);
                    finish();
                }
            }
        });
    }

    private void getPhoneNumber() {
        // A fresh timer is built on each tap but started only after the code request succeeds. It
        // runs 60 s in 1 s ticks, and the label shows whole seconds by integer division, so 59400
        // ms shows 59.
        countDownTimer =new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                tv_getphone_code.setText("重新发送(" + millisUntilFinished / 1000 + ")");
                tv_getphone_code.setTextColor(getResources().getColor(R.color.textcolor_gray));
            }

            public void onFinish() {
                tv_getphone_code.setText("获取验证码");
                tv_getphone_code.setTextColor(getResources().getColor(
                        R.color.btn_pressed_color));
                // Unlocks the link at the end of the countdown, undoing the setClickable(false)
                // applied when the code was sent.
                tv_getphone_code.setClickable(true);
            }
        };
        String str_phone = cet_phonenum.getText().toString();
        // An invalid number gets a toast, no request is sent, and the timer built above is never
        // started.
        if (!RegexUtils.isMobileSimple(str_phone)) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
        } else {
            getCode(str_phone);
        }

    }

    /**
     * 获取验证码
     */
    public void getCode(final String phone){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("userName",phone);
        // The same parameters, including smstype "4", are sent by BindPhoneActivity's code
        // request.
        paramsMap.put("smstype","4");
        paramsMap.put("registttype",registetype);

        String json = JsonUtil.toJson(paramsMap);

        PostRequest request = EasyHttpUtil.request(UrlConstants.GETVERIFYCODE,json);

        // The progress dialog appears before the request and is dismissed in both callbacks, so
        // neither path leaves it showing.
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
        overridePendingTransition(0,R.anim.slide_out_to_right);
        super.finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getphone_code:
                getPhoneNumber();
                break;
            // The format check repeats here because the watcher only compared lengths; an
            // 11-character string that fails isMobileSimple is stopped with a toast.
            case R.id.bt_make_sure:
                String str_code = cet_code.getText().toString();
                String str_phone = cet_phonenum.getText().toString();
                if (!RegexUtils.isMobileSimple(str_phone)) {
                    ToastUtils.showShort("请输入正确手机号");
                    return;
                }
                if(str_code.length()<1){
                    ToastUtils.showShort("请输入验证码");
                    return;
                }

                //传给后台验证码
                bindPhone(str_phone,str_code);
                break;
            default:
                break;
        }
    }
}
