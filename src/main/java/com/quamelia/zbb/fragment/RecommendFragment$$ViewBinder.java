/*
 * Looks up the recommend screen's category strip, banner pager, swipe refresh layout, article
 * list, loading-failure view and its text in the given source, and assigns them to the fragment's
 * fields. The more icon is wired to toggleCategoryPopup. unbind nulls the six fields and leaves
 * the click listener on the view.
 */
package com.quamelia.zbb.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.beck.reader.R;

// Binds against the fragment's root view (ButterKnife.bind(this, view) in onCreateView)
public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with its description if the id is missing, so the layout must provide
        // all seven ids.
        view = finder.findRequiredView(source, R.id.rv_category, "field 'mCategoryView'");
        target.mCategoryView = finder.castView(view, R.id.rv_category, "field 'mCategoryView'");
        view = finder.findRequiredView(source, R.id.vp_banner, "field 'mBannerPager'");
        target.mBannerPager = finder.castView(view, R.id.vp_banner, "field 'mBannerPager'");
        view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.loading_fail_view, "field 'mLoadingFailView'");
        // Stored as a plain View without a cast, so the field's type need not match the layout
        // element's class.
        target.mLoadingFailView = view;
        view = finder.findRequiredView(source, R.id.tv_loading_fail, "field 'mLoadingFailTextView'");
        target.mLoadingFailTextView = finder.castView(view, R.id.tv_loading_fail, "field 'mLoadingFailTextView'");
        // iv_category_more has no field, only the click that opens or closes the popup.
        view = finder.findRequiredView(source, R.id.iv_category_more, "method 'toggleCategoryPopup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is not passed on, since toggleCategoryPopup takes no argument.
                target.toggleCategoryPopup();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mCategoryView = null;
        target.mBannerPager = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingFailView = null;
        target.mLoadingFailTextView = null;
    }
}
