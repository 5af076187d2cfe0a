// Stand-in for the Tencent MTA analytics SDK's StatConfig: only the longest report text an event may hold.
package com.tencent.stat;

/**
 * Analytics settings.
 */
public final class StatConfig {
    private static volatile int maxReportEventLength = 4096;

    private StatConfig() {
    }

    /** Longest text (in characters) an event reports; 4096 unless set. */
    public static int getMaxReportEventLength() {
        return maxReportEventLength;
    }

    public static void setMaxReportEventLength(int length) {
        maxReportEventLength = length;
    }
}
