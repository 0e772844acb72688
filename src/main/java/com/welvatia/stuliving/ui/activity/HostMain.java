/*
 * Main screen: a non-swipeable pager of tab pages driven by an MDTab bar. initView installs the
 * pager adapter, connects the tab bar and checks tab 0. onItemChecked moves the pager and switches
 * the status-bar font colour for the chosen tab. Any value pushed into the PublishSubject from
 * getReceiver() jumps to the second page until the activity is destroyed. Leaving with Back needs
 * two presses within three seconds.
 */
package com.welvatia.stuliving.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.velbevel.utils.widget.pager.FixedViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.adapter.MainTabAdapter;
import com.welvatia.stuliving.ui.adapter.MainTabPagerAdapter;

import io.reactivex.subjects.PublishSubject;

import org.loader.mdtab.MDTab;

public class HostMain extends KnifeActivity implements MDTab.OnItemCheckedListener {

    @BindView(R.id.layout_pager)
    FixedViewPager mPager;

    @BindView(R.id.main_tabs)
    MDTab mTabs;

    /**
     * Has no value of its own: every emission, whatever the object, becomes a jump to page 1 (see
     * initView).
     */
    private PublishSubject<Object> mReceiver = PublishSubject.create();

    @Override
    protected void onCreate (Bundle savedState) {
        super.onCreate(savedState);
        setSwipeBackEnable(false);
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        // Kept in mImmersionBar so onItemChecked can reconfigure the same bar on every tab change.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected int applyLayoutId () {
        return R.layout.host_main;
    }

    @Override
    protected void initView () {
        mPager.setCanScroll(false);
        mPager.setAdapter(new MainTabPagerAdapter(getSupportFragmentManager()));
        // Keeps one page on each side of the current one alive, so neighbouring tabs aren't
        // rebuilt on each switch.
        mPager.setOffscreenPageLimit(1);

        mTabs.setAdapter(new MainTabAdapter(this));
        mTabs.setOnItemCheckedListener(this);
        // Checking tab 0 before setupWithViewPager runs onItemChecked once, which sets the first
        // page and its white status-bar font.
        mTabs.itemChecked(0);
        mTabs.setupWithViewPager(mPager);


        // 接收到跳转到第二个 tab 的请求
        mReceiver.compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(obj -> mPager.setCurrentItem(1, true));

    }


    @Override
    public void onItemChecked (int position, View view) {
        mPager.setCurrentItem(position);
        // Tabs 0 and 3 get white status-bar text; every other position gets dark text.
        if (position == 0 || position==3) {//改变状态栏颜色
            mImmersionBar
                    .statusBarColorTransformEnable(false)//取消颜色变换
                    .flymeOSStatusBarFontColor(android.R.color.white)/*魅族手机状态栏图标颜色设置*/
                    .statusBarDarkFont(false)//状态栏字体白色
                    .init();
        } else {
            mImmersionBar
                    .statusBarColorTransformEnable(false)
                    .flymeOSStatusBarFontColor(R.color.color_535353)
                    .statusBarDarkFont(true)
                    .init();
        }
    }


    /**
     * Other parts of the screen post into this subject to request the jump to the second tab.
     */
    public PublishSubject<Object> getReceiver () {
        return mReceiver;
    }

    private long mLastBackTime = 0L; // 记录上次点击返回键的时间

    @Override
    public void onBackPressed () {
        long now = System.currentTimeMillis(); // 当前时间
        // A second press within 3000 ms exits. For example, presses at 10000 and 12500 exit, but
        // 10000 and 13500 only show the toast again. The first press always toasts because
        // mLastBackTime starts at 0.
        if (now - mLastBackTime < 3000) {
            // The time is recorded on the exiting press as well, so every branch leaves
            // mLastBackTime at the latest press.
            mLastBackTime = now;
            super.onBackPressed();
        } else {
            mLastBackTime = now;
            mToast.showShortToast("再按一次退出应用");
        }
    }
}
