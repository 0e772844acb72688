/*
 * Shows a titled screen with a zoomable QR image. A long press on the image starts the save
 * request flow inherited from BaseSaveActivity, and once saving is granted the QR drawable is
 * saved under the file name qr_code.png.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.welvatia.stuliving.R;

public class HostLifeSupplies extends BaseSaveActivity {

    @BindView(R.id.layout_bar)  Toolbar                  mBar;
    @BindView(R.id.tv_title)    TextView                 mTitle;
    /**
     * Uses a subsampling image view, which lets the QR image be zoomed and panned.
     */
    @BindView(R.id.img_qr_code) SubsamplingScaleImageView mQrCode;

    @Override
    protected int applyLayoutId() {
        return R.layout.host_life_supplies;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        // The navigation icon triggers the same back handling as the system back key.
        mBar.setNavigationOnClickListener(v -> onBackPressed());

        mTitle.setText("生活用品");

        // concatMap finishes one long press's askToSave() before starting the next, so repeated presses
        // queue instead of overlapping.
        RxView.longClicks(mQrCode)
                .concatMap(notify -> askToSave())
                .subscribe(this);
    }

    /**
     * Runs once the base class grants the save; it always saves the same drawable under the same
     * file name.
     */
    @Override
    protected void onSaveGranted() {
        save(R.drawable.qr_code, "qr_code.png");
    }
}
