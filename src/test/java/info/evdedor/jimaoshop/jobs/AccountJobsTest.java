/*
 * Walks the account flows through real screens against the test server: launch with a stored
 * login, login, registration and password reset by texted code, agreeing to the terms, and editing
 * the nickname and mobile. Each screen is started from the intent the previous screen fired.
 * Assertions check both what the user sees (toasts, the next screen) and the users held in the
 * server's store. Screens with a resend countdown are recorded through counting, and their timers
 * are cancelled after each test.
 */
package info.evdedor.jimaoshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppStart;
import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.CompleteRegister;
import info.evdedor.jimaoshop.activities.Login;
import info.evdedor.jimaoshop.activities.MyShopHome;
import info.evdedor.jimaoshop.activities.Register;
import info.evdedor.jimaoshop.activities.ResetPassword;
import info.evdedor.jimaoshop.activities.ResetPasswordConfirm;
import info.evdedor.jimaoshop.activities.Terms;
import info.evdedor.jimaoshop.activities.UpdateMobile;
import info.evdedor.jimaoshop.activities.UpdateNickName;
import info.evdedor.jimaoshop.activities.UserCenter;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;

/** J1–J6: start, log in, register, reset the password, terms, user center. */
public class AccountJobsTest extends AppTestBase {

    /**
     * Filled by counting during one test; JUnit builds a new test instance for each test, so the
     * list starts empty every time.
     */
    private final List<Activity> countdowns = new ArrayList<>();

    /** A screen with a resend countdown: its timer would tick into the next tests' main looper. */
    private <T extends Activity> T counting(T activity) {
        countdowns.add(activity);
        return activity;
    }

