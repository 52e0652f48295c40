/*
 * Runs HTTP GET requests off the calling thread and reports each result through a Callback on the
 * main thread. Each call starts its own thread, which builds the query, opens the connection and
 * reads the body. The shared dispatcher reads the stream and posts success. Failures are wrapped
 * in an ErrorDispatcher and posted to the same main-looper Handler.
 */
package sdk.net.http.util;

import android.accounts.NetworkErrorException;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient2 {
    public static CallbackDispatcher dispatcher = new CallbackDispatcher();

    /**
     * Returns at once; the callback runs later on the main thread.
     */
    public static void get(final String url, final Map<String, Object> params, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 拼接查询参数，参数为空时为 null
                String query = null;
                if (params != null && params.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    int i = 0;
                    // Key order follows the map's own iteration order. For example, {a=1, b="x y"}
                    // iterated in that order gives a=1&b=x%20y.
                    for (String key : params.keySet()) {
                        if (i > 0) {
                            sb.append("&");
                        }
                        // Values are URL-encoded as UTF-8; the keys are plain names.
                        sb.append(String.format("%s=%s", key, Uri.encode(String.valueOf(params.get(key)))));
                        i++;
                    }
                    query = sb.toString();
                }
                // With no params the URL has no query.
                String urlStr = query == null ? url : url + "?" + query;
                HttpURLConnection conn = null;
                try {
                    URL u = new URL(urlStr);
                    conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod("GET");
                    // Connecting may take up to 10 s, and each read waits up to 5 s, before a
                    // timeout exception reaches the catch below.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(5000);
                    int code = conn.getResponseCode();
                    // Only 200 counts as success. Any other status, including other 2xx codes, is
                    // turned into an exception so that it takes the same error path as I/O
                    // failures.
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        String responseStr = dispatcher.readStream(is);
                        dispatcher.dispatchSuccess(urlStr, responseStr, callback);
                    } else {
                        throw new NetworkErrorException(conn.getURL().toString() +
                                "response status is " + code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The error callback gets the full URL with its query, the same URL a success
                    // would report.
                    Runnable runnable = new ErrorDispatcher(dispatcher, callback, urlStr, e);
                    // The handler is created lazily on the main looper, as in dispatchSuccess, so
                    // onError runs on the same thread as onSuccess.
                    if (dispatcher.handler == null) {
                        dispatcher.handler = new Handler(Looper.getMainLooper());
                    }
                    dispatcher.handler.post(runnable);
                } finally {
                    // The disconnect runs on both success and failure; conn is null only if
                    // building the URL or openConnection failed.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }


}
