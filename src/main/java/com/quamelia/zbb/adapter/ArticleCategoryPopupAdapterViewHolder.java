/*
 * Holder for a popup category row that exposes its single checked text view.
 */
package com.quamelia.zbb.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;

import com.beck.reader.R;

class ArticleCategoryPopupAdapterViewHolder extends BaseViewHolder {
    /**
     * The field is package-private so its binder can write it.
     */
    @Bind(R.id.ctv_category)
    CheckedTextView checkedTextView;

    public ArticleCategoryPopupAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
