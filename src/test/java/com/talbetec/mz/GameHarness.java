package com.talbetec.mz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowLog;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;
import standin.StandIn;

/**
 * Starts the app as Android does (the manifest's launcher entry) with the report server
 * stand-in running, and reads what the game and the server received.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
    protected Application app;
    protected ReportServer server;
    protected MainActivity activity;

    @Before
    public void startApp() throws Exception {
        StandIn.reset();
        app = RuntimeEnvironment.getApplication();
        server = new ReportServer(URI.create(app.getString(R.string.report_url)).getPort());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = (MainActivity) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch)
                .setup().get();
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

    protected List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits for the next request to the report server whose path is the given one; returns its query. */
    protected String report(String path) throws InterruptedException {
        String request;
        do {
            request = server.requests.poll(10, TimeUnit.SECONDS);
            assertNotNull("no request to " + path, request);
        } while (!request.startsWith(path + "?"));
        return request.substring(path.length() + 1);
    }
}
