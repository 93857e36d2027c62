/*
 * Runs the user-search screen with three lists: paged recommended users, saved search keywords and
 * paged nickname search results. lvToVisible shows only one of these lists at a time. onCreateView
 * builds the lists and headers, loads the first recommended page and reads the stored keyword
 * history. The search box and cancel button belong to the hosting activity and are wired up only
 * after the fragment becomes visible. Submitting a keyword, or tapping one in the history,
 * requests page 1 of nickname results; the pull-to-refresh layouts then reload page 1 or fetch the
 * next page, using page counters kept in fields.
 */
package com.talbenex.firegod.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.talbenex.firegod.R;
import com.talbenex.firegod.activity.VCFActivity;
import com.talbenex.firegod.adapter.SearchAboutAdapter;
import com.talbenex.firegod.adapter.SearchRecordAdapter;
import com.talbenex.firegod.adapter.SearchUserInterestAdapter;
import com.talbenex.firegod.adapter.UserFoundAdapter;
import com.talbenex.firegod.bean.RecommendUserBean;
import com.talbenex.firegod.bean.SearchHistoryBean;
import com.talbenex.firegod.bean.UserFoundBean;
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
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜素用户Fragment
 */
public class SearchUserFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener{
    	private TextView tvCancel;
    	private RelativeLayout rlVcf, rlHeadInterest, rlHeadInterest2;
	private ClearEditText cetSearch;
	private ListView lvFoundUser, lvSearchText, lvInterestPerson;
	private TextView tvYouInterest;

	private ArrayList<ListView> listViews;
	private UserFoundAdapter userFoundAdapter;
	private List<UserFoundBean> userFoundBeen;
	private Context mContext;
	private PullToRefreshLayout ptrlFoundUser, ptrlLoadData;
	private LinearLayout llNotFound;
	private SearchRecordAdapter searchRecordAdapter;
	private List<SearchHistoryBean.Data> searchRecordList;
	private String mCurrentSearchText;
	private View footView, headerView;
	private List<PoiItem> poiItems;

	/**
	 * searchUserPage is the nickname-result page last requested and userTotalPage the page count
	 * from the last successful response; loadMore compares the two.
	 */
	private int searchUserPage, userTotalPage;
	private List<String> stringList;

	private ArrayList mSearchHistoryList;
	private static final String SEARCH_HISTORY = "recommendUserSearchHistory";
	private int defaultPageNum;

