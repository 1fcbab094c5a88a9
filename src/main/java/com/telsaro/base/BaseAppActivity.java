/*
 * Builds a WebView with JavaScript on, exposes this activity to the page as NativeBridge and loads
 * the bundled index.html. Plugins are kept under their class's simple name. The page's
 * call(pluginName, methodName, callbackId, data) finds a plugin by that name and invokes its
 * public method by reflection. The plugin answers later through its own scripts.
 */
package com.telsaro.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.telsaro.base.plugins.AndroidWebViewPlugin;
import com.telsaro.base.plugins.JsCallContext;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Shows the game page in a WebView and hands its NativeBridge calls to the plugins. */
public class BaseAppActivity extends Activity {

    private static final String TAG = BaseAppActivity.class.getSimpleName();

    protected WebView webView;
    private final Map<String, AndroidWebViewPlugin> plugins = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Added before loadUrl, so the page finds NativeBridge from its first script.
        webView.addJavascriptInterface(this, "NativeBridge");
        setContentView(webView);
        webView.loadUrl("file:///android_asset/index.html");
    }

    protected void registerPlugin(AndroidWebViewPlugin plugin) {
        // A second plugin of the same class replaces the first.
        plugins.put(plugin.getClass().getSimpleName(), plugin);
    }

    /** Calls the plugin's method with (JsCallContext, JSONObject), or (JsCallContext); logs what fails. */
    @JavascriptInterface
    public void call(String pluginName, String methodName, String callbackId, String data) {
        Log.d(TAG, pluginName + "." + methodName + " " + callbackId + " " + data);
        try {
            // An unknown name gives null here; the NullPointerException on the next line lands in
            // the outer catch and is only logged.
            AndroidWebViewPlugin plugin = plugins.get(pluginName);
            JsCallContext context = new JsCallContext(callbackId);
            try {
                // Bad JSON in data throws JSONException, which is logged and not retried with the
                // one-argument form.
                plugin.getClass().getMethod(methodName, JsCallContext.class, JSONObject.class).invoke(plugin, context, new JSONObject(data));
            } catch (NoSuchMethodException e) {
                plugin.getClass().getMethod(methodName, JsCallContext.class).invoke(plugin, context);
            }
        } catch (Exception e) {
            // InvocationTargetException is unwrapped so the log shows the plugin's own exception.
            Log.e(TAG, pluginName + "." + methodName + " failed", e instanceof InvocationTargetException ? e.getCause() : e);
        }
    }
}
