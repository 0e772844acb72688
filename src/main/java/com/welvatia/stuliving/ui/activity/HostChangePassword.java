/*
 * Runs a change-password screen in which three text fields feed three plain-string fields as the
 * user types, and a throttled submit button checks those strings and posts them to
 * "User/changePwd". The click handler reads only the string fields and never the views, so the
 * text-change subscriptions must be set up first. On success it shows a toast and finishes; errors
 * go to the shared mThrConsumer. Three eye buttons toggle whether each field shows its text.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevel.utils.android.CipherPlainUtil;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.SquareImageButton;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.utils.FormCheckUtils;
import com.welvatia.stuliving.utils.RxSubmit;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HostChangePassword extends KnifeDataActivity {

  @BindView(R.id.layout_bar)
  Toolbar mBar;
  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.btn_implicit_explicit)
  SquareImageButton mSwitch;
  @BindView(R.id.tv_pwd)
  EditText mPwd;
  @BindView(R.id.btn_implicit_explicit2)
  SquareImageButton mSwitch2;
  @BindView(R.id.tv_new_pwd)
  EditText mNewPwd;
  @BindView(R.id.btn_implicit_explicit3)
  SquareImageButton mSwitch3;
  @BindView(R.id.tv_sure_pwd)
  EditText mSurePwd;
  @BindView(R.id.btn_submit)
  Button mSubmit;

  /**
   * Start as empty strings rather than null, so the checks and the post map still get a value for
   * a field the user never edited.
   */
  private String formerPwd = "";
  private String newPwd = "";
  private String reNewPwd = "";

  /**
   * Reused and refilled on every submit click, with two checks added each time; the 6 is only an
   * initial capacity.
   */
  private List<Flowable<Boolean>> mVerify = new ArrayList<>(6);

  @Override protected boolean isSupportImmersionBar() {
    return true;
  }

  @Override protected int applyLayoutId() {
    return R.layout.host_change_password;
  }

  @Override protected void initView() {
    ImmersionBar.setTitleBar(this, mBar);
    mBar.setNavigationOnClickListener(v -> onBackPressed());

    mTitle.setText("修改密码");

    // skipInitialValue drops the value emitted at subscription, so each string field changes only
    // after a real edit.
    RxTextView.textChanges(mPwd)
        .skipInitialValue()
        .subscribe(chs -> formerPwd = chs.toString());
    RxTextView.textChanges(mNewPwd)
        .skipInitialValue()
        .subscribe(chs -> newPwd = chs.toString());
    RxTextView.textChanges(mSurePwd)
        .skipInitialValue()
        .subscribe(chs -> reNewPwd = chs.toString());

    // throttleFirst passes the first click and drops any others within 600 ms, so a double tap
    // sends a single request.
    RxView.clicks(mSubmit)
        .compose(RxThrottles.throttleFirst(600L, TimeUnit.MILLISECONDS))
        .subscribe(notify -> {
          // Clearing first stops checks from earlier clicks from piling up in the reused list.
          mVerify.clear();
          mVerify.add(FormCheckUtils.checkPassword(formerPwd));
          mVerify.add(FormCheckUtils.comparePassword(newPwd, reNewPwd));

          // mPostPairs is shared with the base class and with other requests, so it is cleared to
          // keep stale keys out of this post.
          mPostPairs.clear();
          mPostPairs.put("former_pwd", formerPwd);
          mPostPairs.put("new_pwd", newPwd);
          mPostPairs.put("renew_pwd", reNewPwd);

          // Passes the checks, a String result type, the endpoint path, the params, a transformer
          // that ends the request when the activity pauses, and this activity; the success lambda
          // runs once a result arrives.
          RxSubmit.submit(mVerify, String.class,
              "User/changePwd",
              mPostPairs,
              takeUntilEvent(ActivityEvent.PAUSE), this)
              .subscribe(result -> {
                mToast.showLongToast("修改成功");
                finish();
              }, mThrConsumer);
        });
  }

  /**
   * Toggles mPwd between hidden and visible text, swapping mSwitch's icon between the two eye
   * drawables.
   */
  @OnClick(R.id.btn_implicit_explicit)
  public void onSwitch() {
    CipherPlainUtil.showOrHide(mSwitch, mPwd,
        R.drawable.svg_implicit_eye_48,
        R.drawable.svg_explicit_eye_48);
  }

  /**
   * Same toggle for the new-password field and its button.
   */
  @OnClick(R.id.btn_implicit_explicit2)
  public void onSwitch2() {
    CipherPlainUtil.showOrHide(mSwitch2, mNewPwd,
        R.drawable.svg_implicit_eye_48,
        R.drawable.svg_explicit_eye_48);
  }

  /**
   * Same toggle for the confirm field and its button.
   */
  @OnClick(R.id.btn_implicit_explicit3)
  public  void onSwitch3() {
    CipherPlainUtil.showOrHide(mSwitch3, mSurePwd,
        R.drawable.svg_implicit_eye_48,
        R.drawable.svg_explicit_eye_48);
  }
}
