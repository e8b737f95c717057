package com.ld.mine.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.entity.UserInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.config.AppServiceProxy;
import sdk.account.AccountApiClient;
import session.UserSession;
import standin.cloud.CloudServer;

/** The mine tab's pages on the cloud stand-in, for a user logged in by SMS; pages hosted as the app hosts them. */
public abstract class MineTestBase {

    protected static CloudServer server;
    protected static int phones = 0;
    protected LoginResultInfo.DataBean user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
    }

    @Before
    public void logIn() throws Exception {
        // the pay button's double-tap guard is app-wide; each test starts with no earlier tap
        java.lang.reflect.Field lastClick = app.util.ClickGuard.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(app.util.ClickGuard.getInstance(), 0);
        String phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000L);
        AccountApiClient client = AccountApiClient.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<ApiResponse> sent = new AtomicReference<>();
        client.sendSmsVerification(phone, "login", "", (response, error) -> sent.set(response));
        waitFor(() -> sent.get() != null);
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = phone;
        info.auth = server.smsCode(phone);
        AtomicReference<LoginResultInfo> result = new AtomicReference<>();
        client.login(info, AppServiceProxy.INSTANCE.getAppKey(), (response, error) -> result.set(response));
        waitFor(() -> result.get() != null);
        user = result.get().data;
        UserInfo session = new UserInfo();
        session.userId = user.uid;
        session.token = user.token;
        session.userName = user.username;
        session.phone = user.phone;
        session.cutofftime = user.cutofftime == null ? 0 : user.cutofftime;
        session.viplist = new java.util.ArrayList<>();
        session.medallist = new java.util.ArrayList<>();
        UserSession.setSession(session);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    /** A page in the app's fragment host, as LDActivity.startFragment opens it. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F host(Class<F> page) {
        return host(page, new android.os.Bundle());
    }

    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F host(Class<F> page, android.os.Bundle arguments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra(LDActivity.EXTRA_FRAGMENT, page.getName()).putExtra(LDActivity.EXTRA_ARGUMENTS, arguments);
        return (F) open(intent);
    }

    /** Opens the page the activity started last (a click's result). */
    protected static Fragment openNext(LDActivity<?> from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return open(next);
    }

    private static Fragment open(Intent intent) {
        LDFragmentActivity activity = Robolectric.buildActivity(LDFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().get(0);
    }
}
