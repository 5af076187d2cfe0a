/*
 * Looks up the four views of an article row by id, assigns them to the holder, and sets all four
 * to null on unbind.
 */
package com.quamelia.zbb.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.beck.reader.R;

// ButterKnife finds this binder by name: holder class name + "$$ViewBinder"
public class ArticleListAdapterViewHolder$$ViewBinder<T extends ArticleListAdapterViewHolder>
        implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each view is found and then cast to the field's declared type. The label string identifies
    // the field if the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.ni_article_thumbnail, "field 'networkImageView'");
    target.networkImageView = finder.castView(view, R.id.ni_article_thumbnail, "field 'networkImageView'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'numTextView'");
    target.numTextView = finder.castView(view, R.id.tv_num, "field 'numTextView'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'fromTextView'");
    target.fromTextView = finder.castView(view, R.id.tv_from, "field 'fromTextView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.tv_title, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    // Clears every field so the holder no longer refers to the row's views.
    target.networkImageView = null;
    target.numTextView = null;
    target.fromTextView = null;
    target.titleTextView = null;
  }
}
