/*
 * Recycles pager page views. destroyItem detaches a page and stores its view, and the next
 * instantiateItem hands one stored view to the subclass's getView as convertView before adding the
 * result to the container. instantiateItem returns the view itself as the page key, so
 * isViewFromObject compares by identity.
 */
package com.quamelia.zbb.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;

/**
 * PagerAdapter that keeps the views of destroyed pages and hands them back to getView as
 * convertView, like a list adapter does.
 */
public abstract class BasePagerAdapter extends PagerAdapter {
    /**
     * Works as a stack: push and poll both act at the head, so the view destroyed last is reused
     * first. A stored view may have shown any position.
     */
    private final ArrayDeque<View> recycledViews = new ArrayDeque<>();

    /**
     * Returns the page view for position, filling convertView when it is not null.
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll gives null while no view is stored, so the first pages always get a null
        // convertView.
        View view = getView(position, recycledViews.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycledViews.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
