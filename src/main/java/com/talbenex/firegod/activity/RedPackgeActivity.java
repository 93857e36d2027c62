/*
 * Lets the user set up, and switch on or off, a gifted red packet from a coin amount, a recipient
 * count and a send range. initNetAndData loads the rules from selectRedPacket. The list form of
 * refreshUI then fills both grids, and if a packet is already running, openRedPocket locks the
 * screen. onItemClick stores the picks in coinnum and peopleNum, and the last grid cell opens a
 * popup for a typed value. The control button either closes the running packet or checks the picks
 * and posts them to openOperation; haveRP decides which path runs and whether picked times are
 * kept.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.MoneyCoinAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.RedPackgeRuleBean;
import com.talbenex.firegod.net.BaseBean;
import com.talbenex.firegod.net.EasyHttpUtil;
import com.talbenex.firegod.net.NetResultUtil;
import com.talbenex.firegod.util.DateUtils;
import com.talbenex.firegod.util.JsonUtil;
import com.talbenex.firegod.util.LogUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.SpaceItemDecoration;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is the item-click listener for both grids, and onItemClick tells them apart by the
 * type each adapter was built with.
 */
public class RedPackgeActivity extends BaseActivity implements View.OnClickListener,
		MoneyCoinAdapter.OnItemClickListener {
	private RecyclerView rvCoinNumber;
	private MoneyCoinAdapter moneyCoinAdapter;
	private MoneyCoinAdapter moneyCoinAdapter1;
	private RecyclerView rvPeopleNum;
	private MoneyCoinAdapter peopleNumAdapter;
	private ImageView iv_back;
	private TextView tv_title;
	private TextView btn_control;//控制
	/**
	 * The int part 10*365*24*60*60 = 315,360,000 fits in an int, and the final 1000L makes the
	 * product a long of 315,360,000,000 ms, the picker's span past now.
	 */
	private long tenYears = 10 * 365 * 24 * 60 * 60 * 1000L;
	private RadioGroup rgrop_select;
	private RadioButton rb_button_1;
	private RadioButton rb_button_2;
	private RadioButton rb_button_3;
	private PopupWindow popupWindow;
	private View popuView;
	private TextView tvPopuInput;
	private EditText etInputMoney;
	private Context mContext;
	/**
	 * Size of the default list before the "other" cell is appended, so it equals that cell's
	 * index; with four defaults it is 4.
	 */
	private int peopleLastItem;
	private int moneyLastItem;
	private TimePickerDialog mDialogAll;
	private EditText etStartTime;
	private EditText etEndTime;
	//数据源
	private List<String> moneyCoinList;
	private List<String> peopleNumList;
	/**
	 * Shared by onItemClick and setSelectedCoinItem, which point them at the coin or people grid;
	 * the popup confirm listener reads them when it is tapped, not when the popup opens.
	 */
	List<String> list = null;
	MoneyCoinAdapter adapter = null;
	private int selecPeopleNum = 10;
	private String peopleNumString = null;
	private int settingCoin;
	/**
	 * Starts at "100", so the amount check passes before any coin pick; peopleNum stays null until
	 * a recipient cell is chosen.
	 */
	private String coinnum = "100";
	private String peopleNum;
	/**
	 * Type codes given to each MoneyCoinAdapter and passed back in onItemClick: 1 is the coin
	 * grid, 2 the people grid.
	 */
	private static final int typeSelectCoin = 1;
	private static final int typeSelectPeopleNum = 2;
	private String start;
	private String end;
	private int settingPeople;
	private int currentSettingNum;
	/**
	 * 1 for the start field, 2 for the end field; showTimeDialog uses it to choose which field
	 * gets the date.
	 */
	private int time;
	private RedPackgeRuleBean redPackgeRuleBean;
	/**
	 * Id of the running packet, read in refreshUI only when haveRP is 1 and sent back by
	 * closeRedpocket.
	 */
	private int redpocketId;
	private String msg;
	/**
	 * Stays -1 until the rules load, so the button checks the picks and starts rather than closes.
	 */
	private int haveRP = -1; //1为开启红包，0为关闭红包
	
	/**
	 * Sent as redRange when starting; -1 means no radio button is chosen and blocks the start.
	 */
	private int redRange=-1;

	@Override
	protected View getContentView() {
		// Plays the enter animation while the content view is built; finish() plays the matching
		// exit.
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_stay);
		return LayoutInflater.from(this).inflate(R.layout.activity_red_packge, null);

	}

	@Override
	protected void init() {
		mContext = this;
		this.iv_back = (ImageView) findViewById(R.id.iv_back);
		this.tv_title = (TextView) findViewById(R.id.tv_title);
		this.etStartTime = (EditText) findViewById(R.id.tv_start_redpocket);
		this.etEndTime = (EditText) findViewById(R.id.tv_stop_redpocket);
		iv_back.setOnClickListener(this);
		tv_title.setText("赠送红包设置");
		btn_control = (TextView) findViewById(R.id.btn_control);
		rvCoinNumber = (RecyclerView) findViewById(R.id.rv_coin_number);
		rvPeopleNum = (RecyclerView) findViewById(R.id.rv_people_num);
		btn_control.setOnClickListener(this);
		etStartTime.setOnClickListener(this);
		etEndTime.setOnClickListener(this);
		rgrop_select = (RadioGroup) findViewById(R.id.rgrop_select);
		rb_button_1 = (RadioButton) findViewById(R.id.rb_button_1);
		rb_button_2 = (RadioButton) findViewById(R.id.rb_button_2);
		rb_button_3 = (RadioButton) findViewById(R.id.rb_button_3);
		// The codes do not follow button order: button 1 gives 2, button 2 gives 3, button 3 gives
		// 1.
		rgrop_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

						switch (checkedId) {
								case R.id.rb_button_1:
										redRange=2;
										break;
								case R.id.rb_button_2:
										redRange=3;
										break;
								case R.id.rb_button_3:
										redRange=1;
										break;
								default:
										break;
						}
				}
		});

	}

	/**
	 * Builds a new popup and rebinds tvPopuInput and etInputMoney on each call, so callers must
	 * set focusability and the confirm listener after this.
	 */
	private void initPopuWindow(String hintMag) {
		popupWindow = new PopupWindow();
		popuView = LayoutInflater.from(mContext).inflate(R.layout.pop_input_money, null);
		popupWindow.setContentView(popuView);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(false);
		tvPopuInput = (TextView) popuView.findViewById(R.id.tv_input_money);
		etInputMoney = (EditText) popuView.findViewById(R.id.et_input_money);
		etInputMoney.setHint(hintMag);

	}

	/**
	 * Limited to now through now plus tenYears; time 1 writes the pick to start and etStartTime,
	 * time 2 to end and etEndTime.
	 */
	private void showTimeDialog(final int time) {
		mDialogAll = new TimePickerDialog.Builder()
		.setCallBack(new OnDateSetListener() {
				@Override
				public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
						String startTime;
						startTime = DateUtils.getDateToMinute(millseconds);
						// Picked times are stored only while haveRP is 0. In any other state the
						// selection is dropped without a message.
						if (haveRP == 0) {
								if (!TextUtils.isEmpty(startTime)) {
										if (time == 1) {
												start = startTime;
												etStartTime.setText(startTime);//开始时间

										} else if (time == 2) {
												end = startTime;
												etEndTime.setText(startTime);//结束时间
										}
								}
						}
				}
		})
		.setCancelStringId(" ")
		.setSureStringId("确定")
		.setTitleStringId(" ")
		.setYearText("年")
		.setMonthText("月")
		.setDayText("日")
		.setHourText("点")
		.setMinuteText("分")
		.setCyclic(false)
		.setMinMillseconds(System.currentTimeMillis())
		.setMaxMillseconds(System.currentTimeMillis() + tenYears)
		.setCurrentMillseconds(System.currentTimeMillis())
		.setThemeColor(getResources().getColor(R.color.textcolor_b4b4b4))
		.setType(Type.ALL)
		.setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
		.setWheelItemTextSelectorColor(getResources().getColor(R.color.textcolor_black_0))
		.setWheelItemTextSize(14)
		.build();
		mDialogAll.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
	}


	@Override
	protected void initNetAndData() {
		EasyHttpUtil
		.request("portal/api/firegod/fireredpacket/selectRedPacket", null)
		.execute(new SimpleCallBack<String>() {
				@Override
				public void onError(ApiException e) {
						ToastUtils.showNetError();
				}

				@Override
				public void onSuccess(String s) {
						System.out.println("红包设置"+s);
						BaseBean rb = JsonUtil.parseJson(s, BaseBean.class);
						if (NetResultUtil.isRequestOk(rb)) {
								rb.getData();
								// The data field is parsed into the rule bean, whose two lists
								// feed the grids.
								redPackgeRuleBean = JsonUtil.parseJson(rb.getData(), RedPackgeRuleBean.class);
								refreshUI(redPackgeRuleBean);
						}
				}
		});
	}


	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
				case R.id.btn_control:
						// 红包开启中时此按钮为"关闭赠送红包"
						if (haveRP == 1) {
								closeRedpocket();
								return;
						}
						//判断金额和人数是否为空
						if (coinnum == null || TextUtils.isEmpty(coinnum) || coinnum.equals("其他金额")) {
								ToastUtils.showShort("请设置八卦币数量");
								return;
						} else if (peopleNum == null || TextUtils.isEmpty(peopleNum) || peopleNum.equals("其他金额")) {
								ToastUtils.showShort("请设置人数");
								return;
						} else if (redRange==-1){
								ToastUtils.showShort("请选择红包发送范围");
								return;
						}
						// Both strings go to Integer.parseInt, so a confirmed popup entry must be
						// a plain decimal integer.
						startRedPocket(Integer.parseInt(coinnum), Integer.parseInt(peopleNum));
						break;
				case R.id.iv_back:
						finish();
						break;
				case R.id.tv_start_redpocket:
						// Records which field was tapped before the picker opens, for the callback
						// to use.
						time = 1;
						showTimeDialog(time);
						break;
				case R.id.tv_stop_redpocket:
						time = 2;
						showTimeDialog(time);
						break;
				default:
						break;
		}
	}

	/**
	 * Locks the screen while a packet runs: clearing both item listeners freezes the grid picks,
	 * and the time fields are disabled. Both adapters must already exist.
	 */
	private void openRedPocket() {
		btn_control.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_red_packet_red));
		btn_control.setText("关闭赠送红包");
		moneyCoinAdapter.setOnItemClickListener(null);
		peopleNumAdapter.setOnItemClickListener(null);
		etStartTime.setEnabled(false);
		etEndTime.setEnabled(false);
	}

	/**
	 * Undoes openRedPocket by attaching this activity again as the listener of both grids.
	 */
	private void shutdownRedPocket() {
		btn_control.setBackgroundDrawable(getResources().getDrawable(R.drawable.send_red_packet_green));
		btn_control.setText("确定开启");
		moneyCoinAdapter.setOnItemClickListener(this);
		peopleNumAdapter.setOnItemClickListener(this);
		etStartTime.setEnabled(true);
		etEndTime.setEnabled(true);
	}

	/**
	 * Rules come before state here, because the list overload must build both adapters before
	 * openRedPocket changes their listeners.
	 */
	private void refreshUI(RedPackgeRuleBean data) {


		if (data == null) {
				return;
		}
		RedPackgeRuleBean.FireRedPacketRuleBean fireRedPacketRule = data.getFireRedPacketRule();
		//设置八卦金额，人数数据源

		moneyCoinList = fireRedPacketRule.getDefaultsizeList();
		peopleNumList = fireRedPacketRule.getDefaultnumList();
		System.out.println(peopleNumList+"peopleNum");

		refreshUI(moneyCoinList, typeSelectCoin);
		refreshUI(peopleNumList, typeSelectPeopleNum);

		haveRP = data.getHaveRP();
		if (haveRP == 1) {
				// getFireRedPacket is cast to fastjson's JSONObject to read the id.
				redpocketId = ((JSONObject) data.getFireRedPacket()).getIntValue("id");
				openRedPocket();
		}
	}

	/**
	 * 设置被选中的金额项
	 *
	 * @param type
	 */
	private void setSelectedCoinItem(List<String> list, int type) {
		if (type == typeSelectCoin) {
				currentSettingNum = settingCoin;
				adapter = moneyCoinAdapter;
		} else if (type == typeSelectPeopleNum) {
				currentSettingNum = settingPeople;
				adapter = peopleNumAdapter;
		}

		boolean tag = false;
		for (int i = 0; i < list.size(); i++) {
				if (String.valueOf(currentSettingNum).equals(list.get(i))) {
						LogUtil.i("settingCoin", settingCoin + "1");
						adapter.setSettingPosition(i);
						tag = true;
						break;
				}
		}

		if (!tag) {
				adapter.setSettingPosition(list.size() - 1);
				String num = String.valueOf(currentSettingNum);
				list.set(list.size() - 1, num);
				adapter.setData(mContext, list, true);
		}
	}

	/**
	 * Appends the "other" cell, then builds the adapter on a 2-column grid for coins or a 4-column
	 * grid for people; each call adds one more SpaceItemDecoration.
	 */
	private void refreshUI(List<String> data, int type) {
		int spaceSize = getResources().getDimensionPixelSize(R.dimen.dimen_space_10);
		if (type == typeSelectCoin) {
				// Taken before the append, so it is the index the "other" cell will have.
				moneyLastItem = data.size();
				data.add("其他金额");
				moneyCoinAdapter = new MoneyCoinAdapter(mContext, data, type);
				rvCoinNumber.setAdapter(moneyCoinAdapter);
				GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
				rvCoinNumber.addItemDecoration(new SpaceItemDecoration(spaceSize));
				rvCoinNumber.setLayoutManager(gridLayoutManager);
				moneyCoinAdapter.setOnItemClickListener(this);

		} else if (type == typeSelectPeopleNum) {
				// peopleNumList is the list passed in as data from refreshUI, read before the
				// append.
				peopleLastItem = peopleNumList.size();
				data.add("其他");
				peopleNumAdapter = new MoneyCoinAdapter(mContext, data, type);
				rvPeopleNum.setAdapter(peopleNumAdapter);
				GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
				rvPeopleNum.addItemDecoration(new SpaceItemDecoration(spaceSize));
				rvPeopleNum.setLayoutManager(gridLayoutManager);
				peopleNumAdapter.setOnItemClickListener(this);

		}
	}

	/**
	 * 开启红包
	 *
	 * @param coinNum
	 * @param peopleNum
	 */
	private void startRedPocket(int coinNum, int peopleNum) {
		HashMap<String, Object> hashMap = new HashMap<>();
		hashMap.put("packetnumber", peopleNum);
		hashMap.put("size", coinNum);
		hashMap.put("redRange",redRange);
		String json = JsonUtil.toJson(hashMap);
		System.out.println("开启红包json"+json);
		EasyHttpUtil
		.request("portal/api/firegod/fireredpacket/openOperation", json)
		.execute(new SimpleCallBack<String>() {
				@Override
				public void onError(ApiException e) {
						ToastUtils.showNetError();
				}

				@Override
				public void onSuccess(String s) {
						LogUtil.d("zzg", "开启红包" + s);
						System.out.println("zzg" + s);
						BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
						if (NetResultUtil.isRequestOk(baseBean)) {
								ToastUtils.showShort("发送成功");
								haveRP = 1;
								openRedPocket();
								finish();
						} else {
								msg = baseBean.getMsg();
								if (!TextUtils.isEmpty(msg)) {
										if ("八卦币数量不足".equals(msg)) {
												Intent intent = new Intent(mContext, RechargeActivity.class);
												startActivity(intent);
										}
								}
						}
				}
		});
	}

	/**
	 * 关闭红包
	 */
	private void closeRedpocket() {
		HashMap<String, Integer> hashMap = new HashMap<>();
		hashMap.put("id", redpocketId);
		String jsonString = JsonUtil.toJson(hashMap);
		EasyHttpUtil
		.request("portal/api/firegod/fireredpacket/closeOperation", jsonString)
		.execute(new SimpleCallBack<String>() {
				@Override
				public void onError(ApiException e) {
						ToastUtils.showNetError();
				}

				@Override
				public void onSuccess(String s) {
						BaseBean baseBean = JsonUtil.parseJson(s, BaseBean.class);
						if (NetResultUtil.isRequestOk(baseBean)) {
								setNormalTime();
								haveRP = 0;
								moneyCoinAdapter.setData(mContext, moneyCoinList, false);
								peopleNumAdapter.setData(mContext, peopleNumList, false);
								shutdownRedPocket();
								ToastUtils.showShort("关闭成功");
						}
				}
		});
	}

	/**
	 * 设置默认时间
	 */
	private void setNormalTime() {
		long time = System.currentTimeMillis();
		String startTimeTemp = DateUtils.getDateToMinute(time);
		// 1000*60*60*24 = 86,400,000 ms is one day and fits in an int before it is added to the
		// long.
		String endTimeTemp = DateUtils.getDateToMinute(time + 1000 * 60 * 60 * 24);
		etStartTime.setText(startTimeTemp);
		etEndTime.setText(endTimeTemp);
	}

	@Override
	public void finish() {
		// The exit animation is set before super.finish.
		overridePendingTransition(0, R.anim.slide_out_to_right);
		super.finish();

	}

	@Override
	public void onItemClick(View v, final int position, final int type) {
		if (type == typeSelectCoin) {
				list = moneyCoinList;
				adapter = moneyCoinAdapter;
		} else if (type == typeSelectPeopleNum) {
				list = peopleNumList;
				adapter = peopleNumAdapter;
		}
		// The last index holds the "other" cell or a typed value that replaced it; with five
		// cells, position 4 opens the popup.
		if (position == list.size() - 1) {
				if (type == typeSelectCoin) {
						coinnum = "";
						initPopuWindow("请输入八卦币数");
				} else if (type == typeSelectPeopleNum) {
						peopleNum = "";
						initPopuWindow("请输入赠送人数");
				}
				adapter.notifyDataSetChanged();
				// Focusable is set before showAtLocation so the EditText can take typing.
				popupWindow.setFocusable(true);
				etInputMoney.setText("");
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
				// For both grids the popup is anchored to the coin grid's window, and
				// Gravity.BOTTOM places it at the bottom.
				popupWindow.showAtLocation(rvCoinNumber, Gravity.BOTTOM, 0, 0);
				/*rvCoinNumber,rvPeopleNum全部弹窗代码*/
				tvPopuInput.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								if (type == typeSelectCoin) {
										if (position == moneyLastItem) {
												popupWindow.dismiss();
												if (list != null) {
														String inputContent = etInputMoney.getText().toString();
														if (!TextUtils.isEmpty(inputContent)) {
																// Removing and then adding the last item swaps the
																// "other" cell for the typed text, so the size stays
																// the same and list.get(position) returns that text.
																list.remove(list.size() - 1);
																list.add(inputContent);
																adapter.setData(mContext, list, true);
																coinnum = list.get(position);
														}
												}
										}
								} else if (type == typeSelectPeopleNum) {
										if (position == peopleLastItem) {
												popupWindow.dismiss();
												if (list != null) {
														String inputContent = etInputMoney.getText().toString();
														if (!TextUtils.isEmpty(inputContent)) {
																list.remove(list.size() - 1);
																list.add(inputContent);
																adapter.setData(mContext, list, true);
																peopleNum = list.get(position);
														}
												}
										}
								}


						}
				});

		} else {
				adapter.notifyDataSetChanged();
				// The text is stored as it is; both values stay strings until the start button
				// parses them.
				if (type == typeSelectCoin) {
						coinnum = list.get(position);
				} else if (type == typeSelectPeopleNum) {
						peopleNum = list.get(position);
				}
		}
	}

	/**
	 * Replaces the popup's confirm listener with one that parses the trimmed input into
	 * selecPeopleNum when it is not empty and always closes the popup; tvPopuInput must already be
	 * set by initPopuWindow.
	 */
	private void getOtherPeopleNumber() {
		tvPopuInput.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						peopleNumString = etInputMoney.getText().toString().trim();
						if (!TextUtils.isEmpty(peopleNumString)) {
								selecPeopleNum = Integer.valueOf(peopleNumString);

						}

						popupWindow.dismiss();
				}
		});
	}
}
