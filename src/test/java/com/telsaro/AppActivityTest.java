/*
 * Checks that a started AppActivity shows a WebView loading index.html with JavaScript on. It also
 * checks that a NativeBridge call to the Yandex plugin's init answers the page with callback 7.
 */
package com.telsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.telsaro.base.BaseAppActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class AppActivityTest extends PageCalls {

    @Test
    public void startLoadsThePageAndABridgeCallComesBack() throws Exception {
        // The WebView is the content view's only child, since setContentView was given it alone.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView page = shadowOf(webView);
        assertEquals("file:///android_asset/index.html", page.getLastLoadedUrl());
        // available() > 0 shows the asset exists and is not empty.
        assertTrue(activity.getAssets().open("index.html").available() > 0);
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        ((BaseAppActivity) page.getJavascriptInterface("NativeBridge")).call("YandexAdsPlugin", "init", "7", "{\"adUnitId\":\"y\"}");
        assertEquals(callback("7"), page.getLastEvaluatedJavascript());
    }
}
