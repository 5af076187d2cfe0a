/*
 * Binds the eight views of a level row to the holder fields by id, and clears all eight on unbind.
 */
package com.quamelia.zbb.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.beck.reader.R;

// ButterKnife finds this binder by name: holder class name + "$$ViewBinder"
public class LevelListAdapterViewHolder$$ViewBinder<T extends LevelListAdapterViewHolder>
        implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is missing, and the label string names the field in that error.
    view = finder.findRequiredView(source, R.id.iv_level, "field 'levelImageView'");
    target.levelImageView = finder.castView(view, R.id.iv_level, "field 'levelImageView'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'levelTextView'");
    target.levelTextView = finder.castView(view, R.id.tv_level, "field 'levelTextView'");
    view = finder.findRequiredView(source, R.id.tv_upgrade_award, "field 'upgradeAwardTextView'");
    target.upgradeAwardTextView = finder.castView(view, R.id.tv_upgrade_award, "field 'upgradeAwardTextView'");
    view = finder.findRequiredView(source, R.id.overlying, "field 'overlying'");
    // overlying and currentLayout are declared as plain View, so they are assigned without a cast.
    target.overlying = view;
    view = finder.findRequiredView(source, R.id.ll_current, "field 'currentLayout'");
    target.currentLayout = view;
    view = finder.findRequiredView(source, R.id.tv_current_money, "field 'currentMoneyTextView'");
    target.currentMoneyTextView = finder.castView(view, R.id.tv_current_money, "field 'currentMoneyTextView'");
    view = finder.findRequiredView(source, R.id.tv_current_invite, "field 'currentInviteTextView'");
    target.currentInviteTextView = finder.castView(view, R.id.tv_current_invite, "field 'currentInviteTextView'");
    view = finder.findRequiredView(source, R.id.tv_go_upgrade, "field 'goUpgradeTextView'");
    target.goUpgradeTextView = finder.castView(view, R.id.tv_go_upgrade, "field 'goUpgradeTextView'");
  }

  @Override public void unbind(T target) {
    // Every field is set to null so the holder keeps no reference to the row's views.
    target.levelImageView = null;
    target.levelTextView = null;
    target.upgradeAwardTextView = null;
    target.overlying = null;
    target.currentLayout = null;
    target.currentMoneyTextView = null;
    target.currentInviteTextView = null;
    target.goUpgradeTextView = null;
  }
}
