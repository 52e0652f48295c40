package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Egret native runtime, which runs the game: a plain root view, the interfaces
 * the game calls by name, and a log (tag "EgretGame") of every message the game receives.
 * callFromGame stands for the game's script side.
 */
public class EgretNativeAndroid {
    public static final String TAG = "EgretGame";
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    /** A message to the game. */
    public void callExternalInterface(String name, String message) {
        Log.i(TAG, name + "(" + message + ")");
    }

    /** The game's script side: calls the interface registered under the name with the message. */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = interfaces.get(name);
        if (callback == null) {
            Log.w(TAG, "no interface " + name);
        } else {
            callback.callback(message);
        }
    }
}
