/*
 * Checks the JSON that two classes of the stat library write into a JSONObject: key names, how
 * many stack frames and how many characters survive, and how custom properties combine.
 */
package com.quamelia.zbb;

import static org.junit.Assert.*;

import com.tencent.stat.a.d;
import com.tencent.wxop.stat.a.a;
import java.util.Properties;
import org.json.*;
import org.junit.Test;

public class StatEventTest {
    /**
     * Recurses n times before building the object, so the Exception's stack has more than n
     * frames, here well over 100.
     */
    d deep(int n) {
        return n > 0 ? deep(n - 1) : new d(null, 0, 7, new Exception());
    }

    // Error event: code, trace cut to 100 frames, text cut to max length.
    @Test
    public void errorEvent() throws Exception {
        JSONObject j = new JSONObject();
        deep(150).a(j);
        // Splitting on tab-at gives one piece before the first frame plus one per frame, so 101
        // pieces means 100 frames before any Caused by section.
        assertEquals(101, j.getString("er").split("Caused by")[0].split("\tat ").length);
        assertEquals(7, j.get("ea"));
        // Only the length of this string matters: 5000 characters in, 4096 expected out.
        new d(null, 0, new String(new char[5000]), 3, 0).a(j);
        assertEquals(4096, j.getString("er").length());
    }

    // Custom event: ei, no du, kv merged with the event's properties, or ar.
    @Test
    public void customEvent() throws Exception {
        Properties p = new Properties();
        p.put("k", "v2");
        com.tencent.wxop.stat.e.setEventProperties("ev", p);
        a e = new a(null, 0, "ev", null);
        e.ab().bm = new JSONObject("{k:v1,m:n}");
        JSONObject j = new JSONObject();
        e.b(j);
        // k takes v2 from the properties registered for "ev", overriding the event's own v1, while
        // m is kept and no du key appears.
        assertEquals("{\"ei\":\"ev\",\"kv\":{\"k\":\"v2\",\"m\":\"n\"}}", j.toString());
        e.ab().bl = new JSONArray("[1]");
        j = new JSONObject();
        e.b(j);
        // Once the array is set, the output carries ar and no kv.
        assertEquals("{\"ei\":\"ev\",\"ar\":[1]}", j.toString());
    }
}
