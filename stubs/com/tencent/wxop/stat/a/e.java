// Stand-in for the Tencent MTA (wxop) analytics SDK's event types (com.tencent.wxop.stat.a.e).
package com.tencent.wxop.stat.a;

/**
 * Event types.
 */
public enum e {
    CUSTOM
}