    @After
    public void stopCountdowns() throws Exception {
        for (Activity a : countdowns) {
            // getDeclaredField looks only at the activity's own class, so a screen passed to
            // counting must declare a field named timer itself, or teardown fails with
            // NoSuchFieldException.
            Field timer = a.getClass().getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(a)).cancel();
        }
    }

    /**
     * The click idles the main looper once, but the server's reply may come later, so callers wait
     * for the toast or the next screen themselves.
     */
    private static Login login(String mobile, String password) {
        Login login = start(Login.class);
        type(login, R.id.etUserName, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return login;
    }

    @Test
    public void j1_restartSendsTheCachedTokenOnItsFirstRequest() throws Exception {
        server.store().createOwnerWithShop("13900000101", "secret", "老板", "重启小店", false);
        // Logs in through a second AppContext over the same files, so the test's application can
        // only see what that run stored; nulling the static user then drops any in-memory copy.
        assertTrue(anotherRun().userLogin("13900000101", "secret", true).isSuccess());
        AppContext.loginUser = null;

        Intent home = next(start(AppStart.class));
        assertEquals(MyShopHome.class.getName(), screen(home));
        MyShopHome shop = start(MyShopHome.class, home);
        // the summary needs a session: only the token restored from the cache can give it
        waitUntil(() -> "重启小店".equals(text(shop.getWindow().getDecorView(), R.id.tvShopName)));
        // the shared home helper opens no second home from home itself
        UIHelper.showHome(shop);
        // showHome called from the home screen itself starts nothing, so no intent is pending.
        assertNull(next(shop));
    }

    @Test
    public void j2_logInGoesToTermsFirstThenHome() {
        server.store().createOwnerWithShop("13900000102", "secret", "老板", "登录小店", false);
        // Terms were never agreed in this test, so the first successful login leads to the terms
        // screen, and the login screen finishes.
        Login first = login("13900000102", "secret");
        assertEquals(Terms.class.getName(), screen(nextScreen(first)));
        assertTrue(first.isFinishing());
        assertEquals("13900000102", AppContext.loginUser.Mobile);

        // Once the terms are agreed, the same credentials on a new login screen lead straight to
        // home.
        app().agreeTerms();
        assertEquals(MyShopHome.class.getName(), screen(nextScreen(login("13900000102", "secret"))));
    }

    @Test
    public void j2_logInRefusals() {
        server.store().createOwnerWithShop("13900000103", "secret", "老板", "小店", false);
        Login empty = login("13900000103", "");
        // Checked without waiting, so this refusal must already be shown by the time the click's
        // looper idle ends.
        assertEquals(empty.getString(R.string.username_or_password_can_not_be_empty), toast());

        Login wrong = login("13900000103", "wrong");
        // A wrong password is refused by a toast: the screen stays open, starts nothing, and no
        // user is set.
        waitToast("用户名或密码错误");
        assertNull(next(wrong));
        assertFalse(wrong.isFinishing());
        assertNull(AppContext.loginUser);
    }

    @Test
    public void j3_registerWithTheTextedCode() {
        Login login = start(Login.class);
        shadowOf(login).clickMenuItem(R.id.actionRegister);
        // Choosing the register menu item fires the register screen's intent, which is taken as
        // the next intent.
        Register register = start(Register.class, next(login));
        type(register, R.id.etMobile, "13900000104");
        click(register, R.id.btnNext);
        Intent complete = nextScreen(register);
        assertEquals(CompleteRegister.class.getName(), screen(complete));

        CompleteRegister form = counting(start(CompleteRegister.class, complete));
        // The code lands in the server's store only after the screen's request goes through, hence
        // the wait.
        waitUntil(() -> server.store().verifyCode("13900000104") != null);
        String code = server.store().verifyCode("13900000104");
        // Types a code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(form, R.id.etCode, code.equals("000000") ? "111111" : "000000");
        type(form, R.id.etPassword, "secret1");
        click(form, R.id.rbMale);
        click(form, R.id.btnSubmit);
        waitToast("验证码错误");
        // A rejected code must not create the account.
        assertNull(server.store().userByMobile("13900000104"));

        type(form, R.id.etCode, code);
        click(form, R.id.btnSubmit);
        assertEquals(MyShopHome.class.getName(), screen(nextScreen(form)));
        JsonObject user = server.store().userByMobile("13900000104");
        // The password is stored as typed, and choosing rbMale is stored as Gender 1.
        assertEquals("secret1", user.get("Password").getAsString());
        assertEquals(1, user.get("Gender").getAsInt());
        assertEquals("13900000104", app().getLoginUser().Mobile);
    }

    @Test
    public void j3_registeredMobileIsRefused() {
        server.store().createOwnerWithShop("13900000105", "secret", "老板", "小店", false);
        Register register = start(Register.class);
        type(register, R.id.etMobile, "13900000105");
        click(register, R.id.btnNext);
        // The server refuses an already registered mobile; the toast shows and no next screen
        // starts.
        waitToast("该手机号已注册");
        assertNull(next(register));
    }

    @Test
    public void j4_resetPasswordFromTheLoginLink() {
        server.store().createOwnerWithShop("13900000106", "oldpass", "老板", "小店", false);
        Login login = start(Login.class);
        type(login, R.id.etUserName, "13900000106");
        click(login, R.id.tvResetPassword);
        ResetPassword reset = start(ResetPassword.class, next(login));
        // The reset link carries the mobile typed on the login screen into the reset screen's
        // field.
        assertEquals("13900000106", text(reset.getWindow().getDecorView(), R.id.etMobile));
        click(reset, R.id.btnNext);
        ResetPasswordConfirm confirm = counting(start(ResetPasswordConfirm.class, next(reset)));
        waitUntil(() -> server.store().verifyCode("13900000106") != null);
        type(confirm, R.id.etCode, server.store().verifyCode("13900000106"));
        type(confirm, R.id.etPassword, "newpass");
        click(confirm, R.id.btnOk);
        assertEquals(MyShopHome.class.getName(), screen(nextScreen(confirm)));

        // Both checks go through the app's own login call: the old password is refused and the new
        // one works.
        assertFalse(app().userLogin("13900000106", "oldpass", true).isSuccess());
        assertTrue(app().userLogin("13900000106", "newpass", true).isSuccess());
    }

    @Test
    public void j5_agreedTermsAreRemembered() throws Exception {
        Terms terms = start(Terms.class);
        assertFalse(app().hasAgreedTerms());
        // Agreeing opens home and finishes the terms screen; anotherRun then shows the agreement
        // outlives this application instance.
        click(terms, R.id.btnAgree);
        assertEquals(MyShopHome.class.getName(), screen(next(terms)));
        assertTrue(terms.isFinishing());
        // From a screen other than home, showHome does start home.
        UIHelper.showHome(terms);
        assertEquals(MyShopHome.class.getName(), screen(next(terms)));
        assertTrue(anotherRun().hasAgreedTerms());
    }

    @Test
    public void j6_userCenterNicknameAndMobile() {
        // ownerWithShop logs this user in through the app, so the user center shows this user's
        // data.
        ownerWithShop("13900000107", "老板", "小店", false);
        UserCenter center = start(UserCenter.class);
        assertTrue(text(center.getWindow().getDecorView(), R.id.tvNickName).endsWith("老板"));
        // The mobile is masked to its first three and last three digits with five stars between,
        // so 13900000107 shows as 139*****107.
        assertTrue(text(center.getWindow().getDecorView(), R.id.tvMobile).endsWith("139*****107"));

        click(center, R.id.tvNickName);
        UpdateNickName nick = start(UpdateNickName.class, next(center));
        type(nick, R.id.letNickName, "新昵称店主");
        click(nick, R.id.btnOk);
        // Saving the nickname goes back to the user center.
        assertEquals(UserCenter.class.getName(), screen(nextScreen(nick)));
        // the app's format checks (true: malformed) on a nickname and on mobile numbers
        assertFalse(StringUtils.isInvalidNickName("新昵称店主"));
        // The same nickname with a space and an exclamation mark added is reported malformed.
        assertTrue(StringUtils.isInvalidNickName("新昵称 店主!"));
        // Mobiles starting with 139, 151 and 177 all pass the format check.
        assertFalse(StringUtils.isInvalidPhone("13900000207") || StringUtils.isInvalidPhone("15100000207") || StringUtils.isInvalidPhone("17700000207"));
        assertEquals("新昵称店主", server.store().userByMobile("13900000107").get("NickName").getAsString());
        // A newly started user center shows the changed nickname.
        assertTrue(text(start(UserCenter.class).getWindow().getDecorView(), R.id.tvNickName).endsWith("新昵称店主"));

        click(center, R.id.tvMobile);
        UpdateMobile mobile = counting(start(UpdateMobile.class, next(center)));
        type(mobile, R.id.letPassword, "secret");
        type(mobile, R.id.letNewMobile, "13900000207");
        // Resend is tapped with the password and the new number already filled in; the code then
        // goes to the new number.
        click(mobile, R.id.tvResend);
        waitUntil(() -> server.store().verifyCode("13900000207") != null);
        type(mobile, R.id.etCode, server.store().verifyCode("13900000207"));
        click(mobile, R.id.btnOk);
        assertEquals(UserCenter.class.getName(), screen(nextScreen(mobile)));
        // The change moves the stored user to the new number: the old mobile finds nothing, the
        // new one keeps the edited nickname, and the app's logged-in user carries the new mobile.
        assertNull(server.store().userByMobile("13900000107"));
        assertEquals("新昵称店主", server.store().userByMobile("13900000207").get("NickName").getAsString());
        assertEquals("13900000207", app().getLoginUser().Mobile);
        assertTrue(text(start(UserCenter.class).getWindow().getDecorView(), R.id.tvMobile).endsWith("139*****207"));
    }
}
