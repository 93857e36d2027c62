/*
 * Lets the user pick a reward amount for one work from a grid loaded from the server. The
 * constructor builds the grid over numList, applies the shared bottom-menu setup and requests the
 * allowed amounts at once; a successful reply replaces the list and refreshes the grid. Tapping an
 * amount posts workid, num, pariseType and content as JSON. On success the popup closes and a
 * PAYSUCESS event goes to the default EventBus; otherwise the server message is toasted.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赞赏作品:从 PARICE_SETTING 取可选的数量,点一个就按这个数量赞赏(ADDPARISE),
 * 成功后关闭并发事件 20(作品页提示"赞赏成功")
 */
public class RewardPopwindow extends PopupWindow {

    private Context mContext;
    private int workId;
    private int pariseType;
    private String content;
    /**
     * Shared by the adapter and the click handler; it stays empty until the setting request
     * succeeds, so the grid shows nothing before then.
     */
    private final List<String> numList = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /**
     * @param workId     作品 id
     * @param pariseType 赞赏类型(1 用火神豆)
     * @param content    赞赏留言,可以为空
     */
    public RewardPopwindow(Context context, int workId, int pariseType, String content) {
        super(context);
        this.mContext = context;
        this.workId = workId;
        this.pariseType = pariseType;
        this.content = content;
        View menuView = LayoutInflater.from(context).inflate(R.layout.pop_reward_layout, null);
        GridView gvRewardNum = (GridView) menuView.findViewById(R.id.gv_reward_num);
        final String coin = context.getString(R.string.app_content_coin);
        adapter = new ArrayAdapter<String>(context, R.layout.item_reward_num, R.id.tv_reward_num, numList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The base getView binds the item into tv_reward_num first, then the text is
                // replaced with the amount followed by the coin string.
                view.setText(getItem(position) + coin);
                return view;
            }
        };
        gvRewardNum.setAdapter(adapter);
        gvRewardNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes numList directly, the same list the adapter shows, so they
                // stay in step.
                addParise(numList.get(position));
            }
        });
        // A null cancel action means the cancel button and taps above the sheet just dismiss.
        SelectPicPopupWindow.setupBottomMenu(this, menuView, null);
        requestSetting();
    }

    private void requestSetting() {
        // Sends an empty string as the request body.
        EasyHttpUtil.request(UrlConstants.PARICE_SETTING, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(bean)) {
                    // Clearing before addAll keeps the grid to exactly the amounts returned; the
                    // data field is parsed as an array of strings.
                    numList.clear();
                    numList.addAll(JsonUtil.parseArray(bean.getData(), String.class));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void addParise(String num) {
        Map<String, Object> params = new HashMap<>();
        params.put("workid", workId);
        // The amount is sent as the string taken from the list, not converted to a number.
        params.put("num", num);
        params.put("pariseType", pariseType);
        params.put("content", content);
        EasyHttpUtil.request(UrlConstants.ADDPARISE, JsonUtil.toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // A network error only shows a toast; the popup stays open so another amount can
                // be tried.
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean bean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(bean)) {
                    // Dismiss happens before the event is posted.
                    dismiss();
                    EventBus.getDefault().post(new EventMessage(EventConstant.PAYSUCESS, null));
                } else if (bean != null) {
                    ToastUtils.showShort(bean.getMsg());
                }
            }
        });
    }
}
