/*
 * Screen for changing the phone number or binding or changing the email, chosen by the intent
 * action. initView derives the title, hint, send-code URL and submit URL from that action, and
 * shows the country area only for phone. Watchers mirror every input into a ModifyInfo. Getting a
 * code runs local checks, then a server duplicate check, then the send-code request, and starts a
 * countdown on the button. Submitting validates the password and the phone or email, posts to
 * submitUrl and stores the returned user. initData loads countries only in phone mode.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.welvatia.stuliving.common.AppConstants;
import com.welvatia.stuliving.storage.bean.ModifyInfo;
import com.welvatia.stuliving.storage.entity.Country;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxCountry;
import com.welvatia.stuliving.utils.FormCheckUtils;
import com.welvatia.stuliving.utils.RxSubmit;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * <b>Package:</b> com.welvatia.stuliving.ui.activity
 * <b>Description:</b>
 * + 默认为 phone
 */
public class HostModifyEmailPhone extends KnifeDataActivity {

    private static final String TAG = "HostModifyEmailPhone";

    @BindView(R.id.layout_area) RelativeLayout mAreaLayout;
    @BindView(R.id.layout_bar) Toolbar mBar;
    @BindView(R.id.tv_title) TextView mTitle;

    @BindView(R.id.sp_area) Spinner mArea;
    @BindView(R.id.tv_email_phone) EditText mEmailPhone;

    @BindView(R.id.tv_pwd) EditText mPwd;
    @BindView(R.id.btn_implicit_explicit) SquareImageButton mSwitch;

    @BindView(R.id.btn_obtain_code) Button mObtain;
    @BindView(R.id.tv_verify_code) EditText mCode;

    @BindView(R.id.btn_submit) Button mSubmit;

    /**
     * Replaced in initView by the intent's action; the initial value holds only until then.
     */
    private String current_action = AppConstants.CHANGE_PHONE_ACTION;  // change_phone|email_bind|email_change
    /**
     * Only CHANGE_PHONE_ACTION selects the phone endpoints; both email actions share the email
     * send-code URL and submit URL.
     */
    private String sendUrl = "";
    private String submitUrl = "";
    /**
     * Collects every input through the text and spinner watchers; the two click handlers read from
     * it rather than from the views.
     */
    private ModifyInfo mInfo = new ModifyInfo();
    private List<Country> mCountries = new ArrayList<>();
    /**
     * Shared by the get-code and submit handlers; each one clears it before adding its own checks.
     */
    private List<Flowable<Boolean>> mVerify = new ArrayList<>(6);
    /**
     * Holds the send-code body while mPostPairs holds the duplicate-check body, since both
     * requests run in one chain and need separate maps.
     */
    private Map<String, String> mPairs = new ArrayMap<>(4);
    private CountDownUtil mDown = new CountDownUtil();
    private ArrayAdapter<Country> mAdapter;


    @Override
    protected int applyLayoutId() {
        return R.layout.host_modify_email_phone;
    }


    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        // fix bottom & top padding
        ImmersionBar.setTitleBar(this, mBar);

        current_action = getIntent().getAction();
        sendUrl = AppConstants.CHANGE_PHONE_ACTION.equals(current_action) ? "User/sendPhoneCode" : "User/sendEmailCode";
        submitUrl = AppConstants.CHANGE_PHONE_ACTION.equals(current_action) ? "User/changePhone" : "User/bindEmail";
        String title;
        // Any action other than the two email actions falls through to phone mode.
        if (AppConstants.EMAIL_BIND_ACTION.equals(current_action)) {
            title = "绑定邮箱";
            mEmailPhone.setHint(R.string.change_bind_email_hint);
        } else if (AppConstants.EMAIL_CHANGE_ACTION.equals(current_action)) {
            title = "更改邮箱";
            mEmailPhone.setHint(R.string.change_new_email_hint);
        } else {
            title = "修改手机号";
            mAreaLayout.setVisibility(View.VISIBLE);
            mEmailPhone.setHint(R.string.change_phone_hint);
        }

