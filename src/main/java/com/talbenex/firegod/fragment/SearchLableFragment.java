/*
 * Shows one of three panes under a search box that belongs to the host activity: a grid of
 * recommended labels, a list of past search terms, or label search results. setUserVisibleHint
 * connects the activity's input box and cancel view to this fragment. onCreateView builds the
 * views, loads the stored history and requests the recommended labels. When the box is emptied or
 * tapped while empty, the history pane appears; the keyboard search action stores the term and
 * requests results. toVisible switches panes, and historyList is shared by the history adapter,
 * the stored preference and searchLableAdd.
 */
package com.talbenex.firegod.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.LabelActivity;
import com.talbenex.firegod.adapter.FoundLableAdapter;
import com.talbenex.firegod.adapter.LabelGridViewAdapter;
import com.talbenex.firegod.adapter.LableHistoryAdapter;
import com.talbenex.firegod.bean.RecommendLableBean;
import com.talbenex.firegod.bean.SearchLableBean;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.KeyboardUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.ClearEditText;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchLableFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    private GridView gvRecommendLable;
    private ListView lvSearchLable, lvLableHistory;
    private LinearLayout llNotFound;
    private LableHistoryAdapter lableHistoryAdapter;
    private Context mContext;
    private List<String> strList;
    private ArrayList<String> lableHistoryList;
    /**
     * These three pane codes are passed to toVisible; being final with constant initializers, they
     * can serve as switch case labels there.
     */
    private final int recommendLable = 0;
    private final int lableSearchHistory = 1;
    private final int lableSearch = 2;
    private ClearEditText cetSearchInput;
    private List<RecommendLableBean> recommendLableList;//推荐标签集合
    private FoundLableAdapter foundLableAdapter;
    private LinearLayout llFootView;
    private TextView tvCancel;
    /**
     * The same list object is handed to LableHistoryAdapter, so adding to or clearing it and then
     * calling notifyDataSetChanged updates the visible history without a new adapter.
     */
    private List<String> historyList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The search box and cancel view are looked up in the activity's layout, not this
            // fragment's view, and the listeners are attached each time the fragment becomes
            // visible.
            cetSearchInput = getActivity().findViewById(R.id.cet_search_input);
            tvCancel = getActivity().findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(this);
            cetSearchInput.setOnClickListener(this);
            cetSearchInput.addTextChangedListener(this);
            cetSearchInput.setOnEditorActionListener(this);
            // Can run before onCreateView when the hint arrives first; the pane is then set by
            // recommendLabelData once the views exist.
            if (gvRecommendLable != null) {
                toVisible(recommendLable);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_search_label, container, false);
        // initUI must run first, because initData adds a footer to lvLableHistory and
        // recommendLabelData calls toVisible, which touches every pane view.
        initUI(view);
        initData();
        return view;
    }

    private void initUI(View view) {
        mContext = getActivity();
        gvRecommendLable = view.findViewById(R.id.gv_label);
        lvSearchLable = view.findViewById(R.id.lv_search_lable);
        lvLableHistory = view.findViewById(R.id.lv_search_lable_history);
        llNotFound = view.findViewById(R.id.ll_not_found);
        lvLableHistory.setOnItemClickListener(this);
    }

    private void initData() {
        // historyList starts empty when nothing is stored, so the footer view and llFootView are
        // always created and later code can use them.
        historyList = SharePrefenceUtil.getHistoryList(mContext, "lable_search_history");
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if (historyList != null) {
            View view = View.inflate(mContext, R.layout.footview_clear_search, null);
            llFootView = view.findViewById(R.id.ll_foot_search_clear);
            llFootView.setOnClickListener(this);
            // The footer is added here, before searchLabelHistory ever sets an adapter on the
            // list.
            lvLableHistory.addFooterView(view);
        }
        recommendLabelData();

    }

    /**
     * Posts the term under "context" with type 2 and page 1 to the search endpoint; every
     * successful reply builds a new FoundLableAdapter from the parsed list.
     */
    private void searchLableData(String searchStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", searchStr);
        params.put("type", 2);
        params.put("pageNum", 1);
        params.put("totalPage", 1);
        params.put("lastPage", false);
        String s = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.SEARCH_NICKNAME, s).execute(new SimpleCallBack<String>() {
            private String data;

            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(String s) {
                // The results pane is shown, and the not-found view hidden, before the reply is
                // checked, so a failed result code still leaves the results pane visible.
                toVisible(lableSearch);
                BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(bean)) {
                    data = bean.getData();
                    List<SearchLableBean> list = JsonUtil.parseArray(data, SearchLableBean.class);
                    foundLableAdapter = new FoundLableAdapter(mContext, list);
                    if (foundLableAdapter != null) {
                        lvSearchLable.setAdapter(foundLableAdapter);
                    }
                    // The raw data string is compared by length; a two-character value such as an
                    // empty JSON array shows the not-found view over the empty list.
                    if (data.length() == 2) {
                        llNotFound.setVisibility(View.VISIBLE);
                    }
                    // The keyboard closes only for replies that pass isRequestOk.
                    KeyboardUtil.closeKeybord(cetSearchInput, mContext);
                }
            }
        });
    }

    private void searchLabelHistory() {
        toVisible(lableSearchHistory);
        // historyList is never null after initData, so the adapter is always created here.
        if (historyList != null) {
            // A fresh adapter is made on each call, wrapping the shared historyList.
            lableHistoryAdapter = new LableHistoryAdapter(mContext, historyList);
            lvLableHistory.setAdapter(lableHistoryAdapter);
            llFootView.setVisibility(View.VISIBLE);
        }
        // The clear footer is shown only when there is at least one stored term.
        if (historyList.size() == 0) {
            llFootView.setVisibility(View.GONE);
        } else {
            llFootView.setVisibility(View.VISIBLE);
        }
        lableHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * @description:获取推荐标签
     */
    private void recommendLabelData() {
        // The grid pane is shown before the request returns; onError does nothing, so a failed
        // request leaves the grid empty.
        toVisible(recommendLable);
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("totalPage", 1);
        params.put("lastPage", false);
        String json = JsonUtil.toJson(params);
        EasyHttpUtil.request(UrlConstants.RECOMMEND_LABLE, json).execute(new SimpleCallBack<String>() {
            private String data;

            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String s) {
                BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(bean)) {
                    data = bean.getData();
                    LogUtil.d("zzg", "lableData" + data);
                    recommendLableList = JsonUtil.parseArray(data, RecommendLableBean.class);
                    if (recommendLableList != null) {
                        gvRecommendLable.setAdapter(new LabelGridViewAdapter(mContext, recommendLableList));
                    }
                    // Same two-character empty check as in searchLableData.
                    if (data.length() == 2) {
                        llNotFound.setVisibility(View.VISIBLE);
                    }
                    // The grid's click listener is set only after a successful reply, so grid
                    // clicks index into the loaded recommendLableList.
                    gvRecommendLable.setOnItemClickListener(SearchLableFragment.this);
                }
            }
        });
    }


    /**
     * @description:列表监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid and the history list share this listener, so the parent's id decides which
        // branch runs.
        int id1 = parent.getId();
        switch (id1) {
            case R.id.gv_label:
                Intent intent = new Intent(getActivity(), LabelActivity.class);
                // The clicked label's id is sent to LabelActivity under the "TITLE" extra.
                intent.putExtra("TITLE", recommendLableList.get(position).getId());
                LogUtil.d("zzg", recommendLableList.get(position).getId() + "idid");
                startActivity(intent);
                break;
            case R.id.lv_search_lable_history:
                // The term is read from the row's text view and searched again without being added
                // to history a second time.
                TextView tvLableName = view.findViewById(R.id.tv_lable_name);
                String searchText = tvLableName.getText().toString().trim();
                searchLableData(searchText);
                LogUtil.d("zzg", searchText + "searchText");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The footer sits inside lvLableHistory, which becomes visible only through
            // searchLabelHistory, so lableHistoryAdapter has been set by the time this runs.
            case R.id.ll_foot_search_clear:
                SharePrefenceUtil.clearHistory(mContext, "lable_search_history");
                // The stored history and the in-memory list are both emptied, so the two stay in
                // step.
                historyList.clear();
                llFootView.setVisibility(View.GONE);
                lableHistoryAdapter.notifyDataSetChanged();
                toVisible(recommendLable);
                KeyboardUtil.closeKeybord(cetSearchInput, mContext);
                break;
            // Tapping the box switches to history only when it is empty; with text present the
            // current pane stays.
            case R.id.cet_search_input:
                String searchCheckout = cetSearchInput.getText().toString();
                if (TextUtils.isEmpty(searchCheckout)) {
                    searchLabelHistory();
                }
                break;
            case R.id.tv_cancel:
                toVisible(recommendLable);
                KeyboardUtil.closeKeybord(cetSearchInput, mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Each branch shows one pane and hides the other two plus the not-found view; callers that
     * find no data show that view after this call. Any other code changes nothing.
     */
    private void toVisible(int i) {
        switch (i) {
            case recommendLable:
                gvRecommendLable.setVisibility(View.VISIBLE);
                lvLableHistory.setVisibility(View.GONE);
                lvSearchLable.setVisibility(View.GONE);
                llNotFound.setVisibility(View.GONE);
                break;
            case lableSearchHistory:
                gvRecommendLable.setVisibility(View.GONE);
                lvLableHistory.setVisibility(View.VISIBLE);
                lvSearchLable.setVisibility(View.GONE);
                llNotFound.setVisibility(View.GONE);
                break;
            case lableSearch:
                gvRecommendLable.setVisibility(View.GONE);
                lvLableHistory.setVisibility(View.GONE);
                lvSearchLable.setVisibility(View.VISIBLE);
                llNotFound.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so whitespace alone counts as empty and opens the history pane;
        // non-empty text changes nothing until the search action.
        String s1 = s.toString().trim();
        if (TextUtils.isEmpty(s1)) {
            searchLabelHistory();
        }
    }

    /**
     * @description:搜索键监听
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String etString = v.getText().toString().trim();
            // The term is saved to history before the request, so it is recorded even if the
            // search fails.
            searchLableAdd();
            searchLableData(etString);
            if (lableHistoryAdapter != null) {
                lableHistoryAdapter.notifyDataSetChanged();
            }
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    /**
     * @description:添加输入内容
     */
    private void searchLableAdd() {
        String searchText = cetSearchInput.getText().toString().trim();
        // Repeated terms are skipped, so each term appears once, in the order first searched; the
        // whole list is then written back to preferences.
        if (!historyList.contains(searchText)) {
            historyList.add(searchText);
        }
        SharePrefenceUtil.savaHistoryList(mContext, historyList, "lable_search_history");
    }

}
