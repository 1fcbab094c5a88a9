/*
 * Drives AppLovinPlugin through bridge calls against the AppLovin stubs and checks the scripts
 * sent to the page and the log lines. Each helper call idles the main looper, so the stubs' posted
 * callbacks have fired before the next call.
 */
package com.telsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class AppLovinPluginTest extends PageCalls {

    /**
     * Both links; with privacy alone, askPermission fails.
     */
    private static final String LINKS = "{'privacy':'p','terms':'t'}";

    private void call(String method, String data) {
        call("AppLovinPlugin", method, data);
    }

    /**
     * An event of this plugin with the default {"name":"rewarded"} data.
     */
    private static String ev(String name) {
        return event("AppLovinPlugin." + name);
    }

    @Test
    public void askPermissionStartsTheSdkAndHandsConsentToYandexButNotWithoutTerms() {
        // Without terms, the plugin call fails and BaseAppActivity only logs it, so the page gets
        // no callback and Yandex gets no consent.
        call("askPermission", "{'privacy':'p'}");
        assertTrue(logs("BaseAppActivity").contains("AppLovinPlugin.askPermission failed"));
        call("askPermission", LINKS);
        // With both links, the stub SDK starts with the consent flow, so consent is true when
        // handed to Yandex.
        assertEquals(List.of(callback("askPermission")), scripts());
        assertEquals(List.of("setUserConsent true"), logs("MobileAds"));
    }

    @Test
    public void initAnswersAndCacheRewardedLoadsOrFailsOneLoadAtATime() {
        call("init", "{'rewarded':'max'}");
        // This direct call does not idle the looper, so its load is still pending when the next
        // cacheRewarded arrives. That call gets onAdAlreadyLoading before the pending load reports
        // onAdLoaded.
        activity.call("AppLovinPlugin", "cacheRewarded", "", "{}");
        call("cacheRewarded", "{}");
        // A blank ad unit id makes the stub load fail.
        call("init", "{'rewarded':' '}");
        call("cacheRewarded", "{}");
        assertEquals(List.of(callback("init"), ev("onAdAlreadyLoading"), ev("onAdLoaded"),
                callback("init"), ev("onAdLoadFailed")), scripts());
    }

    @Test
    public void showPlaysEachLoadedAdOnceAndFailsWithoutOneOrForAnotherName() {
        call("init", "{'rewarded':'max'}");
        // Nothing is loaded yet, so this show fails.
        call("show", REWARDED);
        call("cacheRewarded", "{}");
        // The name does not match the loaded rewarded ad, so this show fails too.
        call("show", "{'name':'interstitial'}");
        // Not idled, so the next show arrives while this one runs and gets onAdAlreadyRunning.
        // This one then plays displayed, revenue, reward and hidden.
        activity.call("AppLovinPlugin", "show", "", "{\"name\":\"rewarded\"}");
        call("show", REWARDED);
        // Reload and show again: onAdLoaded is index 9, and the second play fills indexes 10 to
        // 13, ending in onAdHidden.
        call("cacheRewarded", "{}");
        call("show", REWARDED);
        assertEquals(List.of(callback("init"), ev("onAdDisplayFailed"), ev("onAdLoaded"), ev("onAdDisplayFailed"), ev("onAdAlreadyRunning"),
                event("AppLovinPlugin.onAdDisplayed", "{'name':'rewarded','adUnitId':'max','networkName':'AppLovin',"
                        + "'placement':'null','creativeId':'creative-max','dspName':'null'}"),
                event("AppLovinPlugin.onAdRevenuePaid", "{'name':'rewarded','cost':0.01}"), ev("onUserRewarded"), ev("onAdHidden"),
                ev("onAdLoaded")), scripts().subList(0, 10));
        assertEquals(ev("onAdHidden"), scripts().get(13));
    }

    @Test
    public void showMediationDebuggerLogsTheSdk() {
        call("askPermission", LINKS);
        call("showMediationDebugger", "{}");
        // The line ends with the provider the plugin set and with consent true from askPermission.
        assertTrue(logs("AppLovinSdk").get(0).endsWith("mediationProvider=max, consent=true"));
    }

    @Test
    public void resetConsentFlowSucceedsOnlyAfterAskPermission() {
        // Before askPermission, the SDK has not started with the consent flow, so the stub reports
        // "no consent flow".
        call("resetConsentFlow", "{}");
        call("askPermission", LINKS);
        call("resetConsentFlow", "{}");
        assertTrue(logs("AppLovinPlugin").containsAll(List.of("resetConsentFlow - AppLovinCmpError: no consent flow",
                "resetConsentFlow - success")));
    }
}
