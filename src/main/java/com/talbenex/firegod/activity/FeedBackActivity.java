/*
 * Collects free-text feedback and an optional phone number, and posts them as a JSON body to the
 * ADDFEED endpoint. The checkmark icon in the title bar becomes the submit button and the back
 * icon closes the screen. A successful response shows a toast and finishes the activity. Enter and
 * exit use the slide animations set in getContentView and finish.
 */
package com.talbenex.firegod.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.DialogUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private ImageView title_image_right;
    private TextView tv_title;

    private EditText et_feed_word;
    private EditText feed_phone;

    @Override
    protected View getContentView() {
        // Pairs the slide-in of this screen with a stay animation for the screen beneath it,
        // mirrored by the slide-out in finish.
        overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_feed_back
                , null);
    }

    @Override
    protected void init() {

        iv_back = (ImageView) findViewById(R.id.iv_back);
        title_image_right = (ImageView) findViewById(R.id.title_image_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("意见反馈");
        // The right-hand title icon is reused as the submit button; onClick routes its taps to
        // feedBackToService.
        title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.edite_ok));
        title_image_right.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        title_image_right.setOnClickListener(this);

        et_feed_word = (EditText) findViewById(R.id.et_feed_word);
        feed_phone = (EditText) findViewById(R.id.feed_phone);
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the screen slides out to the right instead of using the
        // default close transition.
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.title_image_right:
                feedBackToService();
                break;

            default:
                break;
        }
    }

    /**
     * Description:  向服务器提交反馈意见<br>
     */
    public void feedBackToService() {
        String content = et_feed_word.getText().toString();
        String phone = feed_phone.getText().toString();

        // Only the content is required: no request is made while it is blank, and an empty phone
        // field is sent as an empty string.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈意见");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("content",content);
            map.put("mobile", phone);
            // backid is always sent as the string "1".
            map.put("backid", "1");
            String json = JsonUtil.toJson(map);
            EasyHttpUtil.request(UrlConstants.ADDFEED, json).execute(new SimpleCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The progress dialog shown here is dismissed in onCompleted.
                    DialogUtils.showDialog(FeedBackActivity.this);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    DialogUtils.dissmissDialog();
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showNetError();
                }

                @Override
                public void onSuccess(String s) {
                    BaseBean bean = JSON.parseObject(s,
                            BaseBean.class);
                    // A response that parses but fails isRequestOk leaves the screen open with no
                    // message; only an accepted submission shows a toast and closes the screen.
                    if (NetResultUtil.isRequestOk(bean)) {
                        ToastUtils.showShort("提交成功");
                        finish();
                    }
                }
            });
        }
    }
}
