/*
 * Checks what reaches the report server and the app-log: signed login, register and adshow
 * queries, the OAID from init in the install report, and app-log events for tt channels only. It
 * also covers failed replies and an unreachable server, an empty app key, and MD5Utils against the
 * platform MD5. playerSession runs one player's full set of calls, then pauses the activity.
 */
package com.talbetec.mz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.lanrenia.minigame.api.MiniGameAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.IntStream;

import app.report.ChannelChecker;
import app.report.LoginReporter;
import sdk.net.http.util.HttpClient2;
import sdk.net.http.util.MD5Utils;

/** Reports, tt events and the OAID, from the game's calls. */
public class ReportsTest extends GameHarness {
    /**
     * The nickname holds &, = and non-ASCII text, so the reports must URL-encode it; report
     * decodes it again for the comparison.
     */
    private static final String PLAYER = "{\"openid\":\"u1\",\"nickname\":\"Ann & 小明=1\",\"sex\":1}";

    private static String md5(String text) throws Exception {
        // HexFormat gives lowercase hex, the form the sign is checked in.
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** The signed values in key order (gid, openid, os, ts) and the app key. */
    private static void assertSigned(Map<String, String> query) throws Exception {
        // The sign is the MD5 of gid, openid, os and ts joined with no separator, then the app
        // key.
        assertEquals(md5(query.get("gid") + query.get("openid") + query.get("os") + query.get("ts") + "mz-app-key"),
                query.get("sign"));
    }

    @Test
    public void loginRegisterAndAdShowReachTheReportServerSigned() throws Exception {
        gameCalls("login", PLAYER);
        Map<String, String> login = report("/Api/login");
        assertEquals("u1", login.get("openid"));
        assertEquals("Ann & 小明=1", login.get("nickname"));
        assertEquals("tt", login.get("channel"));
        assertTrue(login.containsKey("newtwork_state"));
        assertSigned(login);

        gameCalls("register", PLAYER);
        Map<String, String> register = report("/Api/register");
        assertEquals("1", register.get("gendor"));
        assertSigned(register);

        gameCalls("showInterAd", "");
        Map<String, String> adShow = report("/Api/adshow");
        assertEquals("inter-placement", adShow.get("point_id"));
        // The adshow report carries the nickname from the preceding login.
        assertEquals("Ann & 小明=1", adShow.get("nickname"));
        assertSigned(adShow);
    }

    @Test
    public void theOaidStoredAtInitIsTheOneTheReportsCarry() throws Exception {
        String stored = app.getSharedPreferences("minigame", 0).getString("SM_OAID", "");
        assertFalse(stored.isEmpty());
        // report waits for the installLog request sent during startup.
        assertEquals(stored, report("/Api/installLog").get("oaid"));
    }

    private void playerSession() {
        gameCalls("register", PLAYER);
        gameCalls("login", PLAYER);
        gameCalls("showInterAd", "");
        gameCalls("createGameRole", "knight");
        gameCalls("updateLevel", "7");
        gameCalls("purchase", "{\"contentType\":\"gem\",\"contentName\":\"60 gems\",\"contentId\":\"g60\",\"contentNumber\":1,"
                + "\"paymentChannel\":\"wechat\",\"currency\":\"CNY\",\"isSuccess\":true,\"currencyAmount\":6}");
        // Pausing produces the onPause event that the tt test expects.
        controller.pause();
    }

    @Test
    public void ttChannelSendsTheAppLogEvents() {
        playerSession();
        List<String> events = messages(AppLog.TAG);
        for (String event : new String[]{"init appId=100001, channel=tt", "onResume", "register u1 true", "log_in",
                "reward_video_click {\"ad_code\":\"inter-placement\"", "create_gamerole knight", "update_level 7",
                "purchase gem 60 gems g60 1 wechat CNY true 6", "onPause"}) {
            // Each expected text need only be the start of some logged event, in any order.
            assertTrue(event + " in " + events, events.stream().anyMatch(e -> e.startsWith(event)));
        }
    }

    @Test
    public void otherChannelSendsNoAppLogEvent() {
        // Re-initialising with a non-tt channel before the session; the log is then cleared so
        // only the session's events count.
        MiniGameAPI.getInstance().initApplication(app, 1001, "mz-app-key", app.getString(R.string.report_url), "huawei");
        ShadowLog.clear();
        playerSession();
        assertEquals(List.of(), messages(AppLog.TAG));
    }

    @Test
    public void failedRepliesAndAnUnreachableServerEndInTheFailureLog() throws Exception {
        // A reply with code 0 is a failure and is logged with its code and msg.
        new LoginReporter(new ChannelChecker()).onSuccess("", "{\"code\":0,\"msg\":\"bad sign\"}");
        assertTrue(messages("MiniGameSDK").contains("登录上报失败--code:0,msg:bad sign"));

        ShadowLog.clear();
        HttpClient2.get(app.getString(R.string.report_url) + "/Api/none", null, new LoginReporter(new ChannelChecker()));
        // awaitLog polls up to 10 s because the failure is logged only after the call has
        // returned.
        awaitLog("MiniGameSDK", "登录上报失败--tr:");

        ShadowLog.clear();
        server.stop();
        HttpClient2.get(app.getString(R.string.report_url) + "/Api/login", null, new LoginReporter(new ChannelChecker()));
        awaitLog("MiniGameSDK", "登录上报失败--tr:");
    }

    @Test
    public void emptyAppKeyStoresNothing() {
        app.getSharedPreferences("minigame", 0).edit().clear().commit();
        // With an empty app key, init leaves the minigame preferences empty, the OAID included.
        MiniGameAPI.getInstance().initApplication(app, 7, "", "http://127.0.0.1:1", "dy");
        assertEquals(Map.of(), app.getSharedPreferences("minigame", 0).getAll());
    }

    @Test
    public void ttChannelsAreTheTtCsjAndDyPrefixesCaseSensitive() {
        ChannelChecker checker = new ChannelChecker();
        // Lowercase tt, csj and dy prefixes qualify; "xtt" fails because the match is at the
        // start.
        for (String channel : new String[]{"tt", "tt_douyin", "csj01", "dy"}) {
            assertTrue(channel, checker.isTtChannel(channel));
        }
        for (String channel : new String[]{"TT", "Dy", "xtt", "huawei", ""}) {
            assertFalse(channel, checker.isTtChannel(channel));
        }
    }

    @Test
    public void md5HexIsLowerCaseHexAlsoFromManyThreads() throws Exception {
        // The known MD5 of "abc" holds a 01 byte, so it also checks that hex digits are
        // zero-padded.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5Hex("abc"));
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<>();
        for (int t = 0; t < 4; t++) {
            String text = "player " + t, expected = md5(text);
            // Four threads hash their own text 20000 times at once; one wrong result makes
            // allMatch false.
            results.add(threads.submit(() -> IntStream.range(0, 20000).allMatch(i -> expected.equals(MD5Utils.md5Hex(text)))));
        }
        for (Future<Boolean> result : results) {
            assertTrue(result.get());
        }
        threads.shutdown();
    }
}
