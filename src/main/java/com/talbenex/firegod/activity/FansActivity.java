/*
 * Lists the current user's fans: one request to FANSILIST fills a ListView through FansAdapter,
 * and tapping a row opens that fan's personal page by uid. The same list given to the adapter is
 * read by the item-click handler, so row positions map straight to entries.
 */
package com.talbenex.firegod.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.FansAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.FansUserBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * des:粉丝页面
 **/
public class FansActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	private ImageView iv_back;

	private ListView pull_to_fans_list;

	private PullToRefreshLayout publishLayout;

	private FansAdapter adapter;

	/**
	 * Replaced by each successful response and handed to the adapter, so an item's position
	 * indexes this list directly; it is null until the first load.
	 */
	private List<FansUserBean> fansUserBeans;

	
	/**
	 * Sent as-is in the request body, so the request asks for page 1 with 20 entries per page.
	 */
	private int page = 1 ;
	private int pagesize = 20 ;



	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.activity_fans, null);
	}

	@Override
	protected void init() {
		initUI();
		initData();
	}

	@Override
	protected void initNetAndData() {

	}

	/**
	 * The shared title bar is set up here: the back icon and the "粉丝" caption are shown, and the
	 * back icon's clicks go to onClick.
	 */
	private void initUI() {

		ImageView iv_left_title= (ImageView) findViewById(R.id.iv_left_title);
		iv_left_title.setImageResource(R.mipmap.zf_ze_zydotreturn);
		iv_left_title.setVisibility(View.VISIBLE);
		TextView tv_center_title = (TextView) findViewById(R.id.tv_center_title);
		tv_center_title.setText("粉丝");
		tv_center_title.setVisibility(View.VISIBLE);
		iv_left_title.setOnClickListener(this);
		pull_to_fans_list = (ListView) findViewById(R.id.pull_to_fans_list);
	
	}

	private void initData() {


		// The adapter is attached before the request, so the list starts empty and is filled
		// through setData when the reply arrives.
		adapter = new FansAdapter(this);
		pull_to_fans_list.setAdapter(adapter);
		requestFans();

		pull_to_fans_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//跳转个人页面
				int uid = fansUserBeans.get(position).getUid();
				JumpUtils.jumptoPersonData(FansActivity.this, uid);
			}
		});
	}

	/**
	 * 获取所有的粉丝列表数据
	 */

	public void requestFans() {

		Map<String,Object> map = new HashMap<>();
		map.put("page",page);
		map.put("pagesize",pagesize);
		String params = JsonUtil.toJson(map);
		EasyHttpUtil.request(UrlConstants.FANSILIST, params).execute(new SimpleCallBack<String>() {

			@Override
			public void onError(ApiException e) {
				ToastUtils.showNetError();
			}

			public void onSuccess(String s) {
				// The data field of the envelope is parsed as a JSON array; a rejected reply
				// leaves the previous list and adapter contents unchanged.
				BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
				if (NetResultUtil.isRequestOk(baseBean)){
					String data = baseBean.getData();
					fansUserBeans = JsonUtil.parseArray(data, FansUserBean.class);
					LogUtil.d("zzg",fansUserBeans.size() + "个数");
					updateUi();
				}
			}
		});

	}

	private void updateUi() {
		adapter.setData(fansUserBeans);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			//返回
			case R.id.iv_left_title :
				finish();
				break;
		}
	}


	@Override
	public void finish() {
		// The slide-out animation is set before super.finish, for every close including the back
		// icon.
		overridePendingTransition(0, R.anim.slide_out_to_right);
		super.finish();
	}

	@Override
	protected boolean getTitleEnable() {
		return false;
	}
}
