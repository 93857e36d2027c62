/*
 * Lets the user exchange their "八卦豆" balance either for the app's coin or, when the "type" extra
 * is 1, for cash. requestData loads the balance into personBeanDou. Until that succeeds, the input
 * watcher, the confirm button and the "all" button do nothing. As the user types a count into
 * red_num, the watcher caps it at the balance and writes a preview into red_people. The confirm
 * button sends that preview, or the typed count, to the matching endpoint. On success it reloads
 * the balance, which clears both fields.
 */
package com.talbenex.firegod.activity;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talbenex.firegod.R;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.PersonBeanDou;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.CustomDialog;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.DecimalFormat;
import java.util.HashMap;

public class YellowToFireCoinActivity extends BaseActivity implements View.OnClickListener {
    private TextView btn_control;
    private TextView tv_all;
    private TextView tv_baguabi;//标签
    /**
     * Read from the intent extra; -1 when absent. Any value other than 1 takes the coin path
     * everywhere below.
     */
    private int type;
    private ImageView iv_back;
    private TextView tv_title;
    private EditText red_num;  //输入框兑换个数
    /**
     * Last count parsed from red_num, reset to 0 whenever parsing fails.
     */
    int inputDoud;
    private EditText red_people;
    private TextView yellow_coin_num;//拥有结果显示
    private PersonBeanDou personBeanDou;
    /**
     * Rate from the "toMoney" extra, -1 when absent; the cash preview multiplies the count by it
     * and divides by 100.
     */
    private double toMoney;
    /**
     * Starts as the app's coin string resource and becomes "现金" for type 1; it is used in the
     * title.
     */
    private String name_coin;//货币名

    @Override
    protected View getContentView() {
        // Sets the enter animation and reads the extras before inflating, because init reads type
        // to pick the label and title.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
        type = getIntent().getIntExtra("type", -1);
        toMoney = getIntent().getDoubleExtra("toMoney", -1);
        System.out.println("toMoney" + toMoney);
        return LayoutInflater.from(this).inflate(R.layout.activity_yellow_to_firecoin_layout, null);
    }

    @Override
    protected void init() {
        name_coin = getResources().getString(R.string.app_content_coin);
        tv_baguabi = (TextView) findViewById(R.id.tv_baguabi);
        if (type == 1) {
            name_coin = "现金";
            tv_baguabi.setText("现    金");
        }
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("八卦豆兑换" + name_coin);
        iv_back.setOnClickListener(this);
        btn_control = (TextView) findViewById(R.id.btn_control);
        btn_control.setOnClickListener(this);
        red_num = (EditText) findViewById(R.id.red_num);
        red_people = (EditText) findViewById(R.id.red_people);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_all.setOnClickListener(this);
        yellow_coin_num = (TextView) findViewById(R.id.yellow_coin_num);
    }

    @Override
    protected void initNetAndData() {
        requestData();
        red_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is computed until requestData has filled personBeanDou, so typing before
                // the balance loads leaves the preview empty.
                if (personBeanDou != null) {
                    int totalDiamond = personBeanDou.getTotalDiamond();
                    String trim = red_num.getText().toString();
                    try {
                        // Empty or non-numeric input throws here and is caught below, which clears
                        // the preview text and resets inputDoud.
                        inputDoud = Integer.parseInt(trim);
                        if (inputDoud > totalDiamond) {
                            // setText fires this watcher again from inside itself. The nested call
                            // sees a count equal to the balance, takes the else branch and writes
                            // the same preview; then this outer call writes it once more and shows
                            // the toast.
                            red_num.setText("" + totalDiamond);
                            // This capped preview uses the cash rate when type is 1, else the coin rate.
                            double v = type == 1 ? totalDiamond * toMoney / 100 : totalDiamond * personBeanDou.getBeanToCoin();
                            // "#.00" drops the leading zero for values under 1, for example 0.5
                            // formats as ".50", so "0" is put in front to give "0.50"; 0 gives
                            // ".00" and becomes "0.00".
                            DecimalFormat fnum = new DecimalFormat("#.00");
                            String format = fnum.format(v);
                            if (v < 1) {
                                format = "0" + format;
                            }
                            red_people.setText("" + format);
                            ToastUtils.showShort("兑换数量不可大于您拥有的八卦豆");
                        } else {
                            if (type == 1) {
                                // Example: 30 beans at toMoney 50 gives 30 * 50 / 100 = 15.0,
                                // shown as "15.00".
                                double ff = inputDoud * toMoney / 100;
                                DecimalFormat fnum = new DecimalFormat("#.00");
                                String format = fnum.format(ff);
                                if (ff < 1) {
                                    format = "0" + format;
                                }
                                red_people.setText("" + format);
                            } else {
                                double v = inputDoud * personBeanDou.getBeanToCoin();
                                DecimalFormat fnum = new DecimalFormat("#.00");
                                String format = fnum.format(v);
                                if (v < 1) {
                                    format = "0" + format;
                                }
                                red_people.setText("" + format);
                            }
                        }
                    } catch (Exception e) {
                        // Reached for empty text as well, for example after updateUi clears
                        // red_num, so clearing the field also clears the preview.
                        inputDoud = 0;
                        red_people.setText("");
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    public void requestData() {
        // Sent with an empty body; only a response that NetResultUtil accepts replaces
        // personBeanDou and refreshes the screen, while errors just show the network toast.
        EasyHttpUtil.request(UrlConstants.PERSONBEAN, "").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String data) {
                System.out.println("兑换规则" + data);
                BaseBean baseBean = JsonUtil.parseJson(data, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    String date = baseBean.getData();
                    personBeanDou = JsonUtil.parseJson(date, PersonBeanDou.class);
                    updateUi(personBeanDou);
                }
            }
        });
    }

