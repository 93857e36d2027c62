/*
 * Lets the user crop a photo whose file path arrives in the "photoPath" or "tempPhoto" extra. On
 * confirm it saves the crop as a uniquely named JPEG and opens the registration settings screen
 * with that path. initUI must run before initLogic, because initLogic loads the bitmap into the
 * crop view that initUI looks up. saveBitmap writes to a fixed external folder when storage is
 * mounted and under the app's files directory otherwise, returning null on an I/O failure. An
 * optional onListener is told "sys" on each confirm.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class TrimPhotoActivity extends BaseActivity implements View.OnClickListener {
	private onListener listener;
	private HeadPhotoSaved mBack;
	private CropImageView civPhoto;
	private static final int CROPPEDIMAGE = 5;
	private static final String IN_PATH = "/dskqxt/pic/";
	private static final String SD_PATH = "/sdcard/dskqxt/pic/";
	private static int output_X = 480;
	private static int output_Y = 480;

	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.activity_trim_photo,null);
	}

	@Override
	protected void init() {
		initUI();
		initLogic();
	}

	@Override
	protected void initNetAndData() {

	}

	private void initLogic() {
		// 当进入修剪照片界面后，获取待修剪照片，并且初始化初始图像与缩放比例
		Intent mIntent = getIntent();
		// Both paths are decoded before either is checked. photoPath wins when it is non-empty,
		// then tempPhotoPath. With both empty the crop view stays without an image.
		String photoPath = mIntent.getExtras().getString("photoPath");
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath);

		String tempPhotoPath = mIntent.getExtras().getString("tempPhoto");
		Bitmap tempPhoto = BitmapFactory.decodeFile(tempPhotoPath);

		if (!TextUtils.isEmpty(photoPath)) {
			civPhoto.setImageBitmap(bitmap);
		} else if (!TextUtils.isEmpty(tempPhotoPath)) {
			civPhoto.setImageBitmap(tempPhoto);
		}
	}

	private void initUI() {
		ImageView iv_left_title = (ImageView) findViewById(R.id.iv_left_title);
		iv_left_title.setImageResource(R.mipmap.zf_ze_zydotreturn);
		iv_left_title.setVisibility(View.VISIBLE);
		TextView tv_center_title = (TextView) findViewById(R.id.tv_center_title);
		tv_center_title.setText("照片预览");
		tv_center_title.setVisibility(View.VISIBLE);
		ImageView iv_right_title = (ImageView) findViewById(R.id.iv_right_title);
		iv_right_title.setImageResource(R.mipmap.edite_ok);
		iv_right_title.setVisibility(View.VISIBLE);
		civPhoto = (CropImageView) findViewById(R.id.civ_trim_photo);

		iv_right_title.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the confirm icon is registered with this listener, so every click means confirm. A
		// failed save gives a null path, which is still passed on.
		Bitmap croppedBitmap = civPhoto.getCroppedImage();
		String croppedPhoto = saveBitmap(this, croppedBitmap);
		// listener is set only through setListener, and is skipped if it was never set.
		if (listener != null) {
			listener.OnListener("sys");
		}
		Intent intent = new Intent(TrimPhotoActivity.this, RegisterSettingActivity.class);
		intent.putExtra("croppedPhoto", croppedPhoto);
		startActivity(intent);

	}

	/**
	 * Returns null after logging when the content resolver cannot load the image.
	 */
	private Bitmap getBitmapFromUri(Uri uri){
		try {
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
			return bitmap;
		} catch (Exception e) {
			System.out.println(e + "图片获取失败");
			e.printStackTrace();
		}
		return null;
	}

	public void setListener(onListener listener) {
		this.listener = listener;
	}

	public interface onListener {
		public void OnListener(String str);
	}

	private void saveBitmapToSharedPreferences(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 80 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
		byte[] bt = baos.toByteArray();
		// The Base64 text of the PNG is stored under key "image" in the "headPhoto" preferences;
		// commit writes it synchronously.
		String picture = new String(Base64.encodeToString(bt, Base64.DEFAULT));
		// 选择名字为"headPhoto"的SharedPreferences进行存储
		SharedPreferences mySharedPreferences = getSharedPreferences("headPhoto", MODE_PRIVATE);
		// 实例化SharedPreferences.Editor对象
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// 用putstring的方法保存数据
		editor.putString("image", picture);
		// 提交数据，存入文件中，成功后返回ture
		editor.commit();
	}

	/**
	 * The file name is save_path plus a random UUID plus ".jpg", so repeated saves never overwrite
	 * each other. Missing parent folders are created first. The bitmap is written as JPEG at
	 * quality 100, and the absolute path is returned, or null if any IOException occurs.
	 */
	public static String saveBitmap(Context context, Bitmap bitmap) {
		// 将Bitmap保存至本地
		String save_path = "";
		// 是否存在sd card
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (sdCardExist) { // 判断是否存在sd card
			save_path = SD_PATH;
		} else { // 如果不存在sd card，将文件保存到APP专用目录下
			save_path = context.getApplicationContext().getFilesDir().getAbsolutePath() + IN_PATH;
		}
		// 判断指定文件夹的路径是否存在
		File file = null;
		try {
			file = new File(save_path + generateFileName() + ".jpg");
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			FileOutputStream fo = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
			fo.flush();
			fo.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}

	private static String generateFileName() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Callback interface stored through setMyCallBack.
	 */
	public interface HeadPhotoSaved {
		public void myBack();
	}

	private void setMyCallBack(HeadPhotoSaved mBack) {
		this.mBack = mBack;
	}
}
