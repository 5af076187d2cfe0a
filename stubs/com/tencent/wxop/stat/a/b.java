// Stand-in for the Tencent MTA (wxop) analytics SDK's custom-event data (com.tencent.wxop.stat.a.b).
package com.tencent.wxop.stat.a;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A custom event's id (a), its argument list (bl) and its key-value properties (bm).
 */
public class b {
    public String a;
    public JSONArray bl;
    public JSONObject bm;
}
