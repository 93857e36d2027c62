/*
 * Privacy settings screen. The back arrow closes it, two rows open the watermark and blacklist
 * screens, and six checkboxes all report to the same onCheckedChanged. Only the location box and
 * the private-user box react there, and only when turned on. Each builds a MakeSurePopWindow with
 * a message and an open button whose click dismisses the popup, and the popup's overridden
 * dissmiss unchecks that box. The other four boxes have no case, so toggling them changes nothing
 * on this screen.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.widget.MakeSurePopWindow;

public class PrivateSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
  private ImageView iv_back;
  private RelativeLayout rl_titile_layout;
  private LinearLayout ll_to_water_mark,ll_black_userlist;
  private CheckBox cb_address,cb_private_user,cb_followed_user,cb_myfollow_user,cb_addressbook,cb_to_qquser;
  private MakeSurePopWindow makeSurePopWindow;
  @Override
  protected View getContentView() {
    // The slide-in-from-right enter animation is set while the layout is inflated.
    overridePendingTransition(R.anim.slide_in_from_right,R.anim.activity_stay);   View view = LayoutInflater.from(this).inflate(R.layout.activity_private_setting, null);
    return view;
  }

  @Override
  protected void initNetAndData() {

  }

  @Override
  protected void init() {
    TextView tv_title = (TextView) findViewById(R.id.tv_title);
    iv_back = (ImageView) findViewById(R.id.iv_back);
    rl_titile_layout = (RelativeLayout) findViewById(R.id.rl_titile_layout);
    iv_back.setOnClickListener(this);
    tv_title.setText("隐私设置");
    ll_to_water_mark= (LinearLayout) findViewById(R.id.ll_to_water_mark);
    ll_to_water_mark.setOnClickListener(this);
    cb_address= (CheckBox) findViewById(R.id.cb_address);
    cb_private_user= (CheckBox) findViewById(R.id.cb_private_user);
    cb_followed_user= (CheckBox) findViewById(R.id.cb_followed_user);
    cb_myfollow_user= (CheckBox) findViewById(R.id.cb_myfollow_user);
    cb_addressbook= (CheckBox) findViewById(R.id.cb_addressbook);
    cb_to_qquser= (CheckBox) findViewById(R.id.cb_to_qquser);
    cb_address.setOnCheckedChangeListener(this);
    cb_private_user.setOnCheckedChangeListener(this);
    cb_followed_user.setOnCheckedChangeListener(this);
    cb_myfollow_user.setOnCheckedChangeListener(this);
    cb_addressbook.setOnCheckedChangeListener(this);
    cb_address.setOnCheckedChangeListener(this);
    cb_to_qquser.setOnCheckedChangeListener(this);
    ll_black_userlist= (LinearLayout) findViewById(R.id.ll_black_userlist);
    ll_black_userlist.setOnClickListener(this);
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.ll_to_water_mark:
        startActivity(new Intent(PrivateSettingActivity.this,SettingWaterMarkActivity.class));
        break;
      case R.id.ll_black_userlist:
        startActivity(new Intent(PrivateSettingActivity.this,BlackListActivity.class));
        break;

    }
  }

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    switch (compoundButton.getId()) {
      case R.id.cb_address:
        // Unchecking is not handled. The setChecked(false) in dissmiss comes back here with b
        // false, so it never opens a second popup.
        if (b) {

          // Each new popup replaces the field, so the dismiss call in the listener acts on the
          // most recently built popup.
          makeSurePopWindow = new MakeSurePopWindow(PrivateSettingActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              makeSurePopWindow.dismiss();
            }
          }, "隐藏位置信息打开时，作品在同城页不可见，\n是否打开？", "打开") {
            @Override
            public void dissmiss() {
              // After the base dissmiss runs, the box is reset to unchecked.
              super.dissmiss();
              cb_address.setChecked(false);

            }
          };
          // Shown at the bottom, anchored to the view with id main.
          makeSurePopWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        }
          break;
        case R.id.cb_private_user:
          if (b) {
            makeSurePopWindow= new MakeSurePopWindow(PrivateSettingActivity.this, new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                makeSurePopWindow.dismiss();
              }
            }, "私有用户的作品将只能被粉丝看到，是否打开？", "打开"){
              @Override
              public void dissmiss() {
                super.dissmiss();
                cb_private_user.setChecked(false);
              }
            };
            makeSurePopWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
          }

          break;

    }
  }
  @Override
  public void finish() {
    // Slide-out-to-right exit animation, set before the activity finishes.
    overridePendingTransition(0,R.anim.slide_out_to_right);
    super.finish();
  }
}
