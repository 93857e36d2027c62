/*
 * Shows a bottom-anchored, full-width gift picker dialog that loads the user's coin balance and a
 * gift list, then lets the user pick one gift and send it. onCreate builds the Dialog and its
 * views once, and onCreateDialog hands back that same Dialog. The gift list is requested only
 * after the wallet request succeeds, so the balance is always known before any gift can be sent.
 * Gifts are split into pages of eight, each a GridView in a ViewPager, with radio buttons as page
 * indicators. The selection lives in mCurGif, its isSelected flag and mCurrentAdapter; show and
 * onSendSuccess both clear the flag.
 */
package com.talbenex.firegod.fragment;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.GiftGridViewAdapter;
import com.talbenex.firegod.bean.Gift;
import com.talbenex.firegod.bean.GitfBean;
import com.talbenex.firegod.bean.WalletBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.Dip2PxUtils;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift picker dialog whose selected gift is passed to OnGridViewClickListener once it passes the
 * selection and balance checks.
 */
public class FragmentGiftDialog extends DialogFragment{
    private Dialog dialog;
    private ViewPager vp;
    /**
     * One GridView per page of gifts, in page order; the PagerAdapter reads pages straight from
     * this list by position.
     */
    private List<View> gridViews;
    private String[] catogary_names;
    private int[] catogary_resourceIds;
    private LayoutInflater layoutInflater;
    private GiftGridViewAdapter myGridViewAdapter1;
    private GiftGridViewAdapter myGridViewAdapter2;
    private GiftGridViewAdapter myGridViewAdapter3;
    /**
     * Currently selected gift, or null; its isSelected flag drives the highlight in whichever grid
     * adapter holds it.
     */
    private Gift mCurGif;
    private TextView tv_gift_coin;
    private RadioGroup radio_group;
    /**
     * Coin balance from the wallet response, lowered locally by onSendSuccess rather than fetched
     * again.
     */
    private int mTotailFilecoin;
    public OnGridViewClickListener onGridViewClickListener;
    /**
     * Adapter of the grid where the last selection happened, kept so show and onSendSuccess can
     * redraw the cleared highlight.
     */
    private BaseAdapter mCurrentAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog and its views are built only once per fragment instance, so the network
        // requests in initView also run once per instance.
        if(dialog==null){
            View dialogView=LayoutInflater.from(getActivity()).inflate(R.layout.common_gift_dialog_layout,null,false);
            initDialogStyle(dialogView);
            initView(dialogView);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Returns the Dialog built in onCreate; DialogFragment calls onCreate before
        // onCreateDialog, so it is already set here.
        return dialog;
    }
    public Gift getCurGif(){
        return mCurGif;
    }

