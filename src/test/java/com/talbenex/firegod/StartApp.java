/*
 * Starts the loopback server once, with three works published by a user who holds a token. Then it
 * launches the welcome screen, polls until the feed adapter has items, and lays out the window by
 * hand at the configured screen size. It then prints the visible texts and draws the decor view
 * into a bitmap written as a PNG. The server stays in AppTestSupport's static field between setup
 * and teardown.
 */
package com.talbenex.firegod;

import static com.talbenex.firegod.activity.AppTestSupport.addUser;
import static com.talbenex.firegod.activity.AppTestSupport.addWork;
import static com.talbenex.firegod.activity.AppTestSupport.idledUntil;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talbenex.firegod.activity.AppTestSupport;
import com.talbenex.firegod.activity.WelcomeActivity;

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

    /**
     * Runs once before any test in this class; the server and its three works are shared by every
     * test method here.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppTestSupport.startServer();
        // The works go in through the app's own publish path, addwork, with the body that
        // RecordFinishAcitivity posts, from a user put in the store with a token.
        String token = server.store().issueToken(addUser("13800000000", "火神小编"));
        // Each line prints the raw server answer; the arguments are description, width, height,
        // and secret set to 0.
        System.out.println("addwork 海边的日落: " + addWork(token, "海边的日落", 720, 1280, 0));
        System.out.println("addwork 今天的晚饭: " + addWork(token, "今天的晚饭", 1080, 1080, 0));
        System.out.println("addwork 周末爬山: " + addWork(token, "周末爬山", 1080, 1440, 0));
        System.out.println("server: " + server.getBaseUrl() + " holds 3 works");
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server held in AppTestSupport's shared static field.
        server.stop();
    }

    @Test
    public void start() throws Exception {
        // setup takes the activity through create, start, resume and visible.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview_video);
        // idledUntil returns false after 10 s instead of failing, and the result is ignored, so
        // the run goes on and prints whatever has loaded.
        idledUntil(() -> list.getAdapter().getItemCount() != 0);
        // One more idle runs any tasks that the data's arrival posted to the main looper before
        // the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started: " + activity.getClass().getName() + ", feed items: "
                + list.getAdapter().getItemCount());

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs fix the decor to the configured 360dp by 640dp xhdpi screen, which is 720
        // by 1280 pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        System.out.println("texts on screen:");
        printTexts(decor);

        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        // Drawing depends on the layout above; without it the views would have no size.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        // Creates the target directory when it is absent; the result is not checked.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen saved: " + png.getAbsolutePath()
                + " (" + metrics.widthPixels + "x" + metrics.heightPixels + ")");
    }

    /**
     * Walks the tree depth-first in child order and skips any subtree that is not VISIBLE. Only
     * TextViews with non-empty text are printed, EditTexts included.
     */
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
}
