/*
 * Lets the user pick a nearby place and hands it back to the calling screen. init asks for coarse
 * location permission, then starts a single AMap location fix. Its city and coordinates drive
 * asynchronous POI searches within 2000 metres, and the results fill the address list. The keyword
 * box, history list, pull-to-refresh and search panel all go through onPoisearch and share the
 * page and isPullRefresh fields, which tell the search callback whether to replace or append.
 * Tapping a result returns that PoiItem in the result Intent under "address" and finishes.
 */
package com.talbenex.firegod.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.SearchHistoryAdapter;
import com.talbenex.firegod.adapter.SelectAddressAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.constants.SharePrefenceUtil;
import com.talbenex.firegod.util.ToastUtils;
import com.talbenex.firegod.widget.DialogUtils;
import com.talbenex.firegod.widget.pulltorefreshlayout.BaseRefreshListener;
import com.talbenex.firegod.widget.pulltorefreshlayout.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 * */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_search;
    private ListView pull_to_address_list;
    private List<PoiItem> poiItems;
    private ListView lv_history_search;
    TextView tv_history_footview;
    private LinearLayout ll_show_search;
    private TextView tv_cancle;
    private double longitude;
    private double latitude;
    private AMapLocation mapLocation;
    private List<PoiItem> searchItem;
    private LinearLayout ll_show_serach_click;
    private TextView tv_search_show;
    /**
     * Category given to every query; nothing in this class changes it.
     */
    private String deepType = "";// POI搜索类型
    /**
     * One-based page that the next query asks for. Refresh, searchAdd and closing the search panel
     * reset it to 1, and loadMore increments it.
     */
    private int page = 1;
    private int pageNum=20;
    /**
     * Read by onPoiSearched: true replaces poiItems with the new page, false appends the new page
     * to it.
     */
    private boolean isPullRefresh = true ;// 判断是否是上拉还是下拉的标示
    private PullToRefreshLayout pullToRefreshLayout;
    PoiSearch.Query  query;// Poi查询条件类
    private PoiSearch poiSearch;
    /**
     * Total page count from the last successful search; it stays 0 until the first result arrives.
     */
    int pageCount;
    View footView;

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener =new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location!=null){
                if (location.getErrorCode()==0){//成功返回0
                    DialogUtils.dissmissDialog();
                    Log.d("zzg","定位成功-------");
                    mapLocation=location;
                     latitude = location.getLatitude();
                     longitude = location.getLongitude();
                    Log.d("zzg","getLatitude--------"+latitude+"getLongitude-----"+longitude);
                    mLocationClient.stopLocation();
                    onPoisearch("");
                }else {
                    DialogUtils.dissmissDialog();
                    Toast.makeText(SelectAddressActivity.this,"定位失败"+location.getErrorInfo(),Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    SelectAddressAdapter adapter;

    /**
     * Request code 1 must match the case in onRequestPermissionsResult, which starts location once
     * the user grants it; if permission is already held, location starts at once.
     */
    private void hasPerMission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 向用户申请权限
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            // 已获得定位权限
            initAddress();
        }
    }



    /**
     * Sets up a one-shot, high-accuracy fix with reverse-geocoded address and a 20 second network
     * timeout. The progress dialog shown here is closed only by mLocationListener.
     */
    private void initAddress() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);;//设置定位模式为高精度
        mLocationOption.setOnceLocation(true);//设置单次定位
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(1000);//设置定位间隔
        mLocationOption.setNeedAddress(true);//设置返回逆地理地址信息
        mLocationOption.setHttpTimeOut(20000);//设置网络请求超时时间
        mLocationClient.setLocationOption(mLocationOption);//设置定位参数
        mLocationClient.startLocation();//启动定位
        DialogUtils.showDialog(this);

    }

    /**
     * Returns without searching until a fix exists, because the query's city and the search centre
     * both come from mapLocation. Each call replaces query and poiSearch, asks for pageNum (20)
     * items on the current page, and limits results to a 2000 metre circle around the fix. Results
     * arrive later in listener.
     */
    private void onPoisearch(String s) {
        if(mapLocation==null){
            return;
        }
        query = new PoiSearch.Query(s, deepType, mapLocation.getCity());
        query.setPageSize(pageNum);//设置每页最多返回多少条poiitem
        query.setPageNum(page);
        poiSearch = new PoiSearch(this, query);
        LatLonPoint lp = new LatLonPoint(latitude,longitude);
        poiSearch.setOnPoiSearchListener(listener);
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000,true));
        poiSearch.searchPOIAsyn();
    }

    /**
     * A null result shows a toast and ends both the refresh and load-more indicators, so neither
     * stays spinning. Otherwise pageCount is recorded before the list is replaced or extended.
     */
    PoiSearch.OnPoiSearchListener listener=new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            if (poiResult == null) {
                Log.d("zzg","POI搜索失败------"+i);
                Toast.makeText(SelectAddressActivity.this,"搜索失败",Toast.LENGTH_SHORT).show();
                pullToRefreshLayout.finishRefresh();
                pullToRefreshLayout.finishLoadMore();
                return;
            }
             pageCount = poiResult.getPageCount();
            Log.d("zzg","总页数------"+pageCount);
            // Example: a refresh on page 1 that returns 20 items replaces the list with those 20;
            // a following loadMore for page 2 that returns 20 more leaves 40 in poiItems.
            if (isPullRefresh) {//下拉刷新
                poiItems = poiResult.getPois();
            }else {//上拉加载数据
                ArrayList<PoiItem> pois = poiResult.getPois();
                poiItems.addAll(pois);
            }

            // The adapter always shows the current list; an empty result also shows a toast.
            adapter.setData(poiItems);
            if (poiItems.isEmpty()){
                Toast.makeText(SelectAddressActivity.this,"搜索结果为空",Toast.LENGTH_SHORT).show();
            }

            pullToRefreshLayout.finishRefresh();
            pullToRefreshLayout.finishLoadMore();
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {
            Log.d("zzg","poiItem==========="+i);
        }
    };

    /**
     * Must run after initView, because every view it wires up is looked up there. Search history
     * is loaded from shared preferences under the key "add_search_history".
     */
    private void initData() {
        adapter = new SelectAddressAdapter(this);
        pull_to_address_list.setAdapter(adapter);
        mHistoryList = SharePrefenceUtil.getHistoryList(getApplicationContext(), "add_search_history");
        footView = LayoutInflater.from(this).inflate(R.layout.footview_history, null);
        tv_history_footview = (TextView) footView.findViewById(R.id.tv_history_footview);
        tv_history_footview.setOnClickListener(this);
        // The footer is added before setAdapter, which older ListView versions require.
        lv_history_search.addFooterView(footView);
        historyAdapter = new SearchHistoryAdapter(this, mHistoryList);
        lv_history_search.setAdapter(historyAdapter);
        lv_history_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {//点击搜索记录刷新数据
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The footer sits at position mHistoryList.size(), so a tap on it is ignored here;
                // its own click listener in onClick clears the history.
                if (position== mHistoryList.size()) {
                    return;
                }
                String search_item = mHistoryList.get(position);
                et_search.setText(search_item);
                searchAdd();
            }
        });

        //设置刷新监听
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {//刷新
                Log.d("zzg","下拉刷新");
                // Ignored until a fix exists. It resets to page 1 in replace mode and reuses the
                // box text as typed, without the trim that searchAdd applies.
                if (mapLocation!=null){
                    page = 1;
                    isPullRefresh = true ;//下拉刷新
                    String s1 = et_search.getText().toString();
                    onPoisearch(s1);
                }

            }

            @Override
            public void loadMore() {//上拉加载
                Log.d("zzg","上拉加载");
                if (mapLocation!=null){
                    // Before any result, pageCount is 0, so with page at 1 this branch is skipped
                    // and the last-page toast shows.
                    if (page <= pageCount) {//不大于最大页数
                        page++;
                        isPullRefresh = false;//上拉加载
                        String s = et_search.getText().toString();
                        onPoisearch(s);
                    }else {
                        Toast.makeText(SelectAddressActivity.this,"最后一页了",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        pull_to_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes poiItems, the same list last given to adapter.setData.
                PoiItem poiItem = poiItems.get(position);
                Intent intent = new Intent();
                Bundle bundle =new Bundle();
                bundle.putParcelable("address",poiItem);
                intent.putExtras(bundle);
                // The caller receives RESULT_FIRST_USER and reads the Parcelable PoiItem from the
                // extras under "address".
                setResult(RESULT_FIRST_USER,intent);
                finish();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId==EditorInfo.IME_ACTION_SEARCH){//搜索
                    searchAdd();
                }
              // Returning false lets the editor's default handling of the action go on after the
              // search starts.
              return false;
            }
        });
    }

    /**
     * Trims the keyword and empties the shown results. A keyword not yet in the history is added
     * and saved; a duplicate is skipped. It then hides the history list and restarts at page 1 in
     * replace mode, so the callback swaps in fresh results.
     */
    private void searchAdd() {
        String search_add = et_search.getText().toString().trim();
        if (poiItems!=null&&poiItems.size()>0) {
            poiItems.clear();
        }
        if (!mHistoryList.contains(search_add)){
            mHistoryList.add(search_add);
            SharePrefenceUtil.savaHistoryList(getApplicationContext(), mHistoryList,"add_search_history");
        }
        lv_history_search.setVisibility(View.GONE);
        page = 1;
        isPullRefresh = true;
        onPoisearch(search_add);
    }

    @Override
    protected View getContentView() {
        View inflate = View.inflate(this, R.layout.select_address_activity, null);
        return inflate;
    }

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected void init() {
        // Location may start here before the views are bound; initView must still run before
        // initData, which attaches listeners to the views it finds.
        hasPerMission();
        initView();
        initData();
    }

    private void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        ll_show_serach_click = (LinearLayout) findViewById(R.id.ll_show_serach_click);
        ll_show_search = (LinearLayout) findViewById(R.id.ll_show_search);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(this);
        lv_history_search = (ListView) findViewById(R.id.lv_history_search);
        tv_search_show = (TextView) findViewById(R.id.tv_search_show);
        ll_show_serach_click.setOnClickListener(this);

        iv_back.setOnClickListener(this);
        pull_to_address_list = (ListView) findViewById(R.id.address_list);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.publishLayout);
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void onClick(View v) {
        // The back icon closes an open search panel before it ever leaves the screen, the same as
        // onBackPressed.
        switch (v.getId()){
            case R.id.iv_back:
                if (ll_show_search.getVisibility() == View.VISIBLE) {
                    showSerach(false);
                }else {
                    finish();
                }
                break ;
            case R.id.tv_cancle:
                showSerach(false);
                break;
            case R.id.ll_show_serach_click://显示搜索栏
                // Opens the panel only while it is hidden, so repeated taps don't reload the
                // history.
                if (ll_show_search.getVisibility() == View.GONE) {
                    showSerach(true);
                }
                break ;
            case R.id.tv_history_footview://清除历史纪录
                // Clears both the stored history and the in-memory list, so the adapter shows
                // nothing without a reload.
                SharePrefenceUtil.clearHistory(getApplicationContext(),"add_search_history");
                mHistoryList.clear();
                historyAdapter.setdata(mHistoryList);
                break;
        }
    }

    List<String> mHistoryList;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Showing the panel reloads history from preferences and gives mHistoryList a new list, which
     * the item click listener then indexes. Hiding it goes back to the nearby, no-keyword results.
     */
    public void showSerach(boolean isShow){
        if (isShow){
            tv_search_show.setVisibility(View.GONE);
            ll_show_search.setVisibility(View.VISIBLE);
            lv_history_search.setVisibility(View.VISIBLE);
            mHistoryList = SharePrefenceUtil.getHistoryList(getApplicationContext(), "add_search_history");
            historyAdapter.setdata(mHistoryList);
        }else {//隐藏搜索框
            et_search.setText("");
            // Closing search clears the keyword and reloads the first page of nearby places,
            // replacing the current list.
            page = 1;
            isPullRefresh = true;
            onPoisearch("");
            tv_search_show.setVisibility(View.VISIBLE);
            ll_show_search.setVisibility(View.GONE);
            lv_history_search.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (ll_show_search.getVisibility() == View.VISIBLE) {
            showSerach(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only if initAddress ran, so it stays null when permission was never
        // granted.
        if (mLocationClient!=null){
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // A denial only shows a toast; no fix is taken, so every later search returns
                // early in onPoisearch.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAddress();
                } else {
                    // 用户拒绝授权
                    ToastUtils.showShort("定位权限失败，请在设置中打开应用定位权限");
                }
                return;
            }
            default:
                break;
        }
    }
    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-out exit animation replaces the default one.
        overridePendingTransition(0,R.anim.slide_out_to_right);
    }
}
