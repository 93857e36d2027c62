/*
 * Shows a withdrawal screen for WeChat (type 1) or Alipay (any other type) and submits the amount
 * the user types. When the view is created it wires the widgets and shows the bind panel. It then
 * asks the server for the WeChat openid using the saved token. If none comes back, it starts
 * WeChat authorization through ShareSDK, which saves the user name, uploads the openid and posts
 * message 0 to mHandler to switch to the withdrawal panel. Tapping withdraw fetches the minimum
 * from the server, checks the entry against it and walletBean's balance, then submits the amount
 * times 100 with openId.
 */
package com.talbenex.firegod.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.TixianBean;
import com.talbenex.firegod.bean.WalletBean;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.DialogUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现 显示The type Draw money fragment.
 */
public class DrawMoneyFragment extends Fragment implements View.OnClickListener {
    /**
     * Widgets are looked up in initView, so they stay null until onViewCreated runs; the handler
     * and network callbacks that touch them rely on the view existing.
     */
    private TextView tv_money_left, tv_all_draw, tv_draw, draw_tips, bind_button, tv_draw_title, tv_wechat_name;
    private ImageView iv_draw_icon;
    private EditText et_draw_num;
    /**
     * Set from the server reply in initWxopenid or from ShareSDK in bindWeiChat, and sent with
     * each withdrawal in getMoney.
     */
    private String openId;
    private RelativeLayout bing_layout;
    private LinearLayout draw_layout;
    /**
     * Read from the arguments: 1 selects WeChat texts and icons and enables the bind button; any
     * other value selects Alipay.
     */
    private int type;
    /**
     * Read only by changeLyaout; it starts false, so the bind panel is shown first.
     */
    private boolean bindState;
    /**
     * Supplies the balance; it must be set through setWalletBean before message 0 is handled or
     * txSetting gets a reply, since both dereference it.
     */
    private WalletBean walletBean;

    /**
     * Sets wallet bean.
     *
     * @param walletBean the wallet bean
     */
    public void setWalletBean(WalletBean walletBean) {
        this.walletBean = walletBean;
    }

