/*
 * Robolectric tests of the account flows: registering with an SMS code, signing in from the main
 * screen's drawer, resetting a forgotten password and changing the password from basic info.
 * Helpers from `UserScreens` open screens and fill them. In `submit`, the first id is the button
 * and the arguments after it come in pairs of a field id and its text. Results are checked on
 * screen, in toasts, and in `server.accounts`. The last test checks that the client refuses some
 * input itself, with no request, and that the server refuses wrong codes and passwords while
 * leaving its accounts unchanged.
 */
package com.pridario.sports.user;

import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.login.ForgetPwdActivity;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.login.RegisteredActivity;
import com.pridario.sports.login.UPdataPwdActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register, sign in, forgotten password, changed password. */
public class AccountTest extends UserScreens {

    private static LoginActivity loginFromDrawer(MainActivity main) {
        // The drawer's avatar opens the login screen while no one is signed in.
        main.findViewById(R.id.img_user_head).performClick();
        return startedActivity(LoginActivity.class);
    }

    @Test
    public void registersWithTheSmsCodeAndSignsIn() {
        ActivityController<MainActivity> main = main();
        LoginActivity login = loginFromDrawer(main.get());
        login.findViewById(R.id.tv_registered).performClick();
        RegisteredActivity register = startedActivity(RegisteredActivity.class);
        submit(register, R.id.tv_regis_forget_sms, R.id.et_regis_phone, "13900000011");
        // The code comes from the test server, which kept it for this phone number.
        String code = smsCode("13900000011");
        waitUntil("the sent toast", () -> "验证码已发送至手机！".equals(toast()));
        // A new number, name and password, with the code that was sent.
        submit(register, R.id.btn_regis_registered, R.id.et_regis_sms, code, R.id.et_regis_pwd, "654321", R.id.et_regis_name, "新球迷");
        waitUntil("registration", register::isFinishing);
        // The account exists on the server with the chosen nickname.
        assertEquals("新球迷", server.accounts.byPhone("13900000011").nickname);

        submit(login, R.id.btn_login, R.id.et_phone, "13900000011", R.id.et_pwd, "654321");
        waitUntil("sign-in", login::isFinishing);
        // After sign-in, the main screen shows the new account's nickname.
        assertEquals("新球迷", text(back(main), R.id.tv_user_name));
    }

    @Test
    public void signsInFromTheDrawerAndShowsNicknameAndAvatar() {
        ActivityController<MainActivity> main = main();
        // Before sign-in, the name field holds the signed-out label.
        assertEquals("\u767b\u5f55/\u6ce8\u518c", text(main.get(), R.id.tv_user_name));
        LoginActivity login = loginFromDrawer(main.get());
        submit(login, R.id.btn_login, R.id.et_phone, "13800000001", R.id.et_pwd, "123456");
        waitUntil("sign-in", login::isFinishing);
        assertEquals("登录成功", toast());
        MainActivity shown = back(main);
        assertEquals("球迷小王", text(shown, R.id.tv_user_name));
        // The avatar is loaded from the account's picture URL on the server.
        assertEquals(server.base() + "/files/avatar1.png", glideModel(shown.findViewById(R.id.img_user_head)));
        // Signing in leaves a token.
        assertFalse(token(shown).isEmpty());
    }

    @Test
    public void resetsAForgottenPassword() {
        LoginActivity login = loginFromDrawer(main().get());
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity forget = startedActivity(ForgetPwdActivity.class);
        submit(forget, R.id.tv_regis_forget_sms, R.id.et_regis_phone, "13800000002");
        // The new password is typed twice, the same both times.
        submit(forget, R.id.btn_regis_registered, R.id.et_regis_sms, smsCode("13800000002"),
                R.id.et_regis_pwd, "abcdef", R.id.et_forget_pwd, "abcdef");
        waitUntil("the reset", forget::isFinishing);
        assertEquals("修改成功！请使用新密码登录！", toast());
        // Signing in with the new password shows that the reset took effect.
        signIn("13800000002", "abcdef");
    }

    @Test
    public void changesThePasswordFromBasicInfo() {
        BasicActivity basic = openFromDrawer(signedInMain("13800000003"), R.id.ll_basic, BasicActivity.class);
        basic.findViewById(R.id.view_basic_uppwd).performClick();
        UPdataPwdActivity change = startedActivity(UPdataPwdActivity.class);
        // The old password is 123456, the one the seeded accounts sign in with.
        submit(change, R.id.btn_uppwd_registered, R.id.et_uppwd_jiu, "123456", R.id.et_uppwd_new, "qwerty", R.id.et_uppwd_new2, "qwerty");
        waitUntil("the change", change::isFinishing);
        // Signing in with the new password shows that the change was saved.
        signIn("13800000003", "qwerty");
    }

    @Test
    public void refusesWrongCodesPasswordsAndEmptyFields() {
        RegisteredActivity register = Robolectric.buildActivity(RegisteredActivity.class).setup().get();
        // A code is refused for a number that is already registered.
        submit(register, R.id.tv_regis_forget_sms, R.id.et_regis_phone, "13800000001");
        waitUntil("the refusal", () -> "该手机号已注册".equals(toast()));
        submit(register, R.id.btn_regis_registered, R.id.et_regis_phone, "13900000012", R.id.et_regis_pwd, "654321");
        // A missing nickname is refused at once, with no request.
        assertEquals("昵称不能为空", toast());
        submit(register, R.id.btn_regis_registered, R.id.et_regis_name, "某人", R.id.et_regis_sms, "000000");
        // The fields filled earlier stay filled; with the name added, the wrong code is refused by
        // the server.
        waitUntil("the refusal", () -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // No account was created for the number.
        assertNull(server.accounts.byPhone("13900000012"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        submit(login, R.id.btn_login, R.id.et_phone, "13800000001", R.id.et_pwd, "654321");
        waitUntil("the refusal", () -> "账号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A wrong password leaves no token.
        assertTrue(token(login).isEmpty());

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        submit(forget, R.id.tv_regis_forget_sms, R.id.et_regis_phone, "13900000013");
        waitUntil("the refusal", () -> "该手机号未注册".equals(toast()));
        submit(forget, R.id.btn_regis_registered, R.id.et_regis_phone, "13800000001", R.id.et_regis_pwd, "abcdef", R.id.et_forget_pwd, "abcdeg");
        // Passwords that don't match are refused before any request.
        assertEquals("两次密码不一样", toast());

        signIn("13800000001", "123456");
        UPdataPwdActivity change = Robolectric.buildActivity(UPdataPwdActivity.class).setup().get();
        submit(change, R.id.btn_uppwd_registered, R.id.et_uppwd_jiu, "1234567", R.id.et_uppwd_new, "qwerty", R.id.et_uppwd_new2, "qwerty");
        waitUntil("the refusal", () -> "原密码错误".equals(toast()));
        // The server still has the old password.
        assertEquals("123456", server.accounts.byPhone("13800000001").pwd);
    }
}
