/*
 * Wraps one AMap location client shared by the whole app: start runs a single high-accuracy fix
 * with address lookup, and the shared listener keeps a successful result and passes it, or a
 * failure, to the registered OnLocateSuccessListener. The latitude and longitude getters read that
 * result or fall back to saved values. checkPermission asks a fragment for coarse location and
 * reports through PermissionCallBack, either at once or when onLocateionPermission is called.
 */
package com.talbenex.firegod.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talbenex.firegod.app.FireGodApplication;

/**
 * 定位工具类
 */

public class LocationUtil {

    /**
     * Request code for the permission request; the grant result for it reaches the callback only
     * through onLocateionPermission.
     */
    public static final int LOCATION_REQUEST = 9;

    /**
     * Built when the class loads, so FireGodApplication.getContext() must already return a context
     * by the first use of LocationUtil.
     */
    private static  LocationUtil sInstance = new LocationUtil();

    private AMapLocation mAmapLocation;

    private OnLocateSuccessListener mListener;

    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only a good fix is kept, so after a failure the getters still return the last good
            // or the saved coordinates.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    mAmapLocation = amapLocation;
                    mLocationClient.stopLocation();
                    if (mListener != null) {
                        mListener.onLoacateSuccess(amapLocation);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onLocateFailed();
                    }
                    LogUtil.d("zzg","定位失败——————————"+amapLocation.getErrorInfo());
                }
            }
        }
    };
    private final AMapLocationClient mLocationClient;
    private final AMapLocationClientOption mLocationOption;


    private PermissionCallBack mCallBack;
    /**
     * 获取定位成功获取地址回掉
     */
    public interface OnLocateSuccessListener{
        void onLoacateSuccess(AMapLocation amapLocation);

        void onLocateFailed();
    }

    public interface PermissionCallBack{
        void onResult(boolean success);
    }

    private LocationUtil() {

        mLocationClient = new AMapLocationClient(FireGodApplication.getContext());

        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Each start call asks for one fix, and the network part of it times out after 5000 ms.
        mLocationOption.setOnceLocation(true);

        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setInterval(1000);
        // 地址信息（省，市，区等具体公里的位置信息）
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(5000);
        mLocationClient.setLocationOption(mLocationOption);
    }

    public void start(){
        mLocationClient.startLocation();
    }

    /**
     * 设置定位结果回调
     *
     * @param listener
     */
    public  LocationUtil setOnLocateSuccessListener(OnLocateSuccessListener listener) {
        mListener = listener;
        return this;
    }

    public void checkPermission(Fragment fragment,PermissionCallBack callBack){
        mCallBack = callBack;
        // If coarse location is not yet granted, the system prompt is shown and the callback
        // waits; otherwise the callback gets true at once.
        if (    ContextCompat.checkSelfPermission(fragment.getContext(),Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED ){
            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST);
        }else{
            callBack.onResult(true);
        }
    }

    /**
     * 得到纬度
     * @return
     */
    public double getLatitude(){

       if (mAmapLocation!=null){
           return mAmapLocation.getLatitude();
       }

        // Before any good fix in this process, the value saved under "latitude" is returned, or 0
        // if none was saved; it is stored as a float, so it has only float precision.
        return SpUtil.getFloat(FireGodApplication.getContext(),"latitude",0);
    }
    /**
     * 得到经度
     * @return
     */
    public double getLongitude(){

        if (mAmapLocation!=null){
            return mAmapLocation.getLongitude();
        }

       return SpUtil.getFloat(FireGodApplication.getContext(),"longitude",0);
    }

    public void onLocateionPermission(int state){
        if (mCallBack!=null){
            // Only an exact PERMISSION_GRANTED counts as success; with no callback registered, the
            // result is ignored.
            mCallBack.onResult(state== PackageManager.PERMISSION_GRANTED);
        }
    }

    public void removePermissionCallBack(){
        mCallBack = null;
    }
    /**
     * The singleton keeps holding the listener until this is called, so owners should clear it
     * when they go away.
     */
    public void  removeLocationListener(){
        mListener = null;
    }
    public static LocationUtil getInstance() {
        return sInstance;
    }
}
