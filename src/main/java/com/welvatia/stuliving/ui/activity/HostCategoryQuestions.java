/*
 * Shows two local HTML question pages as swipeable tabs under a titled toolbar. `initData` fills
 * parallel title and URL lists that back `mAdapter`, where index 0 is the general page and index 1
 * the payment page, and registers the page binder. The pager and the tab strip are attached only
 * from the permission callback.
 */
package com.welvatia.stuliving.ui.activity;

import android.Manifest;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.multipager.MultiPagerAdapter;
import com.velbevel.utils.permission.RxPermissionsTip;
import com.gyf.barlibrary.ImmersionBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.adapter.binder.ItemQuestionPageBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 */
public class HostCategoryQuestions extends KnifeActivity {

    @BindView(R.id.layout_bar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.layout_smart_tab)
    SmartTabLayout mSmartLayout;
    @BindView(R.id.layout_pager)
    ViewPager mPager;

    /**
     * Built over these two lists, so entries added in `initData` appear in the adapter without
     * being copied.
     */
    private List<String> mUrls = new ArrayList<>();
    private List<CharSequence> mTitles = new ArrayList<>();
    private MultiPagerAdapter mAdapter = new MultiPagerAdapter(mUrls, mTitles);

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

        ImmersionBar.setTitleBar(this, mToolbar);

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        mTitle.setText("常见问题");
    }

    @Override
    protected void initData() {

        mTitles.add("常见问题");
        mTitles.add("支付问题");

        mUrls.add("file:///android_asset/normal_question.html");
        mUrls.add("file:///android_asset/pay_question.html");

        mAdapter.register(String.class, new ItemQuestionPageBinder());

        // The pager gets its adapter only after read storage permission is granted. Denial leaves
        // it empty. The permission dialog pauses the activity, so the request lasts until destroy.
        RxPermissionsTip.retryOne("权限被拒绝, 读取不了文件", this, Manifest.permission.READ_EXTERNAL_STORAGE)
                .filter(granted -> granted)
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(granted -> {

                    // The tab strip is linked after the adapter is set, so it reads the titles
                    // from an adapter that already has its pages.
                    mPager.setAdapter(mAdapter);
                    mSmartLayout.setViewPager(mPager);
                });
    }
}
