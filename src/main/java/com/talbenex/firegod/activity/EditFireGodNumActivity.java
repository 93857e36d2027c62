/*
 * Lets the user pick their one-time account number, checks it locally, confirms it in a popup and
 * saves it on the server. Typing updates canFinish and the tick icon. Tapping the tick validates
 * the first character and opens MakeSurePopWindow. A click on btn_make_sure, handled in onClick,
 * calls updateAccout. On success the number is returned to the caller under fire_ID with result
 * code 1, and the screen closes.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.MakeSurePopWindow;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.HashMap;

public class EditFireGodNumActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_finish, iv_back;
    private TextView tv_title, tv_tips;
    private String appname;
    private ClearEditText et_firegod_num;
    MakeSurePopWindow popWindow;
    /**
     * True only while the field holds more than five characters; it gates the tick button.
     */
    private boolean canFinish;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_edit_fire_god_num, null);
    }

    @Override
    protected void init() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.person_backgroud_color), 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        et_firegod_num = (ClearEditText) findViewById(R.id.et_firegod_num);
        appname = getResources().getString(R.string.app_content);
        et_firegod_num.setHint("请输入" + appname + "号");
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(appname + "号");
        iv_back.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_tips.setText(appname + "号是账号的唯一凭证，只能设置一次。");
        et_firegod_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = et_firegod_num.getText().toString();
                // More than five characters are needed, so "abc12" keeps the tick inactive and
                // "abc123" enables it; length counts the raw text, spaces included.
                if (trim.length() > 5) {
                    iv_finish.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_zldottick));
                    canFinish = true;
                } else {
                    iv_finish.setImageDrawable(getResources().getDrawable(R.mipmap.edite_ok));
                    canFinish = false;
                }
            }
        });
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_finish:
                if (canFinish) {
                    String firecode = et_firegod_num.getText().toString();
                    // canFinish guarantees at least six characters, so this is exactly the first
                    // character; "a12345" passes and "1abcde" is rejected with a toast.
                    boolean letter = firecode.substring(0, 1).matches("[a-zA-Z]*");
                    if (!letter) {
                        ToastUtils.showShort(appname + "号必须以字母开头");
                    } else {
                        // The confirmation text shows the value read now; updateAccout reads the
                        // field again when it sends.
                        popWindow = new MakeSurePopWindow(this, this, "确定将" + appname +"号设置为 "+firecode+ " 吗？确定之后不可修改。","确定");
                        popWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }


                }
                break;
            case R.id.btn_make_sure:
                // popWindow is set only after the first-character check has passed, so the save
                // never runs before a confirmation has been shown.
                if (popWindow != null) {
                    popWindow.dismiss();
                    updateAccout();
                }
                break;
        }
    }

    private void updateAccout() {
        HashMap<String, Object> parms = new HashMap<>();
        // The field is read at send time, so the saved value is whatever it holds when the
        // confirmation is tapped.
        parms.put("firecode", et_firegod_num.getText().toString());
        String json = JsonUtil.toJson(parms);
        PostRequest request = EasyHttpUtil.request(UrlConstants.UPDATEACCOUNT, json);

        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {

                BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                // Only an OK response returns the number; a network error shows a toast and keeps
                // the screen open.
                if (NetResultUtil.isRequestOk(bean)) {
                    Intent intent = new Intent();
                    intent.putExtra("fire_ID", et_firegod_num.getText().toString());
                    // Result code 1, not RESULT_OK (-1), so the caller has to test for 1.
                    setResult(1, intent);
                    finish();
                    Log.d("debug", "升级" + appname + "号成功");


                }

            }
        });
    }

    @Override
    public void finish() {
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
}
