/*
 * Shows the find-roommate screen. The toolbar is fitted under the immersive status bar, and taps
 * on the apply text open HostApplyInfo through ActivityUtil.singleTop.
 */
package com.welvatia.stuliving.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.transformer.RxThrottles;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.ui.activity.HostApplyInfo;

import java.util.concurrent.TimeUnit;

/**
 * Sub fragment -- find roommate
 */
public class SubFindRoommate extends KnifeDataFragment {

    @BindView(R.id.tv_apply_for)
    TextView mApplyFor;
    @BindView(R.id.layout_bar)
    Toolbar mLayoutBar;

    public static SubFindRoommate newInstance() {
        return new SubFindRoommate();
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.sub_find_roommate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedState) {
        super.onActivityCreated(savedState);
        // The instance is kept across configuration changes, so its fields survive activity
        // recreation instead of a new fragment being built.
        setRetainInstance(true);
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(getActivity(), mLayoutBar);
        // throttleFirst keeps only the first click in each 300 ms window. Taps at 0, 120 and 350
        // ms open the screen at 0 and at 350.
        RxView.clicks(mApplyFor)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(getActivity(), HostApplyInfo.class));
    }
}
