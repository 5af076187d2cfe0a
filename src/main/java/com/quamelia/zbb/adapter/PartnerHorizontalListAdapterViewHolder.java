/*
 * Holds a partner cell's round network avatar and its relative-time label, filled in by the
 * matching view binder.
 */
package com.quamelia.zbb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.beck.reader.R;
import com.quamelia.zbb.view.NetworkRoundImageView;

class PartnerHorizontalListAdapterViewHolder extends BaseViewHolder {
    @Bind(R.id.iv_avatar)
    NetworkRoundImageView avatarImageView;

    @Bind(R.id.tv_time)
    TextView timeTextView;

    public PartnerHorizontalListAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
