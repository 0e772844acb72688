/*
 * Shows a swipeable pager of the strings passed in the "parcel_array" extra, with a circle
 * indicator for the current page. Swipe-back is turned off so horizontal swipes reach the pager.
 */
package com.welvatia.stuliving.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.velbevel.multipager.MultiPagerAdapter;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.adapter.binder.PreviewPageBinder;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * 预览
 * 需要intent param
 * <p>
 * 1、Bundle extra数据必须以{@param parcel_array}命名
 * 2、Bundle extra命名, 请使用{@param List<String>}
 */
public class HostPreview extends KnifeActivity {

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;


    @Override protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // Disabled after super.onCreate, so the base activity has already set up swipe-back before
        // this turns it off.
        setSwipeBackEnable(false);
    }

    @Override protected int applyLayoutId() {
        return R.layout.host_preview;
    }

    @Override protected void initData() {
        List<String> urls = getIntent().getExtras().getStringArrayList("parcel_array");
        // With a null or empty list, no adapter is set and the pager stays blank.
        if (urls != null && urls.size() > 0) {
            MultiPagerAdapter adapter = new MultiPagerAdapter(urls);
            adapter.register(String.class, new PreviewPageBinder());
            mPager.setAdapter(adapter);
            mIndicator.setViewPager(mPager);
            // Registers the indicator as an observer of the adapter, so its dots follow later
            // changes to the adapter's data.
            adapter.registerDataSetObserver(mIndicator.getDataSetObserver());
        }
    }
}
