/*
 * Pins the rules and exact messages of FormCheckUtils' field checks, each of which returns a
 * Flowable<Boolean>. A passing check emits a single true and completes. A failing one emits
 * nothing and ends with a FormCheckException whose message is the user-facing text, so the strings
 * here must match it exactly. Cases sit just inside and just outside each length limit, with one
 * disallowed character to show each allowed set.
 */
package com.welvatia.stuliving.utils;

import com.welvatia.stuliving.common.FormCheckException;

import io.reactivex.Flowable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormCheckUtilsTest {

    private static final String NAME_RULE = "姓名错误,可以是简体、繁体、数字、字母、下划线、减号, 1到16位";
    private static final String PWD_RULE = "密码错误, 可以是数字、字母、下划线, 6到16位";

    private static void ok(Flowable<Boolean> check) {
        check.test().assertResult(true);
    }

    /**
     * assertNoValues makes sure a failure is not reported as an emitted false ahead of the error.
     */
    private static void fails(Flowable<Boolean> check, String message) {
        check.test().assertNoValues()
                .assertError(e -> e instanceof FormCheckException && message.equals(e.getMessage()));
    }

    @Test
    public void aFilledFieldPassesAndAnEmptyOneAsksForIt() {
        ok(FormCheckUtils.checkName("王小明"));
        fails(FormCheckUtils.checkName(""), "请输入姓名");
        // Null and empty both get the ask-for-input message rather than NAME_RULE, so emptiness is
        // checked before the pattern.
        fails(FormCheckUtils.checkName(null), "请输入姓名");
    }

    @Test
    public void namesAreChineseLettersDigitsUnderscoreOrMinusUpTo16() {
        ok(FormCheckUtils.checkName("張三_li-3"));
        ok(FormCheckUtils.checkName("abcdefghijklmnop"));
        // Sixteen letters pass and seventeen fail, so the upper bound is inclusive.
        fails(FormCheckUtils.checkName("abcdefghijklmnopq"), NAME_RULE);
        fails(FormCheckUtils.checkName("li si"), NAME_RULE);
        fails(FormCheckUtils.checkName("li@si"), NAME_RULE);
    }

    @Test
    public void passwordsAre6To16WordCharacters() {
        ok(FormCheckUtils.checkPassword("abc_12"));
        ok(FormCheckUtils.checkPassword("Abcdefgh_1234567"));
        fails(FormCheckUtils.checkPassword("abc12"), PWD_RULE);
        fails(FormCheckUtils.checkPassword("Abcdefgh_12345678"), PWD_RULE);
        // A minus is allowed in names but not in passwords.
        fails(FormCheckUtils.checkPassword("abc-123"), PWD_RULE);
    }

    @Test
    public void comparePasswordReportsTheFirstProblem() {
        fails(FormCheckUtils.comparePassword("", "x"), "请输入新密码");
        fails(FormCheckUtils.comparePassword("abc123", ""), "请输入确认密码");
        // Both are too short, yet only the new one is reported. The following case shows the
        // format checks run before the two passwords are compared.
        fails(FormCheckUtils.comparePassword("abc", "abc"), "新密码错误, 可以是数字、字母、下划线, 6到16位");
        fails(FormCheckUtils.comparePassword("abc123", "abc"), "确认密码错误, 可以是数字、字母、下划线, 6到16位");
        fails(FormCheckUtils.comparePassword("abc123", "abc124"), "新密码与确认密码不一致");
        ok(FormCheckUtils.comparePassword("abc123", "abc123"));
    }

    @Test
    public void mailCodeWeChatAndQQFormats() {
        ok(FormCheckUtils.checkEmail("li.si+1@mail.example.com"));
        fails(FormCheckUtils.checkEmail("li@si"), "邮箱为空或格式错误");
        fails(FormCheckUtils.checkEmail("li si@example.com"), "邮箱为空或格式错误");

        ok(FormCheckUtils.checkCode("048213"));
        fails(FormCheckUtils.checkCode("04a213"), "验证码有误");
        fails(FormCheckUtils.checkCode("12"), "验证码有误");

        ok(FormCheckUtils.checkWeChat("wx_id-2024"));
        fails(FormCheckUtils.checkWeChat("wx12"), "微信号错误, 可以是数字、字母、下划线、减号, 6到20位");
        fails(FormCheckUtils.checkWeChat("微信wx_id-2024"), "微信号错误, 可以是数字、字母、下划线、减号, 6到20位");

        // QQ numbers are digits only, unlike WeChat ids
        ok(FormCheckUtils.checkQQ("10001"));
        fails(FormCheckUtils.checkQQ("qq_123456"), "QQ错误, 可以是数字, 1到14位");
        fails(FormCheckUtils.checkQQ("123456789012345"), "QQ错误, 可以是数字, 1到14位");
        fails(FormCheckUtils.checkQQ(""), "请输入QQ号");
    }

    @Test
    public void phoneMustMatchTheWholeRegionPattern() {
        fails(FormCheckUtils.checkRegion(""), "请选择区号");
        ok(FormCheckUtils.checkPhone("7\\d{9}", "7700900000"));
        // One digit too many fails, so the region pattern must match the whole number, not just a
        // prefix of it.
        fails(FormCheckUtils.checkPhone("7\\d{9}", "77009000001"), "手机号码有误或与区号不匹配");
        fails(FormCheckUtils.checkPhone("7\\d{9}", ""), "请输入手机号码");
    }

    @Test
    public void checkContentRejectsBlankAndSpaces() {
        ok(FormCheckUtils.checkContent("ok", "请输入反馈内容"));
        fails(FormCheckUtils.checkContent("", "请输入反馈内容"), "请输入反馈内容");
        // The caller's message is used only for the empty case; a space gets a fixed message of
        // its own.
        fails(FormCheckUtils.checkContent("not ok", "请输入反馈内容"), "不支持输入空格");
    }
}
