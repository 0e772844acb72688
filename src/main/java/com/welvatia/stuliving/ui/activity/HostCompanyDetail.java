/*
 * Loads one partner company by the id passed in the intent and fills the header, a pager of its
 * web pages and a column of feature rows. initView must run before initData, because the request
 * posts the id that initView reads from the intent. The loaded detail is kept in a field, and the
 * throttled "next" tap reads it to pass the company and country ids on to HostCompanyInsideList.
 * Taps before the load has finished, or after a load that returned an empty list, are filtered
 * out.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.multipager.MultiPagerAdapter;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.transformer.RxThrottles;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.AppConstants;
import com.welvatia.stuliving.storage.entity.CompanyDetail;
import com.welvatia.stuliving.storage.entity.CompanyDetailListEntity;
import com.welvatia.stuliving.ui.adapter.binder.ItemCompanyPageBinder;
import com.welvatia.stuliving.utils.RxUsing;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 合作机构: a partner company (extra "company_id") with its pictures, name, introduction and
 * features. "next" opens the company's houses.
 */
public class HostCompanyDetail extends KnifeDataActivity {

    @BindView(R.id.layout_bar) Toolbar mBar;
    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.layout_pager) ViewPager mPager;
    @BindView(R.id.tv_name) TextView mName;
    @BindView(R.id.tv_introduce) TextView mIntroduce;
    @BindView(R.id.layout_feature) LinearLayout mFeature;
    @BindView(R.id.tv_next) TextView mNext;

    /**
     * Read from the intent in initView, then posted by initData and forwarded to the house list.
     */
    private String mCompanyId;
    /**
     * Null until the detail has loaded; "next" does nothing before that, since the house list
     * needs the company's country.
     */
    private CompanyDetail mDetail;

    /**
     * The company's web page URLs, each shown in a WebView page.
     */
    private List<String> mPages = new ArrayList<>();
    /**
     * The adapter is built around the mPages list object itself, so display must refill that same
     * list and never reassign the field.
     */
    private MultiPagerAdapter mAdapter = new MultiPagerAdapter(mPages);

    @Override
    protected int applyLayoutId() {
        return R.layout.host_company_detail;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("合作机构");

        mCompanyId = getIntent().getStringExtra(AppConstants.COMPANY_ID);

        // Each String item, one page URL, is rendered by ItemCompanyPageBinder.
        mAdapter.register(String.class, new ItemCompanyPageBinder());
        mPager.setAdapter(mAdapter);

        // After a first tap, further taps within 300 ms are dropped, so a quick double tap opens
        // one screen.
        RxView.clicks(mNext)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .filter(notify -> mDetail != null)
                .subscribe(notify -> {
                    Intent intent = new Intent(this, HostCompanyInsideList.class);
                    intent.putExtra(AppConstants.COMPANY_ID, mCompanyId);
                    intent.putExtra("country_id", mDetail.getCountry_id());
                    ActivityUtil.singleTop(this, intent);
                });
    }

    @Override
    protected void initData() {
        // mPostPairs is shared through the base class, so it is cleared first to keep keys from
        // any earlier request out of this one.
        mPostPairs.clear();
        mPostPairs.put("company_id", mCompanyId);
        RxUsing.flowable(this, R.string.app_loading, CompanyDetailListEntity.class, "Company/detail", mPostPairs)
                .map(entity -> entity.getData().getList())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(list -> {
                    // Only the first company of the list is shown. On an empty result mDetail
                    // stays null, so "next" stays inert.
                    if (list == null || list.isEmpty()) {
                        mToast.showShortToast("没有查找到该机构数据");
                    } else {
                        display(list.get(0));
                    }
                }, mThrConsumer);
    }

    /**
     * Runs on each successful load and replaces everything shown before, including the pages and
     * feature rows of an earlier result.
     */
    private void display(CompanyDetail detail) {
        mDetail = detail;
        mName.setText(detail.getCompany_name());
        mIntroduce.setText(detail.getIntroduce());

        mPages.clear();
        if (detail.getPages() != null) mPages.addAll(detail.getPages());
        // Without this notify, the pager would keep showing the old page count after the shared
        // list changed.
        mAdapter.notifyDataSetChanged();

        // One row per feature.
        mFeature.removeAllViews();
        // A null feature list leaves the container empty, since its old rows were already removed.
        if (detail.getFeatures() != null) {
            // Converts 8 dp to pixels for the top and bottom padding; at density 2.0 this gives 16
            // px.
            int padding = (int) (8 * getResources().getDisplayMetrics().density);
            for (String feature : detail.getFeatures()) {
                TextView row = new TextView(this);
                row.setText(feature);
                row.setTextColor(ContextCompat.getColor(this, R.color.color_535353));
                row.setPadding(0, padding, 0, padding);
                mFeature.addView(row);
            }
        }
    }
}