    public void updateUi(PersonBeanDou personBeanDou) {
        yellow_coin_num.setText("" + personBeanDou.getTotalDiamond());
        // Clearing red_num triggers the watcher, whose parse fails on "" and resets inputDoud and
        // the preview.
        red_num.setText("");
        red_people.setText("");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_control:
                if (personBeanDou!=null){
                    personbeanTOCoin();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                if (personBeanDou != null) {
                    int totalDiamond;
                    if (type==1){
                        totalDiamond=personBeanDou.getTotalDiamond();
                        System.out.println("total"+totalDiamond);
                    }else {
                        totalDiamond = personBeanDou.getTotalDiamond();
                    }
                    // Putting the whole balance into red_num lets the watcher compute the matching
                    // preview.
                    red_num.setText("" + totalDiamond);
                    System.out.println("440*0.01"+totalDiamond*0.01);
                }
                break;
            default:
                break;
        }
    }
    public void personbeanTOCoin() {


        // The coin path sends the preview text shown in red_people rather than recomputing it;
        // text that does not parse becomes 0.
        String trim = red_people.getText().toString();
        double v;
        try {
            v = Double.parseDouble(trim);
        } catch (Exception e) {
            v = 0;
            e.printStackTrace();
        }
        String url;
        String json;

        if (type != 1) {
            HashMap<String, Double> hashMap = new HashMap<>();
            hashMap.put("coinNum", v);
            json = JsonUtil.toJson(hashMap);
            url = UrlConstants.PERSONBEANTOCOIN;
        } else {
            HashMap<String, Object> hashMap = new HashMap<>();
            String trim1 = red_num.getText().toString();
            // An empty count is sent as 0.
            trim1 = "".equals(trim1) ? "0" : trim1;
            int parseInt = Integer.parseInt(trim1);
            DecimalFormat fnum = new DecimalFormat("#.00");
            String format = fnum.format(parseInt * toMoney);
            // Example: count 30 at toMoney 50 sends num 30 and money 1500.0.
            hashMap.put("num", parseInt);
            // "money" comes from parseInt, the count sent as "num".
            // It is in fen, so it is not divided by 100 as the yuan preview is.
            hashMap.put("money", parseInt * toMoney);
            json = JsonUtil.toJson(hashMap);
            url = UrlConstants.BEAN_TO_MONEY;
        }
        System.out.println("yello" + json);
        EasyHttpUtil.request(url, json).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.showNetError();
            }

            @Override
            public void onSuccess(String s) {
                BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
                if (NetResultUtil.isRequestOk(baseBean)) {
                    Toast.makeText(YellowToFireCoinActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                    // Reloading refreshes the shown balance and clears both fields through
                    // updateUi.
                    requestData();
                }
            }
        });
    }

    private void showSucessDialog(int D) {
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
        dialogBuilder.setMessage("已成功兑换  " + D + name_coin + "，你可以在我的钱包中\n查看，或在直播送礼物页面购买礼物。");
        dialogBuilder.setTitle("兑换成功");
        dialogBuilder.setRightGreen(true);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialogBuilder.setGravity(Gravity.CENTER);
        CustomDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    public void finish() {
        // The exit animation is set before super.finish(), so both the back button and any other
        // finish() call slide the screen out to the right.
        overridePendingTransition(0, R.anim.slide_out_to_right);
        super.finish();
    }

}
