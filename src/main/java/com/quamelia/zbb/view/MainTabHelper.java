/*
 * Builds the main screen from the activity_main layout and ties a row of tab views to an array of
 * fragments by index. setTabs creates the tab views with their index as tag. setFragments adds
 * every fragment to main_content in one transaction and hides all but the first. A tab click then
 * marks that tab selected, shows its fragment and hides the rest. Clicks made before setFragments
 * only change which tab is selected.
 */
package com.quamelia.zbb.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beck.reader.R;

/**
 * Builds the main screen: a content area over a bottom tab bar. Tapping tab i shows fragment i and
 * hides the others; tab 0 starts selected.
 */
public class MainTabHelper implements View.OnClickListener {
    private static final String TAG_PREFIX = "main_tab_";

    private final Activity activity;
    private final View contentView;
    private final LinearLayout tabsLayout;
    private Fragment[] fragments;
    private FragmentManager fragmentManager;

    public MainTabHelper(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.activity_main, null);
        tabsLayout = (LinearLayout) contentView.findViewById(R.id.main_tabs);
    }

    public View getContentView() {
        return contentView;
    }

    public void setTabs(TabItem[] tabs) {
        tabsLayout.removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = new TextView(activity);
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, tabs[i].iconRes, 0, 0);
            tab.setText(tabs[i].textRes);
            tab.setTextColor(ContextCompat.getColorStateList(activity, R.color.tab_text));
            // onClick reads this index tag back, so only views built here should use this
            // listener.
            tab.setTag(i);
            // The selected state drives the tab_text colour list and the icon selector. Tab 0
            // matches the first fragment, which setFragments leaves visible.
            tab.setSelected(i == 0);
            tab.setOnClickListener(this);
            // Zero width with weight 1 gives every tab an equal share of the row.
            tabsLayout.addView(tab, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setFragments(Fragment[] fragments, FragmentManager fragmentManager) {
        this.fragments = fragments;
        this.fragmentManager = fragmentManager;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Drops a tab fragment the manager restored from a previous instance.
            Fragment old = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
            if (old != null) {
                ft.remove(old);
            }
            // Without the removal above, a restored fragment and the new one would both sit in
            // main_content under the same tag.
            ft.add(R.id.main_content, fragments[i], TAG_PREFIX + i);
            if (i != 0) {
                ft.hide(fragments[i]);
            }
        }
        // commit is asynchronous; the fragments are added when the manager next runs its pending
        // transactions.
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            tabsLayout.getChildAt(i).setSelected(i == index);
        }
        if (fragments == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // An index with no fragment, for example when there are more tabs than fragments, leaves
        // every fragment hidden.
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        ft.commit();
    }
}
