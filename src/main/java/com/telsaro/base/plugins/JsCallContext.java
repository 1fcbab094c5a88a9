/*
 * Carries a bridge call's callbackId to the plugin, which hands it back through callJSCallback.
 */
package com.telsaro.base.plugins;

/** One call from the page: the id of the page's callback that answers it. */
public class JsCallContext {

    public final String callbackId;

    public JsCallContext(String callbackId) {
        this.callbackId = callbackId;
    }
}
