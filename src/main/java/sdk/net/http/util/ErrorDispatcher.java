/*
 * Wraps one failed request as a Runnable. When it is posted to a Handler, run reports the stored
 * URL and error to the callback on that handler's thread.
 */
package sdk.net.http.util;

public class ErrorDispatcher implements Runnable {

    public final Callback callback;
    public final String url;
    public final Throwable error;

    public ErrorDispatcher(CallbackDispatcher callbackDispatcher, Callback callback, String url, Throwable error) {
        this.callback = callback;
        this.url = url;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(url, error);
    }
}
