/*
 * Stores and reads string values in one private SharedPreferences file named by the static
 * prefsName, which every caller shares. putValue and getValue must see the same prefsName to reach
 * the same data.
 */
package sdk.net.http.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static String prefsName;

    public static void putValue(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // apply() updates memory at once and writes to disk in the background, so a following
        // getValue in the same process already sees the value.
        editor.apply();
    }

    public static String getValue(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (pref == null) {
            return defaultValue;
        }
        // defaultValue is also returned when the key is absent.
        return pref.getString(key, defaultValue);
    }
}
