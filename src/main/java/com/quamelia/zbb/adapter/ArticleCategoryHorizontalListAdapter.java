/*
 * Shows categories as fixed-width cells in a horizontal list, sized so four and a half cells fit
 * across the screen after 40dp of padding. The width is computed once in the constructor from the
 * app context's display metrics and applied to each inflated row. The category whose name equals
 * the shared CategoryInfo.selectedName is drawn checked and with a larger text size.
 */
package com.quamelia.zbb.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beck.reader.R;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.bean.CategoryInfo;
import com.quamelia.zbb.util.CommonUtils;

import java.util.List;

public final class ArticleCategoryHorizontalListAdapter extends BaseListAdapter {
    private int itemWidth;

    public ArticleCategoryHorizontalListAdapter(List<?> items) {
        super(items);

        // 4.5 items visible across the screen, minus 40dp of padding
        Context context = AppContext.getInstance();
        DisplayMetrics dm = CommonUtils.getDisplayMetrics(context);
        int offset = CommonUtils.dip2px(context, 40f);
        // Example: a 1080px screen at density 3 has a 120px offset, so each cell is (1080 - 120) /
        // 4.5 = 213px after truncation.
        itemWidth = (int) ((dm.widthPixels - offset) / 4.5);
    }

    @Override
    protected final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_article_category,
            parent, false);

        // Set item view width
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only adjusts the width when the inflated view already has layout params from the parent;
        // setLayoutParams applies the change.
        if (lp != null) {
            if (itemWidth != Integer.MIN_VALUE) {
                lp.width = itemWidth;
            }
            view.setLayoutParams(lp);
        }
        return new ArticleCategoryHorizontalListAdapterViewHolder(view);
    }

    @Override
    protected final void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        CategoryInfo category = (CategoryInfo) item;
        ArticleCategoryHorizontalListAdapterViewHolder viewHolder =
            (ArticleCategoryHorizontalListAdapterViewHolder) holder;
        Context context = viewHolder.itemView.getContext();

        viewHolder.checkedTextView.setText(category.toString());
        // Selection is matched by display name (toString), so two categories with the same name
        // would both show as checked.
        viewHolder.checkedTextView.setChecked(category.toString().equals(CategoryInfo.selectedName));

        int size;
        if (viewHolder.checkedTextView.isChecked()) {
            size = context.getResources().getDimensionPixelSize(R.dimen.category_text_size_selected);
        } else {
            size = context.getResources().getDimensionPixelSize(R.dimen.category_text_size);
        }
        // getDimensionPixelSize already returns pixels, so COMPLEX_UNIT_PX keeps setTextSize from
        // scaling the value a second time.
        viewHolder.checkedTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
