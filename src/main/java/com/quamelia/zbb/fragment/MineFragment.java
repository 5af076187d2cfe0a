/*
 * Shows the signed-in user's nickname, avatar, id and balance from AppSettings. The user part is
 * filled once per view creation, while the balance is re-read in onStart and on each
 * BalanceUpdatedEvent. The subscription lives only between onStart and onStop, so updates reach
 * the views only while the fragment is started. onDestroyView unbinds the view fields.
 */
package com.quamelia.zbb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beck.reader.R;
import com.quamelia.zbb.activity.ContactActivity;
import com.quamelia.zbb.activity.MoreActivity;
import com.quamelia.zbb.bean.UserBalanceInfo;
import com.quamelia.zbb.bean.UserInfo;
import com.quamelia.zbb.event.BalanceUpdatedEvent;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.util.ImageLoaderUtil;
import com.quamelia.zbb.view.NetworkRoundImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mine tab: the stored user and balance; the balance follows BalanceUpdatedEvent.
 */
public class MineFragment extends Fragment {
    @Bind(R.id.iv_avatar)
    NetworkRoundImageView mAvatarImageView;
    @Bind(R.id.tv_nick)
    TextView mNickTextView;
    @Bind(R.id.tv_id)
    TextView mIDTextView;
    @Bind(R.id.tv_balance)
    TextView mBalanceTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        UserInfo ui = AppSettings.getUserInfo();
        // With no stored user, the nickname and avatar keep the layout's defaults.
        if (ui != null) {
            mNickTextView.setText(ui.nickName);
            mAvatarImageView.setImageUrl(ui.headImgUrl, ImageLoaderUtil.getImageLoader());
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events missed while stopped are made up by showing the stored balance again.
        EventBus.getDefault().register(this);
        showBalance();
    }

    @Override
    public void onStop() {
        // Unregistering here, before the view is destroyed, keeps events from reaching views that
        // onDestroyView has nulled.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * MAIN delivery runs the handler on the UI thread whatever thread posted the event, which it
     * needs because it writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceUpdated(BalanceUpdatedEvent e) {
        showBalance();
    }

    private void showBalance() {
        UserBalanceInfo ubi = AppSettings.getBalanceInfo();
        // No stored balance leaves the previous text in place.
        if (ubi != null) {
            mIDTextView.setText(ubi.user_id);
            mBalanceTextView.setText(getString(R.string.rmb) + ubi.balance);
        }
    }

    @OnClick({R.id.tv_more, R.id.tv_contact})
    public void onClick(View view) {
        // Other ids do nothing.
        switch (view.getId()) {
            case R.id.tv_more:
                startActivity(new Intent(getActivity(), MoreActivity.class));
                break;
            case R.id.tv_contact:
                startActivity(new Intent(getActivity(), ContactActivity.class));
                break;
        }
    }
}
