// Stand-in for AppLovin's settings: they hold the terms and privacy flow settings themselves.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;

public class AppLovinSdkSettings {

    boolean termsFlowEnabled;
    Uri privacyPolicyUri;
    Uri termsOfServiceUri;

    /**
     * The context is ignored.
     */
    public AppLovinSdkSettings(Context context) {
    }

    public AppLovinSdkSettings getTermsAndPrivacyPolicyFlowSettings() { return this; }
    public void setEnabled(boolean enabled) { termsFlowEnabled = enabled; }
    public void setPrivacyPolicyUri(Uri uri) { privacyPolicyUri = uri; }
    public void setTermsOfServiceUri(Uri uri) { termsOfServiceUri = uri; }

    @Override
    public String toString() {
        return "{termsFlow=" + termsFlowEnabled + ", privacy=" + privacyPolicyUri + ", terms=" + termsOfServiceUri + "}";
    }
}
