/*
 * Handles phone-number sign-up. Text and spinner changes stream into mInfo. The code button
 * validates region and phone, checks the number with User/userValidate, then calls
 * User/sendPhoneCode and starts a countdown on the button. The register button validates four
 * fields and submits them to User/register through RxSubmit, then opens HostLogin. The country
 * list for the area spinner is loaded in initData behind a loading dialog.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.v4.util.ArrayMap;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.android.CipherPlainUtil;
import com.velbevel.utils.android.CountDownUtil;
import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.net.ErrorException;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.SquareImageButton;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxAdapterView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.bean.RegisterInfo;
import com.welvatia.stuliving.storage.entity.Country;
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

public class HostRegister extends KnifeDataActivity {
    private static final String TAG = "HostRegister";

    @BindView(R.id.btn_close)
        SquareImageButton mClose;
    @BindView(R.id.sp_area)
        Spinner mArea;
    @BindView(R.id.tv_phone)
        EditText mPhone;
    @BindView(R.id.btn_obtain_code)
        Button mObtain;
    @BindView(R.id.tv_code)
        EditText mVerifyCode;
    @BindView(R.id.tv_pwd)
        EditText mPwd;
    @BindView(R.id.btn_implicit_explicit)
        SquareImageButton mSwitch;
    @BindView(R.id.btn_register)
        TextView mRegister;
    @BindView(R.id.tv_has_account)
        TextView mHasAccount;
    @BindView(R.id.tv_service_terms)
        TextView mService;

    /**
     * Built on mCountries itself, so changing that list and calling notifyDataSetChanged updates
     * the spinner.
     */
    private ArrayAdapter<Country> mAdapter;

    private List<Country> mCountries = new ArrayList<>();
    /**
     * Holds the field checks for the current click; it is cleared and refilled on each click.
     */
    private List<Flowable<Boolean>> mVerify = new ArrayList<>(6);

    private RegisterInfo mInfo = new RegisterInfo();
    /**
     * A second request body, because sending a code posts to two endpoints with different fields:
     * mPostPairs for userValidate and mPairs for sendPhoneCode.
     */
    private Map<String, String> mPairs = new ArrayMap<>(4);
    private CountDownUtil mDown = new CountDownUtil();

    @Override
    protected int applyLayoutId() {
        return R.layout.host_register;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        // 关闭
        RxView.clicks(mClose)
                .subscribe(obj -> finish());
        // 切换区号
        mAdapter = new ArrayAdapter<>(this, R.layout.reserve_spinner_item, mCountries);
        mAdapter.setDropDownViewResource(R.layout.reserve_spinner_dropdown_item);
        mArea.setAdapter(mAdapter);
        RxAdapterView.itemSelections(mArea)
                .skipInitialValue()
                .subscribe(i -> {
                    // The selected index maps straight into mCountries because the adapter shows
                    // that same list.
                    Country country = mCountries.get(i);
                    mInfo.setCountry(country);
                    mInfo.setRegion(country.getRegion());
                });
        // 区号对应的手机号码
        RxTextView.textChanges(mPhone)
                .skipInitialValue()
                .subscribe(chs -> mInfo.setPhone(chs.toString()));
        // 获取电话验证码
        RxView.clicks(mObtain)
                .compose(RxThrottles.throttleFirst(3, TimeUnit.SECONDS))
                .subscribe(notify -> {
                    mVerify.clear();
                    mVerify.add(FormCheckUtils.checkRegion(mInfo.getRegion()));
                    mVerify.add(FormCheckUtils.checkPhone(mInfo.getCountry() == null ? "" : mInfo.getCountry().getReg(), mInfo.getPhone()));
                    mPostPairs.clear();
                    mPostPairs.put("type", "phone");
                    // Region and phone are joined with a pipe; region "44" with phone "7000" gives
                    // "44|7000".
                    mPostPairs.put("val", mInfo.getRegion() + "|" + mInfo.getPhone());
                    mPostPairs.put("validate_type", "1");
                    mPairs.clear();
                    mPairs.put("country_id", mInfo.getCountry() == null ? "" : mInfo.getCountry().getId());
                    mPairs.put("region", mInfo.getRegion());
                    mPairs.put("phone", mInfo.getPhone());
                    // combineLatest emits once every check has produced a value, and the result is
                    // true only if all of them are true. The filter then drops a false result, so
                    // failing checks send no request.
                    Flowable.combineLatest(mVerify, objects -> Stream.of(objects).allMatch(o -> (boolean) o))
                            .filter(Boolean::booleanValue)
                            .concatMap(b -> HttpManager.post(String.class, "User/userValidate", mPostPairs)
                                    .flatMap(result -> {
                                        JSONObject obj = new JSONObject(result);
                                        int code = obj.getInt("code");
                                        String msg = obj.getString("msg");
                                        // A server code of 6010 becomes an ErrorException carrying
                                        // the server's msg and reaches mThrConsumer. Any other
                                        // code lets the chain go on. A body that is not valid JSON
                                        // also ends in an error, because the JSONObject calls
                                        // throw inside flatMap.
                                        if (code == 6010) {
                                            return Flowable.error(new ErrorException(msg));
                                        }
                                        return Flowable.just(result);
                                    }))
                            .concatMap(validate -> HttpManager.post(String.class, "User/sendPhoneCode", mPairs))
                            .compose(RxSchedulers.ioToMain())
                            .compose(takeUntilEvent(ActivityEvent.PAUSE))
                            .subscribe(result -> {
                                // Passes 120 and the button's normal label to the countdown
                                // helper.
                                mDown.startCount(mObtain, 120, "获取验证码");
                                mToast.showShortToast("验证码已发送,请注意查收");
                            }, mThrConsumer);
                });
        // 填写验证码
        RxTextView.textChanges(mVerifyCode)
                .skipInitialValue()
                .subscribe(chs -> mInfo.setCode(chs.toString()));
        // 填写密码
        RxTextView.textChanges(mPwd)
                .skipInitialValue()
                .subscribe(chs -> mInfo.setPassword(chs.toString()));
        // 明/暗文密码显示/隐藏切换
        RxView.clicks(mSwitch)
                .subscribe(obj -> CipherPlainUtil.showOrHide(mSwitch, mPwd, R.drawable.svg_implicit_eye_48, R.drawable.svg_explicit_eye_48));
        // 提交注册
        RxView.clicks(mRegister)
                .compose(RxThrottles.throttleFirst(300, TimeUnit.MILLISECONDS))
                .subscribe(obj -> {
                    // Registration repeats the region and phone checks and adds code and password
                    // checks, all reading the latest values in mInfo.
                    mVerify.clear();
                    mVerify.add(FormCheckUtils.checkRegion(mInfo.getRegion()));
                    mVerify.add(FormCheckUtils.checkPhone(mInfo.getCountry() == null ? "" : mInfo.getCountry().getReg(), mInfo.getPhone()));
                    mVerify.add(FormCheckUtils.checkCode(mInfo.getCode()));
                    mVerify.add(FormCheckUtils.checkPassword(mInfo.getPassword()));
                    mPostPairs.clear();
                    // A country that was never selected sends an empty country_id.
                    mPostPairs.put("country_id", mInfo.getCountry() == null ? "" : mInfo.getCountry().getId());
                    mPostPairs.put("region", mInfo.getRegion());
                    mPostPairs.put("phone", mInfo.getPhone());
                    mPostPairs.put("code", mInfo.getCode());
                    mPostPairs.put("pwd", mInfo.getPassword());
                    RxSubmit.submit(mVerify, String.class, "User/register", mPostPairs, takeUntilEvent(ActivityEvent.PAUSE), this)
                            .subscribe(result -> {
                                mToast.showShortToast("注册成功");
                                // HostLogin is opened in single-top mode and this screen finishes,
                                // so it does not stay on the back stack after a successful
                                // sign-up.
                                ActivityUtil.singleTop(this, HostLogin.class);
                                finish();
                            }, mThrConsumer);
                });
        // 已经有账号
        RxView.clicks(mHasAccount)
                .subscribe(obj -> ActivityUtil.singleTop(this, HostLogin.class));
        // 服务条例
        RxView.clicks(mService)
                .compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(this, HostServiceTerms.class));
    }

    @Override
    protected void initData() {
        // The loading dialog stays up while the country list loads. retry(1) resubscribes once
        // after a first error, and a second error goes to mThrConsumer.
        RxTipDialog.withSource(this, R.string.app_loading, RxCountry.getList())
                .retry(1)
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(countries -> {
                    // The list is replaced rather than appended, and the first country is then
                    // selected.
                    mCountries.clear();
                    mCountries.addAll(countries);
                    mAdapter.notifyDataSetChanged();
                    mArea.setSelection(0);
                }, mThrConsumer);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown from a code request before the activity is torn down.
        if (mDown != null) {
            mDown.cancel();
        }
        super.onDestroy();
    }
}
