package com.ld.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ld.mine.R;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.sdk.LoginInterface;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.AppContext;
import app.config.AppServiceProxy;
import app.config.AppUrls;
import device.DeviceStateHelper;
import sdk.account.AccountApiClient;
import session.UserSession;
import standin.cloud.CloudServer;

/** The login and password screens against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
    }

    /** Runs the main looper until the condition holds (network answers come back on it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static long lastClickAt;

    /** A click a second after the last one, in any test (the login buttons refuse a double click). */
    static void click(View view) {
        long now = SystemClock.elapsedRealtime();
        lastClickAt = Math.max(now, lastClickAt) + 1000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(lastClickAt - now));
        view.performClick();
    }

    /** A finger's tap in the middle of the view, through the window. */
    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = next[0] != null ? next[0] : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The next activity the app started, created from its intent. */
    static <T extends Activity> T started(Class<T> type) throws InterruptedException {
        Intent next = nextStarted();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static String nextStartedClass() throws InterruptedException {
        return nextStarted().getComponent().getClassName();
    }

    static void sendCode(String phone) throws InterruptedException {
        AtomicReference<Object> sent = new AtomicReference<>();
        AccountApiClient.getInstance(RuntimeEnvironment.getApplication())
                .sendSmsVerification(phone, "login", "", (response, error) -> sent.set(response));
        await(() -> sent.get() != null);
    }

    /** A user with a password: made by an SMS login, the password set by a reset. */
    static String userWithPassword(String phone, String password) throws InterruptedException {
        sendCode(phone);
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = phone;
        info.auth = server.smsCode(phone);
        AtomicReference<LoginResultInfo> login = new AtomicReference<>();
        AccountApiClient client = AccountApiClient.getInstance(RuntimeEnvironment.getApplication());
        client.login(info, AppServiceProxy.INSTANCE.getAppKey(), (response, error) -> login.set(response));
        await(() -> login.get() != null);
        sendCode(phone);
        AtomicReference<ApiResponse> reset = new AtomicReference<>();
        client.resetPassword(phone, password, server.smsCode(phone), (response, error) -> reset.set(response));
        await(() -> reset.get() != null);
        return login.get().data.username;
    }

    /** J2 and J3: with no carrier one-click the start falls back to SMS login, which reaches the main screen. */
    @Test
    public void theStartFallsBackToSmsLoginThatReachesTheMainScreen() throws Exception {
        String phone = "13900000003";
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.getInstance().getAccountManager().launchLoginView(start, LoginInterface.LoginType.ONK_KEY);
        PhoneLoginActivity login = started(PhoneLoginActivity.class);

        login.binding.phoneInput.setText(phone);
        login.binding.sendCodeButton.performClick();
        await(() -> server.smsCode(phone) != null);
        login.binding.codeInput.setText(server.smsCode(phone));
        login.binding.agreement.agreeCheckBox.setChecked(true);
        click(login.binding.loginButton);

        assertEquals("com.bralavan.connect.main.MainActivity", nextStartedClass());
        assertTrue(AppContext.getInstance().getAccountManager().isLoggedIn());
        assertEquals(AppContext.getInstance().getAccountManager().getUserInfo().userId, UserSession.getUserId());
    }

    /** J3's rules: empty phone, empty code, unticked agreement and a wrong code are refused. */
    @Test
    public void smsLoginRefusesIncompleteOrWrongInput() throws Exception {
        String phone = "13900000013";
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        click(login.binding.loginButton);
        assertEquals(login.getString(R.string.input_phone_number), latestToast());

        login.binding.phoneInput.setText(phone);
        click(login.binding.loginButton);
        assertEquals(login.getString(R.string.input_verification_code), latestToast());

        login.binding.codeInput.setText("000000");
        click(login.binding.loginButton);
        assertEquals(login.getString(R.string.please_read_and_agree), latestToast());

        login.binding.sendCodeButton.performClick();
        await(() -> server.smsCode(phone) != null);
        login.binding.agreement.agreeCheckBox.setChecked(true);
        click(login.binding.loginButton);
        await(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.getInstance().getAccountManager().isLoggedIn());
    }

    private static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * J4: password login from the SMS screen's switch; the account is saved for the drop-down. Opened again with it saved, the
     * screen leads to the forgotten-password screen; a touch on the user-name field opens the drop-down and keeps the focus, a
     * tap beside it closes it and reaches the view there, and the saved account picked from it brings its password and logs in.
     */
    @Test
    public void passwordLoginReachesTheMainScreenAndSavesTheAccount() throws Exception {
        String username = userWithPassword("13900000004", "secret44");
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        phoneLogin.binding.switchUsernameButton.performClick();
        LoginActivity login = started(LoginActivity.class);

        login.binding.usernameInput.setText(username);
        login.binding.passwordInput.setText("secret44");
        login.binding.agreement.agreeCheckBox.setChecked(true);
        click(login.binding.loginButton);

        assertEquals("com.bralavan.connect.main.MainActivity", nextStartedClass());
        assertTrue(DeviceStateHelper.getAccounts().contains(username));
        assertEquals("secret44", DeviceStateHelper.getPassword(username));

        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger meets the screen
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(again.binding.forgetPwdText);
        assertEquals(ForgetPwdActivity.class.getName(), nextStartedClass());
        touch(again.binding.usernameInput);
        assertTrue(again.binding.usernameInput.hasFocus());
        assertTrue(again.popup.isShow());
        touch(again.binding.agreement.agreeCheckBox); // beside the drop-down: it closes, and the tap ticks the box
        assertTrue(again.popup.isDismiss());
        assertTrue(again.binding.agreement.agreeCheckBox.isChecked());
        touch(again.binding.usernameInput);
        ((View) again.popup.findViewById(R.id.account_text).getParent()).performClick();
        assertEquals(username, again.binding.usernameInput.getText().toString());
        assertEquals("secret44", again.binding.passwordInput.getText().toString());
        click(again.binding.loginButton);
        assertEquals("com.bralavan.connect.main.MainActivity", nextStartedClass());
    }

    /** J5: a wrong code is refused, the texted code resets the password. */
    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        String phone = "13900000005";
        String username = userWithPassword(phone, "old55");
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        activity.binding.etPhone.setText(phone);
        activity.binding.tvSendCode.performClick();
        await(() -> server.smsCode(phone) != null);
        activity.binding.etPassword.setText("secret55");

        activity.binding.etVerifyCode.setText("000000");
        activity.binding.btnConfirm.performClick();
        await(() -> "wrong code or phone".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        activity.binding.etVerifyCode.setText(server.smsCode(phone));
        activity.binding.btnConfirm.performClick();
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.usernameInput.setText(username);
        login.binding.passwordInput.setText("secret55");
        login.binding.agreement.agreeCheckBox.setChecked(true);
        click(login.binding.loginButton);
        assertEquals("com.bralavan.connect.main.MainActivity", nextStartedClass());
    }

    /** J7: the agreement link opens the user agreement page in a web view. */
    @Test
    public void theAgreementLinkOpensTheAgreementPage() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        login.binding.agreement.userAgreementText.performClick();
        LDFragmentActivity page = started(LDFragmentActivity.class);
        LDWebViewFragment fragment = (LDWebViewFragment) page.getSupportFragmentManager().getFragments().get(0);
        assertEquals(AppUrls.getUserAgreementUrl(), shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals(login.getString(R.string.user_agreement), page.getIntent().getBundleExtra(LDActivity.EXTRA_ARGUMENTS).getString("title"));
    }
}
