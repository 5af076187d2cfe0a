/*
 * Binds ContactActivity for ButterKnife: bind finds the title back button in source and passes its
 * clicks to onTitleActionClick through a debouncing listener, and unbind has nothing to clear
 * because the activity keeps no bound fields.
 */
package com.quamelia.zbb.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.beck.reader.R;

public class ContactActivity$$ViewBinder<T extends ContactActivity> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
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
    }
}
