/*
 * Binds articles into list rows with a title, view count, ding value and thumbnail. Titles whose
 * article id is held by the shared AppInitHelper use the text_item_num color, and the rest use
 * text_item_title. The title color therefore changes once an id is recorded there and the row is
 * bound again.
 */
package com.quamelia.zbb.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.bean.ArticleInfo;
import com.quamelia.zbb.helper.AppInitHelper;
import com.quamelia.zbb.util.ImageLoaderUtil;

import java.util.List;

public final class ArticleListAdapter extends BaseListAdapter {

    public ArticleListAdapter(List<?> items) {
        super(items);
    }

    @Override
    protected final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ArticleListAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.list_item_article, parent, false));
    }

    @Override
    protected final void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        ArticleInfo article = (ArticleInfo) item;
        ArticleListAdapterViewHolder viewHolder = (ArticleListAdapterViewHolder) holder;

        viewHolder.titleTextView.setText(article.title);
        viewHolder.titleTextView.setTextColor(AppInitHelper.getInstance(AppContext.getInstance())
            .containsArticleId(article.id) ? viewHolder.itemView.getContext().getResources()
            .getColor(R.color.text_item_num) : viewHolder.itemView
            .getContext().getResources().getColor(R.color.text_item_title));
        viewHolder.numTextView.setText(article.view_num);
        viewHolder.fromTextView.setText(article.ding);
        // Clearing the bitmap first stops a recycled row from briefly showing the previous
        // article's thumbnail while the new URL loads.
        viewHolder.networkImageView.setImageBitmap(null);
        // Only the small image is used here, while the banner prefers img.
        viewHolder.networkImageView.setImageUrl(article.small, ImageLoaderUtil.getImageLoader());
    }
}
