// Stand-in for the Tencent MTA analytics SDK's event base class (com.tencent.stat.a.e): an event that
// knows its type and writes its own fields into a report JSON.
package com.tencent.stat.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics event: c is its timestamp (ms), set when the event is made.
 */
public abstract class e {
    protected long c;

    public e(Context context, int i) {
        this.c = System.currentTimeMillis();
    }

    /** The event's type. */
    public abstract f a();

    /** Writes the event's own fields into json; true when it did. */
    public abstract boolean a(JSONObject json) throws JSONException;
}
