/*
 * Subclasses supply a one-argument view holder factory and a bind method that receives the item
 * already looked up; the final RecyclerView overrides route to them and install click handling.
 * Because the row's position is stored as a tag at bind time, onClick maps a tapped view back to
 * items. It casts the listener raw, so the listener's type parameter must match the type of the
 * items.
 */
package com.quamelia.zbb.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over a list of items. Each bound row carries its position as tag and this
 * adapter as click listener, so a tap reports the row's item to the item click listener.
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder>
        implements View.OnClickListener {

    /** Told which item was tapped. */
    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    protected List<?> items;
    /**
     * Null until set; taps are then ignored.
     */
    private OnItemClickListener<?> onItemClickListener;

    public BaseListAdapter(List<?> items) {
        this.items = items;
    }

    protected abstract BaseViewHolder onCreateViewHolder(ViewGroup parent);

    protected abstract void onBindViewHolder(BaseViewHolder holder, Object item, int position);

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // Set before the subclass bind, which may copy the tag or drop the listener.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
        onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built before data arrives.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<?> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces all items and redraws the list.
     */
    public void setItems(List<?> items) {
        this.items = items;
        // Redraws every row, which also re-tags each row with its new position.
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer && onItemClickListener != null) {
            int position = (Integer) tag;
            // The list may have been replaced since the row was bound.
            if (position >= 0 && position < getItemCount()) {
                ((OnItemClickListener) onItemClickListener).onItemClick(items.get(position));
            }
        }
    }
}
