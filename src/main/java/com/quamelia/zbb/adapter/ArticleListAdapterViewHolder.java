/*
 * Caches the thumbnail, count, source and title views of an article row. Its view binder assigns
 * them.
 */
package com.quamelia.zbb.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.toolbox.NetworkImageView;
import com.beck.reader.R;

class ArticleListAdapterViewHolder extends BaseViewHolder {
    /**
     * A NetworkImageView loads its bitmap from a URL through the shared image loader.
     */
    @Bind(R.id.ni_article_thumbnail)
    NetworkImageView networkImageView;

    @Bind(R.id.tv_num)
    TextView numTextView;

    @Bind(R.id.tv_from)
    TextView fromTextView;

    @Bind(R.id.tv_title)
    TextView titleTextView;

    public ArticleListAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
