/*
 * Finds which phone contacts are registered users. Control runs readContacts, then uploadContacts
 * posting to ADD_CONTACT, then, on an OK reply only, loadContactUsers reading GET_CONTACT into
 * ContactUserAdpter. The chain starts from initNetAndData when permission is already present, or
 * from onRequestPermissionsResult once every requested permission is granted. The second request
 * is only issued after the upload succeeds. showEmpty is the shared way to swap the list for a
 * message at any stage of the chain.
 */
package com.talbenex.firegod.activity;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.ContactUserAdpter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.ContactUserBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.PersmissUtils;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找通讯录好友(搜索用户页"查找通讯录好友"进入):读取手机通讯录上传到服务器,
 * 再取回其中已注册的用户,可直接关注
 */
public class VCFActivity extends BaseActivity {

    /**
     * PersmissUtils 申请权限用的请求码
     */
    private static final int PERMISSION_REQUEST = 100;
    private RecyclerView rv_contact;
    private TextView tv_contact_empty;

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_vcf, null);
    }

    @Override
    protected void init() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("通讯录好友");
        rv_contact = (RecyclerView) findViewById(R.id.rv_contact);
        rv_contact.setLayoutManager(new LinearLayoutManager(this));
        tv_contact_empty = (TextView) findViewById(R.id.tv_contact_empty);
    }

    @Override
    protected void initNetAndData() {
        // 1 为通讯录权限;没有权限时先申请,结果在 onRequestPermissionsResult 里处理
        if (PersmissUtils.hasPermission(this, 1)) {
            uploadContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for PERMISSION_REQUEST are handled here; any other request code returns
        // without touching the page.
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        // One denied permission is enough to stop: the list is replaced by the explanation text
        // and nothing is read or uploaded.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                showEmpty("需要允许访问通讯录才能查找好友");
                return;
            }
        }
        uploadContacts();
    }

    /**
     * 读取通讯录:手机号 -> 联系人姓名(作为备注),同一号码只留一条
     */
    private List<Map<String, String>> readContacts() {
        // LinkedHashMap keeps contacts in cursor order. Together with the containsKey check below,
        // it keeps the first name seen for each number and drops later rows with the same number.
        Map<String, String> contacts = new LinkedHashMap<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Column 0 is the display name and column 1 the number, matching the getString indexes
        // below; no selection or sort order is passed.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                projection, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    String number = cursor.getString(1);
                    if (TextUtils.isEmpty(number)) {
                        continue;
                    }
                    // 去掉空格、横线和国家码,只留号码本身
                    number = number.replaceAll("[^0-9+]", "");
                    if (number.startsWith("+86")) {
                        number = number.substring(3);
                    }
                    // A number made only of spaces or dashes is empty after stripping and is
                    // skipped; a null name is stored as an empty remark.
                    if (!TextUtils.isEmpty(number) && !contacts.containsKey(number)) {
                        contacts.put(number, name == null ? "" : name);
                    }
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }
        // Turns each entry into a map with keys "mobile" and "remark", the shape the upload body
        // carries.
        List<Map<String, String>> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : contacts.entrySet()) {
            Map<String, String> contact = new HashMap<>();
            contact.put("mobile", entry.getKey());
            contact.put("remark", entry.getValue());
            list.add(contact);
        }
        return list;
    }

    /**
     * 上传通讯录,成功后取回通讯录中的用户
     */
    private void uploadContacts() {
        List<Map<String, String>> contacts = readContacts();
        // With no usable numbers the upload is skipped and the empty text is shown instead.
        if (contacts.isEmpty()) {
            showEmpty("通讯录中暂无联系人");
            return;
        }
        // The body is a JSON object whose "list" holds the mobile/remark maps.
        Map<String, Object> map = new HashMap<>();
        map.put("list", contacts);
        EasyHttpUtil.request(UrlConstants.ADD_CONTACT, JsonUtil.toJson(map)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                // A parsed reply that is not OK shows its msg; a null reply shows nothing.
                if (NetResultUtil.isRequestOk(baseBean)) {
                    loadContactUsers();
                } else if (baseBean != null) {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        });
    }

    private void loadContactUsers() {
        EasyHttpUtil.request(UrlConstants.GET_CONTACT, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.d("ContactUser", s);
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    // data is parsed as an array of ContactUserBean. A null or empty result shows
                    // the empty text; otherwise the list is made visible with a new adapter.
                    List<ContactUserBean> users = JsonUtil.parseArray(baseBean.getData(), ContactUserBean.class);
                    if (users == null || users.isEmpty()) {
                        showEmpty("通讯录中暂无好友");
                    } else {
                        tv_contact_empty.setVisibility(View.GONE);
                        rv_contact.setVisibility(View.VISIBLE);
                        rv_contact.setAdapter(new ContactUserAdpter(VCFActivity.this, users));
                    }
                } else if (baseBean != null) {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        });
    }

    /**
     * Hides the list and shows the given text in the empty view. It is used for a denied
     * permission, an empty address book and no matched users.
     */
    private void showEmpty(String text) {
        rv_contact.setVisibility(View.GONE);
        tv_contact_empty.setText(text);
        tv_contact_empty.setVisibility(View.VISIBLE);
    }
}
