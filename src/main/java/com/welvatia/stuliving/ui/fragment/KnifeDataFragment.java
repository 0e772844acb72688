/*
 * Ties the ButterKnife binding to the view's lifetime and the ImmersionBar to the fragment's
 * lifetime. Between them, the subclass hooks run in a fixed order: initImmersionBar, then
 * initView, then initData.
 */
package com.welvatia.stuliving.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
/**
 * Base fragment. Subclasses give applyLayoutId and fill initView/initData. initView runs for every
 * new view; initData runs then too, or, for lazy fragments, once the page is visible as well.
 */
public abstract class KnifeDataFragment extends BaseDataFragment {

    public Unbinder mBinder;
    public ImmersionBar mImmersionBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedState) {
        // super emits CREATE_VIEW.
        super.onCreateView(inflater, container, savedState);
        View view = inflater.inflate(applyLayoutId(), container, false);
        // Binding must happen here, before onViewCreated, because initView reads the bound fields.
        mBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedState) {
        // super creates mThrConsumer, which initData uses.
        super.onViewCreated(view, savedState);
        if (isSupportImmersionBar()) { initImmersionBar(); }
        initView();
        // A lazy page loads here only when it is already the visible one; otherwise
        // setUserVisibleHint(true) loads it later.
        if (!isLazyLoad() || getUserVisibleHint()) {
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        // The pager sets the hint before and after the view exists; only a page with a view loads.
        if (isVisible && isLazyLoad() && getView() != null) {
            // Runs again every time the page becomes visible, so initData must tolerate repeated
            // calls; SubHouseRoom does this by checking for an empty list.
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields; subclasses touch their views before calling super.
        if (mBinder != null) {
            mBinder.unbind();
            // Nulling the binder makes a second onDestroyView do nothing.
            mBinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bar exists only when isSupportImmersionBar returned true, hence the null check.
        if (mImmersionBar != null) { mImmersionBar.destroy(); }
    }

    protected abstract int applyLayoutId();

    /**
     * Subclasses return true to have initImmersionBar called before initView.
     */
    protected boolean isSupportImmersionBar() {
        return false;
    }

    /**
     * Return true to defer initData until setUserVisibleHint(true) when the page is not yet
     * visible.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * Only makes the bar: the host styles the status bar per page, and subclasses restyle it
     * through mImmersionBar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
    }

    protected void initView() { }

    protected void initData() { }
}
