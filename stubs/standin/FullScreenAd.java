package standin;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

/**
 * Stand-in part shared by the AnyThink full-screen ads (reward video and interstitial): a load
 * answers on the main looper, the ad is ready from a load with fill until it is shown.
 */
public abstract class FullScreenAd {
    private boolean ready = false;
    private boolean loading = false;

    protected abstract void loaded();

    protected abstract void failed(AdError error);

    /** Reports the show's steps through StandIn.play. */
    protected abstract void play(ATAdInfo info);

    public void load() {
        loading = true;
        StandIn.post(() -> {
            loading = false;
            ready = StandIn.fill;
            if (ready) {
                loaded();
            } else {
                failed(new AdError(StandIn.noFill()));
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    protected boolean isLoading() {
        return loading;
    }

    public void show(Activity activity) {
        if (ready) {
            ready = false;
            play(StandIn.info());
        }
    }
}
