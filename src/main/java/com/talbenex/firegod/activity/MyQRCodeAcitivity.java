/*
 * Shows the signed-in user's QR code page from values cached in SpUtil. The avatar and QR image
 * are loaded with Glide, along with the nickname and either the user ID or the app-specific
 * number. Opening the page drives window brightness to its maximum. The share button snapshots the
 * whole window into a PNG and opens DialogShare with a ShareBean pointing to that file. The page
 * hides the base title bar and closes with a slide-out animation.
 */
package com.talbenex.firegod.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.ShareBean;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.DialogShare;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 我的二维码页面
 */

public class MyQRCodeAcitivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back,iv_share,iv_qrcode;
    private CircleImageView user_phtoto;
    private TextView  user_name,  user_firenum;
    private String appname;
    private DialogShare sharePopupWindow;
    @Override
    protected View getContentView() {
        View view =View.inflate(this,R.layout.acitivity_my_qrcode_activity, null);
        return view  ;
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected void init() {
        initId();
        initData();
    }

    private void initId() {
        appname = getResources().getString(R.string.app_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        user_phtoto= (CircleImageView) findViewById(R.id.user_phtoto);;
        user_name= (TextView) findViewById(R.id.user_name);;
        iv_qrcode= (ImageView) findViewById(R.id.iv_qrcode);;
        user_firenum= (TextView) findViewById(R.id.user_firenum);;
    }

    private void initData() {
        // 255 maps to a screenBrightness of 1.0, the top of the window's range.
        changeAppBrightness(255); // 设置屏幕亮度为最亮度

        String photo = SpUtil.getString(this,"photo", "");
        if (!TextUtils.isEmpty(photo)){
            Glide.with(this).load(photo).into(user_phtoto);
        }

        String nickname = SpUtil.getString(this,"nickname", "");
        if (!TextUtils.isEmpty(nickname)){
            user_name.setText(nickname);
        }

        String hadupdateFirecode = SpUtil.getString(this,"hadupdateFirecode", "");
        // The flag picks what the number line shows: "0" shows the user ID, "1" shows the app name
        // with the stored number, and any other value leaves the text as laid out.
        if ("0".equals(hadupdateFirecode)){
            String userID = SpUtil.getString(this,"userID", "");
            user_firenum.setText("用户ID："+userID);
        }else if ("1".equals(hadupdateFirecode)){
            String firecode = SpUtil.getString(this,"firecode", "");
            user_firenum.setText(appname+"号："+firecode);
        }

        String shareUrl = SpUtil.getString(this,"shareUrl", "");
        if (!TextUtils.isEmpty(shareUrl)){
            Glide.with(this).load(shareUrl).into(iv_qrcode);
        }
    }

    /**
     * @param brightness 亮度值(0~255) 亮度值设置为-1时，亮度会随系统自动适应。
     */
    public void changeAppBrightness(int brightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 is tested before clamping, so it selects the system setting rather than being raised
        // to 1.
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Any other value at or below 0 becomes 1, so the lowest brightness this sets is
            // 1/255, about 0.004.
            if (brightness <= 0) {
                brightness = 1;
            }
            // Scales 0–255 into the window's 0–1 range; for example, 128 becomes about 0.502.
            lp.screenBrightness = brightness / 255f;
        }
        window.setAttributes(lp);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                sharePopupWindow = new DialogShare(this,this);
                // The stored userID must be a decimal integer; an empty or non-numeric value makes
                // parseInt throw.
                int userID = Integer.parseInt(SpUtil.getString(this,"userID", ""));
                sharePopupWindow.setId(userID, 3);
                ShareBean shareBean= new ShareBean();
                // This path must match the one saveBitmapForSdCard builds from the name shareUrl
                // below.
                shareBean.setImgPath("/sdcard/"+ "shareUrl" + ".png");
                sharePopupWindow.setShareBean(shareBean);
                getWindow().getDecorView().setDrawingCacheEnabled(true);
                // Drawing cache is enabled first so that getDrawingCache returns a bitmap of the
                // current window. The file is written before the dialog is shown, so it exists by
                // the time sharing starts.
                saveBitmapForSdCard("shareUrl", getWindow().getDecorView().getDrawingCache());
                sharePopupWindow.show();
                break;
            default:
        }
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }
    @Override
    public void finish() {
        // The transition is set before super.finish; the exit animation slides this page out to
        // the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
    public void saveBitmapForSdCard(String fileName, Bitmap bitmap) {
        File file = new File("/sdcard/" + fileName + ".png");
        try {
            // A failure to create the file is ignored; opening the stream below creates or
            // truncates the file anyway.
            file.createNewFile();
        } catch (IOException e) {
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // When the stream could not be opened, nothing is written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            // PNG is lossless, so the quality value 100 above has no effect. Flush and close each
            // catch their own error, so a failed flush still attempts the close.
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
