// Stand-in for the Tencent MTA analytics SDK's JSON helper (com.tencent.stat.common.k).
package com.tencent.stat.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers for event reports.
 */
public final class k {

    private k() {
    }

    /** Puts value under key when value is neither null nor empty; otherwise json is left as it is. */
    public static void a(JSONObject json, String key, String value) throws JSONException {
        if (value != null && value.length() > 0) {
            json.put(key, value);
        }
    }
}
