/*
 * Shows one category of articles at a time. A horizontal category strip and a dropdown popup list
 * share the same categories and click listener, and picking a category loads its banners and first
 * page of articles through AppApi. The fragment owns the data lists and hands them to the
 * adapters, changes them in place, then notifies the adapters. Each answer is checked before it is
 * applied: banner answers against the category they were asked for, list answers against a request
 * counter, and both against a live view, so late answers change nothing. Pull-to-refresh reloads
 * page 1, and reaching the list end asks for the next page until an empty page arrives.
 */
package com.quamelia.zbb.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beck.reader.R;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.activity.WebActivity;
import com.quamelia.zbb.adapter.ArticleBannerAdapter;
import com.quamelia.zbb.adapter.ArticleCategoryHorizontalListAdapter;
import com.quamelia.zbb.adapter.ArticleCategoryPopupAdapter;
import com.quamelia.zbb.adapter.ArticleListAdapter;
import com.quamelia.zbb.adapter.BaseListAdapter;
import com.quamelia.zbb.adapter.OnPagerClickListener;
import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.bean.ArticleBannerInfo;
import com.quamelia.zbb.bean.ArticleInfo;
import com.quamelia.zbb.bean.CategoryInfo;
import com.quamelia.zbb.helper.AppInitHelper;
import com.quamelia.zbb.util.CommonUtils;
import com.quamelia.zbb.view.LoadMoreRecyclerView;
import com.quamelia.zbb.view.MultiSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend tab: category strip (and its popup), banner carousel and the paged article list of
 * the chosen category.
 */
