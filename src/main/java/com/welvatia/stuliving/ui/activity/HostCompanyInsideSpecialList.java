/*
 * Loads a fixed set of houses, named by a comma-joined id string in the intent, together with the
 * country list, and shows them as hot house cards. A header row shows loading while the request
 * runs. On failure a footer row appears, and tapping it calls initData again; an empty result
 * shows the empty footer. The card binder's countryOf is overridden to look up each house's own
 * country in mCountries rather than a single provider, so houses from different countries are each
 * priced in their own currency.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.widget.recycler.HeaderFooterAdapter;
import com.velbevel.utils.widget.recycler.RecyclerItemSupport;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.AppConstants;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.entity.HouseRoomDetail;
import com.welvatia.stuliving.storage.entity.HouseRoomDetailListEntity;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.ui.adapter.binder.ItemHotHouseRoomMoreBinder;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * A banner's own list of houses: extra "house_room_id_arrays" holds their ids joined with commas,
 * e.g. "3,8,15". Each house is priced in its own country's currency.
 */
public class HostCompanyInsideSpecialList extends KnifeDataActivity {

    @BindView(R.id.layout_bar) Toolbar mBar;
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.swipe_target) RecyclerView mContainer;

    /**
     * Replaced as a whole when the request succeeds. Until then it is empty, so every row's lookup
     * finds no country and the price text stays blank.
     */
    private List<Country> mCountries = new ArrayList<>();

    private List<HouseRoomDetail> mItems = new ArrayList<>();
    private MultiTypeAdapter mContentAdapter = new MultiTypeAdapter(mItems);
    private HeaderFooterAdapter mAdapter = new HeaderFooterAdapter(mContentAdapter);

    @Override
    protected int applyLayoutId() {
        return R.layout.host_company_inside_special_list;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("精选房源");

        // The provider passed is null. That is only possible because countryOf is overridden here,
        // so the binder never calls the provider.
        mContentAdapter.register(HouseRoomDetail.class, new ItemHotHouseRoomMoreBinder(null) {
            @Override
            protected Country countryOf(HouseRoomDetail item) {
                // Picks the first country whose id equals the house's country_id; with no match
                // the row gets null and shows no price.
                return Stream.of(mCountries).filter(ct -> ct.getId().equals(item.getCountry_id())).findFirst().orElse(null);
            }
        });
        Drawable draw = ContextCompat.getDrawable(this, R.drawable.item_docoration);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(draw);
        mContainer.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mContainer.addItemDecoration(decoration);
        mContainer.setAdapter(mAdapter);

        // The failure row retries the load. The guard on mItems.size() keeps the loading header
        // and status footers from opening a house.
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
        // Clears the shared post map so that only house_id is sent.
        mPostPairs.clear();
        // The whole comma-joined string, such as "3,8,15", is sent as a single house_id value.
        mPostPairs.put("house_id", getIntent().getStringExtra(AppConstants.HOUSE_ROOM_ID_ARRAYS));

        // Both requests must succeed; the countries are saved as a side effect inside the zipper,
        // so they are in place before the rows are bound.
        Flowable.zip(RxCountry.getList().toFlowable(),
                HttpManager.post(HouseRoomDetailListEntity.class, "House/detail", mPostPairs)
                        .map(entity -> entity.getData().getList()),
                (countries, details) -> {
                    mCountries = countries;
                    return details;
                })
                .onTerminateDetach()
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(s -> {
                    mAdapter.removeHeaderFooter();
                    mAdapter.addHeaderView(R.layout.loading_indicator_three_bounce_view);
                    mAdapter.notifyDataSetChanged();
                })
                .doOnError(thr -> {
                    mAdapter.removeHeaderFooter();
                    mAdapter.addFooterView(R.layout.loading_failure_view);
                    mAdapter.notifyDataSetChanged();
                })
                .subscribe(details -> {
                    // Drops the loading header before the rows are replaced, so a retry after a
                    // failure shows only the new result.
                    mAdapter.removeHeaderFooter();
                    mItems.clear();
                    mItems.addAll(details);
                    if (details.isEmpty()) mAdapter.addFooterView(R.layout.loading_empty_view);
                    mAdapter.notifyDataSetChanged();
                }, mThrConsumer);
    }
}
