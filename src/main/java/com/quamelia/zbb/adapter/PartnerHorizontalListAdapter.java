/*
 * Shows partners in a horizontal list. Each cell has a round avatar loaded from the partner's img
 * URL and a label for the time elapsed since the partner's create_time.
 */
package com.quamelia.zbb.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beck.reader.R;
import com.quamelia.zbb.bean.PartnerInfo;
import com.quamelia.zbb.util.CommonUtils;
import com.quamelia.zbb.util.ImageLoaderUtil;

import java.util.List;

public final class PartnerHorizontalListAdapter extends BaseListAdapter {

    public PartnerHorizontalListAdapter(List<?> items) {
        super(items);
    }

    @Override
    protected final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PartnerHorizontalListAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.list_item_partner, parent, false));
    }

    @Override
    protected final void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        PartnerInfo partner = (PartnerInfo) item;
        PartnerHorizontalListAdapterViewHolder viewHolder = (PartnerHorizontalListAdapterViewHolder) holder;

        viewHolder.avatarImageView.setImageUrl(partner.img, ImageLoaderUtil.getImageLoader());
        // create_time is in seconds and is multiplied by 1000L to get milliseconds in long
        // arithmetic. For example, 1,700,000,000 s becomes 1,700,000,000,000 ms before it is
        // passed with the current time to getOffsetString.
        viewHolder.timeTextView.setText(CommonUtils.getOffsetString(System.currentTimeMillis(),
            partner.create_time * 1000L));
    }
}
