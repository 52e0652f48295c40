/*
 * Holds a shared Handler that stays null until first use; CallbackDispatcher and HttpClient2
 * create it on the main looper.
 */
package sdk.net.http.util;

import android.os.Handler;

public abstract class HandlerHolder {
    public Handler handler;
}
