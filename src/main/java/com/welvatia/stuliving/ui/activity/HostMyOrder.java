/*
 * Shows the user's orders as a paged, pull-to-refresh list with a call button and order
 * cancelling. onRefresh loads the first page and fills mState from the response. The scroll
 * listener calls loadMore at the bottom while more pages exist, and both requests go through
 * source(), which takes the page number from mState. mAdapter wraps the content adapter over
 * mItems and adds rows for the loading, empty, failure and end states. Cancelling an order posts a
 * request and then reloads the whole list.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.generalize.HostQQGeneralize;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.paging.PageState;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.SquareImageButton;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.AppConstants;
import com.welvatia.stuliving.storage.entity.MyOrderListEntity;
import com.welvatia.stuliving.storage.entity.Order;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.ui.adapter.binder.ItemMyOrderBinder;
import com.welvatia.stuliving.utils.RxUsing;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class HostMyOrder extends KnifeDataActivity implements RecyclerItemSupport.OnItemClickListener {
    private static final String TAG = "HostMyOrder";
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.layout_bar) Toolbar mBar;
    @BindView(R.id.layout_refresh) SwipeRefreshLayout mRefresh;
    @BindView(R.id.layout_container) RecyclerView mContainer;

    @BindView(R.id.btn_call) SquareImageButton mCall;

    /**
     * Only cleared and refilled in place, never replaced, so the content adapter keeps drawing
     * from this same list.
     */
    private List<Order> mItems = new ArrayList<>();
    private MultiTypeAdapter mContentAdapter = new MultiTypeAdapter(mItems);
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mContentAdapter);
    private PageState mState = new PageState();
    /**
     * true while a next page is on its way, so further scroll callbacks do not ask for it again.
     */
    private boolean mLoadingMore;

    @Override protected int applyLayoutId() {
        return R.layout.host_my_order;
    }

    @Override protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());

        // Taps on the call button pass through throttleFirst with a 300 ms window before opening
        // the HostQQGeneralize screen as single top.
        RxView.clicks(mCall)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(obj -> ActivityUtil.singleTop(this, HostQQGeneralize.class));

        mRefresh.setColorSchemeResources(R.color.color_e76514);
        mRefresh.setOnRefreshListener(this::onRefresh);

        mContentAdapter.register(Order.class, new ItemMyOrderBinder(this));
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
                // At the bottom, three cases apply. If no page has loaded yet, initData runs a
                // full load. If more pages exist, the loading footer appears and loadMore runs.
                // Otherwise the no-more-data footer appears.
                if (!rv.canScrollVertically(1)) {
                    if (mState.isNeedInitLoad()) {
                        initData();
                    } else if (mState.isMore()) {
                        // Shows the loading footer while the next page loads, as the collect list does.
                        removeHeaderFooter();
                        mAdapter.addFooterView(R.layout.util_layout_classic_footer);
                        mAdapter.notifyItemChanged(mAdapter.getItemCount() - 1, "");
                        mContainer.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                        loadMore();
                    } else {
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
                    Order order = mItems.get(pos);
                    // Status "2" only shows a toast. Any other status opens the room detail for
                    // the order's house_id, not for the order id.
                    if ("2".equals(order.getStatus())){
                        mToast.showShortToast("该订单已取消");
                    }else {
                        Intent intent = new Intent(this, HostHouseRoomDetail.class);
                        intent.putExtra(AppConstants.HOUSE_ROOM_ID, order.getHouse_id());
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

    /**
     * Replaces the list with the first page. mState is cleared first because source() builds the
     * page number from it. doFinally stops the spinner after success, error or cancellation, and
     * an error shows the failure footer.
     */
    private void onRefresh() {
        mState.clear();
        source()
                .doOnError(thr -> errorTip(R.layout.loading_failure_view))
                .doFinally(() -> mRefresh.setRefreshing(false))
                .subscribe(entity -> {
                    MyOrderListEntity.InnerArray data = entity.getData();
                    int total = Integer.valueOf(data.getTotal());
                    int size = Integer.valueOf(data.getSize());
                    int currPage = Integer.valueOf(data.getP());
                    // The page count rounds up. A total of 23 with size 10 gives div 2 and mod 3,
                    // so 3 pages; a total of 20 gives 2.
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

                    // Once any response arrives, a leftover loading or failure footer is removed
                    // before the list or the empty view is shown.
                    removeHeaderFooter();

                    List<Order> list = data.getList();
                    if (list != null && !list.isEmpty()) {
                        removeHeaderFooter();
                        mItems.clear();
                        mItems.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A null or empty page empties the list and shows the empty-order layout
                        // as a footer.
                        mItems.clear();
                        errorTip(R.layout.order_empty_view);
                    }
                }, mThrConsumer);
    }

    /**
     * Appends the next page. mLoadingMore stays true from the request until doFinally, so repeated
     * bottom-scroll callbacks return here.
     */
    private void loadMore() {
        if (mLoadingMore) return;
        mLoadingMore = true;
        source()
                .doOnError(thr -> errorTip(R.layout.loading_more_failure_view))
                .doFinally(() -> mLoadingMore = false)
                .subscribe(entity -> {
                    MyOrderListEntity.InnerArray data = entity.getData();
                    // currPage moves on only after a page has arrived, matching the currPage + 1
                    // that source() posted. After a failure, the same page is asked for again.
                    mState.setCurrPage(mState.getCurrPage() + 1);
                    removeHeaderFooter();
                    if (data.getList() != null) mItems.addAll(data.getList());
                    mAdapter.notifyDataSetChanged();
                }, mThrConsumer);
    }

    /**
     * Posts p = currPage + 1 and the stored size: currPage 2 and size 10 send p=3 and size=10. The
     * shared mPostPairs is cleared first, since the cancel request also fills it.
     */
    private Flowable<MyOrderListEntity> source() {
        mPostPairs.clear();
        mPostPairs.put("p", String.valueOf(mState.getCurrPage() + 1));
        mPostPairs.put("size", String.valueOf(mState.getPageSize()));
        return HttpManager.post(MyOrderListEntity.class, "Order/myOrder", mPostPairs)
                .onTerminateDetach()
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(ActivityEvent.PAUSE));
    }

    private void errorTip(@LayoutRes int layoutId) {
        removeHeaderFooter();
        mAdapter.addFooterView(layoutId);
        mAdapter.notifyDataSetChanged();
    }

    private void removeHeaderFooter() {
        mAdapter.removeAllHeader();
        mAdapter.removeAllFooter();
    }

    @Override
    public void onItemClicked(RecyclerView rv, int pos, View v) {
        // The order's id is posted to the cancel endpoint, and app_canceling is passed to RxUsing.
        // On success the list reloads from the first page instead of being edited in place.
        Order order = mItems.get(pos);

        mPostPairs.clear();
        mPostPairs.put("order_id", order.getId());
        RxUsing.flowable(this, R.string.app_canceling, String.class,
                "Order/cancelOrder", mPostPairs)
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(s -> onRefresh(), mThrConsumer);
    }
}
