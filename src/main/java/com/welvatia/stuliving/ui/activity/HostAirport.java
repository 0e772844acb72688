/*
 * QR code screen: long presses on the image go one at a time through askToSave, and a granted
 * permission reaches onSaveGranted through the inherited accept, which saves qr_code3 into
 * Pictures.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.welvatia.stuliving.R;

/**
 * 接机服务: one QR code image. Long-pressing it offers to save it.
 */
public class HostAirport extends BaseSaveActivity {

    @BindView(R.id.tv_title)    TextView                  mTitle;
    @BindView(R.id.layout_bar)  Toolbar                   mBar;
    @BindView(R.id.img_qr_code) SubsamplingScaleImageView mQrCode;

    @Override
    protected int applyLayoutId() {
        return R.layout.host_airport;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());

        mTitle.setText("接机服务");

        // concatMap takes presses in order: a press made while a dialog is open waits until that
        // dialog's stream completes instead of opening a second dialog.
        RxView.longClicks(mQrCode)
                .concatMap(notify -> askToSave())
                .subscribe(this);
    }

    @Override
    protected void onSaveGranted() {
        // The drawable must be a bitmap resource for save to work, and the fixed name means each
        // save replaces the last file.
        save(R.drawable.qr_code3, "qr_code3.png");
    }
}
