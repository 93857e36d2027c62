/*
 * Shows a bottom-anchored dialog with three wheels. It picks either a birthday (or an appointment
 * day) or a province, city and district, then reports the choice to a MyDialogListener.
 * Constructing the object inflates the layout, fills the wheels and shows the dialog at once. For
 * dates, the year, month and day lists are rebuilt from a Calendar captured at build time whenever
 * a wheel stops scrolling. For areas, an XML asset is parsed into name-keyed maps, and each
 * wheel's choice narrows the next; confirm sends the result and closes the dialog.
 */
package com.talbenex.firegod.widget;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.ArrayWheelAdapter;
import com.talbenex.firegod.bean.CityModel;
import com.talbenex.firegod.bean.DistrictModel;
import com.talbenex.firegod.bean.ProvinceModel;
import com.talbenex.firegod.interfaces.MyDialogListener;
import com.talbenex.firegod.interfaces.OnWheelScrollListener;
import com.talbenex.firegod.util.XmlParserHandler;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class MyCChooseDialog implements View.OnClickListener {

    /**
     * Receives the confirmed result in onClick; both constructors set it before the view is built.
     */
    public MyDialogListener mDLListener;
    public static final int AEAR_TYPE = 2;
    private static String[] banks = {"中国工商银行", "中国建设银行", "中国农业银行", "中国银行", "北京银行", "招商银行",
                                        "中国光大银行", "广发银行", "华夏银行", "交通银行", "中国民生银行", "平安银行",
                                        "浦发银行", "兴业银行", "中国邮政储蓄银行", "中信银行"};
    /**
     * When equal to "AskPhoneActivity", the date wheels switch to appointment mode: only this year
     * and next, and within the current year and month only the months and days from today onward.
     */
    private String fromType;
    private CustomDialog dialog;
    private LinearLayout view, llCustom;
    private TextView tvTitle, tvCancle, tvConfirm, tvBottomCancle;
    private RelativeLayout tvTopLayout;
    private Activity mContext;
    /**
     * Year labels, each a number plus a one-character suffix that every reader strips with
     * substring(0, length - 1) before parsing.
     */
    private String[] yearValues;
    /**
     * Replaced by initFMonth whenever the year changes; always index it with the month wheel's
     * current item.
     */
    private String[] monthValues = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月",
                                        "11月", "12月"};
    /**
     * Empty until initFDay fills it with the day labels for the selected year and month.
     */
    private String[] dayValues = new String[] {};
    private String[] periodValues = {"上午", "下午", "晚上"};
    private WheelView mWheelView1, mWheelView2, mWheelView3;
    /**
     * Keeps the wheels consistent after a scroll stops. In date mode a new year rebuilds months
     * and days, and a new month rebuilds days. In area mode a new province or city refreshes the
     * wheels below it.
     */
    private OnWheelScrollListener mWheelScrollListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(WheelView wheel) {}

        @Override
        public void onScrollingFinished(WheelView wheel) {
            if (wheel == mWheelView1) { // 第一个WheelView变化
                if (STUDENT_BIRTHDAY == dialogType) {
                    boolean isAskPhone = false;
                    if (!TextUtils.isEmpty(fromType) && "AskPhoneActivity".equals(fromType)) {
                        isAskPhone = true;
                    }
                    int year_num = mWheelView1.getCurrentItem();
                    String yearStr = yearValues[year_num];
                    // Drops the suffix so the remaining digits parse as an int.
                    yearStr = yearStr.substring(0, yearStr.length() - 1);
                    // Rebuilds months for the chosen year, then resets the month wheel to its
                    // first entry; in appointment mode for the current year that entry is the
                    // current month.
                    initFMonth(Integer.valueOf(yearStr), isAskPhone);
                    mWheelView2.setAdapter(new ArrayWheelAdapter<String>(monthValues));
                    mWheelView2.setCurrentItem(0);

                    int month_num = mWheelView2.getCurrentItem();
                    String monthStr = monthValues[month_num];
                    monthStr = monthStr.substring(0, monthStr.length() - 1);
                    // Days follow the month just selected; e.g. in birthday mode a past year gives
                    // all 12 months and the 31 days of month 1.
                    initFDay(Integer.valueOf(yearStr), Integer.valueOf(monthStr), isAskPhone);
                    mWheelView3.setAdapter(new ArrayWheelAdapter<String>(dayValues));
                    mWheelView3.setCurrentItem(0);
                } else if (AEAR_TYPE == dialogType) {
                    // Takes the province under wheel 1 and cascades to its cities and districts.
                    updateCities();
                }
            } else if (wheel == mWheelView2) {
                if (STUDENT_BIRTHDAY == dialogType) {
                    boolean isAskPhone = false;
                    if (!TextUtils.isEmpty(fromType) && "AskPhoneActivity".equals(fromType)) {
                        isAskPhone = true;
                    }
                    int month_num = mWheelView2.getCurrentItem();
                    String monthStr = monthValues[month_num];
                    monthStr = monthStr.substring(0, monthStr.length() - 1);
                    int year_num = mWheelView1.getCurrentItem();
                    String yearStr = yearValues[year_num];
                    yearStr = yearStr.substring(0, yearStr.length() - 1);
                    // Only the day list changes here; the year wheel keeps its position.
                    initFDay(Integer.valueOf(yearStr), Integer.valueOf(monthStr), isAskPhone);
                    mWheelView3.setAdapter(new ArrayWheelAdapter<String>(dayValues));
                    mWheelView3.setCurrentItem(0);
                } else if (AEAR_TYPE == dialogType) {
                    // Refreshes districts for the newly chosen city and selects the first one.
                    updateAreas();
                }
            } else if (wheel == mWheelView3 && dialogType == AEAR_TYPE) {
                int pCurrent = mWheelView3.getCurrentItem();
                // District and zip code follow the third wheel directly; no other wheel changes.
                mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[pCurrent];
                mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            }
        }
    };

    /**
     * STUDENT_BIRTHDAY or AEAR_TYPE; any other value leaves the custom area empty and makes
     * confirm do nothing.
     */
    private int dialogType;// 1.生日，2.地址
    private Object ojbect;
    /**
     * Captured once in initVolue; every "today" check in initYear, initFMonth and initFDay
     * compares against it.
     */
    private Calendar calendar;
    public static final int STUDENT_BIRTHDAY = 1;

    /**
     * Builds and shows the dialog immediately; use the four-argument form to pass fromType.
     */
    public MyCChooseDialog(Activity mContext, MyDialogListener listener, int dialogType) {
        this.mContext = mContext;
        this.dialogType = dialogType;
        setMyDLListener(listener);
        initView();
    }

    public MyCChooseDialog(Activity mContext, MyDialogListener listener, int dialogType, String fromType) {
        this.mContext = mContext;
        this.dialogType = dialogType;
        this.fromType = fromType;
        setMyDLListener(listener);
        initView();
    }

    /**
     * initVolue fills llCustom before the view goes to the builder; the window is then pinned to
     * the bottom at full display width and shown.
     */
    private void initView() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        view = (LinearLayout) View.inflate(mContext, R.layout.my_choose_diglog, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvCancle = (TextView) view.findViewById(R.id.tv_cancle);
        tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvBottomCancle = (TextView) view.findViewById(R.id.tv_bottom_cancle);
        tvTopLayout = (RelativeLayout) view.findViewById(R.id.tv_top);
        llCustom = (LinearLayout) view.findViewById(R.id.ll_custom);

        tvCancle.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        tvBottomCancle.setOnClickListener(this);

        initVolue();

        builder.setContentView(view);
        dialog = builder.create();
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.Pop_Select_pic);
        window.setGravity(Gravity.BOTTOM);

        Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);

        // Tapping outside closes the dialog without calling the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Fills the custom area for the current dialogType, with the top bar holding cancel and
     * confirm shown and the bottom cancel hidden.
     */
    private void initVolue() {
        tvTopLayout.setVisibility(View.VISIBLE);
        tvBottomCancle.setVisibility(View.GONE);
        if (STUDENT_BIRTHDAY == dialogType) {
            tvTitle.setText("选择生日");
            calendar = Calendar.getInstance();
            if (calendar == null) return;

            if (!TextUtils.isEmpty(fromType) && "AskPhoneActivity".equals(fromType)) {
                tvTitle.setText("请选择预约时间");
                initYear(true);
            } else {
                initYear(false);
            }

            // With no years the wheels are never added, leaving the dialog with only its header.
            if (yearValues == null || yearValues.length == 0) {
                return;
            }

            View view = View.inflate(mContext, R.layout.layout_mychoose_wheel, null);

            mWheelView1 = (WheelView) view.findViewById(R.id.wheelview1);
            mWheelView1.setAdapter(new ArrayWheelAdapter<String>(yearValues));
            mWheelView1.setCyclic(false);
            mWheelView1.setCurrentItem(0);
            mWheelView1.setVisibleItems(5);
            mWheelView1.addScrollingListener(mWheelScrollListener);

            mWheelView2 = (WheelView) view.findViewById(R.id.wheelview2);
            mWheelView2.setAdapter(new ArrayWheelAdapter<String>(monthValues));
            mWheelView2.setCyclic(false);
            mWheelView2.setCurrentItem(0);
            mWheelView2.setVisibleItems(5);
            mWheelView2.addScrollingListener(mWheelScrollListener);

            mWheelView3 = (WheelView) view.findViewById(R.id.wheelview3);
            mWheelView3.setAdapter(new ArrayWheelAdapter<String>(dayValues));
            mWheelView3.setCyclic(false);
            mWheelView3.setCurrentItem(0);
            mWheelView3.setVisibleItems(5);
            mWheelView3.addScrollingListener(mWheelScrollListener);

            // Runs the same sync as a finished scroll on the year wheel, so the month and day
            // wheels match the first year before display.
            mWheelScrollListener.onScrollingFinished(mWheelView1);
            llCustom.addView(view);
        } else if (AEAR_TYPE == dialogType) {
            // Must run before wheel 1 gets mProvinceDatas, because it fills that array and the
            // three maps.
            initProvinceDatas();

            View view = View.inflate(mContext, R.layout.layout_mychoose_wheel, null);
            mWheelView1 = (WheelView) view.findViewById(R.id.wheelview1);
            mWheelView1.setAdapter(new ArrayWheelAdapter<String>(mProvinceDatas));
            mWheelView1.setCyclic(false);
            mWheelView1.setCurrentItem(0);
            mWheelView1.setVisibleItems(5);
            mWheelView1.addScrollingListener(mWheelScrollListener);

            mWheelView2 = (WheelView) view.findViewById(R.id.wheelview2);
            mWheelView2.setAdapter(new ArrayWheelAdapter<String>(mCitisDatasMap.get(0)));
            mWheelView2.setCyclic(false);
            mWheelView2.setCurrentItem(0);
            mWheelView2.setVisibleItems(5);
            mWheelView2.addScrollingListener(mWheelScrollListener);

            mWheelView3 = (WheelView) view.findViewById(R.id.wheelview3);
            mWheelView3.setAdapter(new ArrayWheelAdapter<String>(mCitisDatasMap.get(0)));
            mWheelView3.setCyclic(false);
            mWheelView3.setCurrentItem(0);
            mWheelView3.setVisibleItems(5);
            mWheelView3.addScrollingListener(mWheelScrollListener);

            // Sets the current province from wheel 1 and cascades, replacing the city and district
            // adapters set just above.
            mWheelScrollListener.onScrollingFinished(mWheelView1);

            llCustom.addView(view);

            // Repeats the cascade; the current names stay the same, since all wheels remain at
            // index 0.
            updateCities();
            updateAreas();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:// 弹出框取消
            case R.id.tv_bottom_cancle:
                cancleD();
                break;
            case R.id.tv_confirm:// 弹出框确定
                if (STUDENT_BIRTHDAY == dialogType) {
                    // Rebuilds the numbers from the wheel labels; e.g. month "3月" and day "25日"
                    // give monthStr "3", dayStr "25" and getAstro(3, 25).
                    String yearStr = yearValues[mWheelView1.getCurrentItem()];
                    yearStr = yearStr.substring(0, yearStr.length() - 1);
                    String monthStr = monthValues[mWheelView2.getCurrentItem()];
                    monthStr = monthStr.substring(0, monthStr.length() - 1);
                    String dayStr = dayValues[mWheelView3.getCurrentItem()];
                    dayStr = dayStr.substring(0, dayStr.length() - 1);
                    String constellation =
                                    getAstro(Integer.parseInt(monthStr), Integer.parseInt(dayStr));
                    // Sends year-month-day/sign with no zero padding, so month 3 and day 5 appear
                    // as "-3-5/".
                    mDLListener.changeStudentBirthday(
                                    yearStr + "-" + monthStr + "-" + dayStr + "/" + constellation);
                    cancleD();
                } else if (AEAR_TYPE == dialogType) {
                    // Sends the names held in the current fields, which the scroll listener and
                    // the update methods keep in step with the wheels.
                    mDLListener.changeStudentArea(mCurrentProviceName, mCurrentCityName,
                                    mCurrentDistrictName);
                    cancleD();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the field makes later calls do nothing, so both cancel buttons and confirm can
     * share this method.
     */
    private void cancleD() {
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setMyDLListener(MyDialogListener mDLListener) {
        this.mDLListener = mDLListener;
    }

    // 生日年份数据
    private void initYear(boolean isAskPhone) {
        // Appointment mode lists this year and next; otherwise 60 years count down from this year,
        // so index 0 is the current year in both modes. Both paths also prefill the months and
        // days for the current year and month.
        if (isAskPhone) {
            // 只展示今年和明年
            yearValues = new String[2];
            int year_this = calendar.get(Calendar.YEAR);
            int month_this = calendar.get(Calendar.MONTH) + 1;
            initFMonth(year_this, isAskPhone);
            initFDay(year_this, month_this, true);
            yearValues[0] = year_this + "年";
            yearValues[1] = year_this + 1 + "年";
        } else {
            // Index i holds the current year minus i, so the last entry is 59 years back.
            yearValues = new String[60];
            Calendar calendar_year = Calendar.getInstance();
            for (int i = 0; i < 60; i++) {
                int year = calendar_year.get(Calendar.YEAR);
                yearValues[i] = year + "年";
                calendar_year.add(Calendar.YEAR, -1);
            }
            int year_this = calendar.get(Calendar.YEAR);
            int month_this = calendar.get(Calendar.MONTH) + 1;
            initFMonth(year_this, false);
            initFDay(year_this, month_this, false);
        }
    }

    /**
     * 根据当前的市，更新区域WheelView的信息
     */
    private void updateAreas() {
        // Reads the city from wheel 2 within mCurrentProviceName, so updateCities must set the
        // province first.
        int pCurrent = mWheelView2.getCurrentItem();
        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentCityName);

        // A city with no district entry gets one empty label, so the wheel still has an item 0 and
        // areas[0] can be read.
        if (areas == null) {
            areas = new String[] {""};
        }
        mWheelView3.setAdapter(new ArrayWheelAdapter<String>(areas));
        mWheelView3.setCurrentItem(0);
        mCurrentDistrictName = areas[0];
        // The zip code is looked up by district name alone.
        mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
    }

    /**
     * 根据当前的省，更新市WheelView的信息
     */
    private void updateCities() {
        // Sets the province and swaps in its cities at index 0, then calls updateAreas so the
        // districts follow.
        int pCurrent = mWheelView1.getCurrentItem();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        // Uses the same single-empty-label fallback as updateAreas.
        if (cities == null) {
            cities = new String[] {""};
        }
        mWheelView2.setAdapter(new ArrayWheelAdapter<String>(cities));
        mWheelView2.setCurrentItem(0);
        updateAreas();
    }

    // 初始化月份数据
    private void initFMonth(int year, boolean isAskPhone) {
        // Calendar.MONTH is zero-based, so the month read below is one less than its label number.
        boolean isChange = false;
        if (isAskPhone) {
            // 当前年只展示本月及之后的月份
            if (year == calendar.get(Calendar.YEAR)) {
                int month = calendar.get(Calendar.MONTH);
                // E.g. MONTH 9 (the tenth month) gives 12 - 9 = 3 labels: 10, 11 and 12.
                String[] str_month = new String[12 - month];
                for (int i = 0; i < str_month.length; i++) {
                    str_month[i] = (i + month + 1) + "月";
                }
                monthValues = str_month;
                isChange = true;
            }
        } else {
            // 当前年只展示到本月
            if (year == calendar.get(Calendar.YEAR)) {
                int month = calendar.get(Calendar.MONTH);
                // E.g. MONTH 9 gives 10 labels, 1 through 10.
                String[] str_month = new String[month + 1];
                for (int i = 0; i < str_month.length; i++) {
                    str_month[i] = (i + 1) + "月";
                }
                monthValues = str_month;
                isChange = true;
            }
        }

        // 正常情况
        if (!isChange) {
            // Any year other than the captured one gets all 12 months.
            String[] str_month = new String[12];
            for (int i = 0; i < str_month.length; i++) {
                str_month[i] = (i + 1) + "月";
            }
            monthValues = str_month;
        }
    }

    // 初始化单月天数
    private void initFDay(int year, int month, boolean isAskPhone) {
        boolean isChange = false;
        int year_this = calendar.get(Calendar.YEAR);
        int month_this = calendar.get(Calendar.MONTH) + 1;
        int day_this = calendar.get(Calendar.DAY_OF_MONTH);
        // Days in the requested month; month is one-based here.
        int selectDay = getDaysByYearMonth(year, month);
        if (isAskPhone) {
            // 当前年的本月份只展示今天及之后的天数
            if (year == year_this && month == month_this) {
                // Today onward: in a 31-day month with today as day 20, this gives 31 - 20 + 1 =
                // 12 labels, 20 through 31.
                String[] str_day = new String[selectDay - day_this + 1];
                for (int i = 0; i < str_day.length; i++) {
                    str_day[i] = (i + day_this) + "日";
                }
                dayValues = str_day;
                isChange = true;
            }
        } else {
            // 当前年的本月份只展示到今天
            if (year == year_this && month == month_this) {
                // Day 1 through today, so today as day 20 gives 20 labels.
                String[] str_day = new String[day_this];
                for (int i = 0; i < str_day.length; i++) {
                    str_day[i] = (i + 1) + "日";
                }
                dayValues = str_day;
                isChange = true;
            }
        }

        // 正常情况
        if (!isChange) {
            // Any other year and month pair shows every day of the month.
            String[] str_day = new String[selectDay];
            for (int i = 0; i < str_day.length; i++) {
                str_day[i] = (i + 1) + "日";
            }
            dayValues = str_day;
        }

    }

    /**
     * 根据年，月来返回天数
     */
    private int getDaysByYearMonth(int year, int month) {
        // Moves a fresh Calendar to day 1 of the zero-based month. roll then steps DATE back by
        // one without changing the month, wrapping to the last day; e.g. February of a leap year
        // rolls from 1 to 29.
        Calendar monthCalendar = Calendar.getInstance();
        monthCalendar.set(Calendar.YEAR, year);
        monthCalendar.set(Calendar.MONTH, month - 1);
        monthCalendar.set(Calendar.DATE, 1);
        monthCalendar.roll(Calendar.DATE, -1);
        return monthCalendar.get(Calendar.DATE);
    }

    /**
     * 根据日期返回星座
     */
    private static String getAstro(int month, int day) {
        String[] astro = new String[] {"魔羯座", "水瓶座", "双鱼座", "牡羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                        "处女座", "天秤座", "天蝎座", "射手座"};
        // arr[m - 1] is the first day of month m that belongs to the next sign, and days before it
        // keep astro[m - 1]. E.g. month 3, day 25: 25 >= arr[2] = 21, so the result is astro[3 %
        // 12] = astro[3].
        int[] arr = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 12月下旬回到数组开头的魔羯座
        return day < arr[month - 1] ? astro[month - 1] : astro[month % 12];
    }

    public void setData(Object object) {
        this.ojbect = object;
    }

    /**
     * 省份数据
     */
    protected String[] mProvinceDatas; // 所有省
    /**
     * key - 省 value - 市
     */
    protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    /**
     * key - 区 values - 邮编
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();
    /**
     * 当前省的名称
     */
    protected String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    protected String mCurrentCityName;
    /**
     * 当前区的名称
     */
    protected String mCurrentDistrictName = "";
    /**
     * 当前区的邮政编码
     */
    protected String mCurrentZipCode = "";

    /**
     * 解析省市区的XML数据
     */
    protected void initProvinceDatas() {
        // Parses the asset with XmlParserHandler and flattens it into a name array and name-keyed
        // maps. The defaults become the first province, its first city and that city's first
        // district.
        AssetManager asset = mContext.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            // 创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 解析xml
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = handler.getDataList();
            // 初始化默认选中的省、市、区
            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    mCurrentCityName = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getZipcode();
                }
            }
            // One entry per province in document order, which is the order wheel 1 shows.
            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(),
                                        districtList.get(k).getZipcode());
                        // 区/县对于的邮编，保存到mZipcodeDatasMap
                        mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap
                    mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            // Any parse or I/O failure is printed and not rethrown, leaving whatever was filled so
            // far.
            e.printStackTrace();
        }
    }

}
