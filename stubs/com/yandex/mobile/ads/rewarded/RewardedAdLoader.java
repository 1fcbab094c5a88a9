// Stand-in for Yandex Mobile Ads' rewarded ad loader: a blank ad unit id fails to load.
package com.yandex.mobile.ads.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;

public class RewardedAdLoader {

    private RewardedAdLoadListener listener;

    /**
     * The context is ignored.
     */
    public RewardedAdLoader(Context context) {
    }

    public void setAdLoadListener(RewardedAdLoadListener listener) { this.listener = listener; }

    public void loadAd(AdRequestConfiguration configuration) {
        String adUnitId = configuration.getAdUnitId();
        // No network request; a blank id fails on the next main-loop turn.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.isBlank()) {
                listener.onAdFailedToLoad(new AdRequestError(2, "no ad unit id"));
            } else {
                listener.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }
}
