/*
 * Holds the icon and label resource ids that MainTabHelper.setTabs puts on each tab.
 */
package com.quamelia.zbb.view;

/**
 * One bottom tab: its icon (a selector with a selected state) and its label.
 */
public class TabItem {
    public final int iconRes;
    public final int textRes;

    public TabItem(int iconRes, int textRes) {
        this.iconRes = iconRes;
        this.textRes = textRes;
    }
}
