// Stand-in for the AppLovin SDK: one instance per application.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static final Map<Context, AppLovinSdk> INSTANCES = new WeakHashMap<>();

    private AppLovinSdkSettings settings = new AppLovinSdkSettings(null);
    private String mediationProvider;
    boolean startedWithConsentFlow;

    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = getInstance(context);
        sdk.settings = settings;
        return sdk;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new AppLovinSdk());
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        // Contacts no server; consent comes from the flow settings alone.
        new Handler(Looper.getMainLooper()).post(() -> {
            startedWithConsentFlow = settings.termsFlowEnabled && settings.privacyPolicyUri != null && settings.termsOfServiceUri != null;
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public void showMediationDebugger() {
        // Logs the state instead of opening AppLovin's debugger screen.
        Log.d("AppLovinSdk", "settings=" + settings + ", mediationProvider=" + mediationProvider + ", consent=" + startedWithConsentFlow);
    }

    public AppLovinCmpService getCmpService() {
        return new AppLovinCmpService(this);
    }
}
