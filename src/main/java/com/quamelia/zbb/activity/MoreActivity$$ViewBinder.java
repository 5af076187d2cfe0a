/*
 * Wires MoreActivity's views and clicks to the activity. bind looks up each required view by id in
 * the source and casts the first four into the activity's fields. The back icon, transcripts entry
 * and logout button each get a debouncing listener that forwards to the activity's handlers.
 * unbind afterwards nulls only the four view fields; the click listeners stay attached to their
 * views.
 */
package com.quamelia.zbb.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.beck.reader.R;

public class MoreActivity$$ViewBinder<T extends MoreActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, using the description
    // text to name the field, so removing any of these ids from the layout breaks binding when the
    // screen opens.
    view = finder.findRequiredView(source, R.id.tv_id, "field 'mIDTextView'");
    target.mIDTextView = finder.castView(view, R.id.tv_id, "field 'mIDTextView'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'mNickTextView'");
    target.mNickTextView = finder.castView(view, R.id.tv_nick, "field 'mNickTextView'");
    view = finder.findRequiredView(source, R.id.tv_cellphone, "field 'mCellphoneTextView'");
    target.mCellphoneTextView = finder.castView(view, R.id.tv_cellphone, "field 'mCellphoneTextView'");
    view = finder.findRequiredView(source, R.id.iv_round, "field 'mAvatarImageView'");
    target.mAvatarImageView = finder.castView(view, R.id.iv_round, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.titleBackIv, "method 'onTitleActionClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTitleActionClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_transcripts, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Transcripts and logout both call onClick; the activity tells them apart by the view id.
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mIDTextView = null;
    target.mNickTextView = null;
    target.mCellphoneTextView = null;
    target.mAvatarImageView = null;
  }
}
