/*
 * Base activity that fixes the creation order for ButterKnife screens: optional immersion bar,
 * then layout and view binding, then initView and initData. setContentView binds right after
 * inflating, so @BindView fields are set before initView runs. onDestroy releases the immersion
 * bar and unbinds, which nulls the bound fields.
 */
package com.welvatia.stuliving.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.welvatia.stuliving.R;

@SuppressLint("Registered")
public abstract class KnifeActivity extends BaseLifecycleActivity {

    public Unbinder mBinder;
    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersion bar is initialised before the layout is set, and only when the subclass
        // opts in.
        if (isSupportImmersionBar()) { initImmersionBar(); }
        setContentView(applyLayoutId());
        initView();
        initData();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mBinder = ButterKnife.bind(this);
    }

    protected abstract int applyLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) { mImmersionBar.destroy(); }
        // Runs after super.onDestroy, so bound views stay set until then and are null afterwards.
        if (mBinder != null) { mBinder.unbind(); }
    }

    protected boolean isSupportImmersionBar() {
        return false;
    }

    protected void initImmersionBar() {
        // Uses dark status bar text, a fixed Flyme font colour, and turns off the colour
        // transform.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .flymeOSStatusBarFontColor(R.color.color_535353)
                .statusBarDarkFont(true);
        mImmersionBar.init();
    }

    protected void initView() { }

    protected void initData() { }

}