    private void initView(View view) {
        // newInstance always sets an empty Bundle; without arguments nothing is set up, including
        // the send button and the wallet request.
        if(getArguments()==null)return;
        catogary_names = getResources().getStringArray(R.array.catogary_names);
        TypedArray array = getResources().obtainTypedArray(R.array.catogary_resourceIds);
        catogary_resourceIds = new int[array.length()];
        for (int i = 0; i < array.length(); i++) {
            catogary_resourceIds[i] = array.getResourceId(i, 0);
        }
        layoutInflater = getActivity().getLayoutInflater();
        vp = (ViewPager) view
                .findViewById(R.id.view_pager);
        tv_gift_coin=view.findViewById(R.id.tv_gift_coin);
        radio_group=view.findViewById(R.id.radio_group);
        view.findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onGridViewClickListener!=null) {
                    if(mCurGif==null){
                        ToastUtils.showShort("请选择礼物");
                        return;
                    }
                    // num is compared against the coin balance as the gift's cost, e.g. balance 50
                    // and num 80 gives the top-up toast and no callback.
                    if(mTotailFilecoin<mCurGif.num){
                        ToastUtils.showShort("余额不足请充值");
                        return;
                    }
                    onGridViewClickListener.click(mCurGif);
                }
            }
        });

        initWallet();
    }
    private void initWallet() {
        // On error nothing happens, so the balance stays 0 and the gift list is never requested.
        EasyHttpUtil.request(UrlConstants.MY_WALLET,"").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }
            @Override
            public void onSuccess(String json) {
                BaseBean bean= JsonUtil.parseJson(json,BaseBean.class);
                if(NetResultUtil.isRequestOk(bean)){
                    WalletBean walletBean = JsonUtil.parseJson(bean.getData(),WalletBean.class);
                    mTotailFilecoin = walletBean.getTotailFilecoin();
                    tv_gift_coin.setText(""+mTotailFilecoin);
                    initGift();
                }



            }
        });
    }
    private void initGift() {
        EasyHttpUtil.request(UrlConstants.GIFT_LIST,"").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }
            @Override
            public void onSuccess(String json) {
                BaseBean bean = JsonUtil.parseJson(json, BaseBean.class);
                if(NetResultUtil.isRequestOk(bean)){
                    // Replaced on each successful response; if the list is empty the method
                    // returns before setViewPager, so the pager keeps no adapter.
                    gridViews = new ArrayList<View>();
                    List<GitfBean> gitfBeans = JsonUtil.parseArray(bean.getData(), GitfBean.class);
                    if(gitfBeans.size()==0){
                        return;
                    }
                    List<Gift> gifts=new ArrayList<>();
                    for(int i=0;i<gitfBeans.size();i++){
                        Gift gift=new Gift();
                        gift.name=gitfBeans.get(i).getName();
                        gift.giftType=gitfBeans.get(i).getIcon();
                        gift.num=gitfBeans.get(i).getNum();
                        gift.id=gitfBeans.get(i).getId();
                        gifts.add(gift);
                    }
                    // Full pages of eight, then a shorter last page for the remainder. For
                    // example, 19 gifts gives length 2 and rem 3, so the pages hold items 0–7,
                    // 8–15 and 16–18.
                    int length = gifts.size() / 8;
                    int rem = gifts.size() % 8;
                    for (int i = 0; i < length; i++) {
                        generateGridView(gifts.subList(i * 8, i * 8 + 8));
                        RadioButton radioButton = (RadioButton) LayoutInflater.from(radio_group.getContext()).inflate(R.layout.item_indicator, radio_group, false);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Dip2PxUtils.dip2px(radio_group.getContext(),5), Dip2PxUtils.dip2px(radio_group.getContext(),5));
                        // The first indicator starts checked; later ones get a 5dp left margin to
                        // space them out.
                        if(i==0) {
                            radioButton.setChecked(true);
                        }else{
                            params.leftMargin=Dip2PxUtils.dip2px(radio_group.getContext(),5);
                        }
                        radioButton.setLayoutParams(params);
                        radio_group.addView(radioButton);

                    }
                    if (rem > 0) {
                        generateGridView(gifts.subList(length * 8, length * 8 + rem));
                    }
                    setViewPager();

                }
            }
        });
    }
    /**
     * Each page gets its own adapter, and its click callback passes that adapter to handleSelect
     * so the right grid is redrawn.
     */
    private void generateGridView(List<Gift> gfits) {
        GridView gridView = (GridView) layoutInflater.inflate(R.layout.grid_fragment_home, null);
        GiftGridViewAdapter myGridViewAdapter = new GiftGridViewAdapter(gridView.getContext(),0,8);
        myGridViewAdapter.setOnGridViewClickListener(new GiftGridViewAdapter.OnGridViewClickListener() {
            @Override
            public void click(BaseAdapter adapter,Gift gift) {
                handleSelect(adapter,gift);
            }
        });
        myGridViewAdapter.setGifts(gfits);
        gridView.setAdapter(myGridViewAdapter);
        gridViews.add(gridView);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // The Gift objects survive between showings because the views are built only once, so the
        // old selection is cleared to reopen the dialog with nothing chosen.
        if(mCurGif!=null){
            mCurGif.isSelected=false;
            if(mCurrentAdapter!=null){
                mCurrentAdapter.notifyDataSetChanged();
            }
            mCurGif=null;
        }
    }

    private void setViewPager() {
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return gridViews.size();
            }
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the page view itself, so a page matches its key by
                // identity.
                return arg0 == arg1;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(gridViews.get(position));
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(gridViews.get(position));
                return gridViews.get(position);
            }
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks only the indicator whose index equals the new page and unchecks the rest.
                for(int i=0;i<radio_group.getChildCount();i++){
                    RadioButton radioButton= (RadioButton) radio_group.getChildAt(i);
                    if(i==position){
                        radioButton.setChecked(true);
                    }else{
                        radioButton.setChecked(false);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clears the flag on the previous gift, marks the new one and redraws the clicked grid. Only
     * the clicked grid's adapter is notified here.
     */
    private void handleSelect(BaseAdapter adapter, Gift gift){
        if(mCurGif!=null) {
            mCurGif.isSelected = false;
        }
        mCurGif=gift;
        mCurGif.isSelected=true;
        adapter.notifyDataSetChanged();
        mCurrentAdapter=adapter;
    }



    /**
     * Attaches an empty Bundle so initView's getArguments check passes.
     */
    public static final FragmentGiftDialog newInstance(){
        FragmentGiftDialog fragmentBroadReward=new FragmentGiftDialog();
        Bundle bundle=new Bundle();
        fragmentBroadReward.setArguments(bundle);
        return fragmentBroadReward;
    }
    public FragmentGiftDialog setOnGridViewClickListener(OnGridViewClickListener onGridViewClickListener){
        this.onGridViewClickListener=onGridViewClickListener;
        return this;
    }
    /**
     * Meant to be called after a send succeeds, while a gift is still selected, since getCurGif()
     * is dereferenced first. For example, a balance of 100 and a gift num of 30 leave 70 shown.
     * mCurGif itself stays set.
     */
    public void onSendSuccess() {
        mTotailFilecoin-=getCurGif().num;
        tv_gift_coin.setText(String.valueOf(mTotailFilecoin));
        if(mCurGif!=null){
            mCurGif.isSelected=false;
            if(mCurrentAdapter!=null){
                mCurrentAdapter.notifyDataSetChanged();
            }
        }

    }




    /**
     * Receives the chosen gift from the send button after the selection and balance checks.
     */
    public interface OnGridViewClickListener{
        public void click(Gift gift);
    }
    private  void initDialogStyle(View dialogView) {
        dialog=new Dialog(getActivity(), R.style.CustomGiftDialog);
        // The no-title feature must be requested before setContentView, which Android requires for
        // window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // 设置点击空白地方是否关闭dialog
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        // 更改弹窗的大小（宽高）
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置出现的位置
        lp.gravity = Gravity.BOTTOM;
        // With BOTTOM gravity this makes the dialog a full-width sheet at the screen's bottom
        // edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

}
