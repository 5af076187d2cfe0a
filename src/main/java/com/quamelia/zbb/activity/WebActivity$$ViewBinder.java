/*
 * Wires WebActivity's views and clicks. It looks up each view by id in source and stores the web
 * view and share button into the target's package-visible fields. Clicks on the share and back
 * buttons go to target.onClick. unbind clears only the two fields; the listeners stay on the
 * views.
 */
package com.quamelia.zbb.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.beck.reader.R;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
        // btn_share is both a field and a click source.
        view = finder.findRequiredView(source, R.id.btn_share, "field 'mShareButton' and method 'onClick'");
        target.mShareButton = finder.castView(view, R.id.btn_share, "field 'mShareButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The back icon has no field, only a click; findRequiredView fails with the given
        // description if the layout lacks any of these ids.
        view = finder.findRequiredView(source, R.id.titleBackIv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mWebView = null;
        target.mShareButton = null;
    }
}
