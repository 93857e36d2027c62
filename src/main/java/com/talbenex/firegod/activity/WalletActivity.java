/*
 * Shows the wallet balances and routes to the recharge, exchange, withdrawal and record pages.
 * Each onResume calls requestWallet, which fetches MY_WALLET, keeps the parsed WalletBean in
 * walletBean and writes it to the three balance fields through updateUi. onClick dispatches on the
 * view id. The two cash actions need walletBean, so before the first successful load they show a
 * wait toast and send another request instead of opening a page. Slide animations are set when the
 * content view is built and in finish.
 */
package com.talbenex.firegod.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.WalletBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.DecimalFormat;

/**
 * 我的钱包(侧边栏"钱包"进入):火神币、八卦豆、可提现金额,以及充值、兑换、提现和各类记录的入口
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by updateUi with the coin count, the bean count and the cash amount.
     */
    private TextView tv_coin_num, tv_bean_num, tv_money_num;
    /**
     * 最近一次请求到的钱包数据;提现页和兑换现金要用到,请求成功前为 null
     */
    private WalletBean walletBean;

    @Override
    protected View getContentView() {
        // Sets the slide-in-from-right animation for opening this page.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        return View.inflate(this, R.layout.activity_wallet, null);
    }

    @Override
    protected void init() {
        // The coin's display name comes from a string resource and is used both for its label and
        // for the exchange button text.
        String app_coin = getResources().getString(R.string.app_content_coin);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的钱包");
        ((TextView) findViewById(R.id.tv_coin_name)).setText(app_coin);
        ((TextView) findViewById(R.id.tv_bean_to_coin)).setText("兑换" + app_coin);
        tv_coin_num = (TextView) findViewById(R.id.tv_coin_num);
        tv_bean_num = (TextView) findViewById(R.id.tv_bean_num);
        tv_money_num = (TextView) findViewById(R.id.tv_money_num);

        // Each of these eleven views gets this activity as its click listener, and onClick has a
        // case for every id.
        int[] ids = {R.id.tv_recharge, R.id.tv_bean_to_coin, R.id.tv_bean_to_money, R.id.tv_draw_money,
                R.id.ll_my_bill, R.id.ll_tuiguang, R.id.ll_red_packge, R.id.ll_red_packet_info,
                R.id.ll_reward_info, R.id.ll_receive_present, R.id.ll_send_present};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initNetAndData() {

    }

    /**
     * 充值、兑换、提现回来后余额都会变,所以每次回到本页都重新请求(首次进入也走这里)
     */
    @Override
    protected void onResume() {
        super.onResume();
        requestWallet();
    }

    private void requestWallet() {
        EasyHttpUtil.request(UrlConstants.MY_WALLET, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    // walletBean is only replaced on an OK reply, so a failed refresh keeps the
                    // previous values for the cash actions.
                    walletBean = JsonUtil.parseJson(baseBean.getData(), WalletBean.class);
                    updateUi(walletBean);
                } else if (baseBean != null) {
                    ToastUtils.showShort(baseBean.getMsg());
                }
            }
        });
    }

    private void updateUi(WalletBean bean) {
        // Concatenating with "" turns each value into its text form.
        tv_coin_num.setText("" + bean.getTotailFilecoin());
        tv_bean_num.setText("" + bean.getTotalDiamond());
        // "0.00" always prints two decimals: for example, 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        tv_money_num.setText(new DecimalFormat("0.00").format(bean.getExchangeMoney()));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_recharge:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            // Both bean buttons open YellowToFireCoinActivity. The coin exchange passes no extras,
            // while the cash exchange below adds type 1 and the rate.
            case R.id.tv_bean_to_coin:
                startActivity(new Intent(this, YellowToFireCoinActivity.class));
                break;
            case R.id.tv_bean_to_money:
                // 兑换现金要用钱包里八卦豆换人民币的比例
                if (walletBean == null) {
                    ToastUtils.showShort("正在获取钱包数据，请稍候");
                    // The page is not opened when this request completes; the user has to tap
                    // again once the data has arrived.
                    requestWallet();
                    return;
                }
                intent = new Intent(this, YellowToFireCoinActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("toMoney", walletBean.getBeanTomoneyPercent());
                startActivity(intent);
                break;
            case R.id.tv_draw_money:
                // 提现页直接使用传过去的钱包数据
                if (walletBean == null) {
                    ToastUtils.showShort("正在获取钱包数据，请稍候");
                    requestWallet();
                    return;
                }
                intent = new Intent(this, DrawMoneyActivity.class);
                // The whole WalletBean is sent as an extra, which means WalletBean is Serializable
                // or Parcelable, as putExtra requires.
                intent.putExtra("WalletBean", walletBean);
                startActivity(intent);
                break;
            case R.id.ll_my_bill:
                startActivity(new Intent(this, MyBillActivity.class));
                break;
            case R.id.ll_tuiguang:
                startActivity(new Intent(this, TuiguangListActivity.class));
                break;
            case R.id.ll_red_packge:
                startActivity(new Intent(this, RedPackgeActivity.class));
                break;
            case R.id.ll_red_packet_info:
                startActivity(new Intent(this, RedPacketInfoActivity.class));
                break;
            case R.id.ll_reward_info:
                startActivity(new Intent(this, ReWardInforActivity.class));
                break;
            case R.id.ll_receive_present:
                startActivity(new Intent(this, ReceivePresentActivity.class));
                break;
            case R.id.ll_send_present:
                startActivity(new Intent(this, SendPresentActivity.class));
                break;
        }
    }

    @Override
    public void finish() {
        // Sets the closing animation: the page underneath gets none (0) and this page slides out
        // to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }
}