public class RecommendFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    static final String TAG = RecommendFragment.class.getSimpleName();

    @Bind(R.id.rv_category)
    RecyclerView mCategoryView;
    @Bind(R.id.vp_banner)
    ViewPager mBannerPager;
    @Bind(R.id.swipe_refresh)
    MultiSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view)
    LoadMoreRecyclerView mRecyclerView;
    @Bind(R.id.loading_fail_view)
    View mLoadingFailView;
    @Bind(R.id.tv_loading_fail)
    TextView mLoadingFailTextView;

    /**
     * Filled once in onCreate and shared by the strip adapter and the popup adapter, so both
     * always show the same entries in the same order.
     */
    private final List<CategoryInfo> categories = new ArrayList<>();
    /**
     * The banner and article lists are the instances the adapters were built on, so they are only
     * cleared and refilled, never replaced.
     */
    private final List<ArticleInfo> banners = new ArrayList<>();
    private final List<ArticleInfo> articles = new ArrayList<>();
    /**
     * The category whose data is shown; banner answers are compared to it by identity.
     */
    private CategoryInfo current;

    private ArticleCategoryHorizontalListAdapter categoryAdapter;
    private ArticleCategoryPopupAdapter popupAdapter;
    private ArticleBannerAdapter bannerAdapter;
    private ArticleListAdapter listAdapter;
    private PopupWindow popupWindow;

    /**
     * The last page whose answer was applied; load-more asks for page + 1.
     */
    private int page;
    /**
     * True from a list request until the answer of the newest request arrives, so load-more never
     * stacks requests.
     */
    private boolean loading;
    /**
     * Set after an empty page; a page-1 answer with items clears it again.
     */
    private boolean noMore;
    /** Bumped by every list request: answers of older ones are dropped. */
    private int listRequest;

    /**
     * Strip and popup share this listener, so the popup is dismissed even for a strip click, and
     * clicking the category already shown still reloads it.
     */
    private final BaseListAdapter.OnItemClickListener<CategoryInfo> categoryClickListener =
            new BaseListAdapter.OnItemClickListener<CategoryInfo>() {
                @Override
                public void onItemClick(CategoryInfo category) {
                    popupWindow.dismiss();
                    loadCategory(category);
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The categories ship with the app: ids and names at the same index.
        int[] ids = getResources().getIntArray(R.array.category_ids);
        String[] names = getResources().getStringArray(R.array.category_names);
        // Assumes names holds at least as many entries as ids, since entries are paired by index.
        for (int i = 0; i < ids.length; i++) {
            categories.add(new CategoryInfo(ids[i], names[i]));
        }
        // Needs at least one category in the resources, otherwise get(0) throws.
        current = categories.get(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend, container, false);
        ButterKnife.bind(this, view);

        categoryAdapter = new ArticleCategoryHorizontalListAdapter(categories);
        categoryAdapter.setOnItemClickListener(categoryClickListener);
        mCategoryView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        mCategoryView.setAdapter(categoryAdapter);

        View popupView = inflater.inflate(R.layout.popup_category, container, false);
        RecyclerView popupList = (RecyclerView) popupView.findViewById(R.id.rv_category_popup);
        popupAdapter = new ArticleCategoryPopupAdapter(categories);
        popupAdapter.setOnItemClickListener(categoryClickListener);
        popupList.setLayoutManager(new LinearLayoutManager(getActivity()));
        popupList.setAdapter(popupAdapter);
        // The last argument makes the popup focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);

        bannerAdapter = new ArticleBannerAdapter(banners);
        bannerAdapter.setOnPagerClickListener(new OnPagerClickListener() {
            @Override
            public void onPagerClick(int position) {
                // The modulo maps the pager position onto the banner list, e.g. position 7 with 3
                // banners opens banners.get(1).
                openArticle(banners.get(position % banners.size()));
            }
        });
        mBannerPager.setAdapter(bannerAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setSwipeableChildren(R.id.recycler_view, R.id.loading_fail_view);
        listAdapter = new ArticleListAdapter(articles);
        listAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<ArticleInfo>() {
            @Override
            public void onItemClick(ArticleInfo article) {
                openArticle(article);
            }
        });
        mRecyclerView.setAdapter(listAdapter);
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with page 2 applied and nothing pending, reaching the end asks for page
                // 3; while a request is pending, or after an empty page, nothing is sent.
                if (!loading && !noMore) {
                    loadPage(page + 1, false);
                }
            }
        });

        // Uses current rather than the first category, so a recreated view reloads the category
        // chosen before.
        loadCategory(current);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The popup is dismissed with the view so it does not stay on screen after the view it
        // drops down from is gone.
        popupWindow.dismiss();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.iv_category_more)
    void toggleCategoryPopup() {
        // The same button both opens the popup below the strip and closes it.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(mCategoryView);
        }
    }

    @Override
    public void onRefresh() {
        // Both requests pass refresh = true through to AppApi and restart the list at page 1.
        loadBanner(true);
        loadPage(1, true);
    }

    // Marks the category chosen in both adapters, then loads its banners and first page
    private void loadCategory(CategoryInfo category) {
        // current is set first because loadBanner and loadPage both read it when they build their
        // requests.
        current = category;
        CategoryInfo.selectedName = category.name;
        categoryAdapter.notifyDataSetChanged();
        popupAdapter.notifyDataSetChanged();
        // Brings the chosen category into view in the strip, e.g. after it was picked in the
        // popup.
        mCategoryView.scrollToPosition(categories.indexOf(category));
        loadBanner(false);
        loadPage(1, false);
    }

    private void loadBanner(boolean refresh) {
        // Captured so an answer arriving after a category switch can be told apart from one for
        // the shown category.
        final CategoryInfo category = current;
        AppApi.getArticleBanner(category.id, new ApiCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // getView() is null after onDestroyView, when the bound views must not be touched.
                if (getView() != null && category == current) {
                    banners.clear();
                    banners.addAll((List<ArticleBannerInfo>) data);
                    bannerAdapter.notifyDataSetChanged();
                    // With no banners the pager is hidden and takes no space.
                    mBannerPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(AppException e) {
                // The list request reports failures; the banners shown before stay.
                Log.w(TAG, "banner: " + e.getMsg());
            }
        }, refresh);
    }

    private void loadPage(final int target, boolean refresh) {
        // Example: request 4 for page 3 of the old category is pending when a switch sends request
        // 5; when answer 4 arrives it sees listRequest 5 and returns, leaving loading to request
        // 5.
        final int request = ++listRequest;
        loading = true;
        // The refresh spinner shows only for the first page; later pages show none.
        if (target == 1) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        AppApi.getArticleList(current.id, target, "new", new ApiCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object data) {
                // Besides the counter, a destroyed view also makes the answer a no-op.
                if (getView() == null || request != listRequest) {
                    return;
                }
                loading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                mLoadingFailView.setVisibility(View.GONE);
                List<ArticleInfo> list = (List<ArticleInfo>) data;
                // Page 1 replaces the list and jumps to the top; later pages append.
                if (target == 1) {
                    articles.clear();
                    mRecyclerView.scrollToPosition(0);
                }
                // page moves to target even for an empty page, which also sets noMore.
                page = target;
                // An empty page ends the list: no more requests at its end.
                noMore = list == null || list.isEmpty();
                if (!noMore) {
                    articles.addAll(list);
                }
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(AppException e) {
                if (getView() == null || request != listRequest) {
                    return;
                }
                loading = false;
                mSwipeRefreshLayout.setRefreshing(false);
                // Failure keeps page unchanged, so the next load-more asks for the same page
                // again.
                if (articles.isEmpty()) {
                    // With nothing to show, the message fills the failure view; with articles
                    // loaded, a toast keeps them visible.
                    mLoadingFailTextView.setText(e.getMsg());
                    mLoadingFailView.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getActivity(), e.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, refresh);
    }

    // Marks the article read (its title takes text_item_num) and opens it
    private void openArticle(ArticleInfo article) {
        AppInitHelper.getInstance(getActivity()).addArticleId(article.id);
        // The list is redrawn so the opened article appears read at once.
        listAdapter.notifyDataSetChanged();
        // getWebUrl adds the login token when logged in; the title goes along for the web screen.
        startActivity(new Intent(getActivity(), WebActivity.class)
                .putExtra("init_url", CommonUtils.getWebUrl(article.url))
                .putExtra("init_title", article.title));
    }
}
