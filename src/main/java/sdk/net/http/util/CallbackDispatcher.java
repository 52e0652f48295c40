/*
 * Reads response bodies and delivers successful results to a Callback on the main thread. It posts
 * them through the Handler kept in the inherited field.
 */
package sdk.net.http.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CallbackDispatcher extends HandlerHolder {

    public void dispatchSuccess(final String url, final Object response, final Callback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(url, response);
            }
        };
        // The handler is created on first use and then reused, also by the error path in
        // HttpClient2.
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
        this.handler.post(runnable);
    }

    /**
     * Reads the stream to its end in 1 KB chunks, closes it and decodes the bytes with the
     * platform default charset.
     */
    public final String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        is.close();
        String body = baos.toString();
        baos.close();
        return body;
    }

}
