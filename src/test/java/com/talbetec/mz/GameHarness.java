package com.talbetec.mz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;
import standin.StandIn;

/**
 * Starts the app as Android does (the manifest's launcher entry) with the report server
 * stand-in running, and reads what the game and the server received. The app's own classes run
 * on Robolectric's clock, which idle moves on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.talbetec.mz")
public abstract class GameHarness {
    protected Application app;
    protected ReportServer server;
    protected ActivityController<? extends Activity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        server = new ReportServer(URI.create(app.getString(R.string.report_url)).getPort());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        activity = (MainActivity) controller.get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The game's call, with the main looper run after it. */
    protected void gameCalls(String name, String message) {
        MainActivity.nativeAndroid.callFromGame(name, message);
        idle(0);
    }

    protected void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Every message the game received so far, as "name(message)". */
    protected List<String> game() {
        return messages(EgretNativeAndroid.TAG);
    }

    /** How often the game received the message. */
    protected long count(String message) {
        return game().stream().filter(message::equals).count();
    }

    protected List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits for the next request to the report server whose path is the given one; returns its query. */
    protected Map<String, String> report(String path) throws InterruptedException {
        String request;
        do {
            request = server.requests.poll(10, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
        } while (!request.startsWith(path + "?"));
        Map<String, String> query = new HashMap<>();
        for (String pair : request.substring(path.length() + 1).split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
        }
        return query;
    }

    /** Runs the main looper until a log of the tag holds the text, for at most 10 s. */
    protected void awaitLog(String tag, String text) throws InterruptedException {
        for (int tries = 0; tries < 500; tries++, Thread.sleep(20)) {
            idle(0);
            if (messages(tag).stream().anyMatch(m -> m.contains(text))) {
                return;
            }
        }
        throw new AssertionError("no log " + tag + ": " + text + " in " + messages(tag));
    }
}
