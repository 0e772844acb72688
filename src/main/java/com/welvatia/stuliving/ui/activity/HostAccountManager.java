/*
 * Account screen: on each resume it reads the stored UserInfoEntity through RxUser.getFromDisk,
 * takes out the UserInfo and fills the phone and email rows. display records in mHasEmail whether
 * an email exists, and the email row's click uses that flag to pick the bind or change action. All
 * three rows open their screens through ActivityUtil.singleTop; the phone and email rows share
 * HostModifyEmailPhone and differ only in the Intent action.
 */
package com.welvatia.stuliving.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velbevel.utils.activity.ActivityUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.AppConstants;
import com.welvatia.stuliving.common.ThrowableConsumer;
import com.welvatia.stuliving.storage.entity.UserInfo;
import com.welvatia.stuliving.storage.rx.RxUser;

/**
 * 账号管理: shows the stored user's phone and email, and opens the screens that change them or the
 * password. The stored user is read again on every resume, because those screens rewrite it.
 */
public class HostAccountManager extends KnifeActivity {

    @BindView(R.id.tv_title) TextView mTitle;
    @BindView(R.id.layout_bar) Toolbar mBar;

    @BindView(R.id.tv_phone_content) TextView mPhone;                  // 手机号
    @BindView(R.id.layout_phone) RelativeLayout mLayoutPhone;          // 修改手机号

    @BindView(R.id.tv_bind_change_title) TextView mEmailTitle;         // 绑定邮箱|更改邮箱
    @BindView(R.id.tv_bind_change_content) TextView mEmail;            // 邮箱
    @BindView(R.id.layout_bind_change_email) RelativeLayout mLayoutEmail;

    @BindView(R.id.layout_change_pwd) RelativeLayout mLayoutPwd;       // 修改密码

    /**
     * Whether the stored user has an email, which makes the email row change it instead of binding
     * one.
     */
    private boolean mHasEmail;

    @Override
    protected int applyLayoutId() {
        return R.layout.host_account_manager;
    }

    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("账号管理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ended at PAUSE, the event that pairs with onResume, so at most one read is live at a
        // time; an entity without data throws in the map step and the error goes to
        // ThrowableConsumer.
        RxUser.getFromDisk()
                .map(entity -> entity.getData().getUser_info())
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(this::display, new ThrowableConsumer<>(this, mToast));
    }

    private void display(UserInfo info) {
        String phone = info.getTelephone();
        String email = info.getEmail();
        // An empty string counts as no email, like null; until the first read arrives the flag
        // stays false, so a tap before then opens the bind flow.
        mHasEmail = !TextUtils.isEmpty(email);

        // Null or empty shows 未绑定; any other value is shown as it is.
        mPhone.setText(TextUtils.isEmpty(phone) ? "未绑定" : phone);
        mEmailTitle.setText(mHasEmail ? "更改邮箱" : "绑定邮箱");
        mEmail.setText(mHasEmail ? email : "未绑定");
    }

    @OnClick(R.id.layout_phone)
    void onLayoutPhone() {
        Intent intent = new Intent(this, HostModifyEmailPhone.class);
        // The phone row always sends CHANGE_PHONE_ACTION, whether or not a phone is bound.
        intent.setAction(AppConstants.CHANGE_PHONE_ACTION);
        ActivityUtil.singleTop(this, intent);
    }

    @OnClick(R.id.layout_bind_change_email)
    void onLayoutEmail() {
        Intent intent = new Intent(this, HostModifyEmailPhone.class);
        // Uses the flag from the last display, so the action matches the title the row shows.
        intent.setAction(mHasEmail ? AppConstants.EMAIL_CHANGE_ACTION : AppConstants.EMAIL_BIND_ACTION);
        ActivityUtil.singleTop(this, intent);
    }

    @OnClick(R.id.layout_change_pwd)
    void onLayoutPwd() {
        // This singleTop overload takes the class, since no action is needed.
        ActivityUtil.singleTop(this, HostChangePassword.class);
    }
}
