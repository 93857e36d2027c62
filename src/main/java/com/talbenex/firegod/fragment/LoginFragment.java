/*
 * Shows a login form with a phone panel and an email panel that share one password field, and a
 * radio group switches between the two panels. Every edit in the three inputs re-checks the
 * visible panel, and the login button gets its click listener only when the account matches its
 * pattern and the password has at least six characters. A tap while the phone panel is shown
 * hashes the password, sends it with the JPush registration id to the login endpoint, and on
 * success saves the returned user, opens the main screen and signs in to the chat manager. The
 * country picker is started for a result, and the title it returns is written into the country
 * label.
 */
package com.talbenex.firegod.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.CountrySelectActivity;
import com.talbenex.firegod.activity.ForgotPasswordActivity;
import com.talbenex.firegod.activity.MainActivity;
import com.talbenex.firegod.bean.UserBean;
import com.talbenex.firegod.chat.utils.TTIMManager;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.MD5;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.RegexUtils;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;

/**
 * 登录 Fragment
 */
public class LoginFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {


    private TextView tvSelectCountry;
    private ClearEditText cetPhoneInput;
    private ClearEditText cetPasswordInput;
    private ClearEditText cetEmailInput;
    private Button btLogin;
    private TextView tvForgot;
    private CheckBox cbVisble;
    private RadioGroup rbOtherLogin;
    /**
     * Request code passed when the country picker starts; onActivityResult compares against it to
     * pick out that picker's reply.
     */
    public static int REQUESTRESULT;
    //电子邮件登陆
    private LinearLayout llEmailLogin;
    //手机号码登陆
    private LinearLayout llPhoneLogin;
    private Context mContext;
    private String biz;
    /**
     * Inflated root view; initUI looks up every widget in it, so it must be assigned before initUI
     * runs.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not tied to the container.
        view = inflater.inflate(R.layout.fragment_login, null);
        // Order matters: initUI fills the widget fields that initlistener then attaches listeners
        // to.
        initUI();
        initLogic();
        initlistener();
        return view;
    }

    /**
     * The login button is not registered here; afterTextChanged gives it its click listener once
     * the inputs pass validation.
     */
    private void initlistener() {
        rbOtherLogin.setOnCheckedChangeListener(this);
        tvSelectCountry.setOnClickListener(this);
        tvForgot.setOnClickListener(this);
        cbVisble.setOnCheckedChangeListener(this);
        cetPhoneInput.addTextChangedListener(this);
        cetPasswordInput.addTextChangedListener(this);
        cetEmailInput.addTextChangedListener(this);
    }

    private void initUI() {
        mContext = getContext();
        tvSelectCountry = (TextView) view.findViewById(R.id.tv_country_select);
        cetPhoneInput = (ClearEditText) view.findViewById(R.id.cet_phone_input);
        cetPasswordInput = (ClearEditText) view.findViewById(R.id.cet_password_input);
        cetEmailInput = (ClearEditText) view.findViewById(R.id.cet_email_input);
        btLogin = (Button) view.findViewById(R.id.bt_login_login);
        tvForgot = (TextView) view.findViewById(R.id.tv_login_forgot);
        cbVisble = (CheckBox) view.findViewById(R.id.cb_password_visble);
        rbOtherLogin = (RadioGroup) view.findViewById(R.id.rg_login_other);
        llPhoneLogin = (LinearLayout) view.findViewById(R.id.ll_phone_login);
        llEmailLogin = (LinearLayout) view.findViewById(R.id.ll_email_login);
    }
    private void initLogic() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

        // Switching panels clears the shared password, which fires afterTextChanged with the new
        // panel already visible; the lines after it then turn the button off and reset its
        // background.
        switch (checkedId) {
            case R.id.rb_login_email:
                // The visibility check makes selecting the panel already shown do nothing.
                if (llPhoneLogin.getVisibility() == View.VISIBLE) {
                    llPhoneLogin.setVisibility(View.GONE);
                    llEmailLogin.setVisibility(View.VISIBLE);
                    cetPasswordInput.setText("");
                    btLogin.setClickable(false);
                    btLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                }
                break;
            case R.id.rb_login_phone:
                System.out.println("phone");
                if (llEmailLogin.getVisibility() == View.VISIBLE) {
                    llEmailLogin.setVisibility(View.GONE);
                    llPhoneLogin.setVisibility(View.VISIBLE);
                    cetPasswordInput.setText("");
                    btLogin.setClickable(false);
                    btLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login_login:
                // A request is sent only when the phone panel is visible; with the email panel
                // shown, this click starts nothing.
                if (llPhoneLogin.getVisibility() == View.VISIBLE) {
                    loginByPhone();
                }
                break;
            case R.id.tv_login_forgot:
                startActivity(new Intent(mContext, ForgotPasswordActivity.class));
                break;
            case R.id.tv_country_select:
                Intent intent = new Intent(mContext, CountrySelectActivity.class);
                // Started for a result so onActivityResult can put the chosen country into
                // tvSelectCountry.
                startActivityForResult(intent, REQUESTRESULT);
                break;
        }

    }

