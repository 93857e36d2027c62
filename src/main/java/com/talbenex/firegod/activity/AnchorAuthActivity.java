/*
 * Collects anchor verification details. The user fills in text fields and picks or photographs the
 * two sides of an ID card; each picture is compressed, shown as the tapped layout's background and
 * saved as a cache file in a two-slot list. Submitting runs three requests in a chain: the two
 * files are uploaded, then the server's field list is fetched and a map is filled from form values
 * and the returned file URLs, and finally that map is posted as JSON. The status field links the
 * layout the user tapped to the picture result that arrives later in onActivityResult.
 */
package com.talbenex.firegod.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.AuthBean;
import com.talbenex.firegod.bean.UploadBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.BitmapUtils;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.PersmissUtils;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.SelectPicPopupWindow;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnchorAuthActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private TextView tv_right_title;
    private TextView title;
    private ImageView img_more;
    private LinearLayout ll_befoure;
    private LinearLayout ll_after;
    /**
     * Which card side the next picture belongs to: 0 means ll_befoure and cardFile slot 0, and 1
     * means ll_after and slot 1. It starts at -1, so a picture result that arrives before either
     * layout was tapped changes no background, and putCardFile ignores it.
     */
    int status =-1;
    SelectPicPopupWindow menuWindow;
    /**
     * Holds two slots once any picture is stored, indexed by status. A slot stays null until that
     * side has a picture. The upload sends the files in this order, and authAnchorInfo reads
     * returned URL 0 as the front and URL 1 as the back.
     */
    private List<File> cardFile =new ArrayList<>();
    private EditText et_weChat_num;
    private EditText et_phoneNum;
    private EditText et_Name;
    private EditText et_cardId;
    /**
     * Request body for the final submit. It is a field and is never cleared, so keys from an
     * earlier attempt remain unless the next attempt overwrites them.
     */
    private Map<String, Object> maps =new HashMap<>();
    private AlertDialog mPermissionHintDialog;



    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_anchor_auth, null);
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void init() {

        initViews();

    }



    private void initViews() {

        et_weChat_num = findViewById(R.id.et_weChat_num);
        et_phoneNum = findViewById(R.id.et_phoneNum);
        et_Name = findViewById(R.id.et_Name);
        et_cardId = findViewById(R.id.et_cardId);

        tv_right_title = (TextView) findViewById(R.id.tv_right_title);
        tv_right_title.setVisibility(View.VISIBLE);
        tv_right_title.setText("提交");
        // Submitting starts the upload chain in uploadFile. Nothing is sent until both card slots
        // hold a file.
        tv_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                uploadFile();
            }
        });
        img_back = (ImageView) findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.title);
        img_more = (ImageView) findViewById(R.id.img_more);
        title.setText("主播认证");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_more.setVisibility(View.GONE);

        ll_befoure = (LinearLayout) findViewById(R.id.ll_card_id_befoure);
        ll_after = (LinearLayout) findViewById(R.id.ll_card_id_after);
        // Both card layouts route to onClick, which records the side in status before it opens the
        // picker popup.
        ll_befoure.setOnClickListener(this);
        ll_after.setOnClickListener(this);


    }

    /**
     * 首先将身份证照片上传到后台拿到文件URL
     * 再调用查看认证信息接口
     * 最后调提交认证接口
     */
    private void uploadFile() {

        // Fewer than two entries means no picture has been stored yet, and a null entry means only
        // one side was chosen. For example, tapping only ll_after gives [null, file], which is
        // rejected here.
        if (cardFile.size()<2 || cardFile.contains(null)) {
            Toast.makeText(this, "请上传身份证正反面信息", Toast.LENGTH_SHORT).show();
        }else {
            PostRequest request = EasyHttpUtil.request(UrlConstants.UPLOAD_FILE,"");
            // Both files go under the same part name, in slot order.
            request.addFileParams("files",cardFile,null);
            System.out.println("身份证正反面信息"+cardFile);
            request.execute(new SimpleCallBack<String>() {


                @Override
                public void onError(ApiException e) {
                    // A failure is only printed. The chain stops here and the user sees no
                    // message.
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(String s) {

                    BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                    // Only an OK response continues. The data string is parsed as an array of
                    // UploadBean, and its positions are expected to match the upload order.
                    if (NetResultUtil.isRequestOk(baseBean)){
                        List<UploadBean> uploadBean =JsonUtil.parseArray(baseBean.getData(), UploadBean.class);
                        authAnchorInfo(uploadBean);
                    }

                }
            });
        }

    }

    /**
     * 将图片保存为文件
     * @param bitmap
     * @param path
     * @return
     */
    public static File saveBitmapFile(Bitmap bitmap,String path){
        // The name is the given directory plus the current time in milliseconds, so each save
        // creates a new file. Callers pass the cache dir with a trailing slash, giving
        // cache/<millis>.png.
        File file=new File(path+System.currentTimeMillis()+".png");//将要保存图片的路径
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // A quality of 100 is the maximum; compress writes the encoded bitmap into the
            // buffered stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The File is returned even if writing threw, in which case its content may be partial or
        // absent.
        return file;
    }

    /**
     * 按正反面保存身份证图片文件
     * @param file
     */
    private void putCardFile(File file) {
        // Ignores the file while no side has been chosen, that is while status is still -1.
        if (status != 0 && status != 1) {
            return;
        }
        // Padding to two entries lets set() address either index without
        // IndexOutOfBoundsException, whichever side is picked first.
        while (cardFile.size() < 2) {
            cardFile.add(null);
        }
        // Replacing a side deletes its earlier cache file, so re-picking a side leaves only one
        // file per slot on disk.
        File old = cardFile.set(status, file);
        if (old != null) {
            old.delete();
        }
    }


    /**
     * 查询认证信息
     * @param cardInfo
     */
    private void authAnchorInfo(List<UploadBean> cardInfo) {
        // The request body is empty. The response lists, by code, the fields the submission
        // expects.
        EasyHttpUtil.request(UrlConstants.CRETIFICATE_INFO,"").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                    e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                System.out.println("认证信息"+s);
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    AuthBean authBean = JsonUtil.parseJson(baseBean.getData(), AuthBean.class);
                    List<AuthBean.ColsBean> infoBeans =authBean.getCols();
                    // Only codes the server lists are put into maps, and unknown codes are
                    // skipped. qqcode is always sent as an empty string.
                    for (AuthBean.ColsBean infoBean:infoBeans) {
                        if ("realName".equals(infoBean.getCode())) {
                            maps.put("realName", et_Name.getText().toString() );
                        }  else if ("frontUrl".equals(infoBean.getCode())){
                            // get(0) and get(1) require the upload response to hold at least two
                            // entries.
                            maps.put("frontUrl",cardInfo.get(0).getFileUrl());
                        }else if ("qqcode".equals(infoBean.getCode())){
                            maps.put("qqcode","");
                        }else if ("wxcode".equals(infoBean.getCode())){
                            maps.put("wxcode",et_weChat_num.getText().toString() );
                        }else if ("idcode".equals(infoBean.getCode())){
                            maps.put("idcode",et_cardId.getText().toString());
                        }else if ("backUrl".equals(infoBean.getCode())){
                            maps.put("backUrl",cardInfo.get(1).getFileUrl());
                        }else if ("mobile".equals(infoBean.getCode())){
                            maps.put("mobile",et_phoneNum.getText().toString());
                        }

                    }
                }
                // Runs after any successful HTTP response. When the result is not OK, maps keeps
                // whatever an earlier attempt put there, or stays empty.
                certificate(maps);
            }
        });
    }


    /**
     * 提交认证信息
     */
    private void certificate(Map<String, Object> map) {
        // maps is serialized to JSON and sent as the request body.
        EasyHttpUtil.request(UrlConstants.CERTIFICATE,JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

                }

            @Override
            public void onSuccess(String s) {

                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                // On OK the user is told to wait for review and is sent to BJVerificationActivity,
                // and this screen finishes so Back does not return to the form. Otherwise the
                // server's message is shown.
                if (NetResultUtil.isRequestOk(baseBean)) {
                    Toast.makeText(AnchorAuthActivity.this, "提交成功请等待审核", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(AnchorAuthActivity.this, BJVerificationActivity.class));
                    finish();
                }else {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        });
    }


    @Override
    protected void initNetAndData() {


    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // These ids are handled for the popup created in uploadImg, which receives this
            // activity. The menuWindow check skips them if no popup was ever shown.
            case R.id.btn_pick_photo:
                if (menuWindow != null){
                    menuWindow.dismiss();
                    //打开图库
                    Intent albumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // From API 19 the picker uses ACTION_OPEN_DOCUMENT, which returns a document
                    // URI. onActivityResult relies on this when it calls
                    // DocumentsContract.getDocumentId for those versions.
                    if (Build.VERSION.SDK_INT >= 19) {
                        // 大于等于19
                        albumIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    } else {
                        // 小于19
                        albumIntent.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    // Request code 1 marks a gallery result in onActivityResult.
                    startActivityForResult(albumIntent, 1);
                }
                break;

            case R.id.btn_take_photo:
                if (menuWindow != null){
                    menuWindow.dismiss();
                    //打开相机
                    Intent photoIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Request code 0 marks a camera result. The intent sets no output URI, so the
                    // result carries only a bitmap in the extras under "data".
                    startActivityForResult(photoIntent, 0);
                }
                break;
                case R.id.ll_card_id_after:
                // status must be set before the popup opens, because the picture result comes back
                // later without saying which side it was for.
                status =1;
                uploadImg(1);
                break;

            case R.id.ll_card_id_befoure:
                status =0;
                uploadImg(0);
                break;
            default:
                break;
        }
    }


    /**
     * 选择照片
     */
    private void uploadImg(int  position) {
        if (PersmissUtils.hasPermission(this,0)){
          menuWindow = new SelectPicPopupWindow(this, this);
            // The popup is anchored at the bottom of the window through the ll_card_id_after view,
            // whichever side was tapped.
            menuWindow.showAtLocation(findViewById(R.id.ll_card_id_after), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        LogUtil.d("zzg", data.getDataString() + "???");
                        String docId = DocumentsContract.getDocumentId(data.getData());
                        // 文档 id 形如 image:123;没有冒号的 id(如下载项自己的 id)不是媒体库的 _id,查不到图片
                        String path = docId.contains(":") ? docId.substring(docId.indexOf(':') + 1) : "";
                        String[] imgs = {MediaStore.Images.Media.DATA};
                        ContentResolver cr = getContentResolver();
                        // The DATA column of the matching media row gives the file path, which
                        // BitmapUtils.compressBtoB loads into a reduced bitmap.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgs, "_id=?", new String[]{path}, null);
                        int columnIndex = cursor.getColumnIndex(imgs[0]);
                        if (cursor.moveToFirst()) {
                               Bitmap bitmap = BitmapUtils.compressBtoB(cursor.getString(columnIndex));
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            System.out.println("status@@@"+status);
                            if (status == 0) {
                                ll_befoure.setBackground(bd);
                            } else if (status ==1) {
                                ll_after.setBackground(bd);
                            }
                            // Every branch applies the same three steps: it shows the preview as a
                            // background, saves a cache file, and stores that file in the status
                            // slot.
                            putCardFile(saveBitmapFile(bitmap, getCacheDir() + "/"));
                        }
                        cursor.close();
                    } else {
                        // 4.4以下系统处理图片的方法
                        Uri uri = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Below API 19 the returned content URI is queried directly for its DATA
                        // column.
                        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        LogUtil.d("zzg", "头像路径" + picturePath);
                        //压缩图片
                       Bitmap bitmap = BitmapUtils.compressBtoB(picturePath);
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        if (status == 0) {
                            ll_befoure.setBackground(bd);
                        } else if (status ==1) {
                            ll_after.setBackground(bd);
                        }
                        putCardFile(saveBitmapFile(bitmap, getCacheDir() + "/"));
                        cursor.close();
                    }
                }
            }
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Bitmap bitmap = null;
                if (data != null) {
                    if (data.getExtras() != null) {
                        // 拍照返回的图片在data中，直接读取就可以了
                        if (data.getExtras().get("data") != null) {
                            // This extras bitmap is the small image the camera app returns when no
                            // output file is given, so the saved card file is small as well.
                            bitmap = (Bitmap) data.getExtras().get("data");
                            BitmapDrawable bd = new BitmapDrawable(bitmap);
                            if (status == 0) {
                                ll_befoure.setBackground(bd);
                            } else if (status == 1){
                                ll_after.setBackground(bd);
                            }
                            putCardFile(saveBitmapFile(bitmap, getCacheDir() + "/"));
                        }
                    }
                }
            }
        }

    }

}
