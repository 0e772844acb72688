/*
 * Shows two QR images and lets the user save either one by long-pressing it. A press first records
 * which image in index, then askToSave runs, and the activity itself is the subscriber.
 * onSaveGranted turns index into the matching drawable and a fixed file name.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.welvatia.stuliving.R;

public class HostDormitory extends BaseSaveActivity {
  /**
   * Receives the toolbar that ImmersionBar pads below the status bar.
   */
  @BindView(R.id.layout_bar)
  Toolbar mBar;
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.img_qr_code_1)
  SubsamplingScaleImageView mQrCode1;
  @BindView(R.id.img_qr_code_2)
  SubsamplingScaleImageView mQrCode2;
  /**
   * This is set just before askToSave() runs, so onSaveGranted() knows which image was pressed.
   */
  private int index;

  /**
   * This screen uses the host_school_room layout rather than one named after the class.
   */
  @Override protected int applyLayoutId() {
    return R.layout.host_school_room;
  }

  @Override protected boolean isSupportImmersionBar() {
    return true;
  }

  @Override protected void initView() {
    ImmersionBar.setTitleBar(this, mBar);
    mBar.setNavigationOnClickListener(v -> onBackPressed());

    mTitle.setText("校内窝窝");

    // long-pressing a QR code remembers which one and asks to save it
    RxView.longClicks(mQrCode1)
        .doOnNext(obj -> index = 0)
        .concatMap(notify -> askToSave())
        .subscribe(this);

    // concatMap waits for each askToSave result before handling the next press, so prompts from
    // repeated presses run one after another.
    RxView.longClicks(mQrCode2)
        .doOnNext(obj -> index = 1)
        .concatMap(notify -> askToSave())
        .subscribe(this);
  }

  /**
   * An index of 0 saves qr_code1 as "qr_code1.png"; any other value saves qr_code2 as
   * "qr_code2.png".
   */
  @Override protected void onSaveGranted() {
    save(index == 0 ? R.drawable.qr_code1 : R.drawable.qr_code2,
        index == 0 ? "qr_code1.png" : "qr_code2.png");
  }
}
