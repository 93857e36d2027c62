/*
 * Shows a wrap-content popup with an avatar, a name and an amount, closed by its close icon or a
 * touch outside. setData fills the views. The two-argument form takes the name and photo from the
 * detail bean's work and the packet from the luck-money bean, then delegates to the three-argument
 * form.
 */
package com.talbenex.firegod.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.bean.DetailBean;
import com.talbenex.firegod.bean.LuckMoneyBean;
import com.talbenex.firegod.util.GLideLoadUtil;

/**
 * 关注后领到的红包:显示发红包的人(头像、昵称)和领到的数量,点关闭或框外消失
 */
public class RedWalletPopWindow extends PopupWindow {

    private Context mContext;
    private CircleImageView civPhoto;
    private TextView tvName;
    private TextView tvMoney;

    public RedWalletPopWindow(Context context) {
        super(context);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_red_wallet_layout, null);
        civPhoto = (CircleImageView) view.findViewById(R.id.civ_red_photo);
        tvName = (TextView) view.findViewById(R.id.tv_red_name);
        tvMoney = (TextView) view.findViewById(R.id.tv_red_money);
        view.findViewById(R.id.iv_red_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The zero-alpha background lets a touch outside close the popup without drawing anything.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * @param nickname 发红包的人
     * @param photo    发红包的人的头像
     * @param redPacket 领到的红包
     */
    public void setData(String nickname, String photo, LuckMoneyBean.FireRedPacketBean redPacket) {
        tvName.setText(nickname);
        // An empty photo skips loading, so the avatar keeps whatever it showed before.
        if (!TextUtils.isEmpty(photo)) {
            GLideLoadUtil.loadUserPhoto(mContext, photo, civPhoto);
        }
        // A null packet leaves the amount text unchanged.
        if (redPacket != null) {
            // The amount is the packet size followed by the unit string.
            tvMoney.setText(redPacket.getSize() + mContext.getString(R.string.app_content_dou));
        }
    }

    /**
     * 关注接口返回的红包,发红包的人是当前作品的作者
     */
    public void setData(LuckMoneyBean luckMoneyBean, DetailBean detailBean) {
        // detailBean, its work and luckMoneyBean must be non-null here; only the packet itself may
        // be null.
        setData(detailBean.getWork().getNickName(), detailBean.getWork().getPhoto(), luckMoneyBean.getFireRedPacket());
    }
}
