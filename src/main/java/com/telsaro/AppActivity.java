/*
 * Starts the game page through BaseAppActivity, then registers the two ad plugins so that bridge
 * calls named AppLovinPlugin and YandexAdsPlugin reach them; onConsentUpdate copies AppLovin's
 * consent to the Yandex SDK.
 */
package com.telsaro;

import android.os.Bundle;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.telsaro.base.BaseAppActivity;
import com.telsaro.plugins.AppLovinPlugin;
import com.telsaro.yandexads.YandexAdsPlugin;
import com.yandex.mobile.ads.common.MobileAds;

/** The launcher activity: the game page with the AppLovin and Yandex ad plugins. */
public class AppActivity extends BaseAppActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it creates webView, which both plugins keep.
        super.onCreate(savedInstanceState);
        registerPlugin(new AppLovinPlugin(webView, this));
        registerPlugin(new YandexAdsPlugin(webView, this));
    }

    /** Hands the consent given in AppLovin's consent flow on to the Yandex SDK. */
    public void onConsentUpdate() {
        MobileAds.setUserConsent(AppLovinPrivacySettings.hasUserConsent(this));
    }
}
