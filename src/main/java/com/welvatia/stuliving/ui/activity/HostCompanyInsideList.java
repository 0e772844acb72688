/*
 * Shows a company's houses page by page and reloads from page 1 whenever the keyword settles, on a
 * pull to refresh, or when the failure row is tapped. Each refresh zips the country list with page
 * 1, so mCountry is set before the rows are bound. The activity is the Provider<Country> that
 * ItemCompanyInsideBinder prices with. mPage and mMore track paging: onLoadMore asks for mPage + 1
 * and advances mPage only on success. The list area also shows a single status row, set by tip,
 * for loading, failure or an empty result.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbevel.generalize.HostQQGeneralize;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.transformer.RxDebounces;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.SquareImageButton;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.AppConstants;
import com.welvatia.stuliving.common.Provider;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.HouseRoom;
import com.welvatia.stuliving.storage.rx.HouseRoomUtil;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.storage.rx.RxHouseRoom;
import com.welvatia.stuliving.ui.adapter.binder.ItemCompanyInsideBinder;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The houses of one company (extras "company_id" and "country_id"), searchable by keyword, with
 * pull-to-refresh and loading more at the bottom. Prices use the company's country.
 */
public class HostCompanyInsideList extends KnifeDataActivity implements Provider<Country> {

    /**
     * Used both as the requested page size and as the fullness test. A page of 10 may have a
     * successor, while 7 marks the end.
     */
    private static final int PAGE_SIZE = 10;

    @BindView(R.id.layout_search) RelativeLayout mLayoutSearch;
    @BindView(R.id.btn_back) ImageButton mBack;
    @BindView(R.id.btn_call) SquareImageButton mCall;
    @BindView(R.id.btn_delete) SquareImageButton mDelete;
    @BindView(R.id.tv_keyword) EditText mKeyword;
    @BindView(R.id.layout_refresh) SwipeToLoadLayout mRefresh;
    @BindView(R.id.swipe_target) RecyclerView mContainer;

    private String mCompanyId;
    private String mCountryId;
    private Country mCountry;
    /**
     * Starts empty, so the first load matches every house.
     */
    private String mKey = "";

    /**
     * The last page loaded, and whether it was full, which means a next page may exist.
     */
    private int mPage;
    private boolean mMore;

