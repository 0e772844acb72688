/*
 * Settings screen that wires each row's taps into Rx pipelines once when the view is built, then
 * re-checks login state on every resume to show or hide the exit button. KnifeActivity's onCreate
 * calls initView before initData, so the click pipelines exist before the first cache-size read.
 * Two pipelines write the cache-size label: initData fills it with the measured size once storage
 * permission is granted, and the clear row overwrites it with "0KB" after wiping caches. Logging
 * out removes the stored current user, clears sticky bus events, posts a sticky Exited event and
 * finishes.
 */
package com.welvatia.stuliving.ui.activity;

import android.Manifest;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.bugly.BuglyUpgrade;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.cache.DataCleanManager;
import com.velbevel.utils.permission.RxPermissionsTip;
import com.velbevel.utils.rxbus.RxBus;
import com.velbevel.utils.transformer.RxThrottles;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.common.Events;
import com.welvatia.stuliving.common.ThrowableConsumer;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.rx.RxUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class HostSettings extends KnifeActivity {
    private static final String TAG = HostSettings.class.getSimpleName();

    @BindView(R.id.tv_title) TextView mTitle;                           // 标题
    @BindView(R.id.layout_bar) Toolbar mBar;                            // 自定义标题栏

    @BindView(R.id.tv_personal) TextView mPersonal;                     // 编辑资料
    @BindView(R.id.tv_account) TextView mAccount;                       // 账号管理
    @BindView(R.id.tv_feedback) TextView mFeedback;                     // 消息反馈
    @BindView(R.id.tv_about_us) TextView mAboutUs;                           // 关于我们

    @BindView(R.id.layout_clear) RelativeLayout mLayoutClear;           // 清除缓存布局
    @BindView(R.id.tv_clear_content) TextView mClearContent;            // 缓存文件内容

    @BindView(R.id.layout_version) RelativeLayout mLayoutVersion;       // 版本更新

    @BindView(R.id.btn_exit)
    TextView mExit;


    @Override
    protected int applyLayoutId() {
        return R.layout.host_settings;
    }


    @Override
    protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override
    protected void initView() {
        // Fits the custom toolbar under the immersive status bar that KnifeActivity sets up, which
        // happens because isSupportImmersionBar returns true here.
        ImmersionBar.setTitleBar(this, mBar);
        mBar.setNavigationOnClickListener(v -> onBackPressed());
        mTitle.setText("设置");

        // 个人资料
        RxView.clicks(mPersonal)
                .concatMap(obj -> RxUser.isLoginTip(HostSettings.this).toObservable())
                .subscribe(b -> ActivityUtil.singleTop(HostSettings.this, HostPersonalInfo.class));
        // 账号管理
        RxView.clicks(mAccount)
                .concatMap(obj -> RxUser.isLoginTip(HostSettings.this).toObservable())
                .subscribe(b -> ActivityUtil.singleTop(HostSettings.this, HostAccountManager.class));
        // 消息反馈
        RxView.clicks(mFeedback)
                .concatMap(obj -> RxUser.isLoginTip(HostSettings.this).toObservable())
                .subscribe(b -> ActivityUtil.singleTop(HostSettings.this, HostFeedback.class));

        // 关于我们
        RxView.clicks(mAboutUs)
                .subscribe(obj -> ActivityUtil.singleTop(HostSettings.this, HostAboutUs.class));

        // 清除缓存
        RxView.clicks(mLayoutClear)
                .concatMap(obj -> RxPermissionsTip.retryOne("权限被拒绝, 执行不了清除操作",
                        this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                .filter(b -> b)
                .subscribeOn(AndroidSchedulers.mainThread())
                .concatMap(granted -> Observable.<String>create(emitter -> {
                    // Runs on the io scheduler once per granted tap, where a denied permission has
                    // already been dropped by the filter above. Checking disposal first skips the
                    // whole wipe if the chain was torn down before the work started. Both the file
                    // caches and the apiData store are cleared.
                    if (!emitter.isDisposed()) {
                        // 清除缓存
                        DataCleanManager.clearAllCache(getApplicationContext());
                        LocalManager.apiData().clear();

                        // Shows "0KB" directly instead of measuring the cache again; nothing is
                        // emitted if disposed during cleanup. Completing lets concatMap take the
                        // next tap.
                        if (!emitter.isDisposed()) { emitter.onNext("0KB"); }
                        emitter.onComplete();
                    }
                }).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(size -> mClearContent.setText(size), new ThrowableConsumer(this, mToast));

        // 版本更新
        RxView.clicks(mLayoutVersion)
                .compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .subscribe(obj -> BuglyUpgrade.checkUpdate());


        // Can only make the exit button visible, because the filter drops false. The subscription
        // ends at PAUSE. Hiding it for a logged-out user is left to onResume.
        RxUser.isLogin()
                .filter(b -> b)
                .compose(takeUntilEvent(ActivityEvent.PAUSE))
                .subscribe(b -> mExit.setVisibility(View.VISIBLE));

        // throttleFirst ignores taps within 200 ms of the last accepted one, so a double tap posts
        // Exited once and finishes once.
        RxView.clicks(mExit)
                .compose(RxThrottles.throttleFirst(200, TimeUnit.MILLISECONDS))
                .subscribe(obj -> {
                    LocalManager.apiProfile().remove("com.welvatia.stuliving_current_user");
                    // Clearing every sticky event before postSticky leaves Exited as the only
                    // sticky event, so subscribers that register later see the logout and nothing
                    // older.
                    RxBus.singleton().removeAllStickyEvents();
                    RxBus.singleton().postSticky(new Events.Exited());
                    finish();
                });
    }

    /**
     * Asks for storage permission when the screen opens. If permission is refused, the filter
     * drops false and the label keeps its layout text. The size is measured on io and set on the
     * main thread, and the subscription ends at DESTROY.
     */
    @Override
    protected void initData() {
        RxPermissionsTip.retryOne("权限被拒绝, 读取不了文件", this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .filter(b -> b)
                .subscribeOn(AndroidSchedulers.mainThread())
                .concatMap(granted -> Observable.<String>create(emitter -> {
                    if (!emitter.isDisposed()) {
                        String size = DataCleanManager.getTotalCacheSize(getApplicationContext());
                        if (!emitter.isDisposed()) { emitter.onNext(size); }
                    }
                }).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(size -> mClearContent.setText(size), new ThrowableConsumer(this, mToast));
    }

    /**
     * Runs on every resume, so coming back from the account screens after logging in or out shows
     * or hides the exit button. Each resume adds a subscription that lasts until DESTROY.
     */
    @Override
    protected void onResume() {
        RxUser.isLogin()
                .compose(takeUntilEvent(ActivityEvent.DESTROY))
                .subscribe(b -> mExit.setVisibility(b ? View.VISIBLE : View.GONE));
        super.onResume();
    }
}
