/*
 * Login screen where the user signs in with a phone number or an email, plus a password. initView
 * wires the widgets. The tabs switch login_type and the input's hint and keyboard type, and they
 * clear both fields. Text watchers copy the two inputs into userId and userPwd, and both the
 * throttled login button and the keyboard's Done action call login(). login() rebuilds the
 * non-empty checks and the username/password body in the inherited mPostPairs, then hands them to
 * RxSubmit. finish() detaches the tab and editor listeners before the activity closes.
 */
package com.welvatia.stuliving.ui.activity;

import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.android.CipherPlainUtil;
import com.velbevel.utils.rxbus.RxBus;
import com.velbevel.utils.transformer.RxThrottles;
import com.velbevel.utils.widget.SquareImageButton;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.common.SimpleTabSelectedListener;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.utils.FormCheckUtils;
import com.welvatia.stuliving.utils.KeyBoardUtils;
import com.welvatia.stuliving.utils.RxSubmit;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <b>Description:</b> 登录页 <br>
 */
public class HostLogin extends KnifeDataActivity {

    private static final String TAG = "HostLogin";

    @BindView(R.id.layout_close)
    RelativeLayout mLayoutClose; // 导航栏

    @BindView(R.id.btn_close) SquareImageButton mClose;   // 关闭本页
    @BindView(R.id.layout_tabs) TabLayout mTabs;          // 切换登录方式

    @BindView(R.id.tv_phone_email) EditText mPhoneEmail;      // 手机号或者邮箱
    @BindView(R.id.btn_implicit_explicit) SquareImageButton mSwitch;  // 隐藏或者显示密码
    @BindView(R.id.tv_pwd) EditText mPwd;                     // 输入密码

    @BindView(R.id.tv_forgot_pwd) TextView mForgot;           // 忘记密码
    @BindView(R.id.btn_login) TextView mLogin;                // 登录
    @BindView(R.id.btn_register) TextView mRegister;          // 注册

    /**
     * login_type is always one of these two values; in login() it only picks the empty-input
     * message, since both modes post the same username and password keys.
     */
    private String type_phone = "phone";
    private String type_email = "email";
    private String login_type = type_phone;
    private String userId = "";  // 手机号或者邮箱
    private String userPwd = ""; // 输入的密码

    /**
     * Reused on every login() call, which clears it first and then adds exactly two checks:
     * account first, then password.
     */
    private List<Flowable<Boolean>> mVerify = new ArrayList<>(3);


    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }


    @Override
    protected int applyLayoutId() {
        return R.layout.host_login;
    }


    @Override
    protected void initView() {
        // fix bottom & top padding
        ImmersionBar.setTitleBar(this, mLayoutClose);

        // 关闭本页
        RxView.clicks(mClose)
                .subscribe(obj -> finish());

        // 使用选项卡 切换 【手机登录|邮箱登录】
        mTabs.addTab(mTabs.newTab().setText("手机号登录"), true);
        // The first tab is added already selected and the listener is attached afterwards, so the
        // phone mode matches login_type's initial value without a listener call.
        mTabs.addTab(mTabs.newTab().setText("邮箱登录"));
        mTabs.addOnTabSelectedListener(new SimpleTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                boolean isFirst = tab.getPosition() == 0;
                login_type = isFirst ? type_phone : type_email;
                mPhoneEmail.setHint(isFirst ? R.string.login_input_phone : R.string.login_input_email);
                mPhoneEmail.setInputType(isFirst ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

                // reset view
                mPhoneEmail.setText("");
                // Clearing both fields also fires the text watchers below, which resets userId and
                // userPwd to "" along with the views.
                mPwd.setText("");
                // If the password is currently shown (mSwitch selected), one more toggle hides it
                // again, so each tab change starts with it hidden.
                if (mSwitch.isSelected()) {
                    CipherPlainUtil.showOrHide(mSwitch, mPwd, R.drawable.svg_implicit_eye_48, R.drawable.svg_explicit_eye_48);
                }
            }
        });

        // 输入手机号或者邮箱
        RxTextView.textChanges(mPhoneEmail)
                .skipInitialValue()
                .subscribe(chs -> userId = chs.toString());

        // 输入密码
        RxTextView.textChanges(mPwd)
                .skipInitialValue()
                .subscribe(chs -> userPwd = chs.toString());

        // 隐藏或者显示密码
        RxView.clicks(mSwitch)
                .subscribe(obj -> CipherPlainUtil.showOrHide(mSwitch, mPwd, R.drawable.svg_implicit_eye_48, R.drawable.svg_explicit_eye_48));

        // 忘记密码
        RxView.clicks(mForgot)
                .subscribe(obj -> ActivityUtil.singleTop(this, HostForgotPassword.class));

        // 键盘点击完成直接登录
        mPwd.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME Done action submits; returning false for other actions leaves them to
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyBoardUtils.hide(this, mPwd.getWindowToken());
                login();
                return true;
            } else {
                return false;
            }
        });

        // 登录
        RxView.clicks(mLogin)
                .compose(RxThrottles.throttleFirst(600L, TimeUnit.MILLISECONDS))
                .subscribe(obj -> login());

        // 注册
        RxView.clicks(mRegister)
                .subscribe(obj -> ActivityUtil.singleTop(this, HostRegister.class));

    }


    /**
     * Reads userId/userPwd, which the text watchers keep updated. Because of skipInitialValue they
     * stay "" until the user types. On success the result is stored and a sticky LoggedIn event is
     * posted before the page closes.
     */
    private void login() {
        // mVerify is a field, so without the clear each attempt would add its checks to the
        // previous ones.
        mVerify.clear();
        mVerify.add(FormCheckUtils.checkContent(
                userId,
                login_type.equals(type_phone) ? "请输入手机号" : "请输入邮箱"
        ));
        mVerify.add(FormCheckUtils.checkContent(
                userPwd,
                "请输入密码"
        ));

        // mPostPairs is the shared inherited map, cleared so keys from an earlier request don't go
        // out with this one.
        mPostPairs.clear();
        mPostPairs.put("username", userId);
        mPostPairs.put("password", userPwd);

        // takeUntilEvent(PAUSE) ends the submission when the activity pauses, so a late result
        // doesn't store data or close the page.
        RxSubmit.submit(mVerify, String.class,
                "Login/login",
                mPostPairs,
                takeUntilEvent(ActivityEvent.PAUSE), this
        ).subscribe(result -> {
            // Same key that HostModifyEmailPhone writes after a successful change, so both screens
            // replace the same stored user.
            LocalManager.apiProfile().put("com.welvatia.stuliving_current_user", result); // 存储用户的信息
            RxBus.singleton().postSticky(new Events.LoggedIn());        // 通知登录成功
            finish();
        }, mThrConsumer);
    }


    @Override
    public void finish () {
        // Listeners are removed before super.finish(), so tab changes or Done actions arriving
        // during closing no longer reach this activity.
        mTabs.clearOnTabSelectedListeners();
        mPwd.setOnEditorActionListener(null);
        super.finish();
    }
}
