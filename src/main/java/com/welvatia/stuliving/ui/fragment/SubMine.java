/*
 * Shows the user's profile tab: an avatar and a masked contact name read from the locally cached
 * user record, plus a set of entries that open other screens. Every click stream is set up once in
 * initView, and each passes through a 600 ms throttleFirst so a double tap opens only one screen.
 * onResume refreshes the header from the cache each time the tab comes back. Changing the avatar
 * takes two steps. A click fetches an upload token and starts the upload screen for a result under
 * REQUEST_CODE. onActivityResult then posts the returned image key, fetches the user again and
 * reloads the avatar.
 */
package com.welvatia.stuliving.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velbevel.generalize.HostQQGeneralize;
import com.velbevel.qiniu.HostUploadHead;
import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.dialog.RxTipDialog;
import com.velbevel.utils.permission.RxPermissionsTip;
import com.velbevel.utils.scheduler.RxSchedulers;
import com.velbevel.utils.transformer.RxThrottles;
import com.jakewharton.rxbinding2.view.RxView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.glide_module.GlideApp;
import com.welvatia.stuliving.storage.entity.UploadToken;
import com.welvatia.stuliving.storage.entity.UserInfo;
import com.welvatia.stuliving.storage.entity.UserInfoEntity;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.storage.rx.RxUser;
import com.welvatia.stuliving.ui.activity.HostCategoryQuestions;
import com.welvatia.stuliving.ui.activity.HostHouseIntroduce;
import com.welvatia.stuliving.ui.activity.HostLogin;
import com.welvatia.stuliving.ui.activity.HostMyCollect;
import com.welvatia.stuliving.ui.activity.HostMyOrder;
import com.welvatia.stuliving.ui.activity.HostServiceTerms;
import com.welvatia.stuliving.ui.activity.HostSettings;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SubMine extends KnifeDataFragment {

    private static final String TAG = "SubMine";
    /**
     * Used both to start the avatar upload screen and to recognise its result in onActivityResult,
     * so the two uses must stay the same value.
     */
    private static final int REQUEST_CODE = 28;

    /**
     * These fields are filled by SubMine_ViewBinding and set back to null by its unbind, so they
     * hold views only between binding and unbinding.
     */
    @BindView(R.id.img_header)
    RoundedImageView mHeader;
    @BindView(R.id.tv_tip_name)
    Button mTipName;
    @BindView(R.id.tv_order)
    TextView mOrder;
    @BindView(R.id.tv_collect)
    TextView mCollect;
    @BindView(R.id.layout_service)
    LinearLayout mService;
    @BindView(R.id.layout_house_introduce)
    LinearLayout mIntroduce;
    @BindView(R.id.layout_online_service)
    LinearLayout mOnlineService;
    @BindView(R.id.layout_hot_service)
    RelativeLayout mHotService;
    @BindView(R.id.tv_phone)
    TextView mPhone;
    @BindView(R.id.layout_question)
    LinearLayout mQuestion;
    @BindView(R.id.layout_setting)
    LinearLayout mSetting;

    public static SubMine newInstance() {
        return new SubMine();
    }

    @Override protected boolean isSupportImmersionBar() {
        return true;
    }

    @Override protected int applyLayoutId() {
        return R.layout.sub_mine;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedState) {
        super.onActivityCreated(savedState);
        // Keeps this fragment instance across configuration changes such as rotation instead of
        // recreating it, so its fields survive.
        setRetainInstance(true);
    }

    @Override protected boolean isLazyLoad() {
        return true;
    }

    /**
     * concatMap waits for each login check to finish before it handles the next click. The name
     * button reacts only when isLogin emits false. The order and collect entries navigate on each
     * value their login check emits. The throttle sits after the check, so it limits completed
     * checks rather than raw taps.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        // 更换头像
        RxView.clicks(mHeader)
                .concatMap(obj -> RxUser.isLoginTip(getActivity()).toObservable())
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(b -> {
                    // Each accepted header click starts its own token request behind a tip dialog.
                    // The response is mapped to its uptoken string, fetched on an I/O thread and
                    // delivered on the main thread. The request is disposed when the fragment
                    // pauses, so leaving the screen mid-request opens nothing. A failure only
                    // shows a toast.
                    RxTipDialog.withSource(getActivity(),
                            R.string.app_upload_token,
                            HttpManager.get(UploadToken.class, "Upload/token"))
                            .map(entity -> entity.getData().getUptoken())
                            .onTerminateDetach()
                            .compose(RxSchedulers.ioToMain())
                            .compose(takeUntilEvent(FragmentEvent.PAUSE))
                            .subscribe(token -> {
                                Intent intent = new Intent(getActivity(), HostUploadHead.class);
                                intent.putExtra("qiniu_token", token);
                                // The token goes out as the "qiniu_token" extra, and the upload
                                // screen's answer comes back to onActivityResult under
                                // REQUEST_CODE.
                                ActivityUtil.singleTopForResult(this, intent, REQUEST_CODE);
                            }, thr -> mToast.showShortToast("凭证获取失败, 稍后再试"));
                });

        // 未登录时点击提示跳到登录界面
        RxView.clicks(mTipName)
                .concatMap(obj -> RxUser.isLogin().toObservable())
                .filter(b -> !b)
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(getActivity(), HostLogin.class));

        // 点击订单直接跳到 MyOrder
        RxView.clicks(mOrder)
                .concatMap(obj -> RxUser.isLoginTip(getActivity()).toObservable())
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(b -> ActivityUtil.singleTop(getActivity(), HostMyOrder.class));

        // 点击收藏直接跳到 MyCollect
        RxView.clicks(mCollect)
                .concatMap(obj -> RxUser.isLoginTip(getActivity()).toObservable())
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(b -> ActivityUtil.singleTop(getActivity(), HostMyCollect.class));

        // 点击服务
        RxView.clicks(mService)
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(getActivity(), HostServiceTerms.class));

        // 点击公寓介绍
        RxView.clicks(mIntroduce)
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(getActivity(), HostHouseIntroduce.class));

        // 点击在线客服
        RxView.clicks(mOnlineService)
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(getActivity(), HostQQGeneralize.class));

        // 点击 hotService 拨打电话
        RxView.clicks(mHotService)
                .concatMap(obj -> RxPermissionsTip.retryOne("权限被拒绝, 拨打不了电话", getActivity(), Manifest.permission.CALL_PHONE))
                .filter(Boolean::booleanValue)
                .map(b -> mPhone.getText())
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(phone -> {
                    // Reached only after the CALL_PHONE permission is granted. The number is read
                    // from mPhone's text at click time and dialed directly with ACTION_CALL rather
                    // than through the dialer.
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + phone));
                    ActivityUtil.singleTop(getActivity(), intent);
                });

        // 点击常见问题
        RxView.clicks(mQuestion)
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(getActivity(), HostCategoryQuestions.class));

        // 设置
        RxView.clicks(mSetting)
                .compose(RxThrottles.throttleFirst(600, TimeUnit.MILLISECONDS))
                .subscribe(notify -> ActivityUtil.singleTop(getActivity(), HostSettings.class));

    }

    @Override
    public void onResume() {
        // Runs on every resume so that changes to the cached user made while the tab was hidden
        // show when it returns.
        display();
        super.onResume();
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only the upload screen's result when it finished OK and carried data; anything
        // else is left to super.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK
                && data != null) {
            // Only the first entry of "result_list" is used as the image key. A null or empty list
            // leaves the avatar unchanged.
            ArrayList<String> list = data.getStringArrayListExtra("result_list");
            if (list != null && !list.isEmpty()){
                String imgUrl = list.get(0);
                // mPostPairs is shared with other requests, so clearing it first keeps their
                // leftover parameters out of this post.
                mPostPairs.clear();
                mPostPairs.put("img_key", imgUrl);
                // Posts the new key, then uses concatMap to fetch the user record from the server,
                // so the avatar shown is the one the server now holds. Errors go to mThrConsumer,
                // and the chain stops when the fragment pauses.
                RxTipDialog.withSource(getActivity(),
                        R.string.app_uploading,
                        HttpManager.post(String.class, "User/uploadAvatar", mPostPairs)
                                .concatMap(result -> RxUser.getFromServer()))
                        .compose(takeUntilEvent(FragmentEvent.PAUSE))
                        .subscribe(info -> GlideApp.with(this)
                                .load("http://avatars.example/" + info.getAvatar())
                                .circleCrop()
                                .into(mHeader), mThrConsumer);
            }
        }
    }

    private void display() {
        // Reads the cached current user and falls back to an empty entity, so a missing record
        // leads to the logged-out branch instead of a failure.
        UserInfoEntity infoEntity = LocalManager.apiProfile().get("com.welvatia.stuliving_current_user",
                UserInfoEntity.class, new UserInfoEntity());
        UserInfoEntity.Data data = infoEntity.getData();

        if (data != null){
            UserInfo info = data.getUser_info();
            String phone = info.getTelephone();
            String email = info.getEmail();
            // The phone number takes precedence over the email. When both are empty, the result is
            // an empty string.
            String real = TextUtils.isEmpty(phone)?
                    (TextUtils.isEmpty(email)? "" : email) : phone;

            if (TextUtils.isEmpty(real)) {
                mTipName.setText("###");
            } else {
                // Masks the 4th to 7th characters: "12345678901" becomes "123****8901", and the
                // 8-character "abcdefgh" becomes "abc****h". Values of 7 characters or fewer are
                // shown unmasked.
                if (real.length() > 7) {
                    // 隐藏第 4 到第 7 位
                    mTipName.setText(real.substring(0, 3) + "****" + real.substring(7));
                } else {
                    mTipName.setText(real);
                }
            }

            // An empty or null avatar leaves only the base URL; if that fails to load, the
            // default_header error drawable is shown.
            String avatar = TextUtils.isEmpty(info.getAvatar())? "" : info.getAvatar();
            GlideApp.with(this)
                    .load("http://avatars.example/" + avatar)
                    .circleCrop()
                    .placeholder(R.drawable.default_header)
                    .error(R.drawable.default_header)
                    .into(mHeader);
        } else {
            // Logged-out state: the bundled default image, cropped to a circle like the remote
            // avatar.
            GlideApp.with(this)
                    .load(ContextCompat.getDrawable(getActivity(), R.drawable.default_header))
                    .circleCrop()
                    .into(mHeader);
            mTipName.setText(R.string.mine_login_tip);
        }
    }

}
