/*
 * A single-method callback, so an implementation can be passed to PagerItemClickListener.
 */
package com.quamelia.zbb.adapter;

/**
 * Told which pager page was tapped (the raw pager position).
 */
public interface OnPagerClickListener {
    void onPagerClick(int position);
}
