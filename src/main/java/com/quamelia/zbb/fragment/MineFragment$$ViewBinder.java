/*
 * Looks up MineFragment's avatar, nickname, id and balance views in the given source and casts
 * them into the fragment's fields. It also attaches debounced listeners to the more and contact
 * rows that call the fragment's onClick. unbind nulls the four fields after the view is gone so
 * the fragment holds no stale views; the two row listeners are not cleared.
 */
package com.quamelia.zbb.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.beck.reader.R;

// Binds against the fragment's root view (ButterKnife.bind(this, view) in onCreateView)
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {

    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when an id is missing from the layout,
        // so the layout must keep all six ids.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView'");
        target.mAvatarImageView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'");
        view = finder.findRequiredView(source, R.id.tv_nick, "field 'mNickTextView'");
        target.mNickTextView = finder.castView(view, R.id.tv_nick, "field 'mNickTextView'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'mIDTextView'");
        target.mIDTextView = finder.castView(view, R.id.tv_id, "field 'mIDTextView'");
        view = finder.findRequiredView(source, R.id.tv_balance, "field 'mBalanceTextView'");
        target.mBalanceTextView = finder.castView(view, R.id.tv_balance, "field 'mBalanceTextView'");
        // The more and contact rows share one onClick, which switches on the view id.
        view = finder.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a rapid double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_contact, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mAvatarImageView = null;
        target.mNickTextView = null;
        target.mIDTextView = null;
        target.mBalanceTextView = null;
    }
}
