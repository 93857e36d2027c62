/*
 * Scans a QR code, either live through the camera fragment or from a picked gallery image. It
 * reads the part after the first colon as an integer user id and opens that user's profile. Both
 * sources end in handleDecode. Live scans arrive through the fragment's analyze callback. Picked
 * images go through onActivityResult, which finds a file path, then parsePhoto, which decodes the
 * image off the main thread. An unreadable result shows the rescan panel, and tapping the panel
 * hides it and restarts the camera. init sets up the scanner without waiting for the permission
 * answer.
 */
package com.talbenex.firegod.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.uuzuche.lib_zxing.decoding.QRCodeDecoder;
import com.uuzuche.lib_zxing.util.ScanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 扫一扫界面
 */
public class ScanningCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Path of the last picked image, set in onActivityResult and passed to parsePhoto.
     */
    String photo_path;
    private CaptureFragment frag;
    private LinearLayout ll_show_rescan;


    /**
     * Below Android 6.0 permissions are granted at install, so this returns true at once.
     * Otherwise it collects whichever of camera, audio and storage are still missing. If any are
     * missing it requests them with request code 100 and returns false; the answer arrives later
     * in onRequestPermissionsResult.
     */
    private boolean hasPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionStrList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionStrList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionStrList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionStrList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionStrList.size() == 0) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, permissionStrList.toArray(new String[0]), 100);
                return false;
            }
        }
        return true;
    }

    public void initView() {
        ll_show_rescan = (LinearLayout) findViewById(R.id.ll_show_rescan);
        ll_show_rescan.setOnClickListener(this);
        findViewById(R.id.tv_change_photo).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_to_my_code).setOnClickListener(this);

    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_scanning_code,null);
    }

    @Override
    protected void init() {
        hasPermission();
        initView();
        //二维码显示和扫描
        frag = (CaptureFragment) getSupportFragmentManager().findFragmentById(R.id.captureFrag);
        frag.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                handleDecode(result);
            }

            @Override
            public void onAnalyzeFailed() {
                Toast.makeText(ScanningCodeActivity.this, "failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 扫描解析结果
     *
     * @param result
     */
    public void handleDecode(String result) {
        // An empty result shows the rescan panel instead of opening a profile.
        if (result.equals("")) {
            ToastUtils.showShort("扫码失败，请重新扫描！");
            ll_show_rescan.setVisibility(View.VISIBLE);
        } else {
            //扫描解析
            String resultString = result;
            // Takes everything after the first colon, so "abc:1024" gives "1024". With no colon,
            // indexOf returns -1 and the whole string is used.
            String uid=resultString.substring(resultString.indexOf(":")+1,resultString.length());
            LogUtil.d("zzg","扫描二维码结果_resultString"+resultString+"uid-----"+uid);
            int int_uid = 0;
            // A non-numeric id, or any exception thrown while opening the profile, goes to the
            // catch. The catch shows the rescan panel and keeps this screen open; only a
            // successful jump reaches finish().
            try {
                int_uid = Integer.parseInt(uid);
                JumpUtils.jumptoPersonData(this,int_uid);
            } catch (Exception e) {
                ToastUtils.showShort("扫码失败，请重新扫描！");
                ll_show_rescan.setVisibility(View.VISIBLE);
                return;
            }
            LogUtil.d("zzg","扫描二维码结果_int_uid"+int_uid);
            finish();
        }
    }

    @Override
    public boolean getTitleDefault() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_show_rescan:
                //显示重新扫描授权
                ll_show_rescan.setVisibility(View.GONE);
                frag.restartCamera();
                break;
            //跳转至我的二维码
            case R.id.ll_to_my_code:
                Intent intent2 = new Intent(this, MyQRCodeAcitivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_change_photo:
                Intent innerIntent = new Intent();
                // Below API 19 the picker uses ACTION_GET_CONTENT, and from 19 on it uses
                // ACTION_PICK. Both are limited to images and wrapped in a chooser, and request
                // code 1 brings the result back to onActivityResult.
                if (Build.VERSION.SDK_INT < 19) {
                    innerIntent.setAction(Intent.ACTION_GET_CONTENT);

                } else {
                    innerIntent.setAction(Intent.ACTION_PICK);
                }

                innerIntent.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
                this.startActivityForResult(wrapperIntent, 1);

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1 is handled here.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri originalUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // Asks MediaStore for the DATA column as a file path. When that column is null,
            // ScanUtils.getPath resolves the Uri instead.
            Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    photo_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    if (photo_path == null) {
                        photo_path = ScanUtils.getPath(getApplicationContext(), data.getData());
                        Log.i("123path  Utils", photo_path);
                    }
                    Log.i("123path", photo_path);
                }
                cursor.close();
            } else {
                // A null cursor ends with a toast and no decode attempt.
                ToastUtils.showShort("不能识别的二维码");
                return;
            }
            // If the cursor had no rows, photo_path keeps whatever value it held before this call.
            parsePhoto(photo_path);
        }
    }

    /**
     * 二维码解析
     */
    public void parsePhoto(String path) {
        // Decoding an image file runs in doInBackground, away from the main thread. onPostExecute
        // runs on the main thread, where the views can be changed. The decoder reads the captured
        // path parameter, not the params array.
        AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
            @Override
            protected String doInBackground(String... params) {
                return QRCodeDecoder.syncDecodeQRCode(path);
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // A null decode shows a retry toast and the rescan panel. Otherwise the text goes
                // through the same handleDecode as a live scan.
                if (result == null) {
                    Toast.makeText(ScanningCodeActivity.this, "图片获取失败,请重试", Toast.LENGTH_SHORT).show();
                    ll_show_rescan.setVisibility(View.VISIBLE);
                } else {
                    System.out.println("decode url " + result);
                    handleDecode(result);
                }
            }
        };
        task.execute(path);
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        for (int result : grantResult) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
    }

    @Override
    protected void initNetAndData() {

    }

}
