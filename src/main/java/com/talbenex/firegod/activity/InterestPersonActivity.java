/*
 * Lists recommended users fetched from the server under a header that links to phone binding, and
 * opens a user's personal page when a row is tapped. init calls initUI to find views, add the
 * header and set listeners, then runs the empty logic step and getExciting, which posts a
 * first-page request. The success callback fills excitingBeans and attaches a new adapter built
 * from it. onItemClick reads that same list, so row positions and list indexes stay in step apart
 * from the header offset.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.InterestListviewAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.ExcitingBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestPersonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


	private Context mContext;
	private int verticalMinDistance = 20;
	private int minVelocity = 0;
	private ListView lvInterest;
	private List<ExcitingBean> excitingBeans;

	@Override
	protected View getContentView() {
		return View.inflate(this, R.layout.activity_interest_person, null);
	}

	@Override
	protected void init() {
		initUI();
		logic();
		getExciting();
	}

	private void getExciting() {
		// The body always asks for page 1 with one total page, so only the first page of
		// recommendations is loaded.
		Map<String,Object> pageMap=new HashMap<>();
		pageMap.put("pageNum",1);
		pageMap.put("totalPage",1);
		pageMap.put("lastPage",false);
		String exciting = JsonUtil.toJson(pageMap);
		EasyHttpUtil.request(UrlConstants.RECOMMENT_USER,exciting).execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				e.printStackTrace();
			}

			@Override
			public void onSuccess(String json) {
				// The envelope's data field holds the JSON array of users, which is parsed into
				// ExcitingBean objects.
				BaseBean res = JsonUtil.parseJson(json, BaseBean.class);
				String data = res.getData();
				excitingBeans = JsonUtil.parseArray(data, ExcitingBean.class);
				InterestListviewAdapter interestListviewAdapter = new InterestListviewAdapter(mContext,excitingBeans);
				lvInterest.setAdapter(interestListviewAdapter);
			}
		});




	}

	private void initUI() {
		mContext=this;

		ImageView ivLeftTitle = (ImageView) findViewById(R.id.iv_left_title);
		ivLeftTitle.setImageResource(R.mipmap.zs_ze_qsdotreturn);
		TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
		tvCenterTitle.setText("感兴趣的人");
		tvCenterTitle.setVisibility(View.VISIBLE);
		lvInterest = (ListView) findViewById(R.id.lv_interest);
		View headview = View.inflate(mContext, R.layout.headview_interest_person, null);
		// Passing false makes the header unselectable, so taps on it never reach onItemClick, yet
		// it still takes up list positions.
		lvInterest.addHeaderView(headview,null,false);
		TextView tvRelationContact = (TextView) headview.findViewById(R.id.tv_relation_contact);
		RelativeLayout rlRelationContact = (RelativeLayout) headview.findViewById(R.id.rl_relation_contact);
		tvRelationContact.setOnClickListener(this);
		// The layout only gets the listener when the text view starts out GONE in the header
		// layout; its clicks fall to the default case in onClick, which does nothing.
		if (tvRelationContact.getVisibility()==View.GONE){
			rlRelationContact.setOnClickListener(this);
		}
		lvInterest.setOnItemClickListener(this);
		ivLeftTitle.setOnClickListener(this);

	}

	@Override
	protected void initNetAndData() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left_title:
				finish();
				break;
			// Only the text view's id opens BindPhoneActivity.
			case R.id.tv_relation_contact:
				startActivity(new Intent(mContext,BindPhoneActivity.class));
				break;
			default:
				break;
		}
	}

	private void logic() {

	}
	@Override
	public void finish() {
		overridePendingTransition(0, R.anim.slide_out_to_right);
		super.finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every row opens the person's page with UserType 2 and the id of the tapped row; the
		// header takes the list's first position.
		Intent toPersonalData = new Intent(mContext,PersonalDataActivity.class);
        toPersonalData.putExtra("UserType", 2);
        // With one header, a tap at position 1 reads excitingBeans.get(0).
        toPersonalData.putExtra("uid", excitingBeans.get(position - lvInterest.getHeaderViewsCount()).getId());
		startActivity(toPersonalData);
	}
}
