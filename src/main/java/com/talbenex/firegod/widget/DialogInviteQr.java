/*
 * Shows an invitation dialog with a swipeable pager of background images loaded from URLs and a QR
 * code, and shares a snapshot of the whole dialog. setQrUrl encodes a URL into a 500-pixel bitmap
 * shown in iv_qr. Tapping share issues a storage-permission request and then calls handleShare.
 * handleShare captures the dialog's view through its drawing cache, writes it into the app's files
 * directory and opens a DialogShare with that file path. mBitmap is shared state: it holds the QR
 * bitmap after setQrUrl, is replaced by the snapshot in initDrawingCache and is cleared after a
 * successful save.
 */
package com.talbenex.firegod.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.ShareBean;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class DialogInviteQr extends AlertDialog {

    private static final String TAG = "DialogInviteQr";
    private final View view;
    private final ViewPager mVp;
    private final View mClose;
    /**
     * Kept as an Activity because ActivityCompat.requestPermissions needs one; it is also used for
     * Glide and for the files directory.
     */
    private Activity mContext;
    private ImageView iv_qr;
    private Bitmap mBitmap;
    /**
     * Set only after a successful save, so getPath returns null until the first share succeeds.
     */
    private String mAbsolutePath;

    public DialogInviteQr(Activity context) {
        super(context);
        mContext = context;
        view = View.inflate(context, R.layout.dialog_invite_qr, null);
        mVp = (ViewPager) view.findViewById(R.id.bg);
        mClose = view.findViewById(R.id.iv_close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_qr = (ImageView) view.findViewById(R.id.iv_qr);
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission returns false on every call, so handleShare runs on each tap
                // right after any permission request is issued, whether or not the permission is
                // granted.
                if(!checkPermission()){
                    handleShare();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

    /**
     * One full-size, center-cropped ImageView is built per page and filled asynchronously by
     * Glide. An empty list gives a pager with no pages.
     */
    public void setBgList(List<String> img) {
        mVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return img.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                Glide.with(mContext).load(img.get(position)).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The page object returned by instantiateItem is the ImageView itself, so it can
                // be removed directly. The same fact lets isViewFromObject compare by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }
        });
    }

    public void handleShare() {
        // Passing false suppresses saveBitmap's own toasts, so only this failure toast is shown.
        if (saveBitmap(false)) {
            onShare();
        } else {
            ToastUtils.showShort("获取失败");
        }
    }

    private boolean checkPermission() {
        // The request result is only logged; any grant or denial arrives later through the
        // Activity, and onGranted or onDenined are the public hooks for that.
        boolean permission = requestStoragePhonePermission(mContext);
        LogUtil.i(TAG, "checkPermission:" + permission);
        return false;
    }
    public void onGranted() {
        handleShare();
    }

    public void onDenined() {
        ToastUtils.showShort("获取权限失败");
    }

    private void initDrawingCache() {
        // The close button is hidden while the cache is read so it is left out of the shared
        // image, then shown again.
        mClose.setVisibility(View.INVISIBLE);
        view.setDrawingCacheEnabled(true);
        mBitmap = view.getDrawingCache();
        mClose.setVisibility(View.VISIBLE);
    }

    private boolean saveBitmap(boolean showToast) {
        initDrawingCache();
        if(mBitmap == null){
            LogUtil.i(TAG, "QR bitmap null");
            return false;
        }
        File parentFile = mContext.getFilesDir();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        // A fixed file name means each share overwrites the previous snapshot. Deleting first
        // clears any old file.
        File file = new File(parentFile, "qr_invitation.png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(TAG, e.getMessage());
            if(showToast) {
                ToastUtils.showShort("保存失败");
            }
            return false;
        }
        // The path is recorded only after the stream closes without an IOException, so a failed
        // write leaves the previous path in place.
        mAbsolutePath = file.getAbsolutePath();
        if(showToast) {
            ToastUtils.showShort("保存成功");
        }
        // Clearing the reference makes the next save read a fresh drawing cache rather than reuse
        // this bitmap.
        mBitmap = null;

        return true;
    }

    public String getPath(){
        return mAbsolutePath;
    }

    /**
     * Returns true only when a request was actually sent. A result handler must match request code
     * 0x63.
     */
    public boolean requestStoragePhonePermission(Activity activity) {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (isNeedRequestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity, permissions, 0x63);
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNeedRequestPermission(Context context, String permissionName) {
        // Below API 23, permissions are granted at install time, so no runtime request is needed.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED;
    }

    public void setQrUrl(String url) {
        try {
            // If encoding throws, mBitmap keeps its previous value, and that older bitmap is shown
            // again.
            mBitmap = EncodingHandler.createQRCode(url, 500, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mBitmap != null) {
            iv_qr.setImageBitmap(mBitmap);
        }
    }

    public void onShare() {
        // The share dialog and its ShareBean are built once, reading getPath at that moment. Type
        // 3 makes DialogShare share this bean directly without a server request.
        if (mShareDialog == null) {
            mShareDialog = new DialogShare(getContext(), null);
            mShareDialog.setType(3);
            ShareBean sharebean = new ShareBean();
            sharebean.setImgPath(getPath());
            mShareDialog.setShareBean(sharebean);
        }
        mShareDialog.show();
    }
    private DialogShare mShareDialog;

    @Override
    public void show() {
        super.show();
        // The swipe hint toast appears on every show, not only the first.
        ToastUtils.showLong("可通过左右滑动，切换背景图片");
    }
}
