// Stand-in for the AppLovin MAX rewarded ad: one per ad unit id and application; shows once.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class MaxRewardedAd {

    private static final Map<Context, Map<String, MaxRewardedAd>> INSTANCES = new WeakHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;

    private MaxRewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new HashMap<>())
                .computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }
    public boolean isReady() { return ad != null; }

    /**
     * No network load as in the MAX SDK: on the next main-loop turn it fails for a blank id or
     * reports a new ad worth 0.01.
     */
    public void loadAd() {
        handler.post(() -> {
            if (adUnitId.isBlank()) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "no ad unit id"));
            } else {
                listener.onAdLoaded(ad = new MaxAd(adUnitId, "creative-" + adUnitId, 0.01));
            }
        });
    }

    /**
     * Shows nothing on screen; it plays every event in one post, using the ad held when called.
     */
    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        handler.post(() -> {
            listener.onAdDisplayed(shown);
            revenueListener.onAdRevenuePaid(shown);
            listener.onUserRewarded(shown, new MaxReward());
            listener.onAdHidden(shown);
        });
    }
}