    private List<HouseRoom> mItems = new ArrayList<>();
    /**
     * The content adapter wraps the shared mItems list, and HeaderFooterAdapter adds the status
     * and footer rows around it; both must be notified through mAdapter after mItems changes.
     */
    private MultiTypeAdapter mContentAdapter = new MultiTypeAdapter(mItems);
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mContentAdapter);

    @Override
    protected int applyLayoutId() {
        return R.layout.host_company_inside_list;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mLayoutSearch);

        mCompanyId = getIntent().getStringExtra(AppConstants.COMPANY_ID);
        mCountryId = getIntent().getStringExtra("country_id");

        mBack.setOnClickListener(v -> onBackPressed());
        RxView.clicks(mCall)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(this, HostQQGeneralize.class));
        // Hidden at first because the keyword starts empty.
        mDelete.setVisibility(View.INVISIBLE);
        mDelete.setOnClickListener(v -> mKeyword.setText(""));

        // The list reloads once typing has paused; the delete button shows only with a keyword.
        RxTextView.textChanges(mKeyword)
                .skipInitialValue()
                .doOnNext(chs -> mDelete.setVisibility(TextUtils.isEmpty(chs) ? View.INVISIBLE : View.VISIBLE))
                .compose(RxDebounces.debounce(500, TimeUnit.MILLISECONDS))
                .subscribe(chs -> {
                    // Trimming means a keyword of only spaces becomes "" and matches all houses
                    // again.
                    mKey = chs.toString().trim();
                    onRefresh();
                });

        mRefresh.setOnRefreshListener(this::onRefresh);
        mRefresh.setOnLoadMoreListener(this::onLoadMore);

        mContentAdapter.register(HouseRoom.class, new ItemCompanyInsideBinder(this));
        Drawable draw = ContextCompat.getDrawable(this, R.drawable.item_docoration);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(draw);
        mContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mContainer.addItemDecoration(decoration);
        mContainer.setAdapter(mAdapter);

        // A tap on the failure row reloads everything; the empty row is ignored. The pos <
        // mItems.size() guard keeps a footer tap from opening a house. With 10 houses, the footer
        // sits at position 10 and fails the guard.
        RecyclerItemSupport.addTo(mContainer).setItemClickListener((rv, pos, v) -> {
            if (v.getId() == R.id.layout_failure) {
                initData();
            } else if (v.getId() != R.id.layout_empty && pos < mItems.size()) {
                Intent intent = new Intent(this, HostHouseRoomDetail.class);
                intent.putExtra(AppConstants.HOUSE_ROOM_ID, mItems.get(pos).getId());
                ActivityUtil.singleTop(this, intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Clears the rows and shows the loading indicator before the first page is requested.
        tip(R.layout.loading_indicator_three_bounce_view);
        onRefresh();
    }

    /**
     * zip emits only when both the countries and page 1 arrive. If either fails, the whole refresh
     * fails and the failure row replaces the list. The refreshing spinner is stopped in every
     * case.
     */
    private void onRefresh() {
        // The company's country is looked up together with the first page, for the prices.
        Flowable.zip(RxCountry.getList().toFlowable(), source(1), (countries, list) -> {
            for (Country ct : countries) {
                // A null or unknown mCountryId matches nothing, so mCountry keeps its previous
                // value, or null on the first load.
                if (ct.getId().equals(mCountryId)) {
                    mCountry = ct;
                    break;
                }
            }
            return list;
        })
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .doOnError(thr -> tip(R.layout.loading_failure_view))
                .doFinally(() -> mRefresh.setRefreshing(false))
                .subscribe(list -> {
                    // A refresh restarts paging, so a later load more asks for page 2.
                    mPage = 1;
                    mMore = list.size() >= PAGE_SIZE;
                    mItems.clear();
                    mItems.addAll(list);
                    // An empty first page, for example from a keyword with no match, leaves only
                    // the empty status row.
                    if (list.isEmpty()) {
                        tip(R.layout.loading_empty_view);
                    } else {
                        // Removes the loading or failure row that tip added before the real rows
                        // are shown.
                        mAdapter.removeHeaderFooter();
                        mAdapter.notifyDataSetChanged();
                    }
                }, mThrConsumer);
    }

    private void onLoadMore() {
        // No request is made when the last page was short. The spinner is stopped at once, and the
        // "no more data" footer is shown in place of any other footer.
        if (!mMore) {
            mRefresh.setLoadingMore(false);
            mAdapter.removeHeaderFooter();
            mAdapter.addFooterView(R.layout.loading_more_no_data_view);
            mAdapter.notifyDataSetChanged();
            return;
        }
        // mPage moves only in the success handler, so after a failure the next pull asks for the
        // same page again.
        source(mPage + 1)
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .doOnError(thr -> {
                    // The houses already loaded stay in place, and only the footer changes to the
                    // failure view.
                    mAdapter.removeHeaderFooter();
                    mAdapter.addFooterView(R.layout.loading_more_failure_view);
                    mAdapter.notifyDataSetChanged();
                })
                .doFinally(() -> mRefresh.setLoadingMore(false))
                .subscribe(list -> {
                    mPage++;
                    mMore = list.size() >= PAGE_SIZE;
                    // Appended, not replaced, so positions of earlier rows are unchanged. A short
                    // page sets mMore to false and ends paging.
                    mItems.addAll(list);
                    mAdapter.removeHeaderFooter();
                    mAdapter.notifyDataSetChanged();
                }, mThrConsumer);
    }

    /**
     * One page of the company's houses matching the keyword ("" matches all), with the nearest
     * school and travel times added.
     */
    private Flowable<List<HouseRoom>> source(int page) {
        // Four request fields: company, keyword, 1-based page number and page size.
        Map<String, String> pairs = new ArrayMap<>(4);
        pairs.put("company_id", mCompanyId);
        pairs.put("keyword", mKey);
        pairs.put("p", String.valueOf(page));
        pairs.put("size", String.valueOf(PAGE_SIZE));
        return RxHouseRoom.getList(pairs)
                .compose(HouseRoomUtil.transformer("city", null))
                .map(entity -> entity.getData().getList());
    }

    /**
     * Replaces the rows with a single status row: loading, failure or empty.
     */
    private void tip(@LayoutRes int layoutId) {
        // Clearing mItems makes the click guard reject every position, so a status row never opens
        // a house.
        mItems.clear();
        mAdapter.removeHeaderFooter();
        mAdapter.addFooterView(layoutId);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Read by ItemCompanyInsideBinder on each bind. It is null until a refresh finds the country
     * id in the country list.
     */
    @Override
    public Country get() {
        return mCountry;
    }
}
