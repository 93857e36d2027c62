package com.talbenex.firegod;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbenex.firegod.activity.WelcomeActivity;
import com.talbenex.firegod.bean.uploadvideobean.UpLoadVideoBean;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.JsonUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.AppServer;
import server.User;

/**
 * The README's start command: the server replacement on loopback, then the launcher,
 * WelcomeActivity, through the app's manifest and FireGodApplication, hosted by Robolectric.
 * Prints the texts on screen once the feed has loaded and saves the screen to target/start.png
 * (NATIVE graphics: the default, LEGACY, draws no text and misplaces the views).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer();
        server.start();
        // read by FireGodApplication.onCreate, which runs after this
        System.setProperty("firegod.baseurl", server.getBaseUrl());
        // The works go in through the app's own publish path, addwork, with the body that
        // RecordFinishAcitivity posts, from a user put in the store with a token.
        User user = new User();
        user.userName = "13800000000";
        user.registttype = "3";
        user.nickname = "火神小编";
        String token = server.store().issueToken(server.store().addUser(user));
        addWork(token, "海边的日落", 720, 1280);
        addWork(token, "今天的晚饭", 1080, 1080);
        addWork(token, "周末爬山", 1080, 1440);
        System.out.println("server: " + server.getBaseUrl() + " holds 3 works");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_video);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started: " + activity.getClass().getName() + ", feed items: "
                + list.getAdapter().getItemCount());

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        System.out.println("texts on screen:");
        printTexts(decor);

        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen saved: " + png.getAbsolutePath()
                + " (" + metrics.widthPixels + "x" + metrics.heightPixels + ")");
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void addWork(String token, String description, int width, int height) throws Exception {
        UpLoadVideoBean bean = new UpLoadVideoBean();
        bean.work = new UpLoadVideoBean.Work();
        bean.work.fileType = 1;
        bean.work.description = description;
        bean.work.width = width;
        bean.work.height = height;
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url(UrlConstants.ADDWORD)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("token", token);
        OutputStream out = connection.getOutputStream();
        out.write(JsonUtil.toJson(bean).getBytes(StandardCharsets.UTF_8));
        out.close();
        System.out.println("addwork " + description + ": "
                + new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
