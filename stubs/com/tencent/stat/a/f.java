// Stand-in for the Tencent MTA analytics SDK's event types (com.tencent.stat.a.f).
package com.tencent.stat.a;

/**
 * Event types.
 */
public enum f {
    ERROR
}
