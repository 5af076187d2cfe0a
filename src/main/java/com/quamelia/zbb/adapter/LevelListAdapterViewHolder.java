/*
 * Caches the views of one level row that LevelListAdapter fills and toggles.
 */
package com.quamelia.zbb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.beck.reader.R;

class LevelListAdapterViewHolder extends BaseViewHolder {
    @Bind(R.id.iv_level)
    ImageView levelImageView;

    @Bind(R.id.tv_level)
    TextView levelTextView;

    @Bind(R.id.tv_upgrade_award)
    TextView upgradeAwardTextView;

    /**
     * A view laid over the row; the adapter makes it visible on every row except the current
     * level.
     */
    @Bind(R.id.overlying)
    View overlying;

    /**
     * Enabled only on the current level's row, so enabled-state drawables can style it.
     */
    @Bind(R.id.ll_current)
    View currentLayout;

    @Bind(R.id.tv_current_money)
    TextView currentMoneyTextView;

    @Bind(R.id.tv_current_invite)
    TextView currentInviteTextView;

    /**
     * Shown only on the row that can be upgraded to.
     */
    @Bind(R.id.tv_go_upgrade)
    TextView goUpgradeTextView;

    public LevelListAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
