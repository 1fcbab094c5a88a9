// Stand-in for Yandex Mobile Ads' settings: logs the consent.
package com.yandex.mobile.ads.common;

import android.util.Log;

public class MobileAds {

    public static void setUserConsent(boolean consent) {
        // Only logs the value, unlike the Yandex SDK, which records it.
        Log.d("MobileAds", "setUserConsent " + consent);
    }
}
