/*
 * Runs EasyHttpUtil requests against a local AppServer, which is started once for the class and
 * whose base URL is published through the firegod.baseurl system property. The captcha test asks
 * the server for a code and reads back the code it issued. It then checks that a different code
 * fails the check while the issued one passes. post turns the callback API into a blocking call by
 * polling a one-slot array while idling the main looper.
 */
package com.talbenex.firegod.net;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talbenex.firegod.constants.UrlConstants;
import com.talbenex.firegod.util.JsonUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class EasyHttpUtilTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() {
        server = new AppServer();
        server.start();
        // Publishes the server's address under firegod.baseurl before any test posts.
        System.setProperty("firegod.baseurl", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void captchaSentByTheServerPassesItsCheckAndAWrongOneFails() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("userName", "13800000001");
        params.put("smstype", "1");
        params.put("registttype", "3");
        // Requests a code for this number. The server must issue it here for server.captcha to
        // have a value afterwards.
        assertTrue(NetResultUtil.isRequestOk(answer(post(UrlConstants.GETVERIFYCODE, params))));

        String captcha = server.captcha("13800000001");
        // Picks a code that always differs from the issued one: 000001 if the server issued
        // 000000, otherwise 000000.
        params.put("captcha", captcha.equals("000000") ? "000001" : "000000");
        assertFalse(NetResultUtil.isRequestOk(answer(post(UrlConstants.CHECKCAPTURE, params))));
        params.put("captcha", captcha);
        assertTrue(NetResultUtil.isRequestOk(answer(post(UrlConstants.CHECKCAPTURE, params))));
    }

    @Test
    public void serverDownGivesOnError() throws Exception {
        AppServer down = new AppServer();
        down.start();
        // Points BASEURL at a server that is stopped straight away. The request then has nothing
        // to connect to and must end in onError.
        UrlConstants.BASEURL = down.getBaseUrl();
        down.stop();
        assertTrue(post(UrlConstants.GETVERIFYCODE, new HashMap<String, String>()) instanceof ApiException);
    }

    private static BaseBean answer(Object result) {
        // A non-String result is either an ApiException or null after the ten-second timeout; the
        // message shows which.
        assertTrue("request failed: " + result, result instanceof String);
        return JsonUtil.parseJson((String) result, BaseBean.class);
    }

    /** Posts through EasyHttpUtil; returns the answer (String) or the ApiException. */
    private static Object post(String path, Map<String, String> params) throws InterruptedException {
        // A one-element array lets the anonymous callback store a result that the enclosing method
        // can read.
        final Object[] result = new Object[1];
        EasyHttpUtil.request(path, JsonUtil.toJson(params)).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                result[0] = e;
            }

            @Override
            public void onSuccess(String s) {
                result[0] = s;
            }
        });
        // Polls for at most ten seconds, idling the main looper on each pass so callbacks posted
        // there can run. Returns null on timeout.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return result[0];
    }
}
