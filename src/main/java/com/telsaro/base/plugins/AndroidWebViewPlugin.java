/*
 * Lets plugins answer the page in two ways. onNativeEvent calls the page's global
 * onNativeEvent(name, data), and callJSCallback calls onNativeCallback(callbackId). Both build a
 * script, log it at once under this class's tag and then run it in the WebView on the main thread,
 * so plugins may call them from any thread.
 */
package com.telsaro.base.plugins;

import android.util.Log;
import android.webkit.WebView;

import com.telsaro.base.BaseAppActivity;

import org.json.JSONObject;

/** Base of the native plugins: sends native events and callbacks to the page in the WebView. */
public class AndroidWebViewPlugin {

    private static final String TAG = AndroidWebViewPlugin.class.getSimpleName();

    protected final WebView webView;
    protected final BaseAppActivity activity;

    public AndroidWebViewPlugin(WebView webView, BaseAppActivity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    protected void onNativeEvent(String name, JSONObject data) {
        // quote turns the name into a string literal; data's text is JSON, which the page reads as
        // an object literal.
        evaluateJavascript("onNativeEvent(" + JSONObject.quote(name) + ", " + data + ")");
    }

    protected void callJSCallback(JsCallContext context) {
        evaluateJavascript("onNativeCallback(" + JSONObject.quote(context.callbackId) + ")");
    }

    protected void runOnMainThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    private void evaluateJavascript(String script) {
        Log.d(TAG, script);
        runOnMainThread(() -> webView.evaluateJavascript(script, null));
    }
}
