/*
 * Lists the users the current user follows, fetched from FLINGLIST, in one of three modes chosen
 * by the launching intent's type extra. Mode 0 opens a tapped user's profile, mode 1 toggles users
 * into a selection returned to the caller, and mode 2 opens a one-to-one chat. A local search
 * filters the loaded list by nickname substring without a new request. Submitted queries are kept
 * as a history list persisted under the concern_history_search key. The fetched list lives in
 * fansUserBeans, which search reads from, so filtering only covers what the last request returned.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.FollowsAdapter;
import com.talbenex.firegod.adapter.SearchRecordAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.FansUserBean;
import com.talbenex.firegod.chat.activity.ChatActivity;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.textutillib.model.UserModel;
import com.tencent.imsdk.TIMConversationType;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowActivity extends BaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private ImageView title_image_right;
    private LinearLayout llSearch;
    private LinearLayout llSearchInput;
    private ClearEditText cetInput;
    private LinearLayout llNotFound;
    private ListView lvConcernList;
    private ListView lvSearchHistory;

    private SearchRecordAdapter searchHistoryAdapter;
    private FollowsAdapter followsAdapter;
    private List<FansUserBean> fansUserBeans;
    /**
     * Only the first page is requested, capped at pagesize users; nothing in this class advances
     * page.
     */
    private int page = 1;
    private int pagesize = 50;
    // 0--关注列表；1--选择好友；2--发私信
    private int type;
    /**
     * Users picked in mode 1, each stored as a UserModel holding "@" plus the nickname and the uid
     * as a string; sent back to the caller under the "data" extra.
     */
    private ArrayList<UserModel> mSelectList = new ArrayList<>();
    private List<String> mHistoryList;
    View footView;
    /**
     * Reused buffer for search results; cleared at the start of each search and then handed to the
     * adapter.
     */
    List<FansUserBean> allNamesList = new ArrayList<>();
    TextView tv_history_footview;

    @Override
    protected View getContentView() {
        // type is read from the launching intent, defaulting to 0; mode 2 slides in from the
        // bottom, the other modes from the right.
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            overridePendingTransition(R.anim.slide_in_from_bottom,
                    R.anim.activity_stay);
        } else {
            overridePendingTransition(R.anim.slide_in_from_right,
                    R.anim.activity_stay);
        }
        return LayoutInflater.from(this).inflate(R.layout.activity_follow
                , null);
    }

    @Override
    protected void init() {
        initUI();
    }

    @Override
    protected void initNetAndData() {
        initData();
    }

    private void initUI() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        title_image_right = (ImageView) findViewById(R.id.title_image_right);
        title_image_right.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Mode 1 shows the checkmark that returns the selection; mode 2 swaps the back arrow for a
        // close icon.
        if (type == 0) {
            tv_title.setText("关注");
        } else if (type == 1) {
            tv_title.setText("选择好友");
            title_image_right.setImageDrawable(getResources().getDrawable(R.mipmap.edite_ok));
            title_image_right.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tv_title.setText("发私信");
            iv_back.setImageDrawable(getResources().getDrawable(R.mipmap.return_x_close));
        }

        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        llSearch.setOnClickListener(this);

        llSearchInput = (LinearLayout) findViewById(R.id.ll_search_input);
        llSearchInput.setOnClickListener(this);

        cetInput = (ClearEditText) findViewById(R.id.cet_search_input);

        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(this);

        llNotFound = (LinearLayout) findViewById(R.id.ll_not_found);

        lvConcernList = (ListView) findViewById(R.id.lv_concern_list);
        lvSearchHistory = (ListView) findViewById(R.id.lv_history_search);

        // The footer holds the clear-history control and is attached to the history list only when
        // a history list was loaded.
        footView = View.inflate(this, R.layout.footview_history, null);
        LinearLayout ll_clear_history= footView.findViewById(R.id.ll_clear_history);
        ll_clear_history.setOnClickListener(this);
        lvSearchHistory.setOnItemClickListener(this);

    }

    private void initSearchHistoryData() {

        if (mHistoryList != null) {
            searchHistoryAdapter = new SearchRecordAdapter(this, mHistoryList);
            if (searchHistoryAdapter != null) {
                lvSearchHistory.setAdapter(searchHistoryAdapter);
                lvSearchHistory.addFooterView(footView);

            }
        }

        // The search input's click, text and editor listeners are registered here, so typing
        // filters the list only after this has run.
        footView.setOnClickListener(this);
        cetInput.setOnClickListener(this);
        cetInput.addTextChangedListener(this);
        cetInput.setOnEditorActionListener(this);
    }

    private void initData() {
        // 初始化搜索历史
        mHistoryList = SharePrefenceUtil.getHistoryList(this, "concern_history_search");
        initSearchHistoryData();

        initFollowData();
        lvConcernList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 0) {
                    // Reads the adapter data, like the other modes, so position matches the row
                    // tapped even after a search filters the adapter.
                    int uid = followsAdapter.getDatas().get(position).getUid();
                    JumpUtils.jumptoPersonData(FollowActivity.this, uid);
                } else if (type == 1) {
                    FansUserBean bean = followsAdapter.getDatas().get(position);
                    int uid = bean.getUid();
                    String nickName = bean.getNickName();
                    // flag becomes the index of an already selected entry with this uid, or stays
                    // -1; user ids are compared as strings, so uid 42 matches the entry "42".
                    int flag = -1;
                    for (int i = 0; i < mSelectList.size(); i++) {
                        if (mSelectList.get(i).getUser_id().equals("" + uid)) {
                            flag = i;
                            break;
                        }
                    }
                    // Tapping toggles the user: for uid 42 named Li, the first tap adds
                    // UserModel("@Li", "42") and a second tap removes it.
                    if (flag == -1) {
                        UserModel model = new UserModel("@" + nickName, uid + "");
                        mSelectList.add(model);
                    } else {
                        mSelectList.remove(flag);
                    }
                    // Passes the current rows together with the updated selection so the adapter
                    // sees the change.
                    followsAdapter.setData(followsAdapter.getDatas(), mSelectList);
                } else if (type == 2) {
                    FansUserBean userBean = followsAdapter.getDatas().get(position);
                    String identifier = userBean.getIdentifier();
                    // Users without a chat identifier cannot be messaged and get a toast instead.
                    if (!TextUtils.isEmpty(identifier)) {
                        ChatActivity.navToChat(FollowActivity.this, identifier, TIMConversationType.C2C);
                    } else {
                        ToastUtils.showShort("该用户暂不支持");
                    }

                }
            }
        });
    }

    private void initFollowData() {
        // A new adapter is created on each call, so the cancel button also drops any search filter
        // before refetching.
        followsAdapter = new FollowsAdapter(this,type);
        lvConcernList.setAdapter(followsAdapter);
        // 获取关注列表
        requestFlower(page);
    }

    private void requestFlower(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pagesize);
        String json = JsonUtil.toJson(map);
        EasyHttpUtil.request(UrlConstants.FLINGLIST, json).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                LogUtil.d("zzg", "关注列表====" + s);
                if (NetResultUtil.isRequestOk(bean)) {
                    String data = bean.getData();
                    // Stored as the unfiltered source that search filters from.
                    fansUserBeans = JsonUtil.parseArray(data, FansUserBean.class);
                    if (type == 0) {
                        followsAdapter.setData(fansUserBeans);
                    } else if (type == 1) {
                        // Mode 1 also passes the current selection along with the fresh list.
                        followsAdapter.setData(fansUserBeans, mSelectList);
                    } else if (type == 2) {
                        followsAdapter.setData(fansUserBeans);
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_search:
                llSearch.setVisibility(View.GONE);
                llSearchInput.setVisibility(View.VISIBLE);
                // callOnClick runs this activity's cet_search_input branch once
                // initSearchHistoryData has registered the listener, and that branch sets the
                // history footer's visibility.
                cetInput.callOnClick();
                lvSearchHistory.setVisibility(View.VISIBLE);
                lvConcernList.setVisibility(View.GONE);
                break;
            case R.id.cet_search_input:
                // The footer with the clear control is hidden while there is no history.
                if (mHistoryList.isEmpty()) {
                    footView.setVisibility(View.GONE);
                } else {
                    footView.setVisibility(View.VISIBLE);
                }
                lvSearchHistory.setVisibility(View.VISIBLE);
                lvConcernList.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                lvConcernList.setVisibility(View.VISIBLE);
                lvSearchHistory.setVisibility(View.GONE);
                // Recreating the adapter and requesting page 1 again replaces any filtered rows
                // with the full list.
                initFollowData();
                break;
            case R.id.ll_clear_history:
                clearSearchHistory();
                break;
            case R.id.title_image_right:
                if (mSelectList != null) {
                    Intent intent = new Intent();
                    // Result code 105 carries the selected list under "data".
                    intent.putExtra("data", mSelectList);
                    setResult(105, intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Description:  清空搜索的所有历史纪录<br>
     */
    private void clearSearchHistory() {
        // Clears the persisted copy, then the in-memory list the history adapter shows, so the
        // list empties without reloading.
        SharePrefenceUtil.clearHistory(this, "concern_history_search");
        mHistoryList.clear();
        searchHistoryAdapter.notifyDataSetChanged();
        footView.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Slides out to the right in every mode, including mode 2, which entered from the bottom.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 获取输入框内容
        String search = cetInput.getText().toString().trim();
        // Emptiness is checked on the raw text but search gets the trimmed text, so input made
        // only of spaces calls search(""), and because every name contains the empty string, all
        // users with a nickname are listed.
        if (TextUtils.isEmpty(s.toString())) {
            lvConcernList.setVisibility(View.GONE);
            lvSearchHistory.setVisibility(View.VISIBLE);
        } else {
            search(search);
        }
    }

    private void search(String search) {
        allNamesList.clear();
        FansUserBean bean;

        // Before the first response arrives fansUserBeans is null, and the result is an empty
        // list.
        if (null != fansUserBeans) {
            for (int i = 0; i < fansUserBeans.size(); i++) {
                bean = fansUserBeans.get(i);
                String username = bean.getNickName();
                // Users with a null nickname never match; matching is a case-sensitive substring
                // test, so "an" finds "Dan" but not "ANNA".
                if (username != null) {
                    // 判断名字中是否包含搜索的关键词
                    if (username.contains(search)) {
                        allNamesList.add(bean);
                    }
                }
            }
        }
        lvConcernList.setVisibility(View.VISIBLE);
        lvSearchHistory.setVisibility(View.GONE);
        followsAdapter.setData(allNamesList);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the IME search action records history: a non-blank query is appended once,
        // duplicates are skipped, and the whole list is saved on every search action even when it
        // has not changed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String queryText = v.getText().toString().trim();
            if (!TextUtils.isEmpty(queryText) && !mHistoryList.contains(queryText)) {
                mHistoryList.add(queryText);
                searchHistoryAdapter.notifyDataSetChanged();
                if (footView != null) {
                    footView.setVisibility(View.VISIBLE);
                }
            }
            SharePrefenceUtil.savaHistoryList(this, mHistoryList, "concern_history_search");
        }
        // Returning false leaves the editor action to the default handling as well.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // History rows hold plain query strings; tapping one filters the list the same way typing
        // it would.
        String history = (String) parent.getItemAtPosition(position);
        if (!TextUtils.isEmpty(history)) {
            search(history);
        }
    }
}
