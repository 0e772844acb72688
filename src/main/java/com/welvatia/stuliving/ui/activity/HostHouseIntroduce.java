/*
 * Shows one tab per country, each holding a local HTML page about house types. initData appends
 * five tab titles and five asset URLs in matching order, so index i of mTitles labels the page at
 * index i of mUrls. The adapter is built over these two lists, and initData then registers a
 * String page binder, attaches the adapter to the pager and links the tab strip. initView only
 * sets up the toolbar, back navigation and title.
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

public class HostHouseIntroduce extends KnifeActivity {

    @BindView(R.id.layout_bar)      Toolbar      mToolbar;
    @BindView(R.id.tv_title)        TextView     mTitle;
    @BindView(R.id.layout_smart_tab)SmartTabLayout mSmartLayout;
    @BindView(R.id.layout_pager)    ViewPager    mPager;

    private List<String>             mUrls     = new ArrayList<>();
    private List<CharSequence>       mTitles   = new ArrayList<>();
    /**
     * Created over the two lists before they hold anything; initData fills them before the adapter
     * is attached to the pager.
     */
    private MultiPagerAdapter        mAdapter  = new MultiPagerAdapter(mUrls, mTitles);

    @Override
    protected int applyLayoutId() {
        return R.layout.host_house_introduce;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        // Applies because isSupportImmersionBar returns true: the toolbar is offset so it sits
        // below the status bar.
        ImmersionBar.setTitleBar(this, mToolbar);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("房型说明");
    }

    @Override
    protected void initData() {
        mTitles.add("美国");
        mTitles.add("英国");
        mTitles.add("加拿大");
        mTitles.add("澳大利亚");
        mTitles.add("新西兰");

        mUrls.add("file:///android_asset/us_house_type.html");
        mUrls.add("file:///android_asset/uk_house_type.html");
        mUrls.add("file:///android_asset/can_house_type.html");
        mUrls.add("file:///android_asset/aus_house_type.html");
        mUrls.add("file:///android_asset/nzl_house_type.html");

        // Every page item is a URL String, so this one binder renders every page.
        mAdapter.register(String.class, new ItemHouseTypePageBinder());
        mPager.setAdapter(mAdapter);
        // The tab strip builds its tabs from the pager's adapter, so this call has to come after
        // setAdapter.
        mSmartLayout.setViewPager(mPager);
    }
}
