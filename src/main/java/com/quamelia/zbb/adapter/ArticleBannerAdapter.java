/*
 * Feeds a pager with one network image per article and can wrap positions so the banner scrolls
 * without end. getView creates a NetworkImageView once for each recycled view, keeps it in a
 * PagerViewHolder stored as the view's tag, and rebinds the image URL and click listener for every
 * position. notifyDataSetChanged and getItemPosition share remainingRefreshCount, so after a data
 * change the pager drops the pages it holds and builds them again.
 */
package com.quamelia.zbb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.quamelia.zbb.bean.ArticleInfo;
import com.quamelia.zbb.util.ImageLoaderUtil;
import com.quamelia.zbb.view.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播适配器
 */
public final class ArticleBannerAdapter extends BasePagerAdapter {
    private List<ArticleInfo> articles;
    private boolean infiniteLoop;
    private OnPagerClickListener pagerClickListener;
    /**
     * How many of the next getItemPosition calls must answer POSITION_NONE; it is reset to the
     * article count on every notifyDataSetChanged.
     */
    private int remainingRefreshCount = 0;

    public ArticleBannerAdapter(List<ArticleInfo> articles) {
        this.articles = articles;
        if (this.articles == null) {
            this.articles = new ArrayList<>();
        }
        infiniteLoop = false;
    }

    public final void setOnPagerClickListener(OnPagerClickListener pagerClickListener) {
        this.pagerClickListener = pagerClickListener;
    }

    @Override
    public final int getCount() {
        // Infinite loop
        return infiniteLoop ? Integer.MAX_VALUE : articles.size();
    }

    @Override
    public final void notifyDataSetChanged() {
        // Arms one POSITION_NONE answer per article before the super call makes the pager ask
        // about each page it holds.
        remainingRefreshCount = articles.size();
        super.notifyDataSetChanged();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate that page, so it is bound again with
        // the new data. With 3 articles, the first three queries after a refresh return NONE, and
        // later ones fall through to the base rule.
        if (remainingRefreshCount > 0) {
            remainingRefreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup container) {
        View view = convertView;
        PagerViewHolder holder;
        if (view == null) {
            holder = new PagerViewHolder();

            Context context = container.getContext();
            NetworkImageView imageView = new NetworkImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            view = imageView;
            holder.imageView = imageView;

            view.setTag(holder);
        } else {
            holder = (PagerViewHolder) view.getTag();
        }

        // In loop mode the position is reduced modulo the list size, e.g. position 7 with 3
        // articles shows article 1.
        ArticleInfo article = articles.get(infiniteLoop ? position % articles.size() : position);
        if (article != null) {
            // Uses img and falls back to small when img is null or empty.
            String imageUrl = TextUtils.isEmpty(article.img) ? article.small : article.img;

            holder.imageView.setImageUrl(imageUrl, ImageLoaderUtil.getImageLoader());
            // The listener gets the raw pager position, not the modulo index, so in loop mode it
            // can receive values past the list size.
            holder.imageView.setOnClickListener(new PagerItemClickListener(
                pagerClickListener, position));
        } else {
            // Clears the click so a recycled view does not keep the previous article's listener.
            holder.imageView.setOnClickListener(null);
        }

        return view;
    }

    public final boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    /**
     * Switches getCount between Integer.MAX_VALUE and the list size; returns this so it can be
     * chained onto the constructor.
     */
    public final ArticleBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.infiniteLoop = isInfiniteLoop;
        return this;
    }
}
