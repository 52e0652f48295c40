/*
 * Initializes a device-identifier library and keeps the OAID it reports in shared preferences, so
 * later code can read it without asking the library again. initApplication must run first. It
 * starts the lookup through MiitHelper, whose callback stores the id under SM_OAID, and getOAID
 * reads that same key through PrefsHelper.
 */
package com.lanrenia.minigame.oaid;

import android.app.Application;
import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

import sdk.net.http.util.PrefsHelper;

public class AndroidOAIDAPI {

    public volatile static AndroidOAIDAPI INSTANCE;


    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from both creating one.
     */
    public static AndroidOAIDAPI getInstance() {

        if (INSTANCE == null) {

            synchronized (AndroidOAIDAPI.class) {

                if (INSTANCE == null) {

                    INSTANCE = new AndroidOAIDAPI();

                }
            }

        }

        return INSTANCE;

    }

    public String getOAID(Context context) {

        // Returns "" until the id callback in initApplication has stored a value.
        return PrefsHelper.getValue(context.getApplicationContext(), "SM_OAID", "");
    }

    public AndroidOAIDAPI() {

    }

    public void initApplication(final Application application) {
        // A failure here is only printed, so the id lookup below still starts.
        try {
            JLibrary.InitEntry(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid) {
                PrefsHelper.putValue(application, "SM_OAID", oaid);
            }
        });

        miitHelper.getDeviceIds(application);

    }

}
