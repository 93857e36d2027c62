/*
 * Collects a phone number for registration and asks the server to text a verification code to it.
 * A text watcher on the phone field makes the next button clickable, and attaches the click
 * handler, only while the number passes the exact mobile check. getCode then checks it again with
 * the simple check before posting the request behind a loading dialog. A successful reply opens
 * the verification screen with the number. A country picker started for result writes the chosen
 * title into the country label.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.CountrySelectActivity;
import com.talbenex.firegod.activity.RegisterVerifyActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.RegexUtils;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.DialogUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterFragment extends Fragment implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {

    private TextView tvCountrySelect;
    private ClearEditText cetPhoneInput;
    private Button btRegsiterNext;
    private RadioGroup rgRegisterOther;
    private Context mContext;
    private View registerView;
    private String phone;
    /**
     * Sent unchanged as the registttype field of every code request.
     */
    private String registttype = "3";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        registerView = inflater.inflate(R.layout.fragment_register, null);
        mContext = getActivity();
        // initUI must run before initLogic, which attaches listeners to the views that initUI
        // looks up.
        initUI();
        initLogic();
        return registerView;
    }

    private void initLogic() {
        tvCountrySelect.setOnClickListener(this);
        // The button starts unclickable and gets no click listener here; PhoneWatchListener adds
        // it once the input is a valid number.
        btRegsiterNext.setClickable(false);
        cetPhoneInput.addTextChangedListener(new PhoneWatchListener());
        rgRegisterOther.setOnCheckedChangeListener(this);

    }

    private void initUI() {
        tvCountrySelect = (TextView) registerView.findViewById(R.id.tv_country_select);
        cetPhoneInput = (ClearEditText) registerView.findViewById(R.id.cet_phone_input);
        btRegsiterNext = (Button) registerView.findViewById(R.id.bt_register_next);
        rgRegisterOther = (RadioGroup) registerView.findViewById(R.id.rg_register_other);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_register_next:
                getCode();
                break;
            case R.id.tv_country_select:
                Intent intent = new Intent(mContext, CountrySelectActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under the shared LoginFragment request code.
                startActivityForResult(intent, LoginFragment.REQUESTRESULT);
                break;
        }
    }

    /**
     * Sends a request only when isMobileSimple accepts the field text; otherwise it shows a toast
     * and returns without a network call.
     */
    public void getCode() {
        String area = tvCountrySelect.getText().toString();
        String phoneNumber = cetPhoneInput.getText().toString();
        boolean mobileSimple = RegexUtils.isMobileSimple(phoneNumber);
        if (!mobileSimple) {
            Toast.makeText(getActivity(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userName", phoneNumber);
            params.put("smstype", "1");
            params.put("registttype", registttype);
            String jsons = JsonUtil.toJson(params);
            PostRequest request = EasyHttpUtil.request(UrlConstants.GETVERIFYCODE, jsons);
            // The dialog is shown just before executing, and both onError and onSuccess dismiss it
            // first, so either outcome closes it.
            DialogUtils.showDialog(getActivity());
            request.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    DialogUtils.dissmissDialog();
                    ToastUtils.showNetError();
                }

                @Override
                public void onSuccess(String response) {
                    DialogUtils.dissmissDialog();
                    BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
                    // A reply that does not parse into a BaseBean is treated like a network
                    // failure.
                    if (baseBean == null) {
                        //网络错误
                        ToastUtils.showNetError();
                    } else {
                        // A parsed reply that NetResultUtil rejects shows the server's message
                        // instead of moving on to verification.
                        boolean requestOk = NetResultUtil.isRequestOk(baseBean);

                        if (requestOk) {
                            ToastUtils.showShort("验证码已下发，您的手机！");

                            Intent intent = new Intent(mContext, RegisterVerifyActivity.class);
                            intent.putExtra("phoneNumber", phone);
                            // Started through the host activity, so its REGISTER_FINISH result is
                            // delivered to the activity's onActivityResult rather than this
                            // fragment's.
                            getActivity().startActivityForResult(intent,RegisterVerifyActivity.REGISTER_FINISH);
                        } else {
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }

                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the country request updates the label, and its centerTitle extra
        // becomes the shown text.
        if (requestCode == LoginFragment.REQUESTRESULT && resultCode == Activity.RESULT_OK) {
                String centerTitle = data.getStringExtra("centerTitle");
                tvCountrySelect.setText(centerTitle);

        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        switch (checkedId) {
            default:
                break;
        }
    }

    /**
     * Only afterTextChanged acts: it keeps the latest text in phone, which is the value getCode's
     * success handler passes on.
     */
    private class PhoneWatchListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            phone = s.toString();
            boolean mobileExact = RegexUtils.isMobileExact(phone);
            // A valid number makes the button clickable, switches its background and attaches this
            // fragment as its listener; an invalid one makes it unclickable again and restores the
            // other background.
            if (mobileExact) {
                btRegsiterNext.setClickable(true);
                btRegsiterNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector2));
                btRegsiterNext.setOnClickListener(RegisterFragment.this);
            } else {
                btRegsiterNext.setClickable(false);
                btRegsiterNext.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
            }
        }
    }
}
