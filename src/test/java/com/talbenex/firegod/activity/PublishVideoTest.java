/*
 * Robolectric tests that drive the app's publishing screens against the in-process test server
 * from AppTestSupport, then check what that server stored. The video case runs the whole path:
 * editerOn prepares the retriever and opens TCVideoEditerActivity, 下一步 starts
 * RecordFinishAcitivity, and sending it posts addwork. The result is then read back from
 * WorkRoutes, the upload store and the work list. The other cases cover the album tab with no
 * pictures, resending after a refused upload, rebuilding the shooting screen from saved state, a
 * phone call during video making, and the sticker range on the editing strip. Every case shares
 * one server started for the class, so stored works pile up across tests.
 */
package com.talbenex.firegod.activity;

import static com.talbenex.firegod.activity.AppTestSupport.addUser;
import static com.talbenex.firegod.activity.AppTestSupport.idleUntil;
import static com.talbenex.firegod.activity.AppTestSupport.logIn;
import static com.talbenex.firegod.activity.AppTestSupport.opened;
import static com.talbenex.firegod.activity.AppTestSupport.post;
import static com.talbenex.firegod.activity.AppTestSupport.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talbenex.firegod.R;
import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.fragment.PhotoAlbumFragment2;
import com.talbenex.firegod.fragment.ShootFragment;
import com.talbenex.firegod.util.SpUtil;
import com.talbenex.firegod.widget.recordwight.TCVideoFileInfo;
import com.talbenex.firegod.widget.recordwight.editor.word.TCBubbleViewInfoManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import server.User;
import server.WorkRoutes;

@RunWith(RobolectricTestRunner.class)
public class PublishVideoTest {

