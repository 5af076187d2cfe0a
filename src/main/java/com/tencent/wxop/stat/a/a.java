/*
 * Custom event that writes its id, an optional duration and one of two payloads into a JSON
 * object. b(JSONObject) always writes "ei" and adds "du" only when bk is positive. It then writes
 * bj.bl as "ar" when that is set; otherwise it writes bj.bm as "kv", after first merging in the
 * Properties that e.p returns for the event id.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public final class a extends d {
    protected b bj;
    private long bk;

    public a(Context context, int id, String eventId, com.tencent.wxop.stat.f options) {
        super(context, id, options);
        this.bj = new b();
        // bk starts at -1, and "du" is written only for values above 0.
        this.bk = -1;
        this.bj.a = eventId;
    }

    public final b ab() {
        return this.bj;
    }

    @Override
    public final e ac() {
        return e.CUSTOM;
    }

    @Override
    public final boolean b(JSONObject json) throws JSONException {
        json.put("ei", this.bj.a);
        if (this.bk > 0) {
            json.put("du", this.bk);
        }
        if (this.bj.bl == null) {
            if (this.bj.a != null) {
                Properties properties = com.tencent.wxop.stat.e.p(this.bj.a);
                if (properties != null && properties.size() > 0) {
                    // When bm is null or empty, the properties become bm as a whole; otherwise
                    // each entry is added on top, replacing any key already in bm, and entries
                    // that fail to go in are skipped.
                    if (this.bj.bm == null ||
                            this.bj.bm.length() == 0) {
                        this.bj.bm = new JSONObject(properties);
                    } else {
                        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
                            try {
                                this.bj.bm.put(entry.getKey().toString(), entry.getValue());
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                }
            }
            json.put("kv", this.bj.bm);
        } else {
            json.put("ar", this.bj.bl);
        }
        return true;
    }
}
