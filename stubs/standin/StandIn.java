package standin;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;

/**
 * Stand-in settings, not a real SDK: what the stand-in ad networks (AnyThink, Pangle, GDT) answer
 * and what the "viewer" of their ads does. Tests and the start command set these fields.
 */
public class StandIn {
    /** Whether a load finds an ad. */
    public static boolean fill;
    /** The ad info that the callbacks report. */
    public static int networkFirmId;
    public static String networkPlacementId;
    public static double ecpm;
    public static String currency;
    public static String ecpmPrecision;
    /** Whether the viewer watches a full-screen ad to the end. */
    public static boolean watchToEnd;
    /** Whether the viewer clicks a full-screen ad while it shows. */
    public static boolean clicks;

    static {
        reset();
    }

    public static void reset() {
        fill = true;
        networkFirmId = 15;
        networkPlacementId = "945123456";
        ecpm = 12.5;
        currency = "CNY";
        ecpmPrecision = "exact";
        watchToEnd = true;
        clicks = false;
    }

    public static ATAdInfo info() {
        return new ATAdInfo(networkFirmId, networkPlacementId, ecpm, currency, ecpmPrecision);
    }

    public static String noFill() {
        return "no fill: the stand-in network has no ad (StandIn.fill is false)";
    }

    /** Runs the step on the main looper, as the SDKs answer. */
    public static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    /**
     * The steps of one full-screen ad show, in order on the main looper: shown, clicked if the
     * viewer clicks, complete if the viewer watches to the end (else skipped), end, closed. A null
     * step is left out.
     */
    public static void play(Runnable shown, Runnable clicked, Runnable complete, Runnable skipped,
                            Runnable end, Runnable closed) {
        for (Runnable step : new Runnable[]{shown, clicks ? clicked : null, watchToEnd ? complete : skipped, end, closed}) {
            if (step != null) {
                post(step);
            }
        }
    }
}
