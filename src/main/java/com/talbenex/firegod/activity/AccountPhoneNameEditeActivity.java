/*
 * Shows the screen for renaming the phone: a title bar with a back arrow and a confirm image on
 * the right, above a clearable text field. Both the back arrow and the confirm image only close
 * the screen, which then slides out to the right.
 */
package com.talbenex.firegod.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.widget.ClearEditText;

public class AccountPhoneNameEditeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RelativeLayout rl_titile_layout;
    private ClearEditText cet_phone_name;
    private ImageView title_image_right;

    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return LayoutInflater.from(this).inflate(R.layout.activity_account_phone_name_edite, null);
    }

    @Override
    protected void init() {

        TextView titleView = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        title_image_right = (ImageView) findViewById(R.id.title_image_right);
        rl_titile_layout = (RelativeLayout) findViewById(R.id.rl_titile_layout);
        iv_back.setOnClickListener(this);
        // The confirm icon is swapped in and made visible here, and its clicks go to the same
        // onClick as the back arrow.
        title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.edite_ok));
        title_image_right.setVisibility(View.VISIBLE);
        title_image_right.setOnClickListener(this);
        titleView.setText("修改手机名称");
        // Colors the title bar with person_backgroud_color, the same color AccountProtectActivity
        // uses for its title bar.
        rl_titile_layout.setBackgroundColor(getResources().getColor(R.color.person_backgroud_color));
        cet_phone_name = (ClearEditText) findViewById(R.id.cet_phone_name);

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
            case R.id.title_image_right:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0 , R.anim.slide_out_to_right);
    }
}
