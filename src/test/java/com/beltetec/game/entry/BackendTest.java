/*
 * Runs the app's backend calls against TestHost's StatBackend or a local HttpServer.
 * Initialisation starts from the permission answer and keeps a token, an open time in Config.time,
 * and the lists read by MlySDK.isShow, isMax and isMix. A bad key or a malformed answer instead
 * logs a failure carrying the status code or exception. The last test orders a native place
 * through MlyAd, reports a click on it, and sees a disabled place refused with 403. setUp resets
 * statics because they outlive each test.
 */
package com.beltetec.game.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.sun.net.httpserver.HttpServer;

import com.beltetec.game.common.adinit.MlyAd;
import com.beltetec.game.common.listener.MlyADCallback;
import com.beltetec.game.common.sdkinit.MlySDK;
import com.beltetec.game.common.utils.Config;
import com.beltetec.game.common.utils.SPUtils;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private ROFLPlayerActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        // MlySDK's lists and Config.time are static, so without this reset a previous test's
        // values would already satisfy the waits.
        TestHost.resetStatic(MlySDK.class, "listDataBeans", null);
        TestHost.resetStatic(MlySDK.class, "swithListDataBeans", null);
        Config.time = "";
    }

    /**
     * The permission answer is what starts backend initialisation in these tests.
     */
    private void answerPermissions() {
        activity = Robolectric.buildActivity(ROFLPlayerActivity.class).setup().get();
        activity.onRequestPermissionsResult(ROFLPlayerActivity.REQUEST_PERMISSIONS_CODE,
                new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {0});
    }

    private String token() {
        return (String) SPUtils.get(activity, "token", "");
    }

    @Test
    public void initWithKnownKeyKeepsTokenTimeAndLists() throws Exception {
        answerPermissions();
        // waitFor gives up after 500 rounds of 10 ms without failing, so it is the assertions
        // after it that catch a timeout.
        TestHost.waitFor(() -> MlySDK.isShow(0) && MlySDK.isMax());
        assertFalse(token().isEmpty());
        assertTrue(Integer.parseInt(Config.time) >= 1);
        assertTrue(MlySDK.isShow(0));
        // With the backend's data for the default key, place 0 is shown and place 2 is not, and
        // only isMax is true.
        assertFalse(MlySDK.isShow(2));
        assertTrue(MlySDK.isMax());
        assertFalse(MlySDK.isMix());
    }

    @Test
    public void initWithUnknownKeyFailsWithTheCode() throws Exception {
        // Replacing MLY_KEY with an unknown key makes the backend answer 403; the code is appended
        // to the logged failure, and neither a token nor a time is stored.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.putString("MLY_KEY", "no-such-key");
        answerPermissions();
        TestHost.waitFor(() -> TestHost.logCount("AccountInfo", "初始化失败") > 0);
        assertEquals(1, TestHost.logCount("AccountInfo", "初始化失败403"));
        assertEquals("", token());
        assertEquals("", Config.time);
    }

    @Test
    public void initWithAnswerLackingTheTokenFails() throws Exception {
        // Port 0 lets the system choose a free port, bound to loopback only.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The status_code arrives as the string "201" and data has no token; the expected log
            // shows this ends initialisation with an org.json.JSONException.
            byte[] bytes = "{\"status_code\":\"201\",\"data\":{\"openTime\":1}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Set after prepare so the app reaches this server instead of StatBackend; the next test's
        // prepare sets BASE_URL back.
        Config.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort();
        answerPermissions();
        TestHost.waitFor(() -> TestHost.logCount("AccountInfo", "初始化失败") > 0);
        server.stop(0);
        assertEquals(1, TestHost.logCount("AccountInfo", "初始化失败org.json.JSONException"));
        assertEquals("", Config.time);
    }

    /**
     * Records only onSuccess and onFail with their codes; the other callbacks are ignored.
     */
    static class Answers implements MlyADCallback {
        final List<String> list = new ArrayList<>();
        public void onSuccess(String code) { list.add("success " + code); }
        public void onFail(String code) { list.add("fail " + code); }
        public void onClose() {}
        public void onreward() {}
        public void onBannerclose() {}
        public void onClick(int type) {}
    }

    @Test
    public void placeOrderForEnabledPlaceIsKeptAndReported() throws Exception {
        answerPermissions();
        // Waiting for Config.time ensures initialisation finished and the token is stored before
        // an order is requested.
        TestHost.waitFor(() -> !Config.time.isEmpty());
        Answers answers = new Answers();
        MlyAd.init(activity, 4, 2, answers);
        TestHost.waitFor(() -> !answers.list.isEmpty());
        assertEquals(List.of("success 201"), answers.list);
        assertEquals(token(), MlyAd.nativeTokens);
        String orderSn = MlyAd.nativeOrderSn;
        // A freshly granted order has no reports yet.
        assertEquals(List.of(), TestHost.backend.reportsOf(orderSn));

        // Status 3 reports a click on the kept native order, with the token kept alongside it.
        MlyAd.statPublic(activity, 3, MlyAd.nativeOrderSn, MlyAd.nativeTokens, "clicked");
        TestHost.waitFor(() -> !TestHost.backend.reportsOf(orderSn).isEmpty());
        assertEquals(List.of(3), TestHost.backend.reportsOf(orderSn));

        MlyAd.init(activity, 3, 2, answers);
        TestHost.waitFor(() -> answers.list.size() > 1);
        // Place 3 is refused by the backend's data, so the second request appends "fail 403".
        assertEquals(List.of("success 201", "fail 403"), answers.list);
    }
}
