/*
 * Login state and profile access are built around one stored profile entry. The entry's presence
 * alone counts as logged in, getFromDisk reads it back, and getFromServer overwrites it with the
 * raw User/index response before parsing out the user info. isLoginTip and getFromDisk both build
 * on isLogin and emit nothing when the user is logged out.
 */
package com.welvatia.stuliving.storage.rx;

import android.app.Activity;

import com.velbevel.utils.activity.ActivityUtil;
import com.velbevel.utils.callback.Button2Callback;
import com.velbevel.utils.dialog.TipCancelableDialog;
import com.google.gson.Gson;
import com.welvatia.stuliving.R;
import com.welvatia.stuliving.storage.entity.UserInfo;
import com.welvatia.stuliving.storage.entity.UserInfoEntity;
import com.welvatia.stuliving.storage.local.LocalManager;
import com.welvatia.stuliving.storage.remote.HttpManager;
import com.welvatia.stuliving.ui.activity.HostLogin;

import io.reactivex.Flowable;

//获取 User信息
//逻辑:
// [1] 获取 当前用户的登录状态 isLogin
//        else     返回false
// [2] 获取 当前用户的登录状态 并且判断提示
//      只有true被传递, false时弹出登录提示
//
//  [3] 获取 硬盘上的用户 信息
// [4] 服务器 上获取信息 并存储到本地
public class RxUser {

    public static Flowable<Boolean> isLogin() {

        // The check runs once, when isLogin is called, not on each subscription, because the value
        // is computed before Flowable.just wraps it.
        return Flowable.just(LocalManager.apiProfile().contains("com.welvatia.stuliving_current_user"));
    }

    public static Flowable<Boolean> isLoginTip(Activity activity) {
        return isLogin().doOnNext(loggedIn -> {
            if (!loggedIn) {
                TipCancelableDialog.showDialog(activity, R.string.app_user_no_login_tip, new Button2Callback() {
                    @Override
                    public void onSure() {
                        // Confirming opens HostLogin through ActivityUtil.singleTop. onCancel does
                        // nothing, and the false value is then filtered out, so the stream
                        // completes empty.
                        ActivityUtil.singleTop(activity, HostLogin.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }).filter(loggedIn -> loggedIn);    //只接受 true的数据
    }

    public static Flowable<UserInfoEntity> getFromDisk() {

        return isLogin().filter(loggedIn -> loggedIn)
                .map(loggedIn ->
                        LocalManager.apiProfile().get("com.welvatia.stuliving_current_user", UserInfoEntity.class, new UserInfoEntity()));
    }

    public static Flowable<UserInfo> getFromServer() {

        return HttpManager.get(String.class, "User/index")
                .doOnNext(result -> LocalManager.apiProfile().put("com.welvatia.stuliving_current_user", result))
                .map(result -> new Gson().fromJson(result, UserInfoEntity.class).getData().getUser_info());
    }
}
