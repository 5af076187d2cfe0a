/*
 * Binds StartActivity's login views. bind finds each required id in the source and stores it in
 * the matching field, and unbind nulls all five fields. A layout that lacks any of these ids makes
 * binding throw when the screen is created.
 */
package com.quamelia.zbb.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.beck.reader.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_wechat_login, "field 'mLoginWithWechat'");
    target.mLoginWithWechat = view;
    view = finder.findRequiredView(source, R.id.fl_qq_login, "field 'mLoginWithQQ'");
    target.mLoginWithQQ = view;
    view = finder.findRequiredView(source, R.id.ll_login, "field 'mLoginLayout'");
    target.mLoginLayout = view;
    view = finder.findRequiredView(source, R.id.fl_login_loading, "field 'mLoadingLayout'");
    target.mLoadingLayout = view;
    view = finder.findRequiredView(source, R.id.loading_iv, "field 'mLoadingImageView'");
    // Only the loading icon is cast, to ImageView; the other four fields are typed as plain View.
    target.mLoadingImageView = finder.castView(view, R.id.loading_iv, "field 'mLoadingImageView'");
  }

  @Override public void unbind(T target) {
    target.mLoginWithWechat = null;
    target.mLoginWithQQ = null;
    target.mLoginLayout = null;
    target.mLoadingLayout = null;
    target.mLoadingImageView = null;
  }
}
