/*
 * Builds request signatures from parameter maps and reads the device IMEI. sign joins the
 * parameter values in sorted key order, appends the secret key and hashes the result with
 * MD5Utils.
 */
package sdk.net.http.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SignUtils {

    /**
     * params must not be null, and an empty map gives null rather than a hash. Example: {b=2, a=1}
     * with key k sorts to a, b and hashes "12k". Keys are not included, and a null value appends
     * "null".
     */
    public static String sign(Map<String, Object> params, String key) {  //对传递的参数进行md验证
        String strs[] = new String[]{};
        StringBuffer sbParam = new StringBuffer();
        String strParamStr = null;
        if (params.size() > 0) {
            List<String> keysList = new ArrayList<String>(params.keySet());
            Collections.sort(keysList);
            for (int i = 0; i < keysList.size(); i++) {
                // Keys listed in strs are left out of the signature.
                if (Arrays.asList(strs).contains(keysList.get(i))) {
                    continue;
                } else {
                    sbParam.append(params.get(keysList.get(i)));
                }
            }
            sbParam.append(key);

            strParamStr = MD5Utils.md5Hex(sbParam.toString());
        }

        return strParamStr;
    }

    public static String getImei(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // Above API 25 getImei is used; at 25 or below getDeviceId is used. On any exception,
            // for example a missing permission, or with no IMEI, the result is "".
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
                imei = imei + Objects.toString(tm.getImei(), "");
            } else {
                imei = imei + Objects.toString(tm.getDeviceId(), "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }


}