    /**
     * 手机号码登陆
     */
    public void loginByPhone() {
        // The JPush registration id for this device, sent in the request as jpushCode.
        String jpushId = JPushInterface.getRegistrationID(getActivity());
        LogUtil.d("zzg", "Jush_ID____" + jpushId);
        String account = cetPhoneInput.getText().toString();
        if (!RegexUtils.isMobileSimple(account)) {
            ToastUtils.showShort("请输入正确手机号");
        }
        String password = cetPasswordInput.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", account);
        // Only the MD5 hash of the typed password goes into the request body.
        map.put("password", MD5.encode(password));
        map.put("registttype", "3");
        map.put("jpushCode", jpushId);
        String json = JsonUtil.toJson(map);
        // The map is serialised to JSON and posted to the login URL; on a network or API error the
        // user sees the generic network toast.
        EasyHttpUtil.request(UrlConstants.LOGIN, json).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String response) {
                System.out.println("LoginData" + response);
                BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    String data = baseBean.getData();
                    // The envelope's data field is itself a JSON string, so it is parsed a second
                    // time into a UserBean.
                    UserBean userBean = JsonUtil.parseJson(data, UserBean.class);
                    LogUtil.d("zzg", "登录成功" + data);
                    //成功后保存用户信息
                    SharePrefenceUtil.saveUserInfo(getActivity(), userBean);
                    //跳转主页
                    startActivity(new Intent(mContext, MainActivity.class));
                    // The chat sign-in runs only after the user info is saved and the main screen
                    // is started.
                    TTIMManager.LoginTIM();
                }
            }

        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changing the transformation method moves the cursor, so both branches put it back after
        // the last character.
        if (isChecked) {
            //显示密码
            cetPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            //保证光标位置在最后
            cetPasswordInput.setSelection(cetPasswordInput.getText().length());
        } else {
            //隐藏密码
            cetPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            //保证光标位置在最后
            cetPasswordInput.setSelection(cetPasswordInput.getText().length());
        }
    }

    /**
     * Empty; only afterTextChanged is used to validate the inputs.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Empty for the same reason; validation waits for afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        /**
         * 账号有效且密码长度大于等于6位时登录按钮可点击
         */
        if (llPhoneLogin.getVisibility() == View.VISIBLE) {
            // Uses the exact mobile pattern. For example, a valid number with the password "12345"
            // (length 5) keeps the button off, and "123456" (length 6) turns it on.
            if (RegexUtils.isMobileExact(cetPhoneInput.getText().toString()) && cetPasswordInput.getText().length() >= 6) {
                btLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector2));
                // setOnClickListener also makes the view clickable again, which undoes an earlier
                // setClickable(false).
                btLogin.setOnClickListener(this);
            } else {
                btLogin.setClickable(false);
                btLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector3));
            }
        }
        // A separate check for the email panel; only one panel is visible at a time, so at most
        // one block acts.
        if (llEmailLogin.getVisibility() == View.VISIBLE) {
            if (RegexUtils.isEmail(cetEmailInput.getText().toString()) && cetPasswordInput.getText().length() >= 6) {
                btLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector2));
                btLogin.setOnClickListener(this);
            } else {
                btLogin.setClickable(false);
                btLogin.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector3));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra is read only when the picker returns RESULT_OK; its "centerTitle" value is the
        // country name shown in the label.
        if (requestCode == REQUESTRESULT && resultCode == Activity.RESULT_OK) {
            String countryName = data.getStringExtra("centerTitle");
            tvSelectCountry.setText(countryName);
        }
    }
}
