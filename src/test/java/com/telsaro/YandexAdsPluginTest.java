/*
 * Drives YandexAdsPlugin through bridge calls against the Yandex stubs and checks page scripts and
 * logs. Load and show results come under the YandexAppAds prefix, while onAdAlreadyLoading and
 * onAdAlreadyRunning use YandexAdsPlugin.
 */
package com.telsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class YandexAdsPluginTest extends PageCalls {

    private void call(String method, String data) {
        call("YandexAdsPlugin", method, data);
    }

    private static String ev(String name) {
        return event("YandexAppAds." + name);
    }

    @Test
    public void initAnswersAndCacheRewardedLoadsOrFailsOneLoadAtATime() {
        call("init", "{'adUnitId':'yandex'}");
        // Not idled, so the next cacheRewarded finds this load pending and gets
        // onAdAlreadyLoading.
        activity.call("YandexAdsPlugin", "cacheRewarded", "", "{}");
        call("cacheRewarded", "{}");
        // A blank id makes the stub loader fail with code 2, which the plugin logs as checked at
        // the end.
        call("init", "{'adUnitId':' '}");
        call("cacheRewarded", "{}");
        assertEquals(List.of(callback("init"), event("YandexAdsPlugin.onAdAlreadyLoading"), ev("onAdLoaded"),
                callback("init"), ev("onAdFailedToLoad")), scripts());
        assertTrue(logs("YandexAdsPlugin").contains("onAdFailedToLoad - 2 - no ad unit id"));
    }

    @Test
    public void showPlaysALoadedAdOnceAndFailsWithoutOneOrForAnotherName() {
        call("init", "{'adUnitId':'yandex'}");
        // Nothing is loaded yet, so this show fails; it is the first of the two logged failures.
        call("show", REWARDED);
        call("cacheRewarded", "{}");
        call("show", "{'name':'interstitial'}");
        // Not idled, so the next show is refused with onAdAlreadyRunning. This one then plays
        // opened, impression, reward and closed.
        activity.call("YandexAdsPlugin", "show", "", "{\"name\":\"rewarded\"}");
        call("show", REWARDED);
        // The ad has already played, so this show fails; it is the second logged failure.
        call("show", REWARDED);
        assertEquals(List.of(callback("init"), ev("onAdFailedToShow"), ev("onAdLoaded"),
                event("YandexAppAds.onAdFailedToShow", "{'name':'interstitial'}"), event("YandexAdsPlugin.onAdAlreadyRunning"),
                ev("onAdOpened"), event("YandexAppAds.onAdImpression", "{'name':'rewarded','data':'{\\'adUnitId\\':\\'yandex\\'}'}"),
                ev("onReward"), ev("onAdClosed"), ev("onAdFailedToShow")), scripts());
        assertEquals(2, Collections.frequency(logs("YandexAdsPlugin"), "failed to show rewarded"));
    }
}
