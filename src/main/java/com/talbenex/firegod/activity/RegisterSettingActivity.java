/*
 * Collects the remaining sign-up details (nickname, sex and an avatar image) and submits the
 * registration. The submission uses the user name, registration type, verification code and
 * password passed in through the launching Intent. Tapping finish starts a chain: checkRegistName
 * asks the server to accept the nickname, then getInviteCodeAndRegist reads OpenInstall install
 * data for an optional inviter uid, and then RegisterUser uploads the form with the compressed
 * avatar. onActivityResult fills the shared avatar bitmap from the camera or the gallery, and the
 * radio group listener sets sex. On success the caller gets a result flagged isFinish and the
 * screen closes.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.MD5;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.BitmapUtils;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.PersmissUtils;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.DialogUtils;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

public class RegisterSettingActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText et_userName;
	private Button bt_finish;
	private static final int TAKE_PHOTO = 0;
	private static final int SELECT_PIC = 1;
	private String cRegistType;
	private String cUserName;
	CircleImageView ivPortait;
	private String cPwd;
	private String cCode;
	private String cNickName;
	RadioGroup rg_register_sex;
	/**
	 * A value of -1 means no choice yet; the radio listener sets 0 for female and 1 for male, and
	 * RegisterUser refuses to submit while it is -1.
	 */
	private int sex = -1;
	/**
	 * Avatar from the camera or the gallery; RegisterUser requires it and onDestroy recycles it.
	 */
	private Bitmap cUserBpm;
	private int needPermission = 0;
	@Override
	protected boolean getTitleEnable() {
		return false;
	}

	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.activity_register_setting, null);

	}

	@Override
	protected void init() {
		// Each of the four extras UN, RT, CD and PW must be non-empty. At the first missing one, a
		// toast shows the field's name and init returns before initUI and initData, so none of the
		// views get listeners.
		cUserName = getIntent().getStringExtra("UN");
		if(cUserName==null||cUserName.equals("")){
			Toast.makeText(this, "cUserName", Toast.LENGTH_LONG).show();
			return;
		}
		cRegistType = getIntent().getStringExtra("RT");
		if(cRegistType==null||cRegistType.equals("")){
			Toast.makeText(this, "cRegistType", Toast.LENGTH_LONG).show();
			return;
		}
		cCode = getIntent().getStringExtra("CD");
		if(cCode==null||cCode.equals("")){
			Toast.makeText(this, "cCode", Toast.LENGTH_LONG).show();
			return;
		}

		cPwd = getIntent().getStringExtra("PW");
		if(cPwd==null||cPwd.equals("")){
			Toast.makeText(this, "cPwd", Toast.LENGTH_LONG).show();
			return;
		}
		initUI();
		initData();
	}

	private void initData() {
		rg_register_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other checked id leaves sex unchanged.
				switch (checkedId) {
				case R.id.rb_register_female:
					sex = 0;
					break;
				case R.id.rb_register_male:
					sex = 1;
					break;
				default:
					break;
				}
			}
		});
	}

	private void initUI() {
		ImageView closeIcon = (ImageView) findViewById(R.id.iv_left_title);
		ivPortait = (CircleImageView) findViewById(R.id.iv_register_portrait);
		ImageView shotIcon = (ImageView) findViewById(R.id.iv_register_shot);
		closeIcon.setImageResource(R.mipmap.return_x_close);
		rg_register_sex = (RadioGroup) findViewById(R.id.rg_register_sex);
		closeIcon.setOnClickListener(this);
		ivPortait.setOnClickListener(this);
		shotIcon.setOnClickListener(this);
		bt_finish = (Button) findViewById(R.id.bt_finish);
		bt_finish.setOnClickListener(this);

		et_userName = (ClearEditText) findViewById(R.id.et_userName);
		et_userName.addTextChangedListener(new TextWatcher() {
			

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
	
			}
			@Override
			public void afterTextChanged(Editable editable) {
				// The finish button becomes clickable with the active background once the nickname
				// has at least one character, and reverts when the text is cleared.
				if (et_userName.getText().length() >= 1) {
					bt_finish.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector2));
					bt_finish.setClickable(true);
				} else {
					bt_finish.setClickable(false);
					bt_finish.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_selector));
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left_title:
			finish();
			break;
		case R.id.iv_register_portrait:
			if(PersmissUtils.hasPermission(this,needPermission)){
				Intent getPicTntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// From API 19 the pick Intent becomes ACTION_OPEN_DOCUMENT, whose result is a
				// document URI that onActivityResult resolves through its document id.
				if (Build.VERSION.SDK_INT >= 19) {
					getPicTntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
				} else {
					getPicTntent.setAction(Intent.ACTION_GET_CONTENT);
				}
				startActivityForResult(getPicTntent, SELECT_PIC);
			}
			
			break;
		case R.id.iv_register_shot:
			if(PersmissUtils.hasPermission(this,needPermission)){
				// No output URI is given, so the camera returns a small thumbnail bitmap under the
				// data extra, which onActivityResult reads.
				Intent takePicTntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(takePicTntent, TAKE_PHOTO);
			}
			
			break;
		case R.id.bt_finish:
			checkRegistName();
			break;
		default:
			break;
		}
	}

	/**
	 * 检查昵称唯一性
	 */
	public void checkRegistName() {
		// 昵称
		cNickName = et_userName.getText().toString();
		if(cNickName==null||cNickName.equals("")){
			Toast.makeText(this, "昵称不能为空！", Toast.LENGTH_LONG).show();
			return;
		}
		// The avatar and the sex are checked only later in RegisterUser, after the nickname check
		// and the OpenInstall lookup have already run.
		HashMap<String, Object> map = new HashMap<>();
		map.put("nickname", cNickName);
		String json = JsonUtil.toJson(map);

		EasyHttpUtil.request(UrlConstants.CHECKNICKNAME, json).execute(new SimpleCallBack<String>() {

			@Override
			public void onError(ApiException e) {
				ToastUtils.showNetError();
			}

			@Override
			public void onSuccess(String response) {
				BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
				// Only a response accepted by NetResultUtil goes on to the invite-code lookup;
				// otherwise nothing further happens.
				if(NetResultUtil.isRequestOk(baseBean)){
					//获取邀请码并注册
					getInviteCodeAndRegist();
				};
			}
		});
	}

	/**
	 * 获取邀请码，然后注册
	 */
	private void getInviteCodeAndRegist(){
		OpenInstall.getInstall(new AppInstallAdapter() {
			@Override
			public void onInstall(AppData appData) {
				appData.getChannel();
				String bindData = appData.getData();
				Log.d("OpenInstall", "bind data: " + bindData);
				// With no bind data, or parsed data without a uid, registration goes ahead with a
				// null inviter, which is sent as agentUid.
				if (TextUtils.isEmpty(bindData)) {
					RegisterUser(null);
				} else {
					Gson gson = new Gson();
					// Gson fills BindData.uid from a JSON field named uid.
					BindData data = gson.fromJson(bindData, BindData.class);
					if (data.uid != null) {
						RegisterUser(data.uid);
					} else {
						RegisterUser(null);
					}
				}
			}

		});
	}
	/**
	 * 注册用户
	 * @param inviter 邀请码
	 */
	public void RegisterUser(String inviter) {
		if(cUserBpm==null){
			Toast.makeText(this, "请选择用户头像",Toast.LENGTH_SHORT).show();
            return;
		}
		if(sex==-1){
			Toast.makeText(this, "请选择性别",Toast.LENGTH_SHORT).show();
			return;
		}
        System.out.println("inviter: " + inviter);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userName", cUserName);
		map.put("agentUid", inviter);
		// The password is sent as its MD5 encoding and sex as the string 0 or 1.
		map.put("password", MD5.encode(cPwd));
		map.put("registttype", cRegistType);
		map.put("captcha", cCode);
		map.put("sex", sex + "");
		map.put("nickname", cNickName);
		String json = JsonUtil.toJson(map);
		// The avatar is compressed into a stream and attached as the headImg part named head.jpg
		// alongside the JSON body.
		ByteArrayInputStream stream=BitmapUtils.compressImage(cUserBpm);
		EasyHttpUtil.request(UrlConstants.REGISTER, json)
				.timeStamp(true).params("headImg",
				stream, "head.jpg",uiProgressResponseCallBack).execute(new ProgressDialogCallBack<String>(null, false, false) {
						
					// The loading dialog is shown and hidden through DialogUtils in onStart and
					// onCompleted.
					@Override
					public void onStart() {
						super.onStart();
						DialogUtils.showDialog(RegisterSettingActivity.this);
					}
						@Override
						public void onCompleted() {
							super.onCompleted();
							DialogUtils.dissmissDialog();
						}

						@Override
						public void onSuccess(String response) {
							System.out.println("login" + response);
							BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
							if (NetResultUtil.isRequestOk(baseBean)) {
								ToastUtils.showShort("注册成功");
								Intent it = new Intent();
				                it.putExtra("isFinish", true);
				                // The caller gets the REGISTER_FINISH result code with isFinish
				                // set to true; the registration is then reported to OpenInstall
				                // and the screen closes.
				                RegisterSettingActivity.this.setResult(RegisterVerifyActivity.REGISTER_FINISH, it);
				                OpenInstall.reportRegister();
								finish();
							}
						}
					});
	}
	/**
	 * Progress listener attached to the avatar upload; it ignores every progress update.
	 */
	UIProgressResponseCallBack uiProgressResponseCallBack=new UIProgressResponseCallBack() {
	    
		@Override
		public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {

		}
	};

	@Override
	public void finish() {
		super.finish();
        // The exit animation is set after super.finish so that the screen slides out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right); 
	}

	//注册时，安装被唤醒，bindData中的参数示例
    public class BindData {
        //服务器生成的用户唯一标识
        String uid;
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	if (cUserBpm!=null) {
    		// Frees the avatar's pixel memory once the screen is destroyed.
    		cUserBpm.recycle();
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode) {
			case TAKE_PHOTO://相机拍照
				if (resultCode == RESULT_OK) {
					if (data != null) {
						if (data.getExtras() != null) {
							if (data.getExtras().get("data") != null) {
								cUserBpm = (Bitmap) data.getExtras().get("data");
								ivPortait.setImageBitmap(cUserBpm);
							}
						}
					}
				}
				break;

			case SELECT_PIC://相册选择
				if (resultCode == RESULT_OK) {
					if (data != null) {
						if (Build.VERSION.SDK_INT >= 19) {
							//4.4以后
							LogUtil.d("zzg", data.getDataString()+"???");
							// Example: a document id of image:42 gives id 42, which is matched
							// against the MediaStore _ID to read the file path from the DATA
							// column.
							String wholeID = DocumentsContract.getDocumentId(
									data.getData());
							// 没有冒号的文档 id(如下载项自己的 id)不是媒体库的 _id,查不到图片
							String id = wholeID.contains(":") ? wholeID.substring(wholeID.indexOf(':') + 1) : "";
							String[] column = {MediaStore.Images.Media.DATA};     
							String sel = MediaStore.Images.Media._ID + "=?";
							Cursor cursor = getContentResolver().query(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
									column, sel, new String[]{ id }, null);
							int columnIndex = cursor.getColumnIndex(column[0]);     
								      
							// When no row matches, the previous avatar stays as it was.
							if (cursor.moveToFirst()) {     
								// BitmapUtils decodes and compresses the file at that path into
								// the avatar bitmap.
								cUserBpm=BitmapUtils.compressBtoB(cursor.getString(columnIndex));
								ivPortait.setImageBitmap(cUserBpm);    
							}   
							cursor.close();  
						}else {
							//4.4以前
							 Uri selectedImage = data.getData();
							 String[] column = {MediaStore.Images.Media.DATA};     
						        // Before API 19 the returned URI is queried directly for its DATA
						        // column to get the file path.
						        Cursor cursor = getContentResolver().query(selectedImage,    
						                         column, null, null, null);
						        cursor.moveToFirst();
						        String imgPath = cursor.getString(cursor.getColumnIndex(column[0]));
						        LogUtil.d("zzg", "头像路径"+imgPath);
								cUserBpm=BitmapUtils.compressBtoB(imgPath);
								ivPortait.setImageBitmap(cUserBpm);
						        cursor.close();
							
						}
					}
				}
				break;
			default:
				break;
    	}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	if(requestCode == 100) {  
            for(int i=0;i<grantResults.length;i++){  
                if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
                   return;
                }  
            }  
        }
    }

	@Override
	protected void initNetAndData() {

	}
}
