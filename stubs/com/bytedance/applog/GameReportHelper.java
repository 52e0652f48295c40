package com.bytedance.applog;

import android.util.Log;

/**
 * Stand-in for ByteDance AppLog's game events: each call logs its event and values under the tag
 * "AppLog".
 */
public class GameReportHelper {
    /**
     * Only logs, like each method here; AppLog's own helper reports the event through AppLog.
     */
    public static void onEventRegister(String method, boolean isSuccess) {
        Log.i(AppLog.TAG, "register " + method + " " + isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        Log.i(AppLog.TAG, "log_in " + method + " " + isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        Log.i(AppLog.TAG, "create_gamerole " + roleId);
    }

    public static void onEventUpdateLevel(int level) {
        Log.i(AppLog.TAG, "update_level " + level);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i(AppLog.TAG, "purchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber + " "
                + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }
}
