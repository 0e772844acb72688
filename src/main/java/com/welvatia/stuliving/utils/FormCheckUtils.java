/*
 * Validates form fields as RxJava Flowables: each check emits a single true when the input passes,
 * or fails with a FormCheckException whose message is the user-facing Chinese text. Emptiness is
 * tested first with TextUtils.isEmpty, so null and "" get the "please enter" or "please select"
 * prompt, while format problems get a separate message decided by a RegularUtils predicate.
 * Failures arrive as error signals rather than false, so a caller combining several checks, such
 * as RxSubmit with combineLatest, sees the first error end the combined stream instead of
 * receiving a false value.
 */
package com.welvatia.stuliving.utils;

import android.text.TextUtils;

import com.welvatia.stuliving.common.FormCheckException;

import io.reactivex.Flowable;

import java.util.regex.Pattern;

public class FormCheckUtils {

    /**
     * A null or empty name gets the enter-name prompt; otherwise RegularUtils.isName decides, and
     * a rejection reports the characters and the 1 to 16 length given in the message.
     */
    public static Flowable<Boolean> checkName(String name) {
        return TextUtils.isEmpty(name)
                ? Flowable.error(new FormCheckException("请输入姓名"))
                : RegularUtils.isName(name)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("姓名错误,可以是简体、繁体、数字、字母、下划线、减号, 1到16位"));
    }

    /**
     * Same two-stage pattern as checkName: the empty prompt first, then RegularUtils.isPassword,
     * with the rejection message describing digits, letters and underscore, 6 to 16 characters.
     */
    public static Flowable<Boolean> checkPassword(String pwd) {
        return TextUtils.isEmpty(pwd)
                ? Flowable.error(new FormCheckException("请输入密码"))
                : RegularUtils.isPassword(pwd)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("密码错误, 可以是数字、字母、下划线, 6到16位"));
    }

    /**
     * Checks run in a fixed order: both fields empty or not, then the format of each, then
     * equality. A user who left the confirmation blank hears about that before any format error in
     * the new password. Equality is only compared once both strings have passed the format test,
     * so "abc123" against "abc124" fails with the mismatch message rather than a format one.
     */
    public static Flowable<Boolean> comparePassword(String newPwd, String ensurePwd) {
        return TextUtils.isEmpty(newPwd)
                ? Flowable.error(new FormCheckException("请输入新密码"))
                : TextUtils.isEmpty(ensurePwd)
                ? Flowable.error(new FormCheckException("请输入确认密码"))
                : !RegularUtils.isPassword(newPwd)
                ? Flowable.error(new FormCheckException("新密码错误, 可以是数字、字母、下划线, 6到16位"))
                : !RegularUtils.isPassword(ensurePwd)
                ? Flowable.error(new FormCheckException("确认密码错误, 可以是数字、字母、下划线, 6到16位"))
                : !newPwd.equals(ensurePwd)
                ? Flowable.error(new FormCheckException("新密码与确认密码不一致"))
                : Flowable.just(true);
    }

    /**
     * An empty email gets the enter-email prompt; otherwise RegularUtils.isMail decides between
     * true and the format error.
     */
    public static Flowable<Boolean> checkEmail(String email) {
        return TextUtils.isEmpty(email)
                ? Flowable.error(new FormCheckException("请输入邮箱"))
                : RegularUtils.isMail(email)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("邮箱为空或格式错误"));
    }

    /**
     * The verification code must be non-empty and accepted by RegularUtils.isVerifyCode; any other
     * value gets the single incorrect-code message.
     */
    public static Flowable<Boolean> checkCode(String code) {
        return TextUtils.isEmpty(code)
                ? Flowable.error(new FormCheckException("请输入验证码"))
                : RegularUtils.isVerifyCode(code)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("验证码有误"));
    }

    /**
     * WeChat and QQ follow the same empty-then-format pattern, each with its own RegularUtils
     * predicate and a message that states the expected characters and length.
     */
    public static Flowable<Boolean> checkWeChat(String weChat) {
        return TextUtils.isEmpty(weChat)
                ? Flowable.error(new FormCheckException("请输入微信号"))
                : RegularUtils.isWeChat(weChat)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("微信号错误, 可以是数字、字母、下划线、减号, 6到20位"));
    }

    public static Flowable<Boolean> checkQQ(String qq) {
        return TextUtils.isEmpty(qq)
                ? Flowable.error(new FormCheckException("请输入QQ号"))
                : RegularUtils.isQQ(qq)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("QQ错误, 可以是数字, 1到14位"));
    }

    /**
     * Region is a selection, so only non-emptiness is checked; the same holds for gender, country,
     * city, university and preference below.
     */
    public static Flowable<Boolean> checkRegion(String region) {
        return !TextUtils.isEmpty(region) ? Flowable.just(true) : Flowable.error(new FormCheckException("请选择区号"));
    }

    /**
     * The regex comes from the caller and Pattern.matches requires it to match the whole phone
     * string, not a substring. The message ties a failure to the chosen region code. A malformed
     * regex throws PatternSyntaxException from this call itself instead of becoming an error
     * signal.
     */
    public static Flowable<Boolean> checkPhone(String regex, String phone) {
        return TextUtils.isEmpty(phone)
                ? Flowable.error(new FormCheckException("请输入手机号码"))
                : Pattern.matches(regex, phone)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("手机号码有误或与区号不匹配"));
    }

    public static Flowable<Boolean> checkGender(String gender) {
        return !TextUtils.isEmpty(gender)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("请选择性别"));
    }

    public static Flowable<Boolean> checkCountryId(String countryId) {
        return !TextUtils.isEmpty(countryId)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("请选择国家"));
    }

    public static Flowable<Boolean> checkCityId(String cityId) {
        return !TextUtils.isEmpty(cityId)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("请选择城市"));
    }

    public static Flowable<Boolean> checkUniversityId(String schoolId) {
        return !TextUtils.isEmpty(schoolId)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("请选择大学"));
    }

    public static Flowable<Boolean> checkPreference(String prefer) {
        return !TextUtils.isEmpty(prefer)
                ? Flowable.just(true)
                : Flowable.error(new FormCheckException("请选室友偏好"));
    }

    /**
     * Emits true for usable content, not for empty. tip is the error text for empty input. Content
     * that RegularUtils.containsSpace accepts is rejected with a fixed message.
     */
    public static Flowable<Boolean> checkContent(String content, String tip) {
        // Emptiness is tested before spaces, so empty content always reports tip and never the
        // space message.
        return TextUtils.isEmpty(content)
                ? Flowable.error(new FormCheckException(tip))
                : RegularUtils.containsSpace(content)
                ? Flowable.error(new FormCheckException("不支持输入空格"))
                : Flowable.just(true);
    }
}
