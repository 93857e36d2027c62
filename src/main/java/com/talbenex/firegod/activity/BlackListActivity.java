/*
 * Shows the user's blacklist. init builds the screen's own title row and list, then sends one
 * request for page 1. On an accepted reply, the data string is parsed into BlackListBean items; if
 * any exist, the list replaces the empty-state view and gets a BlackListAdapter. Tapping a row
 * opens that person's profile using the item's backid.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.BlackListAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.BlackListBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.JumpUtils;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlackListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    /**
     * Filled only by the network callback; onItemClick indexes into it, and rows appear only once
     * the adapter is built from it.
     */
    private List<BlackListBean> blackList;
    //暂无数据
    private RelativeLayout rlBlackListEmpty;
    private ListView lvBlackList;


    /**
     * 加载黑名单数据,配置adapter
     */
    private void initData() {
        loadBlackListData();
    }

    /**
     * 网络请求
     */

    private void loadBlackListData() {
        Map<String, Object> map = new HashMap();
        // The body is fixed at page 1, totalPage 1 and lastPage false, so only that first page is
        // ever requested.
        map.put("pageNum", 1);
        map.put("totalPage", 1);
        map.put("lastPage", false);
        String json = JsonUtil.toJson(map);
        LogUtil.d("zzg", "黑名单" + json);
        PostRequest request = EasyHttpUtil.request(UrlConstants.BLACK_LIST, json);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.d("zzg", "黑名单" + s);
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    String data = baseBean.getData();
                    blackList = JsonUtil.parseArray(data, BlackListBean.class);
                    //如果有黑名单的数据就设置获取到的数据
                    if (blackList != null && !blackList.isEmpty()) {
                        rlBlackListEmpty.setVisibility(View.GONE);
                        lvBlackList.setVisibility(View.VISIBLE);

                        //在界面获取到数据后，设置适配器
                        BlackListAdapter blackListAdapter = new BlackListAdapter(mContext, blackList);
                        lvBlackList.setAdapter(blackListAdapter);
                    }
                }
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initUI() {
        // Kept for the adapter created later inside the network callback.
        mContext = this;
        //界面控件
        ImageView ivLeftTitle = (ImageView) findViewById(R.id.iv_left_title);//返回图片
        ivLeftTitle.setImageResource(R.mipmap.zf_ze_zydotreturn);
        ivLeftTitle.setVisibility(View.VISIBLE);
        TextView tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);//标题
        tvCenterTitle.setText("黑名单");
        tvCenterTitle.setVisibility(View.VISIBLE);

        ivLeftTitle.setOnClickListener(this);

        rlBlackListEmpty = (RelativeLayout) findViewById(R.id.rl_blacklist_empty);
        lvBlackList = (ListView) findViewById(R.id.lv_black_list);

        lvBlackList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //触发的点击事件ID
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();

                break;
            default:
                break;
        }

    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_black_list, null);
    }

    @Override
    protected void init() {
        // initUI must run first because the callback writes to rlBlackListEmpty and lvBlackList,
        // which it looks up.
        initUI();
        initData();
    }

    /**
     * 不启用基类的标题栏
     */
    @Override
    protected boolean getTitleEnable() {
        // The screen draws its own title from iv_left_title and tv_center_title instead.
        return false;
    }

    @Override
    protected void initNetAndData() {

    }


    /**
     * position maps straight into blackList because the adapter was built from that same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 个人资料详情
        JumpUtils.jumptoPersonData(this, blackList.get(position).getBackid());
    }
}
