/*
 * Binds InviteActivity to its layout for ButterKnife. bind finds each required view in source,
 * casts it to the type of the target's field and stores it, then attaches debouncing click
 * listeners: the invite button and three text links all call onClick, and the title back button
 * calls onTitleActionClick. unbind sets the five view fields to null so the activity no longer
 * holds them, and leaves the listeners on the views.
 */
package com.quamelia.zbb.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.beck.reader.R;

public class InviteActivity$$ViewBinder<T extends InviteActivity> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field or method, when the id is not in
        // source, so a layout that lacks any of these ids stops the binding at that point.
        view = finder.findRequiredView(source, R.id.tv_invite_income, "field 'mInviteIncomeTextView'");
        target.mInviteIncomeTextView = finder.castView(view, R.id.tv_invite_income, "field 'mInviteIncomeTextView'");
        view = finder.findRequiredView(source, R.id.tv_invite_num_percent, "field 'mInviteNumAndPercentTextView'");
        target.mInviteNumAndPercentTextView = finder.castView(view, R.id.tv_invite_num_percent, "field 'mInviteNumAndPercentTextView'");
        view = finder.findRequiredView(source, R.id.tv_partner_empty, "field 'mEmptyTextView'");
        target.mEmptyTextView = finder.castView(view, R.id.tv_partner_empty, "field 'mEmptyTextView'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        // This view is both stored in mGoInviteButton and given a click listener, so one lookup
        // serves both the field and the method.
        view = finder.findRequiredView(source, R.id.btn_go_invite, "field 'mGoInviteButton' and method 'onClick'");
        target.mGoInviteButton = finder.castView(view, R.id.btn_go_invite, "field 'mGoInviteButton'");
        // The debouncing listener passes a click to doClick only when no other debounced click has
        // just been handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.titleBackIv, "method 'onTitleActionClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onTitleActionClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_invite_list, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help_why_invite, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_help_how_invite, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Only the activity's references are cleared; inviteInfo and the listeners attached in bind
     * are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.mInviteIncomeTextView = null;
        target.mInviteNumAndPercentTextView = null;
        target.mEmptyTextView = null;
        target.mRecyclerView = null;
        target.mGoInviteButton = null;
    }
}
