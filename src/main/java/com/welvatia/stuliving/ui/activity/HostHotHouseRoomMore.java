/*
 * Shows a tabbed pager of hot listings for one listing type, which comes from the launching
 * intent's type extra. initView sets the title and builds a pager adapter around mTabItems.
 * initData loads the tab list while a loading dialog is shown, refills mTabItems in place and
 * tells the adapter to refresh.
 */
package com.welvatia.stuliving.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.utils.dialog.TipDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.ThrowableConsumer;
import com.welvatia.stuliving.storage.entity.HotTabsEntity;
import com.welvatia.stuliving.storage.rx.RxHotCountry;
import com.welvatia.stuliving.ui.adapter.HotHouseRoomPagerAdapter;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HostHotHouseRoomMore extends KnifeDataActivity {
    @BindView(R.id.layout_bar)
    Toolbar          mBar;
    @BindView(R.id.tv_title)
    TextView         mTitle;
    @BindView(R.id.layout_tabs)
    TabLayout        mTabs;
    @BindView(R.id.layout_pager)
    ViewPager        mPager;

    /**
     * The pager adapter is given this same list object, so the refill in initData is what it
     * shows.
     */
    private List<HotTabsEntity.InnerArray.Tab> mTabItems = new ArrayList<>();

    @Override
    protected int applyLayoutId() {
        return R.layout.host_hot_house_room_more;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());

        Bundle extra = getIntent().getExtras();
        // With no extras, no title is set and no adapter is attached. initData then finds a null
        // adapter and skips the refresh.
        if (extra != null && extra.size() > 0) {
            String type = extra.getString("type", "");
            // Only "0" selects the first suffix. Any other value, a missing value included, gives
            // the second, so type "1" gives the title 更多民宿窝窝.
            String suffix = "0".equals(type) ? "公寓窝窝" : "民宿窝窝";
            mTitle.setText(String.format("更多%s", suffix));

            //config view pager
            HotHouseRoomPagerAdapter adapter = new HotHouseRoomPagerAdapter(getSupportFragmentManager(), mTabItems, type);
            mPager.setAdapter(adapter);
            //联动
            mTabs.setupWithViewPager(mPager, true);
        }
    }

    @Override
    protected void initData() {
        // Single.using holds the subscription that shows the dialog for as long as the load runs.
        // The disposer disposes it on the UI thread, which runs setCancellable and dismisses the
        // dialog, so the dialog closes on success, on error or on disposal.
        Single.using(() -> Single.create(emitter -> {
            AlertDialog dialog = TipDialog.build(HostHotHouseRoomMore.this, R.string.app_loading);
            emitter.setCancellable(dialog::dismiss);
            dialog.show();
        }).subscribe(),
        disposable -> RxHotCountry.get().subscribeOn(Schedulers.io()),
        d -> runOnUiThread(d::dispose))
        .observeOn(AndroidSchedulers.mainThread())
        .compose(takeUntilEvent(ActivityEvent.DESTROY))
        .subscribe(list -> {
            mTabItems.clear();
            mTabItems.addAll(list);
            PagerAdapter adapter = mPager.getAdapter();
            if (adapter != null) adapter.notifyDataSetChanged();
        }, new ThrowableConsumer(this, mToast));
    }
}
