/*
 * Shows a letter-indexed list of countries with their dialing codes and returns the chosen code to
 * the caller. init runs initUI, which binds the views and sets mContext. It then runs initLogic,
 * which loads the list from the countryphone.txt asset, derives each entry's first letter through
 * pinyin, sorts the list and attaches the adapter. Tapping a side bar letter jumps to the first
 * entry with that letter, and tapping an entry finishes with RESULT_OK and the code in the
 * "centerTitle" extra. The search bar only toggles between its idle and typing layouts.
 */
package com.talbenex.firegod.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;
import com.talbenex.firegod.R;
import com.talbenex.firegod.adapter.SortAdapter;
import com.talbenex.firegod.base.BaseActivity;
import com.talbenex.firegod.bean.CountryCode;
import com.talbenex.firegod.util.KeyboardUtil;
import com.talbenex.firegod.widget.ClearEditText;
import com.talbenex.firegod.widget.SideBar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CountrySelectActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llSearchBar;
    private ArrayList<String> strings;
    private LinearLayout llSearching;
    private StickyListHeadersListView stickyListHeadersListView;
    private SideBar sideBar;
    private ClearEditText cetSearchContent;
    private ImageView ivLeftTitle;
    private TextView tvCenterTitle;
    private TextView tvCancle;
    private ArrayList<Character> countryTitleList;
    /**
     * Filled by parseCountryPhoneCode and sorted in initLogic; the side bar jumps and the returned
     * result both index this same list.
     */
    private List<CountryCode> countryCodeList;
    private Context mContext;

    @Override
    protected boolean getTitleEnable() {
        return false;
    }

    @Override
    protected View getContentView() {
        return View.inflate(this, R.layout.activity_country_select, null);
    }

    @Override
    protected void init() {
        // initUI must come first because it sets mContext, which parseCountryPhoneCode needs in
        // order to reach the assets.
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.activity_stay);
        initUI();
        initData();
        initLogic();
    }
    private void initLogic() {
        parseCountryPhoneCode();
        for (int i = 0; i <countryCodeList.size() ; i++) {
            // The first character of the display name is converted with Pinyin, so a Chinese
            // character yields the first letter of its pinyin (e.g. 中 gives ZHONG, so Z); other
            // characters come back unchanged.
            char c = countryCodeList.get(i).getGlobalName().substring(0).charAt(0);
            String s = String.valueOf(Pinyin.toPinyin(c).charAt(0));
            countryCodeList.get(i).setFirstLetter(s);
        }
        // The callback runs later, on user touch, so it searches the list after the sort below; it
        // stops at the first matching entry, and a letter with no entries leaves the list where it
        // is.
        sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {
            @Override
            public void onSelectStr(int index, final String selectStr) {
                for (int i = 0; i < countryCodeList.size(); i++) {
                    if (selectStr.equalsIgnoreCase(countryCodeList.get(i).getFirstLetter())) {
                        stickyListHeadersListView.setSelection(i);
                        return;
                    }
                }
            }
        });
        // Sorting uses CountryCode's own ordering and happens before the adapter is built, since
        // the click handler reads entries from this same list by position.
        Collections.sort(countryCodeList);
        SortAdapter sortAdapter = new SortAdapter(this, countryCodeList);
        stickyListHeadersListView.setAdapter(sortAdapter);
    }



    private void parseCountryPhoneCode() {
        AssetManager assetManager = mContext.getAssets();

        try {
            // The asset holds a JSON array of objects with globalName and globalCode fields, read
            // in whole into one string first.
            InputStream is = assetManager.open("countryphone.txt");

            BufferedReader br = new BufferedReader(new InputStreamReader(is));

            StringBuffer sBuffer = new StringBuffer();
            String line = null;
            while((line = br.readLine()) != null){
                sBuffer.append(line);
            }
            is.close();
            br.close();
            System.out.println(sBuffer);

           // The list is created only after the whole file has been read; a JSON error part-way
           // through keeps the entries added before it.
           countryCodeList = new ArrayList<>();

            JSONArray jsonArray2 = null;
            try {
                jsonArray2 = new JSONArray(sBuffer.toString());
                for(int i = 0 ; i < jsonArray2.length(); i++){
                    JSONObject j = (JSONObject) jsonArray2.get(i);
                    CountryCode countryCode = new CountryCode(j.getString("globalName"));
                    // The constructor gets the bare name, then globalName is overwritten with the
                    // name and code joined directly; initLogic takes the first letter from this
                    // string.
                    countryCode.setGlobalName(j.getString("globalName")+j.getString("globalCode"));
                    countryCode.setGlobalCode(j.getString("globalCode"));
                    countryCodeList.add(countryCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        mContext = this;
        llSearchBar = (LinearLayout) findViewById(R.id.ll_search_bar);
        llSearching = (LinearLayout) findViewById(R.id.ll_searching);
        cetSearchContent = (ClearEditText) findViewById(R.id.cet_search_content);
        ivLeftTitle = (ImageView) findViewById(R.id.iv_left_title);
        tvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        tvCancle = (TextView) findViewById(R.id.tv_search_cancle);
        ivLeftTitle.setImageResource(R.mipmap.zs_ze_qsdotreturn);
        ivLeftTitle.setOnClickListener(this);
        stickyListHeadersListView = (StickyListHeadersListView) findViewById(R.id.list);
        sideBar = (SideBar) findViewById(R.id.side_bar);
        tvCenterTitle.setVisibility(View.VISIBLE);
        tvCenterTitle.setText("选择国家或地区");

        llSearchBar.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        stickyListHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Only the dialing code goes back to the caller, under the key centerTitle.
                intent.putExtra("centerTitle", countryCodeList.get(i).getGlobalCode());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {

    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.ll_search_bar:
                // Swaps the idle search bar for the typing layout and forces focus so that the
                // keyboard opens on the search field.
                llSearchBar.setVisibility(View.GONE);
                llSearching.setVisibility(View.VISIBLE);
                cetSearchContent.setFocusable(true);
                cetSearchContent.setFocusableInTouchMode(true);
                cetSearchContent.requestFocus();
                KeyboardUtil.openKeybord(cetSearchContent,mContext);
                break;
            case R.id.tv_search_cancle:
                llSearchBar.setVisibility(View.VISIBLE);
                llSearching.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void finish() {
        overridePendingTransition(0,R.anim.slide_in_from_right);
        super.finish();
    }
}
