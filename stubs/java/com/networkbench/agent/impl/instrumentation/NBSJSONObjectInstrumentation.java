/*
 * Stand-in for Tingyun APM's
 * com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation, which Maven Central
 * does not serve. The agent wraps org.json calls to time them; here they go straight to org.json.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NBSJSONObjectInstrumentation {

    /** Same as new JSONObject(json). */
    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    /** Same as jsonObject.toString(). */
    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
