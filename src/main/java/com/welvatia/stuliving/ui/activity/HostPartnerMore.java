/*
 * Shows a tabbed pager of partner groups, one page per tab entry loaded through RxPartner.
 * initView wires the toolbar, registers a page binder for TabElement and links the tabs to the
 * pager. initData then fetches the list while a loading dialog is shown and appends the results to
 * the list the adapter reads, so the tabs appear once data arrives.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.multipager.MultiPagerAdapter;
import com.velbevel.utils.dialog.TipDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.ThrowableConsumer;
import com.welvatia.stuliving.storage.entity.PartnerListEntity.InnerArray.TabElement;
import com.welvatia.stuliving.storage.rx.RxPartner;
import com.welvatia.stuliving.ui.adapter.binder.ItemPartnerMorePageBinder;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HostPartnerMore extends KnifeActivity {

    private static final String TAG = "HostPartnerMore";

    @BindView(R.id.layout_bar)
    Toolbar mToolbar;

    @BindView(R.id.tv_title)
    TextView mTitle;

    @BindView(R.id.layout_tabs)
    TabLayout mTabs;

    @BindView(R.id.layout_pager)
    ViewPager mPager;

    private List<TabElement> mItems = new ArrayList<>();
    /**
     * The adapter is built around mItems itself, so pages are added by filling mItems and
     * notifying the adapter. mItems must be initialized first, and the field order ensures that.
     */
    private MultiPagerAdapter mAdapter = new PageAdapter(mItems);

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.host_partner_more;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("柚子的蜜柚");
        mAdapter.register(TabElement.class, new ItemPartnerMorePageBinder());
        mPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mPager);
    }

    @Override
    protected void initData() {
        // Single.using ties the loading dialog to the request. Subscribing the inner Single.create
        // shows the dialog and yields a Disposable whose cancellation dismisses it, and the
        // disposer runs that dispose on the UI thread when the request ends or is disposed. The
        // chain stops when the activity pauses.
        Single.using(() -> Single.create(emitter -> {
                    AlertDialog dialog = TipDialog.build(this, R.string.app_loading);
                    emitter.setCancellable(dialog::dismiss);
                    dialog.show();
                }).subscribe(),
                d -> RxPartner.getPartners().subscribeOn(Schedulers.io()),
                d -> runOnUiThread(d::dispose))
                .onTerminateDetach().observeOn(AndroidSchedulers.mainThread())
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(list -> {
                    // Entries are appended rather than replacing what is already in the list, and
                    // the notify call makes the pager and tabs pick them up.
                    mItems.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }, new ThrowableConsumer(this, mToast));
    }

    public static class PageAdapter extends MultiPagerAdapter {

        PageAdapter(@NonNull List<?> objects) {
            super(objects);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Each item is cast to TabElement, so the list must hold only that type. The tab label
            // is the entry's getCountry_cn value.
            return ((TabElement) getItems().get(position)).getCountry_cn();
        }
    }
}
