// Stand-in for the Tencent MTA (wxop) analytics SDK's service class (com.tencent.wxop.stat.e): only the
// properties registered for an event id.
package com.tencent.wxop.stat;

import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Event properties by event id.
 */
public final class e {
    private static final Map<String, Properties> EVENT_PROPERTIES = new ConcurrentHashMap<String, Properties>();

    private e() {
    }

    /** Registers the properties of an event id; null removes them. */
    public static void setEventProperties(String eventId, Properties properties) {
        if (properties == null) {
            EVENT_PROPERTIES.remove(eventId);
        } else {
            EVENT_PROPERTIES.put(eventId, properties);
        }
    }

    /** The properties registered for the event id, or null when none are. */
    public static Properties p(String eventId) {
        return EVENT_PROPERTIES.get(eventId);
    }
}
