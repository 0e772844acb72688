/*
 * Resets a password by phone (country region plus number) or by email. A two-tab header picks the
 * mode, and text and spinner listeners copy each input into mInfo. The obtain button validates the
 * address, checks it against the server and then asks for a verification code. reset() validates
 * every field and posts the new password. find_type and sendUrl are switched by the tab listener
 * and read when the buttons fire. mVerify, mPostPairs and mPairs are cleared and refilled on each
 * click, so nothing carries over between requests. initData fills mCountries, which the spinner
 * adapter built in initView wraps, and it notifies that adapter.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.velbevel.utils.android.CipherPlainUtil;
import com.velbevel.utils.android.CountDownUtil;
import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.net.ErrorException;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.SquareImageButton;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.SimpleTabSelectedListener;
import com.welvatia.stuliving.storage.bean.FindInfo;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.utils.FormCheckUtils;
import com.welvatia.stuliving.utils.KeyBoardUtils;
import com.welvatia.stuliving.utils.RxSubmit;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HostForgotPassword extends KnifeDataActivity {
    @BindView(R.id.layout_bar)
    Toolbar mBar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.layout_tabs)
    TabLayout mTabs;

    //手机号找回
    @BindView(R.id.layout_by_telephone)
    LinearLayout mByTelephone;
    @BindView(R.id.sp_area)
    Spinner mArea;

    @BindView(R.id.tv_telephone)
    EditText mPhone;
    @BindView(R.id.tv_email)
    EditText mEmail;
    @BindView(R.id.tv_verify_code)
    EditText mVerifyCode;
    @BindView(R.id.btn_obtain_code)
    Button    mObtain;
    @BindView(R.id.tv_pwd)
    EditText       mPwd;
    @BindView(R.id.btn_implicit_explicit)
    SquareImageButton mSwitch;

    @BindView(R.id.btn_register)
    Button    mReset;

    /**
     * Both strings are compile-time constants, which the switch statements below need for their
     * case labels. find_type always holds one of them.
     */
    private final String type_phone = "phone";
    private final String type_email = "email";
    /**
     * The starting values match the phone tab, which is selected when it is added and before the
     * listener exists, so onTabSelected does not run for that first selection.
     */
    private String sendUrl = "User/sendPhoneCode";
    private String find_type = type_phone;
    /**
     * mInfo is filled only by the change subscriptions in initView and is read when a button
     * fires.
     */
    private FindInfo         mInfo = new FindInfo();
    private List<Country>    mCountries = new ArrayList<>();
    private ArrayAdapter<Country>        mAdapter;
    /**
     * This holds the validation Flowables for the request being built. It is cleared and rebuilt
     * on every obtain or reset click.
     */
    private List<Flowable<Boolean>>      mVerify = new ArrayList<>(6);
    /**
     * This is the request body sent to sendUrl when a code is requested. It is kept apart from
     * mPostPairs, which carries the userValidate body first.
     */
    private Map<String, String>          mPairs = new ArrayMap<>(4);
    private CountDownUtil                mDown = new CountDownUtil();

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected int applyLayoutId() {
        return R.layout.host_forgot_password;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("找回密码");
        //config tab layout
        mTabs.addTab(mTabs.newTab().setText("手机号找回"), true);
        mTabs.addTab(mTabs.newTab().setText("邮箱找回"));
        mTabs.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 is the phone tab and any other position is email. This one flag sets
                // the mode, the code endpoint and which input group is visible.
                boolean isFirst = tab.getPosition() == 0;
                find_type = isFirst ? type_phone : type_email;
                sendUrl = isFirst ? "User/sendPhoneCode" : "User/sendEmailCode";
                mByTelephone.setVisibility(isFirst ? View.VISIBLE : View.GONE);
                mEmail.setVisibility(isFirst ? View.GONE : View.VISIBLE);
                // Setting the text to empty fires the textChanges subscriptions, so the matching
                // mInfo fields are reset to empty as well.
                mPhone.setText("");
                mEmail.setText("");
                mVerifyCode.setText("");
                mPwd.setText("");
                // If the password switch is selected, showOrHide is called once more to toggle it
                // back before the other mode is used.
                if (mSwitch.isSelected()) {
                    CipherPlainUtil.showOrHide(mSwitch, mPwd, R.drawable.svg_implicit_eye_48, R.drawable.svg_explicit_eye_48);
                }
                // Cancelling the countdown frees the obtain button, so a code can be requested
                // right away in the new mode.
                if (null != mDown) mDown.cancel();
            }
        });

        //config spinner
        mAdapter = new ArrayAdapter<>(this, R.layout.reserve_spinner_item, mCountries);
        mAdapter.setDropDownViewResource(R.layout.reserve_spinner_dropdown_item);
        mArea.setAdapter(mAdapter);

        //config listener
        //指定选区->发送验证码(获取指定区域短信验证码)
        RxAdapterView.itemSelections(mArea).skipInitialValue().subscribe(i -> {
            // i is used as an index into mCountries, which is the same list the adapter displays.
            Country country = mCountries.get(i);
            mInfo.setCountry(country);
            mInfo.setRegion(country.getRegion());
        });
        //输入手机号->发送验证码(获取指定手机短信验证码)
        RxTextView.textChanges(mPhone).skipInitialValue().subscribe(chs -> mInfo.setPhone(chs.toString()));
        //输入邮箱->发送验证码(获取指定邮箱验证码)
        RxTextView.textChanges(mEmail).skipInitialValue().subscribe(chs -> mInfo.setEmail(chs.toString()));
        //发送短信|邮箱验证码
        //config sms or email obtain code
        RxView.clicks(mObtain).compose(RxThrottles.throttleFirst(3, TimeUnit.SECONDS)).subscribe(notify -> {
            // All three collections are cleared so that nothing from an earlier click or from
            // reset() reaches this request.
            mVerify.clear();
            mPostPairs.clear();
            mPairs.clear();
            switch (find_type) {
                case type_phone:
                    mVerify.add(FormCheckUtils.checkRegion(mInfo.getRegion()));
                    mVerify.add(FormCheckUtils.checkPhone(mInfo.getCountry() == null ? "" : mInfo.getCountry().getReg(), mInfo.getPhone()));
                    mPostPairs.clear();
                    mPostPairs.put("type", "phone");
                    // The value joins region and number with a pipe, so region 44 and phone
                    // 7700900123 give "44|7700900123".
                    mPostPairs.put("val", mInfo.getRegion() + "|" + mInfo.getPhone());
                    mPostPairs.put("validate_type", "2");
                    mPairs.clear();
                    mPairs.put("country_id", mInfo.getCountry() == null ? "" : mInfo.getCountry().getId());
                    mPairs.put("region", mInfo.getRegion());
                    mPairs.put("phone", mInfo.getPhone());
                    break;
                default:
                    mVerify.add(FormCheckUtils.checkEmail(mInfo.getEmail()));
                    mPostPairs.clear();
                    mPostPairs.put("type", "email");
                    mPostPairs.put("val", mInfo.getEmail());
                    mPostPairs.put("validate_type", "2");
                    mPairs.clear();
                    mPairs.put("type", "email");
                    mPairs.put("email", mInfo.getEmail());
                    break;
            }
            // combineLatest waits for every check to emit and then yields true only if all of them
            // are true. filter then stops the chain on a failed check, so no request is sent.
            Flowable.combineLatest(mVerify, objects -> Stream.of(objects).allMatch(value -> (boolean) value))
                    .filter(Boolean::booleanValue)
                    .concatMap(b -> HttpManager.post(String.class, "User/userValidate", mPostPairs).flatMap(result -> {
                        // A reply that is not JSON, or that lacks code or msg, throws
                        // JSONException here, and that error reaches mThrConsumer.
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("code");
                        String msg = obj.getString("msg");
                        // A code of 6000 or 6020 becomes an error that carries the server's msg
                        // for mThrConsumer. Any other code lets the reply through to the send
                        // step.
                        return (code == 6000 || code == 6020) ? Flowable.error(new ErrorException(msg)) : Flowable.just(result);
                    }))
                    .concatMap(validate -> HttpManager.post(String.class, sendUrl, mPairs))
                    .compose(RxSchedulers.ioToMain())
                    .compose(takeUntilEvent(ActivityEvent.PAUSE))
                    .subscribe(result -> {
                        // The countdown starts only after the send request succeeds. It is applied
                        // to mObtain with 120 and the button's normal label.
                        mDown.startCount(mObtain, 120, "获取验证码");
                        mToast.showShortToast("验证码已发送,请注意查收");
                    }, mThrConsumer);
        });
        //输入验证码
        RxTextView.textChanges(mVerifyCode).skipInitialValue().subscribe(chs -> mInfo.setCode(chs.toString()));
        //输入密码
        RxTextView.textChanges(mPwd).skipInitialValue().subscribe(chs -> mInfo.setPassword(chs.toString()));
        //config password if confirm
        mPwd.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyBoardUtils.hide(this, mPwd.getWindowToken());
                reset();
                handled = true;
            }
            return handled;
        });
        //密码是否可见开关
        RxView.clicks(mSwitch).subscribe(obj -> CipherPlainUtil.showOrHide(mSwitch, mPwd, R.drawable.svg_implicit_eye_48, R.drawable.svg_explicit_eye_48));

        //重置密码
        RxView.clicks(mReset).compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(notify -> reset());
    }

    /**
     * Builds the checks and the request body for the current mode from mInfo and submits them to
     * User/resetPwd. On success it shows a toast and closes the activity. mPairs is not used here.
     */
    private void reset() {
        mVerify.clear();
        // mPostPairs is shared with the obtain flow. Without this clear, keys such as val and
        // validate_type from the code request would be posted with the reset.
        mPostPairs.clear();
        switch (find_type) {
            case type_phone:
                mVerify.add(FormCheckUtils.checkRegion(mInfo.getRegion()));
                mVerify.add(FormCheckUtils.checkPhone(mInfo.getCountry() == null ? "" : mInfo.getCountry().getReg(), mInfo.getPhone()));
                mVerify.add(FormCheckUtils.checkCode(mInfo.getCode()));
                mVerify.add(FormCheckUtils.checkPassword(mInfo.getPassword()));
                // The phone mode posts type "sms" here, while the code request for the same mode
                // used "phone".
                mPostPairs.put("type", "sms");
                mPostPairs.put("country_id", mInfo.getCountry() == null ? "" : mInfo.getCountry().getId());
                mPostPairs.put("region", mInfo.getRegion());
                mPostPairs.put("phone", mInfo.getPhone());
                mPostPairs.put("code", mInfo.getCode());
                mPostPairs.put("pwd", mInfo.getPassword());
                break;
            default:
                mVerify.add(FormCheckUtils.checkEmail(mInfo.getEmail()));
                mVerify.add(FormCheckUtils.checkCode(mInfo.getCode()));
                mVerify.add(FormCheckUtils.checkPassword(mInfo.getPassword()));
                mPostPairs.put("type", "email");
                mPostPairs.put("email", mInfo.getEmail());
                mPostPairs.put("code", mInfo.getCode());
                mPostPairs.put("pwd", mInfo.getPassword());
                break;
        }
        // RxSubmit.submit receives the checks, the endpoint, the body and the transformer tied to
        // pause, and failures go to mThrConsumer.
        RxSubmit.submit(mVerify, String.class, "User/resetPwd", mPostPairs, takeUntilEvent(ActivityEvent.PAUSE), this)
                .subscribe(result -> {
                    mToast.showShortToast("已重置");
                    finish();
                }, mThrConsumer);
    }

    @Override
    protected void initData() {
        // RxTipDialog wraps the country request with a loading dialog. retry(1) subscribes once
        // more after an error, so there are at most two attempts.
        RxTipDialog.withSource(this, R.string.app_loading, RxCountry.getList())
                .retry(1)
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(countries -> {
                    // The list is refilled in place because the adapter holds this same list
                    // object. setSelection(0) then points the spinner at the first country.
                    mCountries.clear();
                    mCountries.addAll(countries);
                    mAdapter.notifyDataSetChanged();
                    mArea.setSelection(0);
                },mThrConsumer);
    }
}