        mBar.setNavigationOnClickListener((v) -> onBackPressed());
        mTitle.setText(title);

        // 输入密码
        RxTextView.textChanges(mPwd)
                .skipInitialValue()
                .subscribe(chs -> mInfo.setPwd(chs.toString()));
        // 隐藏或者显示密码
        RxView.clicks(mSwitch)
                .subscribe(obj -> CipherPlainUtil.showOrHide(mSwitch, mPwd, R.drawable.svg_implicit_eye_48, R.drawable.svg_explicit_eye_48));

        // The adapter is backed by mCountries itself, so initData fills that list and notifies
        // rather than creating a new adapter.
        mAdapter = new ArrayAdapter<>(this, R.layout.reserve_spinner_item, mCountries);
        mAdapter.setDropDownViewResource(R.layout.reserve_spinner_dropdown_item);
        mArea.setAdapter(mAdapter);
        RxAdapterView.itemSelections(mArea)
                .skipInitialValue()
                .subscribe(i -> {
                    // i is the selected position, which indexes mCountries because the adapter
                    // shows that same list.
                    Country country = mCountries.get(i);
                    mInfo.setCountry(country);
                    mInfo.setRegion(country.getRegion());
                });

        // 手机或者邮箱
        RxTextView.textChanges(mEmailPhone)
                .skipInitialValue()
                .subscribe(chs -> {
                    // Both email actions store the text as the email; only the phone action stores
                    // it as the phone.
                    switch (current_action) {
                        case AppConstants.CHANGE_PHONE_ACTION: mInfo.setPhone(chs.toString()); break;
                        default: mInfo.setEmail(chs.toString()); break;
                    }
                });

        // 获取验证码
        RxView.clicks(mObtain)
                .compose(RxThrottles.throttleFirst(3L, TimeUnit.SECONDS))
                .subscribe(notify -> {
                    // All three collections are fields reused across taps, so leftovers from a
                    // previous tap or from submit are removed first.
                    mVerify.clear();
                    mPostPairs.clear();
                    mPairs.clear();

                    switch (current_action) {
                        case AppConstants.CHANGE_PHONE_ACTION:
                            // region & phone 验证是否存在
                            mVerify.add(FormCheckUtils.checkRegion(mInfo.getRegion()));
                            // With no country chosen, an empty string is passed in place of
                            // getReg().
                            mVerify.add(FormCheckUtils.checkPhone(mInfo.getCountry() == null ? "" : mInfo.getCountry().getReg(), mInfo.getPhone()));

                            // 验证手机号是否已经注册了
                            mPostPairs.clear();
                            mPostPairs.put("type", "phone");
                            // Region and phone are joined by "|"; for example, region "86" and
                            // phone "123" give "86|123".
                            mPostPairs.put("val", mInfo.getRegion() + "|" + mInfo.getPhone());
                            mPostPairs.put("validate_type", "1");

                            // 发送验证码的参数
                            mPairs.clear();
                            mPairs.put("country_id", mInfo.getCountry() == null ? "" : mInfo.getCountry().getId());
                            mPairs.put("region", mInfo.getRegion());
                            mPairs.put("phone", mInfo.getPhone());
                            break;

                        default:
                            // 检测邮箱是否无效
                            mVerify.add(FormCheckUtils.checkEmail(mInfo.getEmail()));

                            // 是否有重复的邮箱
                            mPostPairs.clear();
                            mPostPairs.put("type", "email");
                            mPostPairs.put("val", mInfo.getEmail());
                            mPostPairs.put("validate_type", "1");

                            // 发送验证码的参数
                            mPairs.clear();
                            mPairs.put("email", mInfo.getEmail());
                            break;
                    }

                    // combineLatest yields true only when every check's latest value is true, and
                    // filter drops false, so a failed check sends nothing. Otherwise userValidate
                    // runs first and the send-code request follows only after it succeeds.
                    Flowable.combineLatest(mVerify, objects -> Stream.of(objects).allMatch(o -> (Boolean) o))
                            .filter(b -> b)
                            .concatMap(b -> HttpManager.post(String.class,
                                    "User/userValidate",
                                    mPostPairs
                            ).flatMap(result -> {
                                JSONObject obj = new JSONObject(result);
                                int code = obj.getInt("code");
                                String msg = obj.getString("msg");
                                // Response code 6010 or 6110 becomes an ErrorException carrying
                                // the server's msg. That ends the chain before sendUrl is called
                                // and routes the error to mThrConsumer.
                                if (code == 6010 || code == 6110) {
                                    return Flowable.error(new ErrorException(msg));
                                } else {
                                    return Flowable.just(result);
                                }
                            })).concatMap(validate -> HttpManager.post(String.class,
                                    sendUrl,
                                    mPairs
                            )).compose(RxSchedulers.ioToMain())
                            .compose(takeUntilEvent(ActivityEvent.PAUSE))
                            .subscribe(result -> {
                                // The countdown runs on mObtain and is given its label to show
                                // again afterwards; together with the 3-second throttle, this
                                // limits repeated sends.
                                mDown.startCount(mObtain, 120, "获取验证码");
                                mToast.showShortToast("验证码已发送,请注意查收");
                            }, mThrConsumer);
                });

