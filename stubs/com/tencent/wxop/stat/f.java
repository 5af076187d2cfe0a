// Stand-in for the Tencent MTA (wxop) analytics SDK's per-call options (com.tencent.wxop.stat.f): the
// callers only pass it through, so it holds nothing.
package com.tencent.wxop.stat;

/**
 * Options of an analytics call.
 */
public class f {
}
