/*
 * Binding runs in the constructor, so a subclass's fields are usable right after its
 * super(itemView) call.
 */
package com.quamelia.zbb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Fills the subclass's @Bind fields from the row view through its hand-written ViewBinder.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
