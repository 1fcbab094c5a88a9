/*
 * Connects the Yandex Mobile Ads rewarded format to a WebView page. init stores the ad unit id and
 * creates a loader. cacheRewarded requests an ad on the main thread, and the load listener keeps
 * the loaded ad and attaches the event listener to it. show displays the stored ad. Dismissal
 * drops the ad, so each loaded ad is shown at most once, and a new cacheRewarded is needed before
 * the next show. Loading and running flags, shared with the callbacks, refuse overlapping
 * requests.
 */
package com.telsaro.yandexads;

import android.util.Log;
import android.webkit.WebView;

import com.telsaro.base.BaseAppActivity;
import com.telsaro.base.Utils;
import com.telsaro.base.plugins.AndroidWebViewPlugin;
import com.telsaro.base.plugins.JsCallContext;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener;
import com.yandex.mobile.ads.rewarded.RewardedAdLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class YandexAdsPlugin extends AndroidWebViewPlugin {

    private static final String TAG = YandexAdsPlugin.class.getSimpleName();

    /**
     * The most recently loaded ad. It is null until the first onAdLoaded and becomes null again
     * after onAdDismissed.
     */
    private RewardedAd rewardedAd = null;
    private RewardedAdLoader rewardedAdLoader;
    private Boolean isRewardedAdLoading = false;
    private Boolean isAdRunning = false;
    /**
     * Empty until init runs; cacheRewarded reads it each time it builds a request.
     */
    private String adUnitId = "";

    private static final String REWARDED = "rewarded";

    private final RewardedAdLoadListener rewardedAdLoadListener = new RewardedAdLoadListener() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            // Detaches the previous ad's event listener, so an unshown ad that has been replaced
            // can no longer emit events through the shared listener or change the flags.
            if (rewardedAd != null) {
                rewardedAd.setAdEventListener(null);
            }

            rewardedAd = ad;
            ad.setAdEventListener(rewardedAdEventListener);

            isRewardedAdLoading = false;
            Log.d(TAG, "onAdLoaded");
            onNativeEvent("YandexAppAds.onAdLoaded", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onAdFailedToLoad(AdRequestError adRequestError) {
            isRewardedAdLoading = false;
            // The code and description are only logged; the emitted event carries just the name.
            final String errorMessage = adRequestError.getCode() + " - " + adRequestError.getDescription();
            Log.d(TAG, "onAdFailedToLoad - " + errorMessage);
            onNativeEvent("YandexAppAds.onAdFailedToLoad", Utils.jsonOf("name", REWARDED));
        }
    };

    private final RewardedAdEventListener rewardedAdEventListener = new RewardedAdEventListener() {
        @Override
        public void onAdFailedToShow(final AdError adError) {
            isAdRunning = false;
            Log.d(TAG, "onAdFailedToShow - " + adError.getDescription());
            onNativeEvent("YandexAppAds.onAdFailedToShow", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onRewarded(final Reward reward) {
            Log.d(TAG, "Rewarded onRewarded - " + reward.getAmount() + " " + reward.getType());
            onNativeEvent("YandexAppAds.onReward", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onAdDismissed() {
            isAdRunning = false;
            // Dropping the ad means show fails with onAdFailedToShow until the next onAdLoaded, so
            // a dismissed ad is never replayed.
            rewardedAd = null;
            Log.d(TAG, "The ad was dismissed.");
            onNativeEvent("YandexAppAds.onAdClosed", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onAdShown() {
            Log.d(TAG, "The ad was shown.");
            onNativeEvent("YandexAppAds.onAdOpened", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onAdImpression(final ImpressionData impressionData) {
            Log.d(TAG, "The ad impression was tracked. impressionData");
            // The impression's raw data goes out under "data", or the text "null" when no
            // impression data is given.
            onNativeEvent("YandexAppAds.onAdImpression", Utils.jsonOf("name", REWARDED, "data", impressionData != null ? impressionData.getRawData() : "null"));
        }

        @Override
        public void onAdClicked() {
            Log.d(TAG, "The ad was clicked.");
        }
    };

    public YandexAdsPlugin(WebView webView, BaseAppActivity appActivity) {
        super(webView, appActivity);
    }

    public void init(JsCallContext context, JSONObject data) throws JSONException {
        Log.d(TAG, "init " + adUnitId);

        adUnitId = data.getString("adUnitId");

        // The loader is bound to the activity and its listener. init must run before
        // cacheRewarded, which uses rewardedAdLoader directly.
        rewardedAdLoader = new RewardedAdLoader(activity);
        rewardedAdLoader.setAdLoadListener(rewardedAdLoadListener);

        Log.d(TAG, "SDK initialized");

        callJSCallback(context);
    }

    public void cacheRewarded(JsCallContext context) throws JSONException {
        Log.d(TAG, "cacheRewarded");

        if (isRewardedAdLoading) {
            onNativeEvent("YandexAdsPlugin.onAdAlreadyLoading", Utils.jsonOf("name", REWARDED));
            return;
        }

        isRewardedAdLoading = true;

        // The request is built inside the runnable, so it reads adUnitId when it runs rather than
        // when the call is made.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(adUnitId).build();
                rewardedAdLoader.loadAd(adRequestConfiguration);
            }
        });
    }

    public void show(JsCallContext context, JSONObject data) throws JSONException {
        final String name = data.getString("name");

        Log.d(TAG, "show " + name);

        // While a display is in progress, a further show only emits onAdAlreadyRunning.
        if (isAdRunning) {
            onNativeEvent("YandexAdsPlugin.onAdAlreadyRunning", Utils.jsonOf("name", REWARDED));
            return;
        }

        isAdRunning = true;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A non-null ad counts as loaded and not yet dismissed. Example: show with
                // "rewarded" before any load reaches the else branch, which clears the flag and
                // emits onAdFailedToShow carrying the requested name.
                if (rewardedAd != null && REWARDED.equals(name)) {
                    rewardedAd.show(activity);
                } else {
                    isAdRunning = false;
                    Log.d(TAG, "failed to show " + name);
                    onNativeEvent("YandexAppAds.onAdFailedToShow", Utils.jsonOf("name", name));
                }
            }
        });
    }
}
