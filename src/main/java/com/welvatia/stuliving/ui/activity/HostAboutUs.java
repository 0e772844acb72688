/*
 * Shows two bundled HTML pages in a ViewPager under a SmartTabLayout strip. initData fills the
 * title and URL lists the adapter already holds, registers a binder for String items, then
 * attaches the adapter and the tab strip, which read both lists by index.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.multipager.MultiPagerAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.adapter.binder.ItemHouseTypePageBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于我们: local web pages, one per tab.
 */
public class HostAboutUs extends KnifeActivity {

    @BindView(R.id.layout_bar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.layout_smart_tab)
    SmartTabLayout mSmartLayout;
    @BindView(R.id.layout_pager)
    ViewPager mPager;

    /**
     * Page URLs and tab titles are paired by index.
     */
    private List<String> mUrls = new ArrayList<>();
    private List<CharSequence> mTitles = new ArrayList<>();
    /**
     * Built in a field initialiser over the still-empty lists; it sees the pages because initData
     * adds to these same list objects before setAdapter.
     */
    private MultiPagerAdapter mAdapter = new MultiPagerAdapter(mUrls, mTitles);

    @Override
    protected int applyLayoutId() {
        return R.layout.host_about_us;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("关于我们");
    }

    @Override
    protected void initData() {
        mTitles.add("公司简介");
        mTitles.add("联系我们");

        mUrls.add("file:///android_asset/about_us.html");
        mUrls.add("file:///android_asset/contact_us.html");

        // Every page item is a URL String, so one binder registered for String renders both tabs;
        // a page added needs a title at the same index.
        mAdapter.register(String.class, new ItemHouseTypePageBinder());
        mPager.setAdapter(mAdapter);
        // Called after setAdapter, so the strip can read the titles from the pager's adapter.
        mSmartLayout.setViewPager(mPager);
    }
}
