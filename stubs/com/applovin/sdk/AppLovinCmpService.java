// Stand-in for AppLovin's consent flow: it needs an SDK started with the terms and privacy flow.
package com.applovin.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AppLovinCmpService {

    public interface OnCompletedListener {
        void onCompleted(AppLovinCmpError error);
    }

    private final AppLovinSdk sdk;

    AppLovinCmpService(AppLovinSdk sdk) { this.sdk = sdk; }

    public void showCmpForExistingUser(Activity activity, OnCompletedListener listener) {
        // Shows no form; it only reports whether the consent flow started.
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(sdk.startedWithConsentFlow
                ? null : new AppLovinCmpError("no consent flow")));
    }
}
