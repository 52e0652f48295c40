package com.talbetec.mz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.ReportServer;

/**
 * The start under Robolectric, Android's stand-in here: runs the report server stand-in, launches
 * the manifest's launcher activity and prints the log (what the game receives is tagged
 * EgretGame). Each line on standard input is a call from the game, "name message", for example
 * `login {"openid":"u1","nickname":"Ann"}`. Activities the app starts are started too. The main
 * looper's clock follows the real one; after the end of input it runs 6 s more.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static final String END = "\u0000end";
    private static final long TICK_MILLIS = 50;
    private static final long AFTER_INPUT_MILLIS = 6000;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ReportServer server = new ReportServer(URI.create(app.getString(R.string.report_url)).getPort());
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    input.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            input.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        startActivity(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long endAt = Long.MAX_VALUE;
        while (System.currentTimeMillis() < endAt) {
            String line = input.poll(TICK_MILLIS, TimeUnit.MILLISECONDS);
            if (END.equals(line)) {
                endAt = System.currentTimeMillis() + AFTER_INPUT_MILLIS;
            } else if (line != null && !line.isBlank()) {
                String[] call = line.trim().split(" ", 2);
                System.out.println("game -> " + call[0] + (call.length > 1 ? " " + call[1] : ""));
                MainActivity.nativeAndroid.callFromGame(call[0], call.length > 1 ? call[1] : "");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MILLIS));
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                startActivity(next);
            }
        }
        server.stop();
    }

    /** Starts the activity, or, for MainActivity (single task) once it runs, brings it back. */
    private void startActivity(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        System.out.println("screen: " + name + " " + intent.getExtras());
        if (!(name.equals(MainActivity.class.getName()) && MainActivity.getInstance() != null)) {
            Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        }
    }
}
