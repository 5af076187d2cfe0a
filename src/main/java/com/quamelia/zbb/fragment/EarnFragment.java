/*
 * Inflates the earn layout and sets itself as the click listener of two rows. onClick switches on
 * the view id and starts the level or the invite screen from the host activity. Ids that are not
 * listed fall through and do nothing.
 */
package com.quamelia.zbb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beck.reader.R;
import com.quamelia.zbb.activity.InviteActivity;
import com.quamelia.zbb.activity.LevelActivity;

/**
 * Earn tab: entries to my level and to inviting friends.
 */
public class EarnFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn, container, false);
        // Views are found on the freshly inflated root, since the fragment's own view is not set
        // until onCreateView returns.
        view.findViewById(R.id.tv_my_level).setOnClickListener(this);
        view.findViewById(R.id.tv_invite).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_level:
                startActivity(new Intent(getActivity(), LevelActivity.class));
                break;
            case R.id.tv_invite:
                startActivity(new Intent(getActivity(), InviteActivity.class));
                break;
        }
    }
}