        // 输入验证码
        RxTextView.textChanges(mCode)
                .skipInitialValue()
                .subscribe(chs -> mInfo.setCode(chs.toString()));

        // 提交修改
        RxView.clicks(mSubmit)
                .compose(RxThrottles.throttleFirst(300L, TimeUnit.MILLISECONDS))
                .subscribe(obj -> {

                    mVerify.clear();
                    // The password is checked first; the code is posted as typed, with no local
                    // check.
                    mVerify.add(FormCheckUtils.checkPassword(mInfo.getPwd()));

                    // 需要传递的数据
                    mPostPairs.clear();
                    mPostPairs.put("pwd", mInfo.getPwd());
                    mPostPairs.put("code", mInfo.getCode());

                    // Phone mode adds its region and phone checks and fields; email modes add only
                    // the email.
                    if (AppConstants.CHANGE_PHONE_ACTION.equals(current_action)) {
                        mVerify.add(FormCheckUtils.checkRegion(mInfo.getRegion()));
                        mVerify.add(FormCheckUtils.checkPhone(mInfo.getCountry() == null ? "" : mInfo.getCountry().getReg(), mInfo.getPhone()));

                        mPostPairs.put("country_id", mInfo.getCountry() == null ? "" : mInfo.getCountry().getId());
                        mPostPairs.put("region", mInfo.getRegion());
                        mPostPairs.put("phone", mInfo.getPhone());
                    } else {
                        mVerify.add(FormCheckUtils.checkEmail(mInfo.getEmail()));

                        mPostPairs.put("email", mInfo.getEmail());
                    }

                    RxSubmit.submit(mVerify, String.class,
                            submitUrl,
                            mPostPairs,
                            takeUntilEvent(ActivityEvent.PAUSE), this
                    ).subscribe(result -> {
                        // Same key HostLogin writes, so the changed user replaces the stored one.
                        LocalManager.apiProfile().put("com.welvatia.stuliving_current_user", result); // 存储用户的信息
                        mToast.showShortToast("已修改");
                        finish();
                    }, mThrConsumer);
                });
    }

    @Override
    protected void initData() {
        // Email modes never load countries, so their spinner stays empty.
        if (AppConstants.CHANGE_PHONE_ACTION.equals(current_action)) {
            // retry(1) re-runs the country load once after a failure; a second failure goes to
            // mThrConsumer.
            RxTipDialog.withSource(this, R.string.app_loading, RxCountry.getList()).retry(1L)
                    .compose(takeUntilEvent(ActivityEvent.PAUSE))
                    .subscribe(countries -> {
                        mCountries.clear();
                        mCountries.addAll(countries);
                        mAdapter.notifyDataSetChanged();
                        // Once the list arrives, the spinner is moved to the first country.
                        mArea.setSelection(0);
                    }, mThrConsumer);
        }
    }

}
