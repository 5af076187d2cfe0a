/*
 * Shows the user's invitation summary and links. onCreate builds the titled layout, binds views,
 * disables the invite button and requests the invite info. On success the result is kept in
 * inviteInfo, and showInviteInfo fills in the income, count and percent texts and the partner
 * list, then enables the button. Every link in onClick opens WebActivity with a URL taken from
 * inviteInfo, so no link opens anything until the request has succeeded.
 */
package com.quamelia.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beck.reader.R;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.adapter.PartnerHorizontalListAdapter;
import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.bean.InviteInfo;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.util.CommonUtils;
import com.quamelia.zbb.view.TitleBarHelper;

public class InviteActivity extends BaseActivity {
    @Bind(R.id.tv_invite_income)
    TextView mInviteIncomeTextView;

    @Bind(R.id.tv_invite_num_percent)
    TextView mInviteNumAndPercentTextView;

    @Bind(R.id.tv_partner_empty)
    TextView mEmptyTextView;

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.btn_go_invite)
    Button mGoInviteButton;

    /**
     * Stays null until getUserInviteInfo succeeds with non-null data; showInviteInfo and every
     * case in onClick check it before using it.
     */
    InviteInfo inviteInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarHelper titleBarHelper = new TitleBarHelper(this, R.layout.activity_invite);
        titleBarHelper.setTitle(getString(R.string.invite));
        titleBarHelper.showBackAction();
        setContentView(titleBarHelper.getContentView());

        ButterKnife.bind(this);

        // Enabled only in showInviteInfo, so after a failed request or a null result the button
        // stays disabled.
        mGoInviteButton.setEnabled(false);
        AppApi.getUserInviteInfo(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The reply can arrive after the activity is destroyed; in that case the views are
                // not touched.
                if(!isDestroyed()){
                    if(data == null){
                        return;
                    }
                    inviteInfo = (InviteInfo) data;
                    showInviteInfo();
                }
            }

            @Override
            public void onFail(AppException e) {

            }
        });
    }

    private void showInviteInfo() {
        if (inviteInfo != null) {
            // The invite URL is saved through AppSettings on every successful load, before any
            // view is filled.
            AppSettings.saveInviteUrl(inviteInfo.invite_url);
            // invite_money is appended by plain concatenation, so a value of 12.5 shows as the rmb
            // string followed by 12.5, with no rounding or grouping.
            String income = getString(R.string.rmb) + inviteInfo.invite_money;
            mInviteIncomeTextView.setText(income);
            mInviteNumAndPercentTextView.setText(getString(R.string.format_invite_num_and_percent,
                    inviteInfo.invite_num, inviteInfo.percent));
            // With a null or empty partner list nothing changes here, and the recycler and empty
            // text keep the visibility the layout gave them; the list replaces the empty text only
            // when at least one partner exists.
            if (inviteInfo.invite_new_list != null && inviteInfo.invite_new_list.size() > 0) {
                // Horizontal and not reversed, so partners scroll sideways in list order.
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setAdapter(new PartnerHorizontalListAdapter(inviteInfo.invite_new_list));
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyTextView.setVisibility(View.GONE);
            }
            mGoInviteButton.setEnabled(true);
        }
    }

    @OnClick(R.id.titleBackIv)
    public void onTitleActionClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackIv:
                finish();
                break;
        }
    }

    /**
     * These views can be clicked before the request returns, so each case checks inviteInfo again
     * and does nothing while it is null.
     */
    @OnClick({R.id.tv_invite_list, R.id.tv_help_why_invite, R.id.tv_help_how_invite, R.id.btn_go_invite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_list:
                if(inviteInfo != null){
                    startActivity(new Intent(this, WebActivity.class)
                            .putExtra("init_url", CommonUtils.getWebUrl(inviteInfo.invite_list_url))
                            .putExtra("init_title", getString(R.string.web_title_partner)));
                }
                break;
            case R.id.tv_help_why_invite:
                if(inviteInfo != null){
                    startActivity(new Intent(this, WebActivity.class)
                            .putExtra("init_url", CommonUtils.getWebUrl(inviteInfo.why_url))
                            .putExtra("init_title", getString(R.string.web_title_help)));
                }
                break;
            case R.id.tv_help_how_invite:
                if(inviteInfo != null){
                    startActivity(new Intent(this, WebActivity.class)
                            .putExtra("init_url", CommonUtils.getWebUrl(inviteInfo.more_url))
                            .putExtra("init_title", getString(R.string.web_title_help)));
                }
                break;
            // Only the invite button adds share_type 100, and it opens the same invite_url that
            // showInviteInfo saved.
            case R.id.btn_go_invite:
                if(inviteInfo != null){
                    startActivity(new Intent(this, WebActivity.class)
                            .putExtra("init_url", CommonUtils.getWebUrl(inviteInfo.invite_url))
                            .putExtra("init_title", getString(R.string.web_title_invite))
                            .putExtra("share_type", 100));
                }
                break;
        }
    }
}
