/*
 * Assigns the popup holder's checked text view from ctv_category and sets it to null on unbind, in
 * the same way as the horizontal list's binder.
 */
package com.quamelia.zbb.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.beck.reader.R;

// ButterKnife finds this binder by name: holder class name + "$$ViewBinder"
public class ArticleCategoryPopupAdapterViewHolder$$ViewBinder<T extends ArticleCategoryPopupAdapterViewHolder>
        implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ctv_category, "field 'checkedTextView'");
    // The lookup and the cast use the same id and label, so any error names checkedTextView.
    target.checkedTextView = finder.castView(view, R.id.ctv_category, "field 'checkedTextView'");
  }

  @Override public void unbind(T target) {
    // Clearing the field frees the holder's hold on the row view.
    target.checkedTextView = null;
  }
}
