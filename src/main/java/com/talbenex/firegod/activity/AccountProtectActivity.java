/*
 * Shows the account protection screen: a list of phones from AccounPhoneAdapter and a checkbox
 * that turns protection on. Tapping a phone row opens the rename screen. Ticking the checkbox
 * opens ChangeBindPhoneActivity with type 1001 and the stored mobile number, and the boolean
 * result that comes back decides whether the box stays ticked. The isJumpto flag ties the checkbox
 * listener to onActivityResult, so that ticking the box from code does not open the verification
 * screen again.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.AccounPhoneAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.util.SpUtil;

/**
 * 账号保护
 */
public class AccountProtectActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private String appname;
    private CheckBox checkbox;
    private ListView protect_list;
    /**
     * True while a tick should open verification. It is cleared just before a tick made from code,
     * and the listener sets it back whenever it sees an untick or a suppressed tick.
     */
    private boolean isJumpto = true;
    private TextView tv_tip;
    private RelativeLayout rl_titile_layout;

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_account_protect, null);
    }

    @Override
    protected void init() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rl_titile_layout = (RelativeLayout) findViewById(R.id.rl_titile_layout);
        iv_back.setOnClickListener(this);
        titleView.setText("账号保护");
        rl_titile_layout.setBackgroundColor(getResources().getColor(R.color.person_backgroud_color));
        protect_list = (ListView) findViewById(R.id.protect_list);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        checkbox.setOnClickListener(this);

        tv_tip = (TextView) findViewById(R.id.tv_tip);
        appname = getResources().getString(R.string.app_content);
        tv_tip.setText("打开时，在不常用的手机上登录" + appname + "，需要验证您的手机号码。");


    }

    @Override
    protected void initNetAndData() {
        AccounPhoneAdapter adapter = new AccounPhoneAdapter(this);
        protect_list.setAdapter(adapter);
        protect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AccountProtectActivity.this, AccountPhoneNameEditeActivity.class);
                // Request code 1 has no case in onActivityResult, so any result from the rename
                // screen is not acted on.
                startActivityForResult(intent, 1);
            }
        });
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && isJumpto) {
                    Intent intent = new Intent(AccountProtectActivity.this, ChangeBindPhoneActivity.class);
                    intent.putExtra("type", 1001);
                    // Falls back to an empty string when nothing is stored under the key mobile.
                    intent.putExtra("mobile", SpUtil.getString(AccountProtectActivity.this, "mobile", ""));
                    startActivityForResult(intent, 2);
                } else {
                    isJumpto = true;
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (data != null) {
                    if (data.getBooleanExtra("result", false)) {
                        isJumpto = false;
                        checkbox.setChecked(true);
                    } else {
                        checkbox.setChecked(false);
                    }
                }

                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }
}
