/*
 * Shows every partner company from RxPartner in a three-column grid. initView wires the adapter,
 * the tap handler and pull-to-refresh; initData starts the first load; load fetches the partner
 * tabs, flattens their companies and swaps them into the list the adapter shares. A tap opens
 * HostCompanyDetail with that company's id.
 */
package com.welvatia.stuliving.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.Company;
import com.welvatia.stuliving.storage.rx.RxPartner;
import com.welvatia.stuliving.ui.activity.HostCompanyDetail;
import com.welvatia.stuliving.ui.adapter.binder.ItemPartnerViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Sub fragment -- partner more: every partner company in a pull-to-refresh grid; a tap opens the
 * company.
 */
public class SubPartnerMore extends KnifeDataFragment {

    @BindView(R.id.layout_refresh)
    SwipeToLoadLayout mRefresh;
    @BindView(R.id.swipe_target)
    RecyclerView mContainer;

    /**
     * The adapter below is built on this same list, so it must be refilled in place and never
     * reassigned; declaring it first makes it exist before the adapter does.
     */
    private List<Company> mItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter = new MultiTypeAdapter(mItems);

    public static SubPartnerMore newInstance() {
        return new SubPartnerMore();
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.sub_partner_more;
    }

    @Override
    protected void initView() {
        // pos indexes mItems, which the adapter shows without headers.
        mAdapter.register(Company.class, new ItemPartnerViewBinder((v, pos) -> {
            Intent intent = new Intent(getActivity(), HostCompanyDetail.class);
            intent.putExtra("company_id", mItems.get(pos).getId());
            ActivityUtil.singleTop(getActivity(), intent);
        }));
        mContainer.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mContainer.setAdapter(mAdapter);

        mRefresh.setLoadMoreEnabled(false);
        // Pulling down reruns load. Load more is switched off above, so the whole list always
        // arrives in one request.
        mRefresh.setOnRefreshListener(this::load);
    }

    @Override
    protected void initData() {
        // A list kept from an earlier visit is not fetched again; only a pull refreshes it. An
        // empty answer leaves the list empty, so every later initData call asks again.
        if (mItems.isEmpty()) {
            load();
        }
    }

    /**
     * Flattening example: tab A with c1 and c2 plus tab B with c3 gives c1, c2, c3. doFinally
     * stops the spinner on success, failure or disposal at pause, and an error leaves the old list
     * on screen.
     */
    private void load() {
        // The companies of every country, in tab order; a refresh replaces the list.
        RxPartner.getPartners()
                .map(tabs -> Stream.of(tabs).flatMap(tab -> Stream.of(tab.getCompanys())).toList())
                .onTerminateDetach()
                .compose(RxSchedulers.ioToMain())
                .compose(takeUntilEvent(FragmentEvent.PAUSE))
                .doFinally(() -> mRefresh.setRefreshing(false))
                .subscribe(companies -> {
                    mItems.clear();
                    mItems.addAll(companies);
                    mAdapter.notifyDataSetChanged();
                }, mThrConsumer);
    }
}
