/*
 * Lists categories in a popup, one checked text row per category. The row whose name equals
 * CategoryInfo.selectedName is shown as checked. Unlike the horizontal list, it sets no width and
 * no text size.
 */
package com.quamelia.zbb.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.beck.reader.R;
import com.quamelia.zbb.bean.CategoryInfo;

import java.util.List;

public final class ArticleCategoryPopupAdapter extends BaseListAdapter {
    public ArticleCategoryPopupAdapter(List<?> items) {
        super(items);
    }

    @Override
    protected final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ArticleCategoryPopupAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.list_item_article_category_popup, parent, false));
    }

    @Override
    protected final void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        CategoryInfo category = (CategoryInfo) item;
        ArticleCategoryPopupAdapterViewHolder viewHolder = (ArticleCategoryPopupAdapterViewHolder) holder;
        viewHolder.checkedTextView.setText(category.toString());
        // The checked state is recomputed on every bind, so a recycled row cannot keep a stale
        // check.
        viewHolder.checkedTextView.setChecked(category.toString().equals(CategoryInfo.selectedName));
    }
}
