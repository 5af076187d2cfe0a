// Stand-in for the Tencent MTA analytics SDK's StatConfig: only the longest report text an event may hold.
package com.tencent.stat;

/**
 * Analytics settings.
 */
public final class StatConfig {
    private static final int MAX_REPORT_EVENT_LENGTH = 4096;

    private StatConfig() {
    }

    /** Longest text (in characters) an event reports. */
    public static int getMaxReportEventLength() {
        return MAX_REPORT_EVENT_LENGTH;
    }
}
