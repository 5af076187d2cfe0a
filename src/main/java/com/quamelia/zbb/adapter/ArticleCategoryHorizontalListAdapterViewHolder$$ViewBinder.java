/*
 * Links the horizontal category holder's checked text view to the ctv_category view in a row, and
 * clears it on unbind.
 */
package com.quamelia.zbb.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.beck.reader.R;

// ButterKnife finds this binder by name: holder class name + "$$ViewBinder"
public class ArticleCategoryHorizontalListAdapterViewHolder$$ViewBinder<T extends ArticleCategoryHorizontalListAdapterViewHolder>
        implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the label string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.ctv_category, "field 'checkedTextView'");
    target.checkedTextView = finder.castView(view, R.id.ctv_category, "field 'checkedTextView'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the row's view be released along with the row.
    target.checkedTextView = null;
  }
}
