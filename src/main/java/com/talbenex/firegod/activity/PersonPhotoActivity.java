/*
 * Shows a user's avatar in a circular image and, for the user's own avatar, lets it be replaced
 * and uploaded. The UserType intent extra picks the mode. With 1, the screen loads the URL saved
 * under "photo" in SpUtil. With 2, it loads the "userPhoto" extra and hides the change button.
 * With 0, the default when the extra is missing, it shows an error toast and finishes. Tapping the
 * change button opens a SelectPicPopupWindow, whose gallery and camera button ids are handled in
 * this same onClick and start an activity for result with request code 1 or 0. onActivityResult
 * turns the result into a Bitmap, shows it at once and hands it to updateHead, which uploads it
 * and posts a photo-refresh event on EventBus when the reply is OK.
 */
package com.talbenex.firegod.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.BitmapUtils;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.PersmissUtils;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.SelectPicPopupWindow;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PersonPhotoActivity extends BaseActivity implements View.OnClickListener {
  private ImageView iv_back;
  private TextView tv_change_photo;
  /**
   * Passed to PersmissUtils.hasPermission before the picker popup opens; nothing here changes it
   * from 0.
   */
  private int needPermission = 0;
  /**
   * Created anew on each change-button tap; the pick and take branches check it for null before
   * dismissing it.
   */
  SelectPicPopupWindow menuWindow;
  private Bitmap bmp;
  private CircleImageView imageView;
  /**
   * Created lazily by mProgressDialog and reused after that.
   */
  private ProgressDialog dialog;
  private int userType;
  private String url;
  private TextView other_photo_tip;
  @Override
  protected View getContentView() {
    return View.inflate(this, R.layout.activity_person_photo, null);
  }

  @Override
  protected void initNetAndData() {

  }

  @Override
  protected void init() {
    // 1 means the viewer's own avatar and 2 someone else's; any other non-zero value leaves the
    // screen with no image loaded.
    userType = getIntent().getIntExtra("UserType", 0);
    //0是默认值，1自己 2别人的
    if (userType == 0) {
      Toast.makeText(this, "传值错误", Toast.LENGTH_SHORT).show();
      finish();
    } else if (userType == 2) {
      url = getIntent().getStringExtra("userPhoto");
    }
    initId();
    initData();
  }

  private void initData() {
    if (userType == 1) {
      String photoUrl = SpUtil.getString(PersonPhotoActivity.this, "photo", "");
      if (!TextUtils.isEmpty(photoUrl)) {
        // Glide gets the application context, so the load is not tied to this activity instance.
        Glide.with(getApplicationContext()).load(photoUrl).into(imageView);
      }
    } else if (userType == 2) {
      // Another user's avatar can't be changed here, so the change button is hidden and a tip is
      // shown in its place.
      tv_change_photo.setVisibility(View.GONE);
      other_photo_tip.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(url)) {
        Glide.with(getApplicationContext()).load(url).into(imageView);
      }
    }
  }

  private void initId() {
    iv_back = (ImageView) findViewById(R.id.iv_back);
    tv_change_photo = (TextView) findViewById(R.id.tv_change_photo);
    iv_back.setOnClickListener(this);
    tv_change_photo.setOnClickListener(this);
    imageView = (CircleImageView) findViewById(R.id.imageView);
    other_photo_tip = (TextView) findViewById(R.id.other_photo_tip);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.btn_pick_photo:
        if (menuWindow != null) {
          menuWindow.dismiss();
          Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          // From API 19 the intent becomes ACTION_OPEN_DOCUMENT, whose result is a document Uri.
          // onActivityResult makes the same API 19 split, so the two checks must stay in step for
          // its DocumentsContract branch to receive a document Uri.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
          } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
          }
          // Request code 1 is the gallery path and 0 the camera path; onActivityResult tells them
          // apart only by these numbers.
          startActivityForResult(intent, 1);

        }
        break;
      case R.id.btn_take_photo:
        if (menuWindow != null) {
          menuWindow.dismiss();
          Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
          startActivityForResult(intent, 0);
        }

        break;
      case R.id.tv_change_photo:
        // Without the permission the tap is ignored and no popup is created.
        if (!PersmissUtils.hasPermission(PersonPhotoActivity.this, needPermission)) {
          return;
        }
        menuWindow = new SelectPicPopupWindow(PersonPhotoActivity.this, PersonPhotoActivity.this);
        // The popup is anchored to the view with id main, at the bottom centre.
        menuWindow.showAtLocation(PersonPhotoActivity.this.findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        if (intent != null) {
          // 19 is KITKAT, the same level whose check chose ACTION_OPEN_DOCUMENT above.
          if (Build.VERSION.SDK_INT >= 19) {
            LogUtil.d("zzg",intent.getDataString()+"???");
            //这种方式只适用于4.4之后的版本
            String wholeID = DocumentsContract.getDocumentId(intent.getData());
            // The document id has the form "type:id", and only the part after the colon is used as
            // the media _ID. An id without a colon (such as a download's own id) is no media _ID and
            // matches no row.
            String id = wholeID.contains(":") ? wholeID.substring(wholeID.indexOf(':') + 1) : "";
            String[] column = {MediaStore.Images.Media.DATA};
            // Example: a document id of image:42 gives id 42, so the query asks the external
            // images table for the row whose _ID is 42 and returns only its DATA file path.
            String sel = MediaStore.Images.Media._ID + "=?";
            Cursor cursor = getContentResolver().
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);

            // If no row matches or the path is empty, nothing is shown or uploaded, and the cursor
            // is still closed below.
            if (cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(columnIndex))) {
              String imagePath = cursor.getString(columnIndex);
              // The same compressed bitmap is both displayed and uploaded, so the server gets the
              // image the user sees.
              Bitmap bitmap = BitmapUtils.compressBtoB(imagePath);
              imageView.setImageBitmap(bitmap);
              //直接更新
              updateHead(bitmap);

            }
            cursor.close();
          } else {
            // Before API 19 the returned Uri is queried directly for its DATA column, with no
            // MediaStore id lookup.
            Uri uri = intent.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(uri, filePathColumn,
                    null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            LogUtil.d("zzg","头像路径"+picturePath);

            Bitmap bitmap = BitmapUtils.compressBtoB(picturePath);
            imageView.setImageBitmap(bitmap);
            cursor.close();
            //直接更新
            updateHead(bitmap);
          }
        }
      }
    } else if (requestCode == 0) {
      if (resultCode == RESULT_OK) {
        if (intent != null) {
          // A camera intent started without EXTRA_OUTPUT returns a small preview bitmap in the
          // "data" extra, and that bitmap is what gets shown and uploaded.
          if (intent.getExtras() != null && intent.getExtras().get("data") != null) {
            Bitmap img = (Bitmap) intent.getExtras().get("data");
            imageView.setImageBitmap(img);
            updateHead(img);
          }
        }


      }
    }

  }

  public void updateHead(Bitmap bitmap) {
    // The bitmap is encoded into an in-memory stream that becomes the file part of the request.
    ByteArrayInputStream inputStream = BitmapUtils.compressImage(bitmap);
    Map<String, Object> postdata = new HashMap<>();
    // Besides the file, the JSON params body carries only type 1.
    postdata.put("type", 1);
    String params = JsonUtil.toJson(postdata);
    // The image goes in a part named headImg with the file name head.jpg, and upload progress is
    // reported to uiProgressResponseCallBack.
    EasyHttpUtil.request(UrlConstants.UPLOADPHOTO, params).timeStamp(true)
            .params("headImg", inputStream, "head.jpg", uiProgressResponseCallBack)
            .execute(new ProgressDialogCallBack<String>(null, false, false) {

              @Override
              public void onStart() {
                super.onStart();
                DialogUtils.showDialog(PersonPhotoActivity.this);

              }

              @Override
              public void onCompleted() {
                super.onCompleted();

              }

              @Override
              public void onError(ApiException e) {
                super.onError(e);
                DialogUtils.dissmissDialog();
                ToastUtils.showShort("上传失败");
              }


              @Override
              public void onSuccess(String info) {
                LogUtil.d("zzg", "图片返回" + info);
                // The dialog closes before the result check, so it goes away whether or not the
                // server accepts the upload. A reply that fails isRequestOk ends with no toast and
                // no event.
                BaseBean baseBean = JsonUtil.parseJson(info, BaseBean.class);
                DialogUtils.dissmissDialog();
                if (NetResultUtil.isRequestOk(baseBean)) {

                  ToastUtils.showShort("上传成功");
                  // The event carries a null payload; it only signals that the user photo changed.
                  EventBus.getDefault().post(new EventMessage(EventConstant.REFRESHUSERPHOTO, null));
                }

              }
            });

  }

  /**
   * Progress listener for the headImg part; it ignores every update.
   */
  UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
    @Override
    public void onUIResponseProgress(long bytesWrite, long contentLength, boolean done) {

    }


  };


  private IProgressDialog mProgressDialog = new IProgressDialog() {

    @Override
    public Dialog getDialog() {
      // Built once with a horizontal 0 to 100 bar; after that, each call returns the same dialog.
      if (dialog == null) {
        dialog = new ProgressDialog(PersonPhotoActivity.this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在上传...");
        dialog.setTitle("文件上传");
        dialog.setMax(100);
      }
      return dialog;
    }
  };

  @Override
  protected boolean getTitleEnable() {
    return false;
  }

  @Override
  public void finish() {
    // Sets the slide-out-to-right exit animation, then lets the activity finish.
    overridePendingTransition(0,R.anim.slide_out_to_right);
    super.finish();
  }
}
