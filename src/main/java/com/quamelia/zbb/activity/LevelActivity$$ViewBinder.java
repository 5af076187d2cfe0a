/*
 * Binds LevelActivity to its layout for ButterKnife: bind finds the swipe layout, the list, and
 * the loading and failure views by id and stores them in the target's fields, then sends clicks on
 * the title back button to onTitleActionClick through a debouncing listener. unbind sets all six
 * view fields to null.
 */
package com.quamelia.zbb.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.beck.reader.R;

public class LevelActivity$$ViewBinder<T extends LevelActivity> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // mLoadingView and mLoadingFailView are plain View fields, so they are assigned without
        // castView; the other four are cast to their declared types, and castView throws with the
        // quoted field name if a type does not match.
        view = finder.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");
        target.mLoadingView = view;
        view = finder.findRequiredView(source, R.id.loading_iv, "field 'mLoadingImageView'");
        target.mLoadingImageView = finder.castView(view, R.id.loading_iv, "field 'mLoadingImageView'");
        view = finder.findRequiredView(source, R.id.loading_fail_view, "field 'mLoadingFailView'");
        target.mLoadingFailView = view;
        view = finder.findRequiredView(source, R.id.tv_loading_fail, "field 'mLoadingFailTextView'");
        target.mLoadingFailTextView = finder.castView(view, R.id.tv_loading_fail, "field 'mLoadingFailTextView'");
        view = finder.findRequiredView(source, R.id.titleBackIv, "method 'onTitleActionClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTitleActionClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the activity's references are dropped; the back button keeps its listener.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingView = null;
        target.mLoadingImageView = null;
        target.mLoadingFailView = null;
        target.mLoadingFailTextView = null;
    }
}
