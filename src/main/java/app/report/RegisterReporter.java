/*
 * Logs the outcome of a registration report request. A parsed JSON reply with "code" 1 is logged
 * at debug level as success. Every other code is logged at error level with its "msg", as are JSON
 * parse failures and request errors.
 */
package app.report;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.net.http.util.Callback;

public class RegisterReporter implements Callback {
    public RegisterReporter(ChannelChecker channelChecker) {
    }

    @Override
    public void onSuccess(String url, Object data) {
        try {
            JSONObject response = new JSONObject(data.toString());
            int code = response.optInt("code");
            if (1 != code) {
                //请求失败
                Log.e("MiniGameSDK", "注册上报失败--code:" + code + ",msg:" + response.optString("msg"));
            } else {
                Log.d("MiniGameSDK", "注册上报成功--data:" + data.toString());
            }
        } catch (JSONException e) {
            Log.e("MiniGameSDK", "注册上报失败--e:", e);
            e.printStackTrace();
        }
    }

    /**
     * Called when the request itself fails, so no response body is inspected; only the throwable
     * is logged.
     */
    @Override
    public void onError(String url, Throwable tr) {
        Log.e("MiniGameSDK", "注册上报失败--tr:", tr);
    }
}