    /**
     * New instance draw money fragment.
     *
     * @param type the type
     * @return the draw money fragment
     */
    public static DrawMoneyFragment newInstance(int type) {
        // Stores type in the arguments bundle so it survives fragment re-creation and is read back
        // in onCreate.
        DrawMoneyFragment fragment = new DrawMoneyFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments type stays 0, which takes the Alipay branch.
            type = args.getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root element's layout params are not resolved
        // against container.
        View view = inflater.inflate(R.layout.fragment_draw_money, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // Falls back to an empty string when no token is saved, and that value is sent as is to
        // GET_OPENID.
        String token = SpUtil.getString
                (getActivity(), "token", "");
        bing_layout = view.findViewById(R.id.bing_layout);
        draw_layout = view.findViewById(R.id.draw_layout);
        draw_tips = view.findViewById(R.id.draw_tips);
        bind_button = view.findViewById(R.id.bind_button);
        bind_button.setOnClickListener(this);
        iv_draw_icon = view.findViewById(R.id.iv_draw_icon);
        tv_draw_title = view.findViewById(R.id.tv_draw_title);
        tv_money_left = view.findViewById(R.id.tv_money_left);


        tv_all_draw = view.findViewById(R.id.tv_all_draw);
        tv_draw = view.findViewById(R.id.tv_draw);
        et_draw_num = view.findViewById(R.id.et_draw_num);
        tv_wechat_name = view.findViewById(R.id.tv_wechat_name);


        tv_all_draw.setOnClickListener(this);
        // Must run after both panels are found; with bindState false the bind panel stays visible
        // until an openid is obtained.
        changeLyaout();

        if (type == 1) {
            draw_tips.setText("为了你的资金安全，请绑定微信。");
            Drawable drawable = getResources().getDrawable(R.mipmap.draw_weixin_top);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            draw_tips.setCompoundDrawables(null, drawable, null, null);
            iv_draw_icon.setImageDrawable(getResources().getDrawable(R.mipmap.draw_weixin_icon));
            tv_draw_title.setText("微信提现金额");
        } else {
            draw_tips.setText("为了你的资金安全，请绑定支付宝。");
            Drawable drawable = getResources().getDrawable(R.mipmap.draw_alipay_top);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            draw_tips.setCompoundDrawables(null, drawable, null, null);
            iv_draw_icon.setImageDrawable(getResources().getDrawable(R.mipmap.draw_alipay_icon));
            tv_draw_title.setText("支付宝提现金额");
        }

        SpannableString ss = new SpannableString("输入金额");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et_draw_num.setHint(new SpannedString(ss));// 一定要进行转换,否则属性会消失
        et_draw_num.setGravity(Gravity.CENTER_VERTICAL);//设置hind的样式
        et_draw_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pressed state only changes tv_draw's look; it does not block clicks, so
                // txSetting still checks for empty input.
                if (s.toString().length() > 0) {
                    tv_draw.setPressed(true);

                } else {
                    tv_draw.setPressed(false);
                }
            }
        });
        tv_draw.setOnClickListener(this);
        //获取openid
        initWxopenid(token);
    }


    /**
     * Callbacks post here instead of touching views themselves. What 0 switches to the withdraw
     * panel and shows the balance and bound name. What 1000 reports failure, dismisses the dialog
     * and finishes the activity. The no-argument constructor binds it to the looper of the thread
     * that creates the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    bing_layout.setVisibility(View.GONE);
                    draw_layout.setVisibility(View.VISIBLE);
                    System.out.println("钱包" + walletBean.getExchangeMoney() + "--" + walletBean.getTotailFilecoin() + "===" + walletBean.getTotalDiamond());
                    tv_money_left.setText("可提现金额:" + walletBean.getExchangeMoney());
                    String wechat_name = SpUtil.getString(getActivity(), "wechatName", "");
                    // With no saved name, authorization restarts with flag "0"; on success it
                    // posts message 0 again.
                    if (!("".equals(wechat_name))) {
                        tv_wechat_name.setText("当前绑定微信:" + wechat_name);
                    } else {
                        tv_wechat_name.setText("当前绑定微信:获取失败 ");
                        bindWeiChat("0");
                    }
                    break;

                case 1000:
                    Toast.makeText(getActivity(), "获取用户信息失败，无法绑定", Toast.LENGTH_SHORT).show();
                    DialogUtils.dissmissDialog();
                    getActivity().finish();
                    break;
            }
        }
    };

    /**
     * Posts the token as JSON to GET_OPENID. Status 1 with non-null data counts as already bound,
     * so message 0 is posted. A network error, another status, or an empty openid starts WeChat
     * authorization instead. Status 1 with null data leaves the bind panel showing.
     */
    private void initWxopenid(final String token) {
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        EasyHttpUtil.request(UrlConstants.GET_OPENID, JsonUtil.toJson(maps)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                bindWeiChat("0");
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                System.out.println(s);
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (baseBean.getStatus() == 1) {
                    openId = baseBean.getData();
                    if (openId != null) {
                        mHandler.sendEmptyMessage(0);
                        String wechat_name = SpUtil.getString(getActivity(), "wechatName", "");
                        if (!("".equals(wechat_name))) {
                            tv_wechat_name.setText("当前绑定微信:" + wechat_name);
                        } else {
                            tv_wechat_name.setText("当前绑定微信:获取失败 ");
                            bindWeiChat("0");
                        }
                    }
                    System.out.println("openid" + openId);
                    // An empty string passes the null check above, so message 0 is posted and
                    // authorization also starts.
                    if ("".equals(openId))
                        bindWeiChat("0");

                } else {
                    bindWeiChat("0");
                }
            }
        });
    }

    /**
     * Sends the openid obtained from ShareSDK to SETTING_WXOPENID; the reply and any error are
     * ignored, and the panel switch does not wait for it.
     */
    private void upLoadopenId(String openId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("openid", openId);
        EasyHttpUtil.request(UrlConstants.SETTING_WXOPENID, JsonUtil.toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String jsonBaseBean) {
            }
        });
    }

    /**
     * Change lyaout.
     */
    public void changeLyaout() {
        // Exactly one of the two panels is visible after this call.
        if (bindState) {
            bing_layout.setVisibility(View.GONE);
            draw_layout.setVisibility(View.VISIBLE);
        } else {
            bing_layout.setVisibility(View.VISIBLE);
            draw_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all_draw:
                break;
            case R.id.tv_wechat_name:
                bindWeiChat("2");
                break;
            case R.id.tv_draw:

                txSetting();
                break;
            case R.id.bind_button:
                // Only WeChat binding is handled; on the Alipay screen this button does nothing.
                if (type == 1) {
                    bindWeiChat("0");
                }
                break;
        }
    }

    /**
     * Tx setting.
     */
    public void txSetting() {
        // Fetches the withdrawal settings with an empty body on every tap; validation runs only
        // once the reply arrives, and on error the message is only printed.
        EasyHttpUtil.request(UrlConstants.TXSETTING, "").execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                System.out.println("提现金额" + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                System.out.println("提现金额" + s);
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                // The data field is itself a JSON string, parsed a second time into TixianBean;
                // minNum is a numeric string a hundred times larger than the entered unit.
                TixianBean bean = JsonUtil.parseJson(baseBean.getData(), TixianBean.class);
                String minNum = bean.getMinNum();
                if (!(et_draw_num.getText().toString().equals(""))) {
                    try {
                        Double num = Double.parseDouble(et_draw_num.getText().toString());
                        // Example: balance 50 and entry 60 gives the insufficient-balance message;
                        // minNum "100" sets a minimum of 1.0, so 0.5 is rejected and 2.5 sends
                        // 250.0.
                        if (num > walletBean.getExchangeMoney()) {
                            Toast.makeText(getActivity(), "余额不足", Toast.LENGTH_SHORT).show();
                        } else {
                            if (num < (Double.parseDouble(minNum) / 100)) {
                                Toast.makeText(getActivity(), "最少提现" + Double.parseDouble(minNum) / 100 + "元", Toast.LENGTH_SHORT).show();
                            } else {
                                System.out.println(num * 100);
                                getMoney(num * 100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * 获取opneid
     *
     * @param flag act flag
     */
    public void bindWeiChat(String flag) {
        // Starts WeChat login with SSO enabled and requests user info. Flag "2" also removes the
        // stored account so a different user can sign in. The result arrives on the listener set
        // below.
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        plat.authorize();
        plat.SSOSetting(true);
        plat.showUser(null);
        if (flag.equals("2"))
            plat.removeAccount(true);
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only action code 8 is handled; other completed actions are ignored.
                if (i == 8) {
                    if (platform.getName().equals(Wechat.NAME)) {
                        PlatformDb platformDb = platform.getDb();
                        // Saves the name so that later handler runs and initWxopenid can show it
                        // instead of restarting authorization.
                        SharePrefenceUtil.saveWechatName(getActivity(), platformDb.getUserName());
                        openId = platformDb.getUserId();
                        System.out.println("wechat:" + platformDb.getUserName() + "--" + openId);
                        upLoadopenId(openId);
                        mHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
                // Errors and cancellation both end the screen through message 1000.
                mHandler.sendEmptyMessage(1000);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mHandler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * 获取提现
     *
     * @param num money
     */
    public void getMoney(double num) {
        // Sends the amount as a double, for example 250.0 for an entry of 2.5, together with the
        // current openId.
        Map<String, Object> maps = new HashMap<>();
        maps.put("money", num);
        maps.put("openid", openId);

        EasyHttpUtil.request(UrlConstants.APPLY, JsonUtil.toJson(maps)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                // On an OK result it confirms and closes the activity; any other result leaves the
                // screen open with no message.
                if (NetResultUtil.isRequestOk(baseBean)) {
                    Toast.makeText(getActivity(), "提现成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
                System.out.println("传递参数" + JsonUtil.toJson(maps));
                System.out.println("success" + s);
            }
        });
    }

}
