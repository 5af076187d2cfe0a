// Stand-in for the Tencent MTA (wxop) analytics SDK's event base class (com.tencent.wxop.stat.a.d): an
// event that knows its type and writes its own fields into a report JSON.
package com.tencent.wxop.stat.a;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics event made with the caller's options.
 */
public abstract class d {

    public d(Context context, int id, com.tencent.wxop.stat.f options) {
        // The context, id and options are not needed by the callers' events: nothing is kept.
    }

    /** The event's type. */
    public abstract e ac();

    /** Writes the event's own fields into json; true when it did. */
    public abstract boolean b(JSONObject json) throws JSONException;
}
