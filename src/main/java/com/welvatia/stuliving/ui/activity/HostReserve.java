/*
 * Shows a reservation form for one house room and posts it to the server. The room id comes from
 * the launching intent, or from saved state, and onSaveInstanceState writes it back. initView
 * wires each input so that every edit updates a single ReserveInfo. initData loads the country
 * list that fills the area spinner. submit builds the validation checks and request parameters
 * from that ReserveInfo and closes the screen after a successful reply.
 */
package com.welvatia.stuliving.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.transformer.RxThrottles;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.ReserveInfo;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.utils.FormCheckUtils;
import com.welvatia.stuliving.utils.RxSubmit;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** 房源预约 */
public class HostReserve extends KnifeDataActivity implements TextView.OnEditorActionListener {

  /**
   * Stays empty until parseBundle finds "house_room_id". It is posted as "house_id", so a missing
   * extra sends an empty id.
   */
  private String mHouseRoomId = "";

  @BindView(R.id.img_close) ImageView mClose;
  @BindView(R.id.et_name) EditText mName;
  @BindView(R.id.et_area) Spinner mArea;
  @BindView(R.id.et_phone) EditText mPhone;
  @BindView(R.id.et_wechat) EditText mWeChat;
  @BindView(R.id.et_other) EditText mOther;
  @BindView(R.id.tv_submit) TextView mSubmit;

  /**
   * The same list object is handed to mAdapter, so it is refilled in place rather than reassigned.
   * Spinner positions index straight into it.
   */
  private List<Country> mCountries = new ArrayList<>();
  private ArrayAdapter<Country> mAdapter;
  private ReserveInfo mInfo = new ReserveInfo();

  /**
   * Rebuilt on each submit. It holds three or four checks: name, region, phone, and WeChat when
   * that field is filled in.
   */
  private List<Flowable<Boolean>> mVerify = new ArrayList<>(6);

  @Override protected void onCreate(@Nullable Bundle savedState) {
    super.onCreate(savedState);
    // Intent extras take precedence. Saved state is read only when the intent carries no extras.
    parseBundle(getIntent().getExtras() != null ? getIntent().getExtras() : savedState);
    setSwipeBackEnable(false);
  }

  private void parseBundle(Bundle args) {
    if (args != null) mHouseRoomId = args.getString("house_room_id", "");
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Keeps the room id across recreation, so parseBundle can restore it when the intent has no
    // extras.
    outState.putString("house_room_id", mHouseRoomId);
  }

  @Override protected int applyLayoutId() {
    return R.layout.host_reserve;
  }

  @Override protected void initView() {
    // skipInitialValue ignores the emission for the text already present at subscription. As a
    // result, ReserveInfo changes only on real edits.
    RxTextView.textChanges(mName)
      .skipInitialValue()
      .subscribe(chs -> mInfo.setName(chs.toString()));
    // spinner listener
    mAdapter = new ArrayAdapter<>(this, R.layout.reserve_spinner_item, mCountries);
    mAdapter.setDropDownViewResource(R.layout.reserve_spinner_dropdown_item);
    mArea.setAdapter(mAdapter);
    // The selected position i is used directly as an index into mCountries. This works because the
    // adapter displays that same list.
    RxAdapterView.itemSelections(mArea)
      .skipInitialValue()
      .subscribe(i -> {
        Country country = mCountries.get(i);
        mInfo.setCountry(country);
        // The region is copied out of the country so that checkRegion and the "region" parameter
        // can read it from ReserveInfo.
        mInfo.setRegion(country.getRegion());
      });
    RxTextView.textChanges(mPhone)
      .skipInitialValue()
      .subscribe(chs -> mInfo.setPhone(chs.toString()));
    // Pressing Done on the keyboard in the phone, WeChat or other field calls submit through
    // onEditorAction.
    mPhone.setOnEditorActionListener(this);
    RxTextView.textChanges(mWeChat)
      .skipInitialValue()
      .subscribe(chs -> mInfo.setWeChat(chs.toString()));
    mWeChat.setOnEditorActionListener(this);
    RxTextView.textChanges(mOther)
      .skipInitialValue()
      .subscribe(chs -> mInfo.setOther(chs.toString()));
    mOther.setOnEditorActionListener(this);
    // throttleFirst keeps the first click in each 300 ms window and drops the rest, so a double
    // tap sends one request. The close button uses a 200 ms window.
    RxView.clicks(mSubmit)
      .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
      .subscribe(notify -> submit());
    RxView.clicks(mClose)
      .compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
      .subscribe(notify -> onBackPressed());
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    // Only the Done action is consumed. Returning false for any other action leaves the default
    // handling in place.
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      submit();
      handled = true;
    }
    return handled;
  }

  private void submit() {
    // Nothing is sent before initData has filled the country list, because the phone check needs
    // the selected country's reg value.
    if (mCountries.isEmpty()) return;
    // Cleared first so checks from an earlier tap are not included with the new ones.
    mVerify.clear();
    mVerify.add(FormCheckUtils.checkName(mInfo.getName()));
    mVerify.add(FormCheckUtils.checkRegion(mInfo.getRegion()));
    mVerify.add(FormCheckUtils.checkPhone(mInfo.getCountry().getReg(), mInfo.getPhone()));
    // WeChat is optional. An empty value skips its check but is still posted under "wechat".
    if (!TextUtils.isEmpty(mInfo.getWeChat())) {
      mVerify.add(FormCheckUtils.checkWeChat(mInfo.getWeChat()));
    }
    // mPostPairs is reused across submits, so clearing it drops keys left over from the previous
    // attempt.
    mPostPairs.clear();
    mPostPairs.put("house_id", mHouseRoomId);
    mPostPairs.put("name", mInfo.getName());
    mPostPairs.put("phone", mInfo.getPhone());
    mPostPairs.put("region", mInfo.getRegion());
    mPostPairs.put("wechat", mInfo.getWeChat());
    mPostPairs.put("remark", mInfo.getOther());
    // Hands the checks and parameters to RxSubmit for the "Reserve/reserve" path, expecting a
    // String result. takeUntilEvent(PAUSE) ends the stream once the activity pauses, and errors go
    // to mThrConsumer.
    RxSubmit.submit(mVerify, String.class, "Reserve/reserve",
      mPostPairs, takeUntilEvent(ActivityEvent.PAUSE), this)
      .subscribe(result -> {
        mToast.showLongToast("预约成功, Stu姐稍后与您联系");
        finish();
      }, mThrConsumer);
  }

  @Override protected void initData() {
    // Loads the countries behind a loading dialog. retry(1) allows one resubscription, so there
    // are at most two attempts before the error reaches mThrConsumer.
    RxTipDialog.withSource(this, R.string.app_loading, RxCountry.getList())
      .retry(1)
      .compose(takeUntilEvent(ActivityEvent.DESTROY))
      .subscribe(countries -> {
        // The list is cleared and refilled rather than replaced, so mAdapter keeps pointing at the
        // list it displays.
        mCountries.clear();
        mCountries.addAll(countries);
        mAdapter.notifyDataSetChanged();
        // After each load, the first country is selected so the spinner starts on a valid entry.
        mArea.setSelection(0);
      }, mThrConsumer);
  }
}
