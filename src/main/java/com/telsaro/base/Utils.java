/*
 * Builds a JSONObject from alternating key and value arguments.
 */
package com.telsaro.base;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /** A JSON object of keys and values given in turn: jsonOf("name", "rewarded", "cost", 0.5). */
    public static JSONObject jsonOf(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            // With an odd count, keysAndValues[i + 1] throws ArrayIndexOutOfBoundsException, and a
            // non-String key throws ClassCastException. A repeated key keeps its last value.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // JSONException, such as for a null key, becomes unchecked so callers need no try.
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
