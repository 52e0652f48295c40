/*
 * Uses the application context, so a toast may outlive the calling activity; showLToast is
 * LENGTH_LONG, showSToast LENGTH_SHORT.
 */
package com.talbetec.mz;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast to the player, long or short.
 */
public class TToast {
    private final Context context;

    public TToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public void showLToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public void showSToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
