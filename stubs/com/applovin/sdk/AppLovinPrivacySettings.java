// Stand-in for AppLovin's privacy settings.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    public static boolean hasUserConsent(Context context) {
        // Consent here just means the consent flow was on at start.
        return AppLovinSdk.getInstance(context).startedWithConsentFlow;
    }
}
