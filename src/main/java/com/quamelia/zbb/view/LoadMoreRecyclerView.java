/*
 * Vertical RecyclerView that calls a single OnLoadMoreListener whenever a downward scroll leaves
 * the last adapter item visible. The constructors chain down to the three-argument one, which
 * installs a LinearLayoutManager when the layout gave none. onScrolled then relies on that manager
 * type to find the last visible position.
 */
package com.quamelia.zbb.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Vertical list that asks its listener for the next page when a downward scroll brings the last
 * item into view.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Kept when the layout already named a layout manager
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Asks on every downward scroll that shows the last item; the listener drops the asks made
     * while a page is still loading.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Upward scrolls (dy <= 0) never ask. GridLayoutManager is a LinearLayoutManager subclass
        // and passes this check; other managers never trigger a load.
        if (dy > 0 && onLoadMoreListener != null && getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
            int count = lm.getItemCount();
            // The count guard matters. With an empty adapter, findLastVisibleItemPosition returns
            // NO_POSITION (-1), which equals count - 1 when count is 0.
            if (count > 0 && lm.findLastVisibleItemPosition() == count - 1) {
                onLoadMoreListener.onLoadMore();
            }
        }
    }
}
