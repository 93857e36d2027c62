/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birthday with
 * constellation, region, introduction, and either the plain user ID or the upgraded fire number.
 * On start it fetches USERINFO, fills the views in updateUi and copies a few fields to SpUtil;
 * later refreshes come from the avatar screen's result or a REFRESHUSERPHOTO event. Edits stay in
 * the views and the province and city fields until the finish button is tapped. Then a changed
 * nickname is checked against CHECKNICKNAME first, and uploadUserInfor reads the views back into a
 * map, posts it and closes the screen on success. The label of tv_update_to_fire doubles as state:
 * its exact text decides whether a tap starts the upgrade or copies the number.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.UserInfoBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.interfaces.MyDialogListener;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CircleImageView;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.CustomDialog;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.MyCChooseDialog;
import com.talbenex.firegod.widget.SelectSexPopWindow;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des:编辑个人信息页面
 **/
public class EditProfileAcitivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回
     */
    private ImageView iv_back;
    /**
     * 选择头像
     */
    private LinearLayout ll_photo;
    /**
     * 选择性别
     */
    private LinearLayout ll_select_sex;

    /**
     * 选择生日
     */
    private LinearLayout ll_select_date;
    /**
     * 选择地区
     */
    private LinearLayout ll_select_area;
    /**
     * 升级为*火号
     */
    private LinearLayout ll_up_to_firegod;
    /**
     * 火神号
     */
    private TextView firegod_num;
    /**
     * 个人二维码图片
     */
    private LinearLayout ll_show_2vm;
    /**
     * 头像
     */
    private CircleImageView user_photo;
    /**
     * 名称
     */
    private ClearEditText user_name;
    /**
     * 自我介绍
     */
    private EditText user_introduce;
    /**
     * 升级为*火号
     */
    private TextView tv_update_to_fire;
    /**
     * 性别展示的imageview
     */
    private ImageView iv_sex_icon;
    /**
     * 性别的名称
     */
    private TextView iv_sex_name;
    /**
     * 点击完成
     */
    private ImageView iv_finish;
    /**
     * 号码的类型（火号或用户ID）
     */
    private TextView tv_num_type;

    /**
     * Built anew on each tap of the sex row and given this activity as its listener, so taps on
     * its tv_sex_male and tv_sex_female rows arrive in onClick below.
     */
    SelectSexPopWindow selectSexPopWindow;

    /**
     * Three app-name strings read in initID; appname builds the "升级为…号" label that onClick
     * compares against, and the other two build the number-type caption.
     */
    private String appname;
    private String namefirst;
    private String namesencond;
    /**
     * 生日时间
     */
    private TextView tv_date;
    /**
     * 用户地区
     */
    private TextView tv_select_area;

    /**
     * Birthday and region pickers; both report choices through myDialogListenerImpl rather than by
     * return value.
     */
    private MyCChooseDialog cChooseDialog;
    private MyCChooseDialog areaDialog;
    /**
     * 保存省
     */
    private String provice;
    /**
     * 保存市
     */
    private String city;

    /**
     * 写照片的标识码
     */
    public static final int PHOTO = 0x002;
    /**
     * 水印设置的标识码
     */
    public static final int SHUIYIN = 0x001;

    /**
     * Stays null until the first successful USERINFO response; until then updateUi does nothing
     * and the finish button only shows an error toast.
     */
    private UserInfoBean userInfoBean;



    @Override
    protected View getContentView() {
        View view = View.inflate(this, R.layout.activity_edit_profile_acitivity, null);
        return view;
    }

    /**
     * Registering here is paired with the unregister in onDestroy, so events reach this screen
     * only while it exists.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        initID();
        inidata();
    }

    @Override
    protected void initNetAndData() {

    }

    private void inidata() {
        requestUserInfor();
    }

    public void requestUserInfor() {
        // The profile request carries an empty body; the server is given no parameters to pick the
        // user by.
        String params = "";
        EasyHttpUtil.request(UrlConstants.USERINFO, params).execute(new SimpleCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog shown here is dismissed in onCompleted, so it stays up for
                // the whole request.
                DialogUtils.showDialog(EditProfileAcitivity.this);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                DialogUtils.dissmissDialog();
            }


            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            // The reply is an envelope: BaseBean is parsed first, and only when NetResultUtil
            // accepts it is its data string parsed again as UserInfoBean and pushed to the views.
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)){
                    String data = baseBean.getData();
                    userInfoBean = JsonUtil.parseJson(data, UserInfoBean.class);
                    LogUtil.d("zzg",data);
                    updateUi();
                }
            }
        });
    }

    private void updateUi() {
        // Called only after a successful parse, but the parse may still yield null, so the method
        // returns early and leaves the views as they were.
        if(userInfoBean==null)return;
        /**
         * 头像
         */
        String photo = userInfoBean.getPhoto();
        // Empty fields leave the view untouched, so layout defaults or earlier values stay
        // visible.
        if(!TextUtils.isEmpty(photo)){
            Glide.with(this).load(photo).into(user_photo);
        }
        /**
         * 昵称
         */
        String nickname = userInfoBean.getNickname();
        if(!TextUtils.isEmpty(nickname)){
            user_name.setText(nickname);
        }
        /**
         * 设置性别
         */
        String sex = userInfoBean.getSex();
        // The server sex code "0" means female; any other value, null included, is shown as male,
        // and uploadUserInfor maps the labels back to "0" and "1".
        if("0".equals(sex)){
            iv_sex_icon.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_esdotfemale));
            iv_sex_name.setText("女");
        }
        else {
            iv_sex_icon.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_esdotmale));
            iv_sex_name.setText("男");
        }
        /**
         * 显示日期
         */
        String birthday = userInfoBean.getBirthday();
        String birthdayStr = null ;
        // birthday is read as milliseconds; a null or non-numeric value throws, is caught, and
        // leaves birthdayStr null, which leads to the "请选择" branch below.
        try {
            birthdayStr = DateUtils.getDateToString(Long.parseLong(birthday));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String constellation = userInfoBean.getConstellation();
        // The date and constellation are joined as "date/constellation"; uploadUserInfor later
        // splits the text at its first "/" to recover both parts.
        if (!TextUtils.isEmpty(birthdayStr) && !TextUtils.isEmpty(constellation)){
            tv_date.setText(birthdayStr + "/" + constellation);
            tv_date.setTextColor(getResources().getColor(R.color.textcolor_black));
        }
        else {
            tv_date.setText("请选择");
        }
        /**
         * 显示区域
         */
        //国家
        userInfoBean.getCountry();
        String province = userInfoBean.getProvince();
        // This local city shadows the city field, so showing the loaded region does not fill the
        // fields that uploadUserInfor sends.
        String city = userInfoBean.getCity();
        // Only when both parts are empty is the placeholder shown; otherwise the two strings are
        // joined with no separator.
        if(TextUtils.isEmpty(province) && TextUtils.isEmpty(city))
        {
            tv_select_area.setText("请选择");
        }
        else {
            tv_select_area.setText(province+city);
            tv_select_area.setTextColor(getResources().getColor(R.color.textcolor_black));
        }
        /**
         * 火神号
         */
        String hadupdateFirecode = userInfoBean.getHadupdateFirecode();
        // A flag value of "1" means a fire number is set: the caption shows the app-name parts and
        // the button becomes "点击复制". Any other value shows the user ID and the upgrade label.
        if("1".equals(hadupdateFirecode)){
            //说明已经设置了火号，设置火神号
            tv_num_type.setText(namefirst + "   " + namesencond + "   号");
            String firecode = userInfoBean.getFirecode();
            if(!TextUtils.isEmpty(firecode)){

            }
            firegod_num.setText(firecode);
            tv_update_to_fire.setText("点击复制");
        }
        else {
            tv_num_type.setText("用   户   ID");
            String id = userInfoBean.getId();
            if(!TextUtils.isEmpty(id)){

            }
            firegod_num.setText(id);
            tv_update_to_fire.setText("升级为" + appname + "号");
        }
        /**
         * 设置简介
         */
        String introduce = userInfoBean.getIntroduce();
        if(!TextUtils.isEmpty(introduce)){
            user_introduce.setText(introduce);
        }
        // The SpUtil copy is refreshed on every successful load, so other screens see the latest
        // avatar, nickname and upgrade flag.
        updateUserInfo();
    }

    /**
     * 同步信息到sp
     */

    public void updateUserInfo(){
        // The keys written here are shareUrl, username, nickname, photo and hadupdateFirecode;
        // onActivityResult also writes hadupdateFirecode directly after an upgrade.
        SpUtil.putString(this, "shareUrl", userInfoBean.getQrcode());
        SpUtil.putString(this,"username", userInfoBean.getUsername());
        SpUtil.putString(this,"nickname", userInfoBean.getNickname());
        SpUtil.putString(this,"photo", userInfoBean.getPhoto());
        SpUtil.putString(this,"hadupdateFirecode", userInfoBean.getHadupdateFirecode());
    }

    private void initID() {
        // The strings are loaded before the views because the default button label set at the end
        // of this method needs appname.
        appname = this.getResources().getString(R.string.app_content);
        namefirst = this.getResources().getString(R.string.app_content_first);
        namesencond = this.getResources().getString(R.string.app_content_second);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        ll_photo.setOnClickListener(this);

        ll_select_sex = (LinearLayout) findViewById(R.id.ll_select_sex);
        iv_sex_icon = (ImageView) findViewById(R.id.iv_sex_icon);
        iv_sex_name = (TextView) findViewById(R.id.iv_sex_name);
        ll_select_sex.setOnClickListener(this);

        ll_select_date = (LinearLayout) findViewById(R.id.ll_select_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        ll_select_date.setOnClickListener(this);

        ll_select_area = (LinearLayout) findViewById(R.id.ll_select_area);
        tv_select_area = (TextView) findViewById(R.id.tv_select_area);
        ll_select_area.setOnClickListener(this);

        ll_up_to_firegod = (LinearLayout) findViewById(R.id.ll_up_to_firegod);
        firegod_num = (TextView) findViewById(R.id.firegod_num);
        ll_show_2vm = (LinearLayout) findViewById(R.id.ll_show_2vm);
        ll_show_2vm.setOnClickListener(this);

        user_photo = (CircleImageView) findViewById(R.id.user_photo);
        user_name = (ClearEditText) findViewById(R.id.user_name);
        user_introduce = (EditText) findViewById(R.id.user_introduce);

        tv_update_to_fire = (TextView) findViewById(R.id.tv_update_to_fire);
        tv_update_to_fire.setOnClickListener(this);

        // This upgrade label is the default until updateUi runs, so a tap before the data loads
        // still opens the upgrade screen.
        tv_update_to_fire.setText("升级为" + appname + "号");

        tv_num_type = (TextView) findViewById(R.id.tv_num_type);

        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        iv_finish.setOnClickListener(this);

    }

    /**
     * 校验昵称是否重复
     *
     * @param nickName
     */
    public void checkRegistName(final String nickName) {
        // The nickname is sent as JSON {"nickname": ...}; only a reply that NetResultUtil accepts
        // goes on to uploadUserInfor, and any other reply ends the save with no upload.
        Map<String,Object> map = new HashMap<>();
        map.put("nickname",nickName);
        String params = JsonUtil.toJson(map);
        EasyHttpUtil.request(UrlConstants.CHECKNICKNAME, params).execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)){
                    uploadUserInfor();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                //完成

                String nickname = user_name.getText().toString();
                // An empty nickname stops the save before any request; uploadUserInfor checks
                // again because checkRegistName reaches it by another path.
                if(TextUtils.isEmpty(nickname)){
                    ToastUtils.showShort("请输入昵称");
                    return;
                }
                // An unchanged nickname is uploaded directly, and a changed one goes through the
                // duplicate check first. When the loaded nickname is null, the check runs.
                if(userInfoBean!=null)
                {
                    // An unchanged nickname is uploaded directly, and a changed one goes through
                    // the duplicate check first. When the loaded nickname is null, the check runs.
                    if(userInfoBean.getNickname() != null){
                        if(!userInfoBean.getNickname().equals(nickname)){
                            checkRegistName(nickname);
                        }
                        else {
                            uploadUserInfor();
                        }
                    }
                    else {
                        checkRegistName(nickname);
                    }

                }
                else
                {
                    ToastUtils.showShort("数据错误，请重新打开页面");
                }

                break;

            case R.id.ll_photo:
                // 编辑头像
                Intent intent = new Intent(this, PersonPhotoActivity.class);
                intent.putExtra("UserType", 1);
                // PHOTO equals 2, so the result of the avatar screen lands in the requestCode == 2
                // branch of onActivityResult and triggers a fresh profile fetch.
                startActivityForResult(intent, PHOTO);
                break;

            case R.id.iv_back:
                //返回
                finish();
                break;

            case R.id.ll_select_sex:
                //选择性别
                selectSexPopWindow = new SelectSexPopWindow(EditProfileAcitivity.this, this);
                //显示窗口
                selectSexPopWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case R.id.tv_sex_male:
                if (null != selectSexPopWindow) {
                    selectSexPopWindow.dismiss();
                }
                // Picking a sex only changes the icon and label; the label text is what
                // uploadUserInfor reads back when saving.
                iv_sex_icon.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_esdotmale));
                iv_sex_name.setText("男");
                break;
            case R.id.tv_sex_female:
                if (null != selectSexPopWindow) {
                    selectSexPopWindow.dismiss();
                }
                iv_sex_icon.setImageDrawable(getResources().getDrawable(R.mipmap.zs_ze_esdotfemale));
                iv_sex_name.setText("女");
                break;
            case R.id.ll_select_date:
                //选择生日
                cChooseDialog = new MyCChooseDialog(this, myDialogListenerImpl, MyCChooseDialog.STUDENT_BIRTHDAY);
                break;

            case R.id.ll_select_area:
                //选择地区
                areaDialog = new MyCChooseDialog(this, myDialogListenerImpl, MyCChooseDialog.AEAR_TYPE);
                break;
            case R.id.ll_show_2vm:
                //展示二维码
                startActivity(new Intent(this, MyQRCodeAcitivity.class));
                break;

            case R.id.tv_update_to_fire:

                String button_text = tv_update_to_fire.getText().toString();

                // The action is chosen by the button's current text, which must match exactly the
                // strings set in initID, updateUi and onActivityResult.
                if (("升级为" + appname + "号").equals(button_text)) {
                    //升级为火号
                    startActivityForResult(new Intent(this, EditFireGodNumActivity.class), 1);
                } else if ("点击复制".equals(button_text)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                    cm.setText(firegod_num.getText().toString());
                    ToastUtils.fullX("复制成功", this, 0xff888888, 0xffffffff);
                }
                break;
        }
    }

    /**
     * 上传用户的信息
     */

    private void uploadUserInfor() {
        // The map is filled only with fields that have values, and nickname, sex and id are always
        // added at the end.
        Map<String,Object> map = new HashMap<>();
        String nikeName = user_name.getText().toString();
        if (TextUtils.isEmpty(nikeName)) {
            ToastUtils.showShort("请输入昵称");
            return;
        }
        String sexString = iv_sex_name.getText().toString();

        String sex = "1";
        // The label is mapped back to the server code: "男" becomes "1" and anything else "0", the
        // reverse of the mapping in updateUi.
        if ("男".equals(sexString)) {
            sex = "1";
        } else {
            sex = "0";
        }

        String birthday = tv_date.getText().toString();
        if (TextUtils.isEmpty(birthday)) {
            ToastUtils.showShort("请选择生日");
            return;
        }
        // Birthday and constellation are sent only when the text has a "/". For "d/c" the slash is
        // at index 1, so birthday1 is "d" and constellation is "c". The placeholder "请选择" has no
        // slash, so neither key is sent.
        if (birthday.contains("/")) {
            int index = birthday.indexOf("/");
            String birthday1 = birthday.substring(0, index);
            String constellation = birthday.substring((index + 1), birthday.length());
             // The date part goes back through DateUtils to a long and is sent as a string,
             // matching the millisecond value that updateUi parses.
             long l = DateUtils.getStringToDate(birthday1);
            map.put("birthday", "" + l);
            map.put("constellation", constellation);
        }
        // provice and city are set only by changeStudentArea, so region keys are sent only when
        // the user picked a region on this visit.
        if (!TextUtils.isEmpty(provice) && !TextUtils.isEmpty(city)) {
            map.put("province", provice);
            map.put("city",city);
        }

        String introduce = user_introduce.getText().toString();
        if (!TextUtils.isEmpty(introduce)) {
            map.put("introduce",introduce);
        }
        // The user id comes from SpUtil under "userID" and falls back to an empty string when that
        // key is absent.
        String userId = SpUtil.getString(this, "userID", ""); // 用户id

        map.put("nickname",nikeName);
        map.put("sex",sex);
        map.put("id", userId);

        String params = JsonUtil.toJson(map);

        EasyHttpUtil.request(UrlConstants.UPDATEPERSONALINFO, params).execute(new SimpleCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                DialogUtils.showDialog(EditProfileAcitivity.this);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                DialogUtils.dissmissDialog();
            }


            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            // The screen closes only on an accepted reply; a rejected one leaves it open with the
            // edits still in place.
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)){
                    ToastUtils.showShort("更新成功");
                    finish();
                }
            }
        });

    }


    /**
     * 生日和地区选择处理
     */
    public MyDialogListener myDialogListenerImpl = new MyDialogListener() {
        @Override
        public void changeStudentBirthday(String birthdayStr) {
            // The picker's string replaces the whole date text, so uploadUserInfor sends a
            // birthday only if this string contains a "/".
            tv_date.setText(birthdayStr);
            tv_date.setTextColor(getResources().getColor(R.color.textcolor_black));
        }

        @Override
        public void changeStudentArea(String provice1, String city1, String area) {
            //保存值

            provice = provice1 ;
            city = city1;

            tv_select_area.setText(provice1 + city1 + area);
            tv_select_area.setTextColor(getResources().getColor(R.color.textcolor_black));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the fire-number upgrade; a null Intent means no number came back, and the
        // screen keeps its current state.
        if (requestCode == 1) {
            if (data != null) {
                String number = data.getStringExtra("fire_ID");
                tv_num_type.setText(namefirst + "   " + namesencond + "   号");
               String firecode = userInfoBean != null ? userInfoBean.getFirecode() : null;
                if(TextUtils.isEmpty(firecode)){

                }
                // The new number comes from the "fire_ID" extra, and the button switches to
                // "点击复制", so the next tap copies it instead of upgrading again.
                firegod_num.setText(number);
                tv_update_to_fire.setText("点击复制");

                // The stored flag is set to "1" by hand, as no profile reload follows this branch
                // to refresh it.
                SpUtil.putString(this,"hadupdateFirecode", "1");

                // After a successful upgrade, the user is offered the watermark settings at once.
                showDialog();
            }

        }else if(requestCode==2){
            //重新请求接口，刷新数据
            requestUserInfor();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows a two-button prompt; "取消" has no listener and just closes it, while "设置水印" opens
     * SettingWaterMarkActivity.
     */
    public void showDialog() {

        CustomDialog.Builder double_Btn_Dialog_Builder = new CustomDialog.Builder(this);
        double_Btn_Dialog_Builder.setMessage("是否继续设置水印，以保护你发布的作\n品的著作权？");

        double_Btn_Dialog_Builder.setTitle(appname + "号设置成功");
        double_Btn_Dialog_Builder.setLeftGreen(true);
        double_Btn_Dialog_Builder.setRightGreen(true);
        double_Btn_Dialog_Builder.setisBold(true, false);

        double_Btn_Dialog_Builder.setNegativeButton("取消", null);

        double_Btn_Dialog_Builder.setPositiveButton("设置水印", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(EditProfileAcitivity.this, SettingWaterMarkActivity.class);
                startActivity(intent);
            }
        });
        double_Btn_Dialog_Builder.setGravity(Gravity.CENTER);
        double_Btn_Dialog_Builder.create().show();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied on every close, including the back arrow and a successful save, so the screen
        // slides out to the right.
        overridePendingTransition(0,R.anim.slide_out_to_right);
    }


    /**
     * <h3>事件监听</h3>
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage eventMessage) {

        // Events are delivered on the main thread; only REFRESHUSERPHOTO is handled, and it
        // reloads the profile so a changed avatar appears.
        switch (eventMessage.getState()) {
            case EventConstant.REFRESHUSERPHOTO:
                requestUserInfor();
                break;

        }
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }
}
