package com.ld.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.config.AppServiceProxy;
import sdk.account.AccountApiClient;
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
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs in through the account client; a phone the server does not know becomes a new user. */
    static LoginResultInfo login(String mode, String phoneOrName, String secret) throws InterruptedException {
        LoginInfo info = new LoginInfo();
        info.loginmode = mode;
        info.phone = phoneOrName;
        info.username = phoneOrName;
        info.password = secret;
        info.auth = secret;
        AtomicReference<LoginResultInfo> result = new AtomicReference<>();
        AccountApiClient.getInstance(RuntimeEnvironment.getApplication())
                .login(info, AppServiceProxy.INSTANCE.getAppKey(), (response, error) -> result.set(response));
        await(() -> result.get() != null);
        return result.get();
    }

    static LoginResultInfo registerByPhone(String phone) throws InterruptedException {
        AtomicReference<Object> sent = new AtomicReference<>();
        AccountApiClient.getInstance(RuntimeEnvironment.getApplication())
                .sendSmsVerification(phone, "login", "", (response, error) -> sent.set(response));
        await(() -> sent.get() != null);
        return login("phone", phone, server.smsCode(phone));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        String phone = "13900000005";
        String username = registerByPhone(phone).data.username;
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
        assertTrue(login("username", username, "secret55").isOK());
    }
}
