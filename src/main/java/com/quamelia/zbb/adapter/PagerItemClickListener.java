/*
 * Captures one page position at construction and forwards it on every tap, so each page needs its
 * own instance.
 */
package com.quamelia.zbb.adapter;

import android.view.View;

/**
 * Reports a tap on one pager page to the listener, which may be null.
 */
class PagerItemClickListener implements View.OnClickListener {
    private final OnPagerClickListener listener;
    private final int position;

    PagerItemClickListener(OnPagerClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A null listener makes taps no-ops.
        if (listener != null) {
            listener.onPagerClick(position);
        }
    }
}
