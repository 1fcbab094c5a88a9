/*
 * Base of the Robolectric tests. Before each test it builds a fresh AppActivity. Its helpers make
 * bridge calls and build the exact script strings that AndroidWebViewPlugin logs. Because that log
 * is written when a script is sent, tests compare scripts in order by reading it.
 */
package com.telsaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity; scripts sent to the page are read from the plugin base's log. */
@RunWith(RobolectricTestRunner.class)
public abstract class PageCalls {

    protected static final String REWARDED = "{'name':'rewarded'}";

    protected AppActivity activity;

    @Before
    public void start() {
        // setup() runs onCreate through onResume, so the page is loaded and the plugins are
        // registered.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** A bridge call, the method name as callback id, ' for " in the JSON; then the main thread runs. */
    protected void call(String plugin, String method, String data) {
        activity.call(plugin, method, method, data.replace('\'', '"'));
        // Runs everything posted to the main looper, so this call's stub callbacks and scripts are
        // done before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        // Messages logged under the tag, oldest first.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
    }

    protected static List<String> scripts() {
        return logs("AndroidWebViewPlugin");
    }

    protected static String event(String name, String data) {
        // Mirrors onNativeEvent: event("A.b") gives onNativeEvent("A.b", {"name":"rewarded"}).
        return "onNativeEvent(\"" + name + "\", " + data.replace('\'', '"') + ")";
    }

    protected static String event(String name) {
        return event(name, REWARDED);
    }

    protected static String callback(String callbackId) {
        return "onNativeCallback(\"" + callbackId + "\")";
    }
}
