/*
 * Shows the user's collected listings as a paged, pull-to-refresh list and lets the user remove
 * entries. onRefresh loads the first page and fills mState from the response. The scroll listener
 * calls loadMore at the bottom while mState reports more pages; both requests go through source(),
 * which builds the page number from mState. mItems backs the content adapter, and mAdapter wraps
 * it with header and footer rows for the loading, empty, failure and end states. Removing an entry
 * posts a request, animates the tapped icon and then drops the item, while a sticky UnFavorite
 * event removes an entry on resume.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.paging.PageState;
import com.velbevel.utils.rxbus.RxBus;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.AppConstants;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.common.SimplePropertyAnimatorListener;
import com.welvatia.stuliving.storage.entity.Collect;
import com.welvatia.stuliving.storage.entity.MyCollectListEntity;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.ui.adapter.binder.ItemMyCollect;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class HostMyCollect extends KnifeDataActivity implements RecyclerItemSupport.OnItemClickListener {
    private static final String TAG = "HostMyCollect";
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.layout_bar) Toolbar mBar;
    @BindView(R.id.layout_refresh) SwipeRefreshLayout mRefresh;
    @BindView(R.id.layout_container) RecyclerView mContainer;

    /**
     * The list the content adapter draws from. It is only cleared, added to and removed from,
     * never replaced, so both adapters keep seeing the same list.
     */
    private List<Collect> mItems = new ArrayList<>();
    private MultiTypeAdapter mContentAdapter = new MultiTypeAdapter(mItems);
    /**
     * This wrapper is the adapter set on the RecyclerView, so notify calls go to it and footer
     * rows count in its positions.
     */
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mContentAdapter);

    /**
     * Holds the paging values set by the last refresh (rows, page size, page count, current page),
     * which source() and the scroll listener read.
     */
    private PageState mState = new PageState();
    /**
     * true while a next page is on its way, so further scroll callbacks do not ask for it again.
     */
    private boolean mLoadingMore;

    @Override protected int applyLayoutId() {
        return R.layout.host_my_collect;
    }

    @Override protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mTitle.setText("我的收藏");
        mBar.setNavigationOnClickListener(v -> onBackPressed());

        mRefresh.setColorSchemeResources(R.color.color_e76514);
        mRefresh.setOnRefreshListener(this::onRefresh);

        mContentAdapter.register(Collect.class, new ItemMyCollect(this));
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        Drawable draw = ContextCompat.getDrawable(this, R.drawable.item_docoration);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(draw);
        mContainer.setLayoutManager(manager);
        mContainer.addItemDecoration(decoration);
        mContainer.setAdapter(mAdapter);
        mContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down. This
                // runs on every scroll callback at the bottom, which is why loadMore guards with
                // mLoadingMore.
                if (!rv.canScrollVertically(1)) {
                    // Before any page has loaded, reaching the bottom starts a full refresh
                    // instead of a next-page load.
                    if (mState.isNeedInitLoad()) {
                        mRefresh.setRefreshing(true);
                        onRefresh();
                    } else if (mState.isMore()) {
                        // The loading footer replaces any other header or footer. The list is then
                        // scrolled to it so it stays visible while loadMore runs.
                        removeHeaderFooter();
                        mAdapter.addFooterView(R.layout.util_layout_classic_footer);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1, "");
                        mContainer.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        loadMore();
                    } else {
                        // With no pages left, the only footer is the no-more-data layout.
                        removeHeaderFooter();
                        mAdapter.addFooterView(R.layout.loading_more_no_data_view);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        RecyclerItemSupport.addTo(mContainer).setItemClickListener((rv, pos, v) -> {
            switch (v.getId()) {
                case R.id.layout_card:
                    Collect collect = mItems.get(pos);
                    // An is_sale value of "0" only shows a toast. Any other value opens the room
                    // detail screen with the item's id.
                    if ("0".equals(collect.getIs_sale())){
                        mToast.showShortToast("此房源已下架");
                    }else {
                        Intent intent = new Intent(this, HostHouseRoomDetail.class);
                        intent.putExtra(AppConstants.HOUSE_ROOM_ID, collect.getId());
                        ActivityUtil.singleTop(this, intent);
                    }
                    break;
                // A tap on a layout_failure view reloads from the first page.
                case R.id.layout_failure:
                    initData();
                    break;
            }
        });
    }

    @Override protected void initData() {
        mRefresh.setRefreshing(true);
        onRefresh();
    }

    @Override protected void onResume() {
        super.onResume();
        // A new subscription is made on each resume and is composed to end at PAUSE. Being sticky,
        // an UnFavorite event posted before this subscription still reaches it.
        RxBus.singleton().toObservableSticky(Events.UnFavorite.class)
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(event -> {
                    if (!TextUtils.isEmpty(event.id) && !mItems.isEmpty()) {
                        // An id that no item has leaves the list as it is.
                        Stream.of(mItems).filter(coll -> coll.getId().equals(event.id)).findFirst().ifPresent(mItems::remove);
                        mAdapter.notifyDataSetChanged();
                        // The sticky event is removed once the list has been checked. With an
                        // empty id or an empty list, it is delivered again on the next resume.
                        RxBus.singleton().removeStickyEvent(Events.UnFavorite.class);
                    }
                }, mThrConsumer);
    }

    /**
     * Replaces the whole list with the first page. mState is cleared first because source() builds
     * the page number from it, and the response then sets the real paging values. doFinally stops
     * the spinner after success, error or cancellation alike, and an error shows the failure
     * footer.
     */
    private void onRefresh() {
        mState.clear();
        source()
                .doOnError(thr -> errorTip(R.layout.loading_failure_view))
                .doFinally(() -> mRefresh.setRefreshing(false))
                .subscribe(entity -> {
                    MyCollectListEntity.InnerArray data = entity.getData();
                    int total = Integer.valueOf(data.getTotal());
                    int size = Integer.valueOf(data.getSize());
                    int currPage = Integer.valueOf(data.getP());
                    // The page count rounds up. With 23 rows and size 10, div is 2 and mod is 3,
                    // giving 3 pages; 20 rows give exactly 2.
                    int div = total / size;
                    int mod = total % size;
                    int totalPage;
                    if (mod > 0) {
                        totalPage = div + 1;
                    } else {
                        totalPage = div;
                    }
                    mState.setTotalRows(total);
                    mState.setPageSize(size);
                    mState.setTotalPages(totalPage);
                    mState.setCurrPage(currPage);

                    List<Collect> list = data.getList();
                    // A null or empty page empties the list and shows the empty-collection layout
                    // as a footer.
                    if (list != null && !list.isEmpty()) {
                        removeHeaderFooter();
                        mItems.clear();
                        mItems.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mItems.clear();
                        errorTip(R.layout.collect_empty_view);
                    }
                }, mThrConsumer);
    }

    /**
     * Appends the next page. mLoadingMore is set before the request and cleared in doFinally, so
     * scroll callbacks arriving meanwhile return at once.
     */
    private void loadMore() {
        if (mLoadingMore) return;
        mLoadingMore = true;
        source()
                .doOnError(thr -> errorTip(R.layout.loading_more_failure_view))
                .doFinally(() -> mLoadingMore = false)
                .subscribe(entity -> {
                    MyCollectListEntity.InnerArray data = entity.getData();
                    // source() asked for getCurrPage() + 1, so currPage advances only after that
                    // page has arrived. A failed request leaves currPage unchanged, so the same
                    // page is asked for again.
                    mState.setCurrPage(mState.getCurrPage() + 1);
                    removeHeaderFooter();
                    if (data.getList() != null) mItems.addAll(data.getList());
                    mAdapter.notifyDataSetChanged();
                }, mThrConsumer);
    }

    /**
     * Builds the request for page currPage + 1 with the stored size: currPage 1 and size 10 post
     * p=2 and size=10. mPostPairs is shared by every request in this activity, so it is cleared
     * before filling.
     */
    private Flowable<MyCollectListEntity> source() {
        mPostPairs.clear();
        mPostPairs.put("p", String.valueOf(mState.getCurrPage() + 1));
        mPostPairs.put("size", String.valueOf(mState.getPageSize()));
        return HttpManager.post(MyCollectListEntity.class, "Collect/myCollection", mPostPairs)
                .flatMap(entity -> {
                    // Each returned item is marked selected before it reaches the list.
                    List<Collect> list = entity.getData().getList();
                    if (list != null && !list.isEmpty()) {
                        for (Collect collect : list) {
                            collect.setSelected(true);
                        }
                    }
                    return Flowable.just(entity);
                })
                .onTerminateDetach()
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(ActivityEvent.PAUSE));
    }

    /**
     * Clears any header or footer and shows the given layout as the only footer. It is used for
     * the failure, load-more failure and empty states.
     */
    private void errorTip(@LayoutRes int layoutId) {
        removeHeaderFooter();
        mAdapter.addFooterView(layoutId);
        mAdapter.notifyDataSetChanged();
    }

    private void removeHeaderFooter() {
        mAdapter.removeAllHeader();
        mAdapter.removeAllFooter();
    }

    // 取消收藏
    @Override
    public void onItemClicked(RecyclerView rv, int pos, View v) {
        // pos is the position at click time. deleteAt looks the item up again once the request and
        // the animation have both finished, as the list may have changed meanwhile.
        Collect collect = mItems.get(pos);
        // The request posts the item's id. deleteAt runs only from onComplete, so if the request
        // fails the list and icon stay unchanged.
        mPostPairs.clear();
        mPostPairs.put("id", collect.getId());
        HttpManager.post(Void.class, "Collect/statusSet", mPostPairs)
                .onTerminateDetach()
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(no -> {}, mThrConsumer, () -> deleteAt(collect, v));
    }

    private void deleteAt(Collect collect, View v) {
        // Only an ImageView changes anything: the icon switches to the outline drawable and
        // animates for 300 ms. Any other view leaves the list as it is.
        if (v instanceof ImageView) {
            ImageView img = (ImageView) v;
            img.setImageResource(R.drawable.svg_favorite_outline_64);
            ViewCompat.animate(img)
                    .scaleX(1.5F).scaleX(1.2F).scaleX(1.0F)
                    .scaleX(0.5F).scaleX(0.7F).scaleX(1.0F)
                    .scaleY(1.5F).scaleY(1.2F).scaleY(1.0F)
                    .scaleY(0.5F).scaleY(0.7F).scaleY(1.0F)
                    .setDuration(300)
                    .setListener(new SimplePropertyAnimatorListener() {
                        @Override public void onAnimationEnd(View view) {
                            // indexOf finds the item by equality wherever it now sits. A result of
                            // -1 means it is already gone, for example removed by an UnFavorite
                            // event, and nothing happens.
                            int pos = mItems.indexOf(collect);
                            if (pos >= 0) {
                                mItems.remove(pos);
                                mAdapter.notifyItemRemoved(pos);
                                // Removing the last item shows the empty-collection layout as a
                                // header.
                                if (mItems.size() == 0) {
                                    mAdapter.addHeaderView(R.layout.collect_empty_view);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }
}
