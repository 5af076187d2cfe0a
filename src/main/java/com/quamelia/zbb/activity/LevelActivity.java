/*
 * Shows the user's level list with an upgrade action and pull-to-refresh. onCreate shows a
 * spinning loading view and requests the level info: success builds a LevelListAdapter and scrolls
 * to the current level, while a failure or a null result swaps in the failure view with a message.
 * Tapping an item calls upgrade, which starts the refresh spinner, asks the server to upgrade to
 * the adapter's can_level and reloads through onRefresh on success. onRefresh reuses the adapter
 * through forceUpdate, or creates it if the first load never succeeded, and every reply is ignored
 * once the activity is destroyed.
 */
package com.quamelia.zbb.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beck.reader.R;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.adapter.LevelListAdapter;
import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.bean.LevelInfo;
import com.quamelia.zbb.bean.LevelItemInfo;
import com.quamelia.zbb.view.LoadMoreRecyclerView;
import com.quamelia.zbb.view.MultiSwipeRefreshLayout;
import com.quamelia.zbb.view.TitleBarHelper;

public class LevelActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.swipe_refresh)
    MultiSwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView mRecyclerView;

    @Bind(R.id.loading_view)
    View mLoadingView;
    @Bind(R.id.loading_iv)
    ImageView mLoadingImageView;

    @Bind(R.id.loading_fail_view)
    View mLoadingFailView;
    @Bind(R.id.tv_loading_fail)
    TextView mLoadingFailTextView;

    /**
     * Also the source of can_level for upgrade; upgrade is called only from this adapter's item
     * listener, so the adapter exists whenever upgrade runs.
     */
    LevelListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarHelper titleBarHelper = new TitleBarHelper(this, R.layout.activity_level);
        titleBarHelper.setTitle(getString(R.string.my_level));
        titleBarHelper.showBackAction();
        setContentView(titleBarHelper.getContentView());
        ButterKnife.bind(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The failure view is one of the ids given to the swipe layout, and onRefresh handles a
        // pull made before any adapter exists.
        mSwipeRefreshLayout.setSwipeableChildren(R.id.recycler_view, R.id.loading_view, R.id.loading_fail_view);

        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Starting state: the failure view is hidden and the loading view is shown, with its
        // animation running until a reply clears it.
        mLoadingFailView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingImageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading));
        AppApi.getUserLevelInfo(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!isDestroyed()) {
                    LevelInfo data = (LevelInfo) result;
                    // A null result is handled like a failure and puts the return_data_exception
                    // text in the failure view.
                    if (data == null) {
                        String msg = getString(R.string.return_data_exception);
                        mLoadingImageView.clearAnimation();
                        mLoadingView.setVisibility(View.GONE);
                        mLoadingFailView.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(msg)) {
                            mLoadingFailTextView.setText(msg);
                        }
                    } else {
                        mLoadingImageView.clearAnimation();
                        mLoadingFailView.setVisibility(View.GONE);
                        mLoadingView.setVisibility(View.GONE);
                        // listAdapter is assigned on the first successful load (or by the first
                        // refresh after a failed one). upgrade and onRefresh both read it.
                        listAdapter = new LevelListAdapter(data);
                        listAdapter.setOnItemClickListener(new LevelListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(LevelItemInfo level) {
                                upgrade();
                            }
                        });
                        mRecyclerView.setAdapter(listAdapter);
                        // Scrolls so that the item at index current_level is visible; for example,
                        // current_level 3 brings the fourth item into view.
                        mRecyclerView.scrollToPosition(data.current_level);
                    }
                }
            }

            @Override
            public void onFail(AppException e) {
                if (!isDestroyed()) {
                    String msg = e.getMsg();
                    mLoadingImageView.clearAnimation();
                    mLoadingView.setVisibility(View.GONE);
                    mLoadingFailView.setVisibility(View.VISIBLE);
                    // When the exception has no message, the failure view keeps the text it
                    // already had.
                    if (!TextUtils.isEmpty(msg)) {
                        mLoadingFailTextView.setText(msg);
                    }
                }
            }
        });
    }

    private void upgrade() {
        // The spinner stays on while the upgrade is pending; onRefresh's reply turns it off after
        // a success, and the failure branch below turns it off otherwise.
        mSwipeRefreshLayout.setRefreshing(true);
        // can_level comes from the adapter's current LevelInfo, which forceUpdate in onRefresh
        // replaces after each reload.
        AppApi.upgrade(listAdapter.getLevelInfo().can_level, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                if (!isDestroyed()) {
                    // A successful upgrade reloads the level info rather than changing the list
                    // locally, so the list then shows what the server returned.
                    onRefresh();
                }
            }

            @Override
            public void onFail(AppException e) {
                if (!isDestroyed()) {
                    mSwipeRefreshLayout.setRefreshing(false);

                    Toast.makeText(LevelActivity.this, e.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @OnClick(R.id.titleBackIv)
    public void onTitleActionClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackIv:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        AppApi.getUserLevelInfo(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!isDestroyed()) {
                    LevelInfo data = (LevelInfo) result;
                    // The spinner is stopped before any check, so it is off in every outcome,
                    // including the null-data case below.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (data == null) {
                        Toast.makeText(LevelActivity.this, R.string.return_data_exception, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (listAdapter == null) {
                        // Pulled on the failure view: the first load failed, so the list starts here.
                        mLoadingFailView.setVisibility(View.GONE);
                        listAdapter = new LevelListAdapter(data);
                        listAdapter.setOnItemClickListener(new LevelListAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(LevelItemInfo level) {
                                upgrade();
                            }
                        });
                        mRecyclerView.setAdapter(listAdapter);
                    }
                    // A new adapter and an existing one both receive the data through forceUpdate.
                    listAdapter.forceUpdate(data);
                    // Scrolls back to the start only when current_level is 0; any other value
                    // keeps the user's scroll position.
                    if(data.current_level == 0){
                        mRecyclerView.scrollToPosition(0);
                    }
                }
            }

            @Override
            public void onFail(AppException e) {
                if (!isDestroyed()) {
                    mSwipeRefreshLayout.setRefreshing(false);

                    Toast.makeText(LevelActivity.this, e.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
