/*
 * Holds the single checked text view of a horizontal category row, filled in by its view binder.
 */
package com.quamelia.zbb.adapter;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Bind;

import com.beck.reader.R;

class ArticleCategoryHorizontalListAdapterViewHolder extends BaseViewHolder {
    /**
     * The field is package-private so the binder in the same package can assign it.
     */
    @Bind(R.id.ctv_category)
    CheckedTextView checkedTextView;

    public ArticleCategoryHorizontalListAdapterViewHolder(View itemView) {
        super(itemView);
    }
}
