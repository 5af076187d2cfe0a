/*
 * Lists membership levels from a LevelInfo, one row per entry of its level_list. The row whose
 * index equals current_level is highlighted and shows the member's own account and invite totals,
 * while other rows show that level's requirements. A go-upgrade button appears only on the row at
 * can_level, and only when can_level differs from current_level; its clicks go to this adapter as
 * the listener. forceUpdate replaces the LevelInfo and its list together so the highlight matches
 * the items.
 */
package com.quamelia.zbb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beck.reader.R;
import com.quamelia.zbb.bean.LevelInfo;
import com.quamelia.zbb.bean.LevelItemInfo;

public final class LevelListAdapter extends BaseListAdapter {
    /**
     * Narrows the base generic listener to LevelItemInfo items.
     */
    public interface OnItemClickListener extends BaseListAdapter.OnItemClickListener<LevelItemInfo> {}

    private LevelInfo levelInfo;

    /**
     * levelInfo must not be null, since level_list is read for the super call.
     */
    public LevelListAdapter(LevelInfo levelInfo) {
        super(levelInfo.level_list);
        this.levelInfo = levelInfo;
    }

    @Override
    protected final BaseViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LevelListAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(
            R.layout.list_item_level, parent, false));
    }

    @Override
    protected final void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        LevelItemInfo level = (LevelItemInfo) item;
        LevelListAdapterViewHolder viewHolder = (LevelListAdapterViewHolder) holder;
        Context context = viewHolder.itemView.getContext();

        // The level number shown is the list position, so the first entry is formatted as level 0.
        viewHolder.levelTextView.setText(context.getString(R.string.format_level, position));
        viewHolder.upgradeAwardTextView.setText(context.getString(R.string.format_upgrade_award,
            level.layer, level.percent));

        // Position serves as the level index, e.g. current_level 2 highlights the third row.
        boolean isCurrentLevel = levelInfo.current_level == position;

        viewHolder.levelImageView.setEnabled(isCurrentLevel);
        viewHolder.levelTextView.setEnabled(isCurrentLevel);
        viewHolder.currentLayout.setEnabled(isCurrentLevel);
        // The overlay covers every row except the current one.
        viewHolder.overlying.setVisibility(isCurrentLevel ? View.GONE : View.VISIBLE);

        int currentResId = isCurrentLevel ? R.string.label_my_current : R.string.label_upgrade_condition;
        // The current row shows the member's own progress, and other rows show the requirement for
        // that level.
        String account = isCurrentLevel ? levelInfo.account : level.account;
        int invite = isCurrentLevel ? levelInfo.invite : level.invite;
        String money = context.getString(currentResId)
            + context.getString(R.string.format_upgrade_condition_money, account);

        viewHolder.currentMoneyTextView.setText(money);
        viewHolder.currentInviteTextView
            .setText(context.getString(R.string.format_upgrade_condition_invite,
                invite));

        // Example: current_level 1 and can_level 2 put the button on the third row; if both are 1,
        // no row shows it.
        if (levelInfo.can_level != levelInfo.current_level && position == levelInfo.can_level) {
            viewHolder.goUpgradeTextView.setVisibility(View.VISIBLE);
            // Copies the row's tag onto the button, so a click handled by this adapter carries the
            // same tag as the row.
            viewHolder.goUpgradeTextView.setTag(viewHolder.itemView.getTag());
            viewHolder.goUpgradeTextView.setOnClickListener(this);
        } else {
            viewHolder.goUpgradeTextView.setVisibility(View.GONE);
            viewHolder.goUpgradeTextView.setOnClickListener(null);
        }

        // The row itself is not clickable; only the button forwards clicks.
        viewHolder.itemView.setOnClickListener(null);
    }

    public final void forceUpdate(LevelInfo levelInfo) {
        this.levelInfo = levelInfo;
        // levelInfo is replaced first, so any bind that follows reads the new current_level and
        // can_level.
        setItems(levelInfo.level_list);
    }

    public final LevelInfo getLevelInfo() {
        return levelInfo;
    }
}
