/*
 * Collects reservation details for one price id and posts them as an order. Each input widget
 * pushes its edits into the shared OrderInfo, and the spinner also copies the selected country and
 * its region. submit builds the validation checks and the post body from that OrderInfo. initData
 * loads the country list into the spinner, and submit does nothing until that list is non-empty.
 * The price id comes from the launch extras, or from saved state when there are no extras, and is
 * saved again for recreation.
 */
package com.welvatia.stuliving.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.welvatia.stuliving.storage.bean.OrderInfo;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.utils.FormCheckUtils;
import com.welvatia.stuliving.utils.RxSubmit;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc 预定
 */
public class HostHouseRoomOrder extends KnifeDataActivity {

    @BindView(R.id.et_name)     EditText mName;
    @BindView(R.id.et_area)     Spinner  mArea;
    @BindView(R.id.et_phone)    EditText mPhone;
    @BindView(R.id.et_wechat)   EditText mWeChat;
    @BindView(R.id.et_email)    EditText mEmail;
    @BindView(R.id.et_qq)       EditText mQQ;
    @BindView(R.id.et_other)    EditText mOther;
    @BindView(R.id.tv_submit)   TextView mSubmit;
    @BindView(R.id.img_close)   ImageView mClose;

    /**
     * Empty unless a bundle supplies "price_id"; it is posted as-is either way.
     */
    private String                     mPriceId      = "";
    private ArrayAdapter<Country>      mAdapter;
    /**
     * The spinner adapter is built over this very list, so initData refills it in place rather
     * than replacing it.
     */
    private List<Country>              mCountries    = new ArrayList<>();
    private OrderInfo                  mInfo         = new OrderInfo();
    /**
     * Sized for up to six checks: four are always added and two are optional.
     */
    private List<Flowable<Boolean>>    mVerify       = new ArrayList<>(8);

    @Override
    protected void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        // Launch extras take priority over the saved bundle, so savedState is read only when the
        // intent carried no extras.
        parseBundle(getIntent().getExtras() != null ? getIntent().getExtras() : savedState);
        setSwipeBackEnable(false);
    }

    private void parseBundle(Bundle args) {
        if (args != null) {
            mPriceId = args.getString("price_id", "");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("price_id", mPriceId);
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.host_house_room_order;
    }

    @Override
    protected void initView() {
        // skipInitialValue drops the emission of the text present at subscription time, so mInfo
        // changes only through later edits.
        RxTextView.textChanges(mName).skipInitialValue().subscribe(chs -> mInfo.setName(chs.toString()));

        // The ArrayAdapter keeps the mCountries list itself, so notifyDataSetChanged after editing
        // that list updates the spinner.
        mAdapter = new ArrayAdapter<>(this, R.layout.reserve_spinner_item, mCountries);
        mAdapter.setDropDownViewResource(R.layout.reserve_spinner_dropdown_item);
        mArea.setAdapter(mAdapter);
        // The emitted value is a position in mCountries. Storing the country also provides the
        // phone pattern source that submit reads through getCountry().getReg().
        RxAdapterView.itemSelections(mArea).skipInitialValue().subscribe(i -> {
            Country country = mCountries.get(i);
            mInfo.setCountry(country);
            mInfo.setRegion(country.getRegion());
        });

        RxTextView.textChanges(mPhone).skipInitialValue().subscribe(chs -> mInfo.setPhone(chs.toString()));
        RxTextView.textChanges(mEmail).skipInitialValue().subscribe(chs -> mInfo.setEmail(chs.toString()));
        // Only the Done action submits, and returning true consumes it; any other action is left
        // to the default handling.
        mEmail.setOnEditorActionListener((v, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit();
                return true;
            }
            return false;
        });
        RxTextView.textChanges(mWeChat).skipInitialValue().subscribe(chs -> mInfo.setWeChat(chs.toString()));
        RxTextView.textChanges(mQQ).skipInitialValue().subscribe(chs -> mInfo.setQq(chs.toString()));
        RxTextView.textChanges(mOther).skipInitialValue().subscribe(chs -> mInfo.setOther(chs.toString()));

        // throttleFirst passes the first tap and ignores further taps for 300 ms, which prevents
        // double submits from quick taps.
        RxView.clicks(mSubmit).compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(notify -> submit());

        RxView.clicks(mClose).compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .subscribe(notify -> onBackPressed());
    }

    private void submit() {
        // Before the country list loads, or if loading failed, the list is empty and a submit does
        // nothing.
        if (!mCountries.isEmpty()) {
            // Cleared first so checks from an earlier submit do not pile up.
            mVerify.clear();
            mVerify.add(FormCheckUtils.checkName(mInfo.getName()));
            mVerify.add(FormCheckUtils.checkRegion(mInfo.getRegion()));
            mVerify.add(FormCheckUtils.checkPhone(mInfo.getCountry().getReg(), mInfo.getPhone()));
            mVerify.add(FormCheckUtils.checkEmail(mInfo.getEmail()));
            // WeChat and QQ are checked only when filled in, so a submit carries 4, 5 or 6 checks.
            if (!TextUtils.isEmpty(mInfo.getWeChat())) {
                mVerify.add(FormCheckUtils.checkWeChat(mInfo.getWeChat()));
            }
            if (!TextUtils.isEmpty(mInfo.getQq())) {
                mVerify.add(FormCheckUtils.checkQQ(mInfo.getQq()));
            }

            // Rebuilt on each submit; wx_no, qq and mark are posted even when empty.
            mPostPairs.clear();
            mPostPairs.put("price_id", mPriceId);
            mPostPairs.put("name", mInfo.getName());
            mPostPairs.put("region", mInfo.getRegion());
            mPostPairs.put("phone", mInfo.getPhone());
            mPostPairs.put("email", mInfo.getEmail());
            mPostPairs.put("wx_no", mInfo.getWeChat());
            mPostPairs.put("qq", mInfo.getQq());
            mPostPairs.put("mark", mInfo.getOther());

            // takeUntilEvent(PAUSE) ends the request when the activity pauses. On success the
            // screen shows a toast and closes, and errors go to mThrConsumer.
            RxSubmit.submit(mVerify, String.class, "Order/placeOrder",
                    mPostPairs, takeUntilEvent(ActivityEvent.PAUSE), this)
                    .subscribe(result -> {
                        mToast.showLongToast("预定成功");
                        finish();
                    }, mThrConsumer);
        }
    }

    @Override
    protected void initData() {
        // retry(1) gives two attempts in total before the error reaches mThrConsumer. Loading
        // stops on destroy.
        RxTipDialog.withSource(this, R.string.app_loading, RxCountry.getList())
                .retry(1).compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(countries -> {
                    // The list is replaced in place, because the adapter holds this same list
                    // object.
                    mCountries.clear();
                    mCountries.addAll(countries);
                    mAdapter.notifyDataSetChanged();
                    // Selects the first country once the list is loaded.
                    mArea.setSelection(0);
                }, mThrConsumer);
    }
}