	private List<RecommendUserBean> recommendUserList = new ArrayList<>();
       private SearchUserInterestAdapter searchUserInterestAdapter;
       /**
        * recommendPage holds the next recommended page to request: it is reset to 1 on refresh and
        * advanced by one after each successful load, while recommendTotalPage comes from the
        * server reply.
        */
       private int recommendPage, recommendTotalPage;
       private SearchAboutAdapter searchAboutAdapter;
        	private boolean lastPage;
	/**
	 * Created on the thread that builds the fragment, so the delayed lookup in setUserVisibleHint
	 * runs on that thread too.
	 */
	private Handler handler=new Handler();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: initUI finds the views and adds the first header, initData needs
		// lvSearchText and footView from it, and loadInterestListView reads headerView.
		View view = inflater.inflate(R.layout.fragment_search_user, container, false);
		mContext = getActivity();
		initUI(view);
		initData();
		loadInterestListView();
		return view;
	}

        	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
        		super.setUserVisibleHint(isVisibleToUser);
           //延时触发
            handler.postDelayed(new Runnable() {
                	@Override
               	    public void run() {
                     if(isVisibleToUser && getActivity() != null)
               	        {
		              cetSearch = (ClearEditText) getActivity().findViewById(R.id.cet_search_input);
		              cetSearch.callOnClick();
		              tvCancel=(TextView) getActivity().findViewById(R.id.tv_cancel);
		              cetSearch.setOnClickListener(SearchUserFragment.this);
		              cetSearch.addTextChangedListener(new SearchChangeWatcher());
		              cetSearch.setOnEditorActionListener(SearchUserFragment.this);
		              tvCancel.setOnClickListener(SearchUserFragment.this);
                          }
               	    }
           	},200);
      }

	private void initData() {
      	recommendPage = 1;
      	recommendUserData(recommendPage);
		// mHistoryList is the list every history step works on; the clear footer is attached only
		// when a stored list exists, before any adapter is set on lvSearchText.
		mHistoryList = SharePrefenceUtil.getHistoryList(mContext, "user_search_history");
		if (mHistoryList != null) {
			lvSearchText.addFooterView(footView);
		}
		// lvToVisible walks this list, so only these three lists are toggled by it.
		listViews = new ArrayList<>();
		listViews.add(lvFoundUser);
		listViews.add(lvInterestPerson);
		listViews.add(lvSearchText);
	}
	private void loadInterestListView() {
		rlVcf= (RelativeLayout) headerView.findViewById(R.id.rl_vcf);
		TextView tvVcf= (TextView) headerView.findViewById(R.id.tv_vcf);;
		rlVcf.setOnClickListener(this);
		View inflate = View.inflate(getActivity(),R.layout.layout_search_interest,null);
		// Added after headerView from initUI, so this interest header sits second, below the VCF
		// row.
		lvInterestPerson.addHeaderView(inflate);
		// Same id as rlHeadInterest, but looked up in the inflated header, so this is the copy
		// that scrolls with the list.
		rlHeadInterest2 = (RelativeLayout) inflate.findViewById(R.id.rl_head_interest);
		lvInterestPerson.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {

			}
			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

				int[] location = new int[2];
				rlHeadInterest2.getLocationOnScreen(location);
				// On-screen tops of the inline interest header and of the list.
				int headerTop = location[1];
				lvInterestPerson.getLocationOnScreen(location);
				int listTop = location[1];
				// The inline header has scrolled above the list's top edge, so the fixed copy
				// rlHeadInterest is shown in its place; for example, a list top at 300 px with the
				// header at 250 px shows it, and a header at 320 px hides it.
				if(headerTop<listTop){
					rlHeadInterest.setVisibility(View.VISIBLE);
				}else {
					rlHeadInterest.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	private void initUI(View view) {
		lvInterestPerson = (ListView) view.findViewById(R.id.lv_interest_person);
		headerView = View.inflate(getActivity(), R.layout.layout_search_vcf, null);
		// headerView goes in first so it stays the top row of the interest list.
		lvInterestPerson.addHeaderView(headerView);
		ptrlLoadData = (PullToRefreshLayout) view.findViewById(R.id.ptrl_interest_refresh);
		lvFoundUser = (ListView) view.findViewById(R.id.lv_found_user);
		ptrlFoundUser = (PullToRefreshLayout) view.findViewById(R.id.ptrl_found_refresh);
		lvSearchText = (ListView) view.findViewById(R.id.lv_search_history);
		footView = LayoutInflater.from(mContext).inflate(R.layout.footview_clear_search, null);
		LinearLayout llClear = (LinearLayout) footView.findViewById(R.id.ll_foot_search_clear);
		llClear.setOnClickListener(this);
		lvSearchText.setOnItemClickListener(this);
		llNotFound = (LinearLayout) view.findViewById(R.id.ll_not_found);
		tvYouInterest = (TextView) view.findViewById(R.id.tv_you_interest);
		rlHeadInterest = (RelativeLayout) view.findViewById(R.id.rl_head_interest);
		// The interest refresh listener is attached only if the list is visible when the view is
		// built; the found-user layout always gets its listener.
		if (lvInterestPerson.getVisibility() == View.VISIBLE) {
			ptrlLoadData.setRefreshListener(new InterestUserRefreshListener());
		}

		ptrlFoundUser.setRefreshListener(new FoundUserRefreshListener());

	}

	//用户历史搜索记录展示框控制
	List<String> mHistoryList;

	private void searchAdd() {
		String name = cetSearch.getText().toString().trim();
		// Empty input is skipped, and names already in history are not added again.
		if(!TextUtils.isEmpty(name)) {
			if (!mHistoryList.contains(name)) {
				mHistoryList.add(name);
				SharePrefenceUtil.savaHistoryList(mContext, mHistoryList, "user_search_history");
			}
			// The trimmed text becomes the current query so refresh and loadMore repeat the same
			// search, restarting from page 1.
			mCurrentSearchText = name;
			searchUserPage = 1;
			searchNickname(mCurrentSearchText, searchUserPage);
		}
	}

	private void recommendUserData(final int recommendPage) {
		HashMap<String, Object> requestParams = new HashMap<>();
		// Sent as a JSON body; pageNum selects which recommended page the server returns.
		requestParams.put("pageNum", recommendPage);
		requestParams.put("totalPage", recommendPage);
		requestParams.put("lastPage", false);
		String paramsJson = JsonUtil.toJson(requestParams);
		EasyHttpUtil.request(UrlConstants.RECOMMEND_USER, paramsJson).execute(new SimpleCallBack<String>() {
			private String data;
			@Override
			public void onError(ApiException e) {
				ToastUtils.showNetError();
			}
			@Override
			public void onCompleted() {
				// Stops both indicators of the interest layout whatever onSuccess did.
				super.onCompleted();
				ptrlLoadData.finishRefresh();
				ptrlLoadData.finishLoadMore();
			}

			@Override
			public void onSuccess(String response) {

				BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
				if (NetResultUtil.isRequestOk(baseBean)) {
					data = baseBean.getData();
					BaseBean.Page page = baseBean.getPage();
					String totalPage = page.getTotalPage();
					// Integer.parseInt throws NumberFormatException if totalPage is not a decimal
					// integer, which leaves onSuccess before the list is touched.
					recommendTotalPage = Integer.parseInt(totalPage);
					List<RecommendUserBean> list = JsonUtil.parseArray(data,RecommendUserBean.class);
					//判断是加载更多还是刷新数据
					if (recommendPage == 1) {
						recommendUserList.clear();
						recommendUserList.addAll(list);
						ptrlFoundUser.finishRefresh();
					} else {
						recommendUserList.addAll(list);
						ptrlFoundUser.finishLoadMore();
					}

					// The adapter is created once over recommendUserList and afterwards only
					// notified, so the list must be changed in place rather than reassigned.
					if (searchUserInterestAdapter == null) {
						searchUserInterestAdapter = new SearchUserInterestAdapter(getActivity(), recommendUserList);
						lvInterestPerson.setAdapter(searchUserInterestAdapter);
					} else {
						searchUserInterestAdapter.notifyDataSetChanged();
					}
					// Uses the outer field because the parameter shadows it; after page 1 succeeds
					// the field is 2, which loadMore then requests.
					SearchUserFragment.this.recommendPage += 1;
				}
				// data is set only when the reply passed isRequestOk; a two-character data string,
				// such as the empty JSON array [], hides the list and shows the not-found view.
				if (data != null) {
					if (data.length() == 2) {
						llNotFound.setVisibility(View.VISIBLE);
						lvInterestPerson.setVisibility(View.GONE);
					} else {
						llNotFound.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Clicks from the search box, the history footer, the cancel button and the VCF header row
		// all land here, keyed by view id.
		switch (v.getId()) {
			case R.id.cet_search_input:
				if (TextUtils.isEmpty(cetSearch.getText().toString())) {
					loadSearchRecord();
				}
				break;
			case R.id.ll_foot_search_clear:
				// Clearing and cancelling both return to the recommended list and hide the
				// keyboard.
				clearSearchRecord();
				lvToVisible(lvInterestPerson);
				KeyboardUtil.closeKeybord(cetSearch, mContext);
				break;
			case R.id.tv_cancel:
				lvToVisible(lvInterestPerson);
				KeyboardUtil.closeKeybord(cetSearch, mContext);
				break;
			case R.id.rl_vcf:
				startActivity(new Intent(getActivity(), VCFActivity.class));
				break;
		}
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchAdd();
		}
		// Returning false lets the editor go on with its default handling of the action.
		return false;
	}

	/**
	 * 搜此昵称历史列表点击
	 *
	 * @param adapterView
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Only rows of the history list trigger a search; the tapped keyword is used as stored and
		// is not added to history again.
		if (adapterView.getId() == R.id.lv_search_history) {
			mCurrentSearchText = (String) adapterView.getItemAtPosition(position);
			searchUserPage = 1;
			searchNickname(mCurrentSearchText, searchUserPage);
		}
	}

	//搜索用户
	private void searchNickname(String content, final int userPageNum) {
		// Shows the results list and hides the other lists and the not-found view before the
		// request is sent.
		lvToVisible(lvFoundUser);
		if (tvYouInterest.getVisibility() == View.VISIBLE) {
			tvYouInterest.setVisibility(View.GONE);
		}
		HashMap<String, Object> params = new HashMap<>();
		params.put("context", content);
		params.put("type", 1);
		// The server receives userPageNum as the requested page.
		params.put("pageNum", userPageNum);
		params.put("totalPage", 1);
		params.put("lastPage", false);
		String paramsJson = JsonUtil.toJson(params);
		EasyHttpUtil.request(UrlConstants.SEARCH_NICKNAME, paramsJson).execute(new SimpleCallBack<String>() {
			private String data;

			@Override
			public void onError(ApiException e) {
				ToastUtils.showNetError();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				ptrlFoundUser.finishLoadMore();
				ptrlFoundUser.finishRefresh();
			}
			@Override
			public void onSuccess(String response) {
				BaseBean baseBean = JsonUtil.parseJson(response, BaseBean.class);
				// When isRequestOk fails, data stays null, so the list is left as is and only the
				// keyboard closes.
				if (NetResultUtil.isRequestOk(baseBean)) {
					data = baseBean.getData();
					BaseBean.Page page = baseBean.getPage();
					String totolPage = page.getTotalPage();
					userTotalPage = Integer.parseInt(totolPage);
					List<UserFoundBean> list = JsonUtil.parseArray(data, UserFoundBean.class);
					// Page 1 replaces the results and later pages append; a null list also takes
					// the new page outright so a later append has a list to add to.
					if (userPageNum == 1 || userFoundBeen == null) {
						userFoundBeen = list;
					} else {
						userFoundBeen.addAll(list);
					}
				}
				if (data != null) {
					// UserFoundAdapter sizes its follow flags to the list once, so a grown list gets
					// a new adapter; a later page keeps the rows already in view.
					int firstVisible = lvFoundUser.getFirstVisiblePosition();
					userFoundAdapter = new UserFoundAdapter(mContext, userFoundBeen);
					lvFoundUser.setAdapter(userFoundAdapter);
					if (userPageNum > 1) {
						lvFoundUser.setSelection(firstVisible);
					}
					// Same two-character check as for the recommended list: an empty result hides
					// the results list and shows the not-found view.
					if (data.length() == 2) {
						llNotFound.setVisibility(View.VISIBLE);
						lvFoundUser.setVisibility(View.GONE);
					} else {
						llNotFound.setVisibility(View.GONE);
					}
				}
				KeyboardUtil.closeKeybord(cetSearch, mContext);
			}
		});
		// Runs as soon as execute returns, on whatever list the current adapter holds at that
		// time.
		if (userFoundAdapter != null) {
			userFoundAdapter.notifyDataSetChanged();
		}
	}

	private void clearSearchRecord() {
		lvToVisible(lvSearchText);
		// Nothing is cleared until loadSearchRecord has created the adapter; then the history list
		// is emptied in place, the stored key is removed and the footer hidden.
		if (searchRecordAdapter != null && mHistoryList != null) {
			mHistoryList.clear();
			searchRecordAdapter.notifyDataSetChanged();
			SharePrefenceUtil.clearHistory(mContext, "user_search_history");
			footView.setVisibility(View.GONE);
		}
	}

	private void loadSearchRecord() {
		LogUtil.d("zzg", "loadSearchRecord");
		lvToVisible(lvSearchText);
		// The clear footer is shown only when there is history to clear.
		if (footView != null && mHistoryList.size() == 0) {
			footView.setVisibility(View.GONE);
		} else {
			footView.setVisibility(View.VISIBLE);
		}
		// With history present a new adapter is set on every call, so the list shows keywords
		// added by searchAdd; with none, the previous adapter stays.
		if (mHistoryList.size() > 0) {
			searchRecordAdapter = new SearchRecordAdapter(mContext, mHistoryList);
			lvSearchText.setAdapter(searchRecordAdapter);
			footView.setOnClickListener(this);
		}
	}

	/**
	 * view隐藏显示
	 */
	private void lvToVisible(ListView lv) {
		// Compares by identity: the given list is shown and each other list in listViews is set
		// GONE, e.g. lvToVisible(lvFoundUser) hides lvInterestPerson and lvSearchText.
		for (int i = 0; i < listViews.size(); i++) {
			if (listViews.get(i) == lv) {
				lv.setVisibility(View.VISIBLE);
			} else {
				listViews.get(i).setVisibility(View.GONE);
			}
		}
		llNotFound.setVisibility(View.GONE);
		// The interest list sits inside ptrlLoadData, which is shown only together with it.
		if (lv == lvInterestPerson) {
			ptrlLoadData.setVisibility(View.VISIBLE);
		} else {
			ptrlLoadData.setVisibility(View.GONE);
		}
	}


	private class FoundUserRefreshListener implements BaseRefreshListener {
		@Override
		public void refresh() {
			searchUserPage = 1;
			searchNickname(mCurrentSearchText, searchUserPage);
		}

		@Override
		public void loadMore() {
			// With userTotalPage 3 and page 1 loaded, two loadMore calls fetch pages 2 and 3; a
			// third only stops the loading indicator.
			if (searchUserPage < userTotalPage) {
				searchUserPage += 1;
				searchNickname(mCurrentSearchText, searchUserPage);
			} else {
				ptrlFoundUser.finishLoadMore();
			}
			// Scrolls to the last loaded result when a search result is present.
			if (userFoundBeen != null && !userFoundBeen.isEmpty()) {
				lvFoundUser.smoothScrollToPosition(userFoundBeen.size() - 1);
			}
		}
	}

	private class InterestUserRefreshListener implements BaseRefreshListener {
		@Override
		public void refresh() {
			recommendPage = 1;
			recommendUserData(recommendPage);
		}

		@Override
		public void loadMore() {
			System.out.println("页码"+recommendTotalPage);
			// Nothing happens before any recommended rows exist; otherwise recommendPage already
			// points past the last loaded page, e.g. 2 after page 1, and is requested while it is
			// below recommendTotalPage.
			if (recommendUserList != null && recommendUserList.size() != 0) {
				if (recommendPage < recommendTotalPage) {
					System.out.println("页码"+recommendPage);
					recommendUserData(recommendPage);
				} else {
					ptrlLoadData.finishLoadMore();
				}
				lvInterestPerson.smoothScrollToPosition(recommendUserList.size() - 1);
			}
		}
	}

	//输入框输入内容改变监听器
	private class SearchChangeWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			String input = editable.toString();
			// An emptied search box brings back the history list.
			if (TextUtils.isEmpty(input)) {
				loadSearchRecord();
			}
		}
	}

}
