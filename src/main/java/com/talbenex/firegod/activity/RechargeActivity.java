/*
 * Shows the user's coin balance and lets them buy more coins through WeChat Pay. Opening the
 * screen sends two requests: one for the wallet balance and one for the recharge amounts, which
 * fill the amount grid and the payment-method grid. Tapping grid cells records the chosen amount
 * and method in payMoney and payType, and the last amount cell opens a popup for a typed amount.
 * The recharge button sends an order request and hands the returned prepay data to the WeChat SDK.
 * A success event posted on the EventBus shows a toast, and each resume reloads the balance.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.RechargeGridViewAdapter;
import com.talbenex.firegod.adapter.RechargeWayGridViewAdapter;
import com.talbenex.firegod.app.FireGodApplication;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.PersentBean;
import com.talbenex.firegod.bean.WalletBean;
import com.talbenex.firegod.bean.WechatPayBean;
import com.talbenex.firegod.constants.Constants;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.event.EventConstant;
import com.talbenex.firegod.event.EventMessage;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the current selection in fields shared by the grid listeners and the recharge button:
 * payType is -1 until a method is tapped, payMoney is 0 until an amount is chosen, and percent
 * comes from the server's amount list.
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private GridView gvRechargeMoney;
    private GridView gvRechargeWay;
    private PopupWindow popupWindow;
    private EditText inputMoney;
    private TextView tv_input_money;
    private Button btnRecharge;
    private TextView tv_wallet;
    private List<String> gvRechargeMoneyList;
    private List<String> gvRechargeWayList;
    private RechargeGridViewAdapter rechargeGridViewAdapter;
    private RechargeWayGridViewAdapter rechargeWayGridViewAdapter;
    private int payType = -1;
    private int payMoney = 0;
    private int percent = 0;
    private List<Integer> intList;
    private String app_coin;

    /**
     * Inflates the layout, starts both network requests and caches app_coin, which init() later
     * uses for the title, so this must run before init().
     */
    @Override
    protected View getContentView() {
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        View view = View.inflate(this, R.layout.activity_recharge, null);
        app_coin = getResources().getString(R.string.app_content_coin);
        btnRecharge = view.findViewById(R.id.btn_recharge);
        tv_wallet = view.findViewById(R.id.tv_wallet);
        btnRecharge.setOnClickListener(this);
        intList = new ArrayList<>();
        gvRechargeMoney = view.findViewById(R.id.gv_recharge_money);
        gvRechargeWay = view.findViewById(R.id.gv_recharge_way);
        getPersent();
        initWallet();
        return view;
    }

    /**
     * Loads the wallet balance into tv_wallet; request errors are ignored, so the previous text
     * stays.
     */
    private void initWallet() {
        EasyHttpUtil.request(UrlConstants.MY_WALLET, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String t) {
                BaseBean baseBean = JsonUtil.parseJson(t, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    WalletBean bean = JsonUtil.parseJson(baseBean.getData(), WalletBean.class);
                    // Concatenating with an empty string turns the balance value into text for
                    // setText.
                    tv_wallet.setText("" + bean.getTotailFilecoin());
                }

            }
        });
    }

    @Override
    protected void initNetAndData() {

    }

    /**
     * Registers for EventBus so chargeResult receives payment events; onDestroy unregisters to
     * match.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        findViewById(R.id.view_grey_line).setVisibility(View.GONE);
        tv_right.setVisibility(View.GONE);
        // The title relies on app_coin, which getContentView fills in.
        tv_title.setText("充值" + app_coin);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only method position 0, the single WeChat entry, starts an order; if no amount was
            // picked, payMoney is still 0 when sent.
            case R.id.btn_recharge:
                if (payType == -1) {
                    Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (payType == 0) {
                    chargeCoins(payMoney, payType, percent);
                }
                break;

            // Confirm button of the custom-amount popup; it does the same work as the Enter key in
            // the popup's listener.
            case R.id.tv_input_money:
                popupWindow.dismiss();
                try {
                    // Replaces the last grid cell with the typed amount and ten times that figure,
                    // e.g. "50" becomes "50元( 500八卦币 )". A non-integer input throws while building
                    // the label, so the list and payMoney stay unchanged and a failure toast is
                    // shown.
                    gvRechargeMoneyList.set(gvRechargeMoneyList.size() - 1, inputMoney.getText().toString() + "元( " + Integer.parseInt(inputMoney.getText().toString()) * 10 + "八卦币 )");
                    rechargeGridViewAdapter.notifyDataSetChanged();
                    btnRecharge.setText("立即充值");
                    payMoney = Integer.parseInt(inputMoney.getText().toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort("充值失败");
                }
                break;
        }
    }

    /**
     * Fetches the recharge amount entries and only then builds both grids and their listeners, so
     * before this succeeds no amount or method can be chosen.
     */
    private void getPersent() {
        EasyHttpUtil.request(UrlConstants.GET_PERSENT, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String t) {
                BaseBean baseBean = JsonUtil.parseJson(t, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    gvRechargeMoneyList = new ArrayList<>();
                    gvRechargeWayList = new ArrayList<>();
                    List<PersentBean> persentBeanList = JsonUtil.parseArray(baseBean.getData(), PersentBean.class);
                    // Each entry adds its money value as one grid label; percent is overwritten on
                    // each pass, so it keeps the last entry's value.
                    for (int i = 0; i < persentBeanList.size(); i++) {
                        PersentBean persentBean = persentBeanList.get(i);
                        gvRechargeMoneyList.add(persentBean.getMoney() + "");
                        percent = persentBean.getPercent();
                    }
                    // The appended last cell is the custom-amount entry; the click handler detects
                    // it by position, not by text, so it still opens the popup after its label is
                    // replaced.
                    gvRechargeMoneyList.add("其他金额");
                    rechargeGridViewAdapter = new RechargeGridViewAdapter(RechargeActivity.this, gvRechargeMoneyList);
                    gvRechargeMoney.setAdapter(rechargeGridViewAdapter);
                    gvRechargeMoney.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            rechargeGridViewAdapter.changeSelected(position);
                            // Fixed cells hold plain numbers from getMoney, so they parse straight
                            // into payMoney.
                            if (position != gvRechargeMoneyList.size() - 1) {
                                btnRecharge.setText("立即充值");
                                payMoney = Integer.parseInt(gvRechargeMoneyList.get(position));

                            } else if (position == gvRechargeMoneyList.size() - 1) {
                                // A new popup and EditText are created on every tap of the last
                                // cell; the onClick and key handlers read the latest ones through
                                // the fields.
                                popupWindow = new PopupWindow(RechargeActivity.this);
                                View popupView = View.inflate(RechargeActivity.this, R.layout.pop_input_money, null);
                                inputMoney = (EditText) popupView.findViewById(R.id.et_input_money);
                                //给window设置containerView
                                popupWindow.setContentView(popupView);

                                // 设置SelectPicPopupWindow弹出窗体的宽
                                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                                // 设置SelectPicPopupWindow弹出窗体的高
                                popupWindow.setHeight(view.getHeight());
                                // 设置SelectPicPopupWindow弹出窗体可点击
                                popupWindow.setFocusable(true);

                                tv_input_money = popupView.findViewById(R.id.tv_input_money);
                                tv_input_money.setOnClickListener(RechargeActivity.this);

                                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                // 切换软键盘的显示状态
                                inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
                                // With outside touch enabled and a background set, a tap outside
                                // the popup closes it without changing the amount.
                                popupWindow.setOutsideTouchable(true);
                                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                popupWindow.showAtLocation(gvRechargeMoney, Gravity.BOTTOM, 0, 0);
                                inputMoney.setOnKeyListener(new View.OnKeyListener() {

                                    @Override
                                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                                        // Enter applies the typed amount the same way as the
                                        // confirm button; a parse failure is only logged, and the
                                        // key is still consumed.
                                        if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                            popupWindow.dismiss();
                                            try {
                                                gvRechargeMoneyList.set(gvRechargeMoneyList.size() - 1, inputMoney.getText().toString() + "元( " + Integer.parseInt(inputMoney.getText().toString()) * 10 + app_coin+" )");
                                                rechargeGridViewAdapter.notifyDataSetChanged();
                                                btnRecharge.setText("立即充值");
                                                payMoney = Integer.parseInt(inputMoney.getText().toString());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                                });
                            }
                        }
                    });
                    // The method grid has a single WeChat entry, so position 0 is the only payType
                    // that onClick acts on.
                    gvRechargeWayList.add(" 微信");
                    intList.add(R.mipmap.zf_zf_sedotwechat);
                    rechargeWayGridViewAdapter = new RechargeWayGridViewAdapter(RechargeActivity.this, gvRechargeWayList, intList);
                    gvRechargeWay.setAdapter(rechargeWayGridViewAdapter);
                    gvRechargeWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            rechargeWayGridViewAdapter.changeSelected(position);
                            payType = position;
                        }
                    });
                }
            }
        });
    }

    /**
     * Places the order. The request sends method id 1, the amount, and a coin count of money ×
     * percent, e.g. 50 × 10 = 500. A good response is parsed as WeChat prepay data and passed to
     * payByWeixin; failures give no feedback.
     */
    private void chargeCoins(int money, int pay_type, int percent) {
        Map<String, Integer> requestMap = new HashMap<>();
        requestMap.put("payTypeid", 1);
        requestMap.put("payMoney", money);
        requestMap.put("num", money * percent);

        Log.d("data", JsonUtil.toJson(requestMap));
        EasyHttpUtil.request(UrlConstants.CHARGE_COINS, JsonUtil.toJson(requestMap)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {

            }

            @Override
            public void onSuccess(String t) {
                Log.d("payData", t);
                BaseBean baseBean = JsonUtil.parseJson(t, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    WechatPayBean wechatPayBean = JsonUtil.parseJson(baseBean.getData(), WechatPayBean.class);
                    payByWeixin(wechatPayBean);

                }

            }
        });

    }

    /**
     * 调起微信支付
     */
    private void payByWeixin(WechatPayBean wechatPayBean) {
        // Stops with a toast if WeChat is not installed, since sendReq needs the WeChat app to
        // handle the payment.
        IWXAPI api = WXAPIFactory.createWXAPI(FireGodApplication.getContext(), null);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请安装微信客户端");
            return;
        }
        // 将该app注册到微信
        api.registerApp(Constants.WeiChatAPPID);
        PayReq payReq = new PayReq();
        payReq.appId = wechatPayBean.getAppid();
        payReq.partnerId = Constants.partnerId;
        payReq.prepayId = wechatPayBean.getPrepayid();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments, while
        // the other fields come from the server's prepay response.
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wechatPayBean.getNoncestr();
        payReq.timeStamp = wechatPayBean.getTimestamp();
        payReq.sign = wechatPayBean.getPaySign();

        // Hands the request to WeChat. The outcome does not come back here; it arrives later as an
        // EventMessage handled by chargeResult.
        api.sendReq(payReq);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance each time the screen resumes, including after returning from the
        // payment app, so a completed recharge shows up.
        initWallet();
    }

    /**
     * Runs on the main thread so the toast can be shown; states other than PAYSUCESS are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chargeResult(EventMessage eventMessage) {
        if (eventMessage.getState() == EventConstant.PAYSUCESS) {
            ToastUtils.showShort("充值成功");
        }
    }
}
