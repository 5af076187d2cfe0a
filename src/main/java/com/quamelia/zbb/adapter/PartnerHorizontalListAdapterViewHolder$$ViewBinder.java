/*
 * Links the partner holder's avatar and time views by id, and sets both to null on unbind.
 */
package com.quamelia.zbb.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.beck.reader.R;

// ButterKnife finds this binder by name: holder class name + "$$ViewBinder"
public class PartnerHorizontalListAdapterViewHolder$$ViewBinder<T extends PartnerHorizontalListAdapterViewHolder>
        implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The avatar is cast to the field's round network image type; the label names the field if the
    // view is missing.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImageView'");
    target.avatarImageView = finder.castView(view, R.id.iv_avatar, "field 'avatarImageView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTextView'");
    target.timeTextView = finder.castView(view, R.id.tv_time, "field 'timeTextView'");
  }

  @Override public void unbind(T target) {
    // Clears both fields so the holder releases the cell's views.
    target.avatarImageView = null;
    target.timeTextView = null;
  }
}
