/*
 * Colors the bottom navigation bar on API 19 and above by making the real bar translucent and
 * adding to the decor view a plain view with the bar's height and the chosen color. The height
 * comes from a platform dimension read by reflection and is 0 when no bar is detected, and the
 * added view carries a fixed id so that clearFakeNavigationView can find and remove it.
 */
package com.talbenex.firegod.util;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talbenex.firegod.R;

import java.lang.reflect.Field;

/********************************************
 * 底部导航栏帮助类
 ********************************************/
public class NavigationBarUtil {

    /**
     * colorId is a color resource id, not a color value; below API 19 nothing happens, and each
     * call adds one more overlay view.
     */
    public static void setNavigationColor(Activity activity, int colorId) {
//第一步:   设置导航栏透明
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
//        第二步: 手动添加一个View到DecorView上, 这个View专门用来绘制底部导航栏颜色, 大小就是底部导航栏的大小
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View navigation = createNavigationView(activity, colorId);
            decor.addView(navigation);
        }
    }

    public static void clearFakeNavigationView(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // findViewById returns only the first view with this id, so each call removes one overlay.
        View fakeview = decor.findViewById(R.id.fake_navigation_view);
        if (fakeview != null) {
            decor.removeView(fakeview);
        }
    }

    private static View createNavigationView(Activity activity, int colorId) {
        LinearLayout view = new LinearLayout(activity);
        // Bottom gravity pins the colored line to the bottom edge of its container.
        view.setGravity(Gravity.BOTTOM);
        View line = new View(activity);
        line.setBackgroundColor(activity.getResources().getColor(colorId));
        int navigationHeight = getNavigationHeight(activity);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, navigationHeight));
        view.addView(line);
        view.setId(R.id.fake_navigation_view);
        return view;
    }

    public static int getNavigationHeight(Activity activity) {
        if (navigationBarExist(activity)) { //存在底部导航栏时才需要去获取
            try {
                // Reads the integer id of the internal navigation_bar_height dimension by
                // reflection and converts it to pixels; any failure, such as a missing field, is
                // printed and gives 0.
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("navigation_bar_height");
                int temp = Integer.parseInt(field.get(obj).toString());
                return activity.getResources().getDimensionPixelSize(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    //判断是否显示导航键
    private static boolean navigationBarExist(Activity activity){
        WindowManager windowManager =activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            d.getRealMetrics(realDisplayMetrics);
        }

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // A bar is taken to exist when the full screen is larger than the area given to the app,
        // e.g. a real height of 1920 against 1794 usable. Below API 17 the real metrics stay zero,
        // so the result is false.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;

    }

}
