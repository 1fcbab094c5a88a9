/*
 * Connects the AppLovin MAX rewarded-ad SDK to a WebView page. askPermission sets up the terms and
 * privacy flow, initializes the SDK, and then answers the JS call. init creates the rewarded ad
 * for a unit id and attaches both listeners. cacheRewarded starts a load, and show displays the ad
 * once it is ready. Two flags are shared between these calls and the listener callbacks: they turn
 * away overlapping loads and shows, and the callbacks clear them. Every outcome is emitted as an
 * "AppLovinPlugin.*" event whose "name" is "rewarded".
 */
package com.telsaro.plugins;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinCmpError;
import com.applovin.sdk.AppLovinCmpService;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.telsaro.AppActivity;
import com.telsaro.base.Utils;
import com.telsaro.base.plugins.AndroidWebViewPlugin;
import com.telsaro.base.plugins.JsCallContext;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLovinPlugin extends AndroidWebViewPlugin {

    private static final String TAG = AppLovinPlugin.class.getSimpleName();
    private MaxRewardedAd rewardedAd;

    /**
     * Set by cacheRewarded and cleared only by onAdLoaded or onAdLoadFailed. While it is true,
     * further cacheRewarded calls emit onAdAlreadyLoading instead of loading again.
     */
    private Boolean isRewardedAdLoading = false;
    /**
     * Set by show. Cleared by onAdHidden, by onAdDisplayFailed, or by show's own not-ready branch,
     * so one display at a time is allowed.
     */
    private Boolean isAdRunning = false;

    private static final String REWARDED = "rewarded";

    /**
     * Attached in init. Load outcomes reset the loading flag and display endings reset the running
     * flag; without these resets, the next cacheRewarded or show would be refused for good.
     */
    private final MaxRewardedAdListener rewardedAdListener = new MaxRewardedAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            Log.d(TAG, "onAdLoaded - " + maxAd.toString());
            isRewardedAdLoading = false;
            onNativeEvent("AppLovinPlugin.onAdLoaded", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            Log.d(TAG, "onAdLoadFailed - " + s + " - " + maxError.toString());
            isRewardedAdLoading = false;
            onNativeEvent("AppLovinPlugin.onAdLoadFailed", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            Log.d(TAG, "onAdDisplayed - " + maxAd.toString());
            // Objects.toString turns a missing field into the text "null", so all five keys are
            // always present in the payload.
            onNativeEvent("AppLovinPlugin.onAdDisplayed", Utils.jsonOf(
                "name", REWARDED,
                "adUnitId", Objects.toString(maxAd.getAdUnitId(), "null"),
                "networkName", Objects.toString(maxAd.getNetworkName(), "null"),
                "placement", Objects.toString(maxAd.getPlacement(), "null"),
                "creativeId", Objects.toString(maxAd.getCreativeId(), "null"),
                "dspName", Objects.toString(maxAd.getDspName(), "null")
            ));
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            Log.d(TAG, "onAdHidden - " + maxAd.toString());
            isAdRunning = false;
            onNativeEvent("AppLovinPlugin.onAdHidden", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            Log.d(TAG, "onAdClicked - " + maxAd.toString());
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            Log.d(TAG, "onAdDisplayFailed - " + maxAd.toString() + " - " + maxError.toString());
            isAdRunning = false;
            onNativeEvent("AppLovinPlugin.onAdDisplayFailed", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
            Log.d(TAG, "onUserRewarded - " + maxAd.toString() + " - " + maxReward.toString());
            onNativeEvent("AppLovinPlugin.onUserRewarded", Utils.jsonOf("name", REWARDED));
        }

        @Override
        public void onRewardedVideoStarted(MaxAd maxAd) {
            Log.d(TAG, "onRewardedVideoStarted - " + maxAd.toString());
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd maxAd) {
            Log.d(TAG, "onRewardedVideoCompleted - " + maxAd.toString());
        }
    };

    /**
     * The revenue double from getRevenue is forwarded under the key "cost".
     */
    private final MaxAdRevenueListener adRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            double cost = maxAd.getRevenue();
            Log.d(TAG, "onAdRevenuePaid - " + maxAd.toString());
            onNativeEvent("AppLovinPlugin.onAdRevenuePaid", Utils.jsonOf("name", REWARDED, "cost", cost));
        }
    };

    public AppLovinPlugin(WebView webView, AppActivity appActivity) {
        super(webView, appActivity);
    }

    /**
     * Expects "privacy" and "terms" strings. getString throws JSONException if either key is
     * absent, and that happens before any SDK object is created.
     */
    public void askPermission(JsCallContext context, JSONObject data) throws JSONException {
        Log.d(TAG, "askPermission");

        String privacyLink = data.getString("privacy");
        String termsLink = data.getString("terms");

        // The settings are built before getInstance so that the terms and privacy flow applies to
        // the SDK instance created with them.
        AppLovinSdkSettings settings = new AppLovinSdkSettings(activity);
        settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse(privacyLink));
        settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse(termsLink));

        AppLovinSdk sdk = AppLovinSdk.getInstance(settings, activity);
        sdk.setMediationProvider("max");
        sdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                Log.d(TAG, "askPermission - onSdkInitialized");
                // The JS caller is answered only after initialization completes, and the activity
                // is told about the consent change afterwards; this requires the activity to be an
                // AppActivity.
                callJSCallback(context);
                ((AppActivity)activity).onConsentUpdate();
            }
        });
    }

    /**
     * Uses the SDK instance for the activity; the context is never answered.
     */
    public void showMediationDebugger(JsCallContext context) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * Must run before cacheRewarded, which calls rewardedAd.loadAd without a null check. The ad
     * unit id is read from the key "rewarded".
     */
    public void init(JsCallContext context, JSONObject data) throws JSONException {
        final String rewardedAdUnitId = data.getString(REWARDED);

        Log.d(TAG, "init - " + rewardedAdUnitId);

        rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, activity);
        rewardedAd.setListener(rewardedAdListener);
        rewardedAd.setRevenueListener(adRevenueListener);

        callJSCallback(context);
    }

    public void cacheRewarded(JsCallContext context) throws JSONException {
        Log.d(TAG, "cacheRewarded ");

        // Example: two quick cacheRewarded calls. The first sets the flag and loads; the second
        // finds it true and only emits onAdAlreadyLoading.
        if (isRewardedAdLoading) {
            onNativeEvent("AppLovinPlugin.onAdAlreadyLoading", Utils.jsonOf("name", REWARDED));
            return;
        }

        isRewardedAdLoading = true;
        rewardedAd.loadAd();
    }

    public void show(JsCallContext context, JSONObject data) throws JSONException {
        final String name = data.getString("name");

        Log.d(TAG, "show " + name);

        // A show call while a display is in progress is rejected with onAdAlreadyRunning; the ad's
        // state is not touched.
        if (isAdRunning) {
            onNativeEvent("AppLovinPlugin.onAdAlreadyRunning", Utils.jsonOf("name", REWARDED));
            return;
        }

        // The flag is set before posting to the main thread, so a second show that arrives before
        // the runnable runs is already turned away.
        isAdRunning = true;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The ad must exist, the name must equal "rewarded", and the ad must be ready. For
                // example, show with name "banner" takes the else branch, which clears the flag
                // and emits onAdDisplayFailed.
                if (rewardedAd != null && REWARDED.equals(name) && rewardedAd.isReady()) {
                    rewardedAd.showAd();
                } else {
                    Log.d(TAG, "failed to show " + name);
                    isAdRunning = false;
                    onNativeEvent("AppLovinPlugin.onAdDisplayFailed", Utils.jsonOf("name", REWARDED));
                }
            }
        });
    }

    /**
     * Shows the consent prompt again for an existing user. The result is only logged, and the JS
     * context is never answered.
     */
    public void resetConsentFlow(JsCallContext context) {
        Log.d(TAG, "resetConsentFlow");

        AppLovinSdk.getInstance(activity).getCmpService().showCmpForExistingUser(activity, new AppLovinCmpService.OnCompletedListener() {
            @Override
            public void onCompleted(final AppLovinCmpError error) {
                Log.d(TAG, "resetConsentFlow - " + ((error == null) ? "success" : error.toString()));
            }
        });
    }
}