    /**
     * Each test gets a fresh directory for its clip and picture files, and JUnit deletes it after
     * the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startServer() {
        // The server is started once for the whole class, so its store keeps users and works from
        // earlier tests; later lookups therefore take the last work instead of a fixed index.
        AppTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void editedVideoIsUploadedAndStoredAsAWorkWithItsDescription() throws Exception {
        User author = addUser("13800000051", "发布者");
        // The store's own token, saved under SpUtil key "token", is what the app sends with its
        // requests, so the upload and addwork are credited to author.
        String token = server.store().issueToken(author);
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", token);

        // a small "video" whose metadata and first frame the retriever knows, picked as the album does
        File video = folder.newFile("clip.mp4");
        // These exact bytes are compared with the server's copy of the upload at the end, so the
        // file must reach the server unchanged.
        byte[] videoBytes = {0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 1, 2, 3, 4, 5, 6, 7, 8};
        Files.write(video.toPath(), videoBytes);
        // 72x128 is only the frame image; the 720x1280 size the work reports comes from the
        // metadata that editerOn registers.
        Bitmap frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.BLUE);
        final TCVideoEditerActivity editer = editerOn(video, frame);
        final TextView next = (TextView) editer.findViewById(R.id.tv_right);
        assertEquals("下一步", next.getText().toString());
        next.performClick();
        final Intent[] started = new Intent[1];
        // Making the video finishes asynchronously, so idleUntil polls until the editor has
        // started an activity; the one-slot array lets the lambda hand that Intent out.
        idleUntil(() -> (started[0] = shadowOf(editer).getNextStartedActivity()) != null);
        assertEquals(RecordFinishAcitivity.class.getName(), started[0].getComponent().getClassName());

        // The intent the editor built is passed through unchanged, so the publish screen sees
        // exactly the extras the editor gave it.
        final RecordFinishAcitivity finish = Robolectric.buildActivity(RecordFinishAcitivity.class, started[0]).setup().get();
        ((TextView) finish.findViewById(R.id.et_content)).setText("海边的日落");
        finish.findViewById(R.id.tv_send).performClick();
        // The screen closes only after the addwork reply, so waiting for isFinishing also waits
        // for the upload and the request.
        idleUntil(() -> finish.isFinishing());
        assertTrue("the publish screen closes after addwork succeeds", finish.isFinishing());

        // The route registered for ADDWORD is the WorkRoutes instance holding every work created
        // during the class.
        WorkRoutes works = (WorkRoutes) server.route(UrlConstants.ADDWORD);
        WorkRoutes.Work work = works.works().get(works.works().size() - 1);
        assertEquals(author.id, work.uid);
        assertEquals("海边的日落", work.description);
        // fileType is 1 for this video and 2 for the picture in the retry case.
        assertEquals(1, work.fileType);
        assertEquals(720, work.width);
        assertEquals(1280, work.height);
        // fileUrl is a JSON array whose first entry holds the video's URL; cutting off the base
        // URL leaves the key the upload store is searched by.
        String videoUrl = work.fileUrl.getJSONObject(0).getString("fileUrl");
        assertArrayEquals(videoBytes, server.store().upload(videoUrl.substring(server.getBaseUrl().length())).bytes);
        assertNotNull("the cover was uploaded too", server.store().upload(work.img.substring(server.getBaseUrl().length())));

        // the 新人 feed lists it first
        String answer = post(UrlConstants.SELECTWORKLIST, "{\"pageNum\":1}", null);
        // Page 1 of SELECTWORKLIST must have the new work's id as its first item, which shows the
        // newest work is listed first.
        assertEquals(String.valueOf(work.id), JSON.parseObject(answer).getJSONArray("data").getJSONObject(0).getString("id"));
    }

    @Test
    public void nextOnTheAlbumTabOfAPhoneWithNoPicturesOpensNothing() {
        CameraShootActivity camera = Robolectric.buildActivity(CameraShootActivity.class).setup().get();
        ((RadioButton) camera.findViewById(R.id.rb_picture)).setChecked(true);
        // Switching tabs commits a fragment transaction; running it now makes sure the album
        // fragment handles the click below.
        camera.getSupportFragmentManager().executePendingTransactions();
        shadowOf(camera).clearNextStartedActivities(); // the camera tab's permission request
        camera.findViewById(R.id.tv_right_title).performClick();
        // After the earlier starts were cleared, null means the click itself started nothing.
        assertNull(shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void pictureIsSentAgainAfterItsUploadWasRefused() throws Exception {
        User author = addUser("13800000052", "画画的人");
        // a session the server no longer knows, so the picture's upload is refused
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", "expired");

        File picture = folder.newFile("sunset.jpg");
        Bitmap pixels = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        pixels.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(picture);
        pixels.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // A real JPEG is written so the picture at coverpath can be decoded.
        out.close();
        // the publish screen as the album opens it for a picked picture
        Intent picked = new Intent(RuntimeEnvironment.getApplication(), RecordFinishAcitivity.class)
                .putExtra("coverpath", picture.getPath()).putExtra("publish_type", 3);
        // coverpath and publish_type 3 are the extras this screen receives for a picked picture.
        final RecordFinishAcitivity finish = Robolectric.buildActivity(RecordFinishAcitivity.class, picked).setup().get();
        ((TextView) finish.findViewById(R.id.et_content)).setText("红色的画");
        finish.findViewById(R.id.tv_send).performClick();
        // The latest dialog is the progress shown by the send; once it hides, the refused attempt
        // has finished.
        final Dialog progress = ShadowDialog.getLatestDialog();
        idleUntil(() -> !progress.isShowing());
        // A refused upload must leave the screen open, so the same screen can send again.
        assertFalse("nothing is published yet", finish.isFinishing());

        // logged in again, the user sends once more
        logIn(author);
        // The same screen and text are reused, so this second send is what creates the work
        // checked below.
        finish.findViewById(R.id.tv_send).performClick();
        idleUntil(() -> finish.isFinishing());
        WorkRoutes works = (WorkRoutes) server.route(UrlConstants.ADDWORD);
        WorkRoutes.Work work = works.works().get(works.works().size() - 1);
        assertEquals(author.id, work.uid);
        assertEquals("红色的画", work.description);
        // fileType 2 marks the stored work as a picture, unlike the 1 of the video case.
        assertEquals(2, work.fileType);
    }

    @Test
    public void theShootingScreenRebuiltFromSavedStateHoldsOneShootingPage() {
        ActivityController<CameraShootActivity> camera = Robolectric.buildActivity(CameraShootActivity.class).setup();
        // recreate destroys the activity and builds it again from its saved state, which brings
        // back the fragments it had.
        camera.recreate();
        int shooting = 0;
        for (Fragment fragment : camera.get().getSupportFragmentManager().getFragments()) {
            shooting += fragment instanceof ShootFragment ? 1 : 0;
        }
        // Exactly one ShootFragment must remain; a restored one plus a newly added one would count
        // 2.
        assertEquals(1, shooting);
    }

    @Test
    public void aCallWhileTheVideoIsMadeClosesTheProgressAndTheVideoCanBeMadeAgain() throws Exception {
        File video = folder.newFile("call.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        final TCVideoEditerActivity editer = editerOn(video, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        final TextView next = (TextView) editer.findViewById(R.id.tv_right);
        next.performClick();
        editer.getSupportFragmentManager().executePendingTransactions();
        // The progress_dialog fragment being present shows that video making has started.
        assertNotNull(editer.getSupportFragmentManager().findFragmentByTag("progress_dialog"));

        // the phone rings before the video is made: making it stops and its progress closes
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing and then idle are sent through the shadow telephony service, so the activity's
        // call-state listener sees a whole call.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // The short sleep gives background work time to react before idling the main looper runs
        // the callbacks it posted.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(editer.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
        assertNull(shadowOf(editer).getNextStartedActivity());

        // after the call the user taps 下一步 again and the video is made
        assertTrue(next.isClickable());
        next.performClick();
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(editer).getNextStartedActivity()) != null);
        assertEquals(RecordFinishAcitivity.class.getName(), started[0].getComponent().getClassName());
    }

    @Test
    public void afterACutTheDoneButtonClosesTheStickersOwnRangeAndLeavesTheCutOpen() throws Exception {
        File video = folder.newFile("sticker.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        TCVideoEditerActivity editer = editerOn(video, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        // The editing screen is built from the intent that opened() gets from tapping
        // edite_button_5 in the editor.
        TCVideoEditeHighActivity high = Robolectric.buildActivity(TCVideoEditeHighActivity.class,
                opened(editer, R.id.edite_button_5, TCVideoEditeHighActivity.class)).setup().get();

        // 剪切 first, then a sticker from 贴纸: the strip holds the cut range, then the sticker's
        high.findViewById(R.id.ll_cut).performClick();
        high.findViewById(R.id.edite_button_2).performClick();
        final RecyclerView stickers = (RecyclerView) high.findViewById(R.id.recycle_img);
        // The sticker list fills in asynchronously, so the first holder only exists after idling.
        idleUntil(() -> stickers.findViewHolderForAdapterPosition(0) != null);
        stickers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.word_show).performClick();
        ViewGroup progress = (ViewGroup) high.findViewById(R.id.video_progress_view);
        // This child path inside video_progress_view reaches the strip with one child per range; 2
        // children means the cut range and then the sticker's.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) progress.getChildAt(0)).getChildAt(0)).getChildAt(1);
        assertEquals(2, strip.getChildCount());
        // The first child view of each range is the handle whose visibility tells if the range is
        // open.
        View cutHandle = ((ViewGroup) strip.getChildAt(0)).getChildAt(0);
        View stickerHandle = ((ViewGroup) strip.getChildAt(1)).getChildAt(0);

        // 完成 closes the selected sticker's range; the cut range keeps its handles
        high.findViewById(R.id.title_image_right).performClick();
        // 完成 hides only the sticker range's handle, while the cut range stays VISIBLE.
        assertEquals(View.INVISIBLE, stickerHandle.getVisibility());
        assertEquals(View.VISIBLE, cutHandle.getVisibility());
        // 完成 also keeps the sticker for the next opening of the screen; no other case should see it
        TCBubbleViewInfoManager.getInstance().clear();
    }

    /** The editor opened on a video whose metadata and first frame the retriever knows, once 下一步 can be tapped. */
    private static TCVideoEditerActivity editerOn(File video, Bitmap frame) throws Exception {
        String path = video.getPath();
        // Metadata is registered per path, so it applies to this file only: a 3200 ms duration and
        // a 720x1280 size.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3200");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addFrame(path, 1, frame); // getFrameAtTime() asks for time 1
        // setBaseVideoInfo reads the path through the retriever, which is why the metadata above
        // must already be registered.
        TCVideoFileInfo info = PhotoAlbumFragment2.setBaseVideoInfo(path);
        info.setType(1);

        // The video is handed over as the "single_video" extra, as the album passes it.
        TCVideoEditerActivity editer = Robolectric.buildActivity(TCVideoEditerActivity.class,
                new Intent().putExtra("single_video", info)).setup().get();
        final TextView next = (TextView) editer.findViewById(R.id.tv_right);
        // 下一步 stays unclickable until the editor has loaded the video, so tests only get the
        // editor once it can be tapped.
        idleUntil(() -> next.isClickable());
        return editer;
    }
}
