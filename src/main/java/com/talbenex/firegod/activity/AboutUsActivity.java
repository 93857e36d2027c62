package com.talbenex.firegod.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.AppTools;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.MarketUtils;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView fire_code;
    private TextView tv_content;
    private String appname;
    private TextView tv_copy_right;
    private LinearLayout ll_goto_market;
    private LinearLayout ll_show_lower;

    @Override
    protected View getContentView() {
        // The slide-in enter animation is requested while the layout is built, and finish supplies
        // the matching slide-out.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_about_us, null);
    }

    @Override
    protected void init() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Read here because initNetAndData uses appname in every text it builds.
        appname = getResources().getString(R.string.app_content);

        String title = "关于" + appname;

        tv_title.setText(title);
        iv_back.setOnClickListener(this);
        fire_code = (TextView) findViewById(R.id.fire_code);
        tv_content = (TextView) findViewById(R.id.tv_content);

        tv_copy_right = (TextView) findViewById(R.id.tv_copy_right);
        ll_show_lower = (LinearLayout) findViewById(R.id.ll_show_lower);
        ll_show_lower.setOnClickListener(this);

        ll_goto_market = (LinearLayout) findViewById(R.id.ll_goto_market);
        ll_goto_market.setOnClickListener(this);

    }

    @Override
    protected void initNetAndData() {
        String versionName = AppTools.getVersionName(getApplicationContext());
        // Name and version are joined with no separator, so a version name of 1.3.3 gives a line
        // made of the app name followed directly by 1.3.3.
        fire_code.setText(appname + versionName);
        String content = "上万五星好评，千万用户的共同选择。" + appname
                + "是一个非常简单的软件，可以让你用最快速的方式记录生活中有趣的瞬间。\n"
                + "这里既有你喜欢的人，更有喜欢你的人，在" + appname + "，你不孤单。";

        tv_content.setText(content);
        String copy_right = "Copyright    2017 " + appname + "科技";
        tv_copy_right.setText(copy_right);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                AboutUsActivity.this.finish();
                break;
            case R.id.ll_show_lower:
                requestUrl();
                break;
            case R.id.ll_goto_market:
                MarketUtils.gotoMarket(this);
                break;
        }
    }

    @Override
    public void finish() {
        // Set before super.finish so the screen slides out to the right while the screen below
        // gets no enter animation.
        overridePendingTransition(0,R.anim.slide_out_to_right);
        super.finish();
    }


    /**
     * Sends a JSON body with the single entry type, holding the string 2 rather than a number. A
     * network or API error only shows a toast, and a reply that NetResultUtil rejects leads to
     * nothing at all.
     */
    public void requestUrl() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("type", "2");
        String param = JsonUtil.toJson(paramMap);
        EasyHttpUtil.request(UrlConstants.GETH5_URL, param)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(String json) {
                        BaseBean baseBean = JsonUtil.parseJson(json, BaseBean.class);
                        if (NetResultUtil.isRequestOk(baseBean)) {
                            // Assumes the server sends data as a string; any other JSON
                            // type throws ClassCastException.
                            String url = baseBean.getData();
                            Log.d("zzg", "钱包说明url" + url);
                            JumpUtils.jumpToH5Activity(AboutUsActivity.this, 0, url);
                        }
                    }
                });

    }
}
