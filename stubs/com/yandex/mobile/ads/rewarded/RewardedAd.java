// Stand-in for a Yandex Mobile Ads rewarded ad: it shows once, to the listener set at each event.
package com.yandex.mobile.ads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

import org.json.JSONObject;

public class RewardedAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private RewardedAdEventListener listener;
    private boolean shown;

    RewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdEventListener(RewardedAdEventListener listener) { this.listener = listener; }

    /**
     * Displays nothing: one post plays shown, impression, reward and dismissed, or fails a repeat
     * show.
     */
    public void show(Activity activity) {
        boolean again = shown;
        shown = true;
        handler.post(() -> {
            if (listener != null && again) {
                listener.onAdFailedToShow(new AdError("the ad was already shown"));
            } else if (listener != null) {
                listener.onAdShown();
                listener.onAdImpression(new ImpressionData("{\"adUnitId\":" + JSONObject.quote(adUnitId) + "}"));
                listener.onRewarded(new Reward(1, "coins"));
                listener.onAdDismissed();
            }
        });
    }
}
