package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ld.projectcore.entity.UserInfo;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.api.result.LoginResultInfo;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.prinono.cloud.core.server.bean.RegisterDeviceBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.config.AppServiceProxy;
import retrofit2.HttpException;
import sdk.account.AccountApiClient;
import session.UserSession;
import standin.cloud.CloudServer;

/** The cloud API layer against the stand-in server: login, token, errors. */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {

    private static CloudServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
    }

    private static <T> T await(AtomicReference<T> box) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (box.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return box.get();
    }

    private static LoginResultInfo loginBySms(String phone, boolean rightCode) throws InterruptedException {
        AccountApiClient client = AccountApiClient.getInstance(RuntimeEnvironment.getApplication());
        AtomicReference<ApiResponse> sent = new AtomicReference<>();
        client.sendSmsVerification(phone, "login", "", (response, error) -> sent.set(response));
        assertTrue(await(sent).isSuccess());
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = phone;
        info.auth = rightCode ? server.smsCode(phone) : "000000x";
        AtomicReference<LoginResultInfo> result = new AtomicReference<>();
        client.login(info, AppServiceProxy.INSTANCE.getAppKey(), (response, error) -> result.set(response));
        return await(result);
    }

    /** rcmnq/regDevice with the session's uid and token. */
    private static ApiResponse<RegisterDeviceBean> registerDevice() {
        return ApiClient.getInstance().registerDevice(UserSession.getUserId(), UserSession.getSession().token, true).blockingFirst();
    }

    private static void useSession(LoginResultInfo login) {
        UserInfo info = new UserInfo();
        info.userId = login.data.uid;
        info.token = login.data.token;
        UserSession.setSession(info);
    }

    @Test
    public void loginBySmsCodeGivesATokenThatLaterCallsCarry() throws Exception {
        assertFalse(loginBySms("13800000001", false).isOK());

        LoginResultInfo login = loginBySms("13800000001", true);
        assertTrue(login.isOK());
        assertEquals(1, login.data.firstlogin);
        assertFalse(login.data.token.isEmpty());

        useSession(login);
        ApiResponse<RegisterDeviceBean> registered = registerDevice();
        assertTrue(registered.message, registered.isSuccess());
        assertNotNull(registered.data.sourceid);
    }

    @Test
    public void aStaleTokenIsRefused() throws Exception {
        LoginResultInfo first = loginBySms("13800000002", true);
        LoginResultInfo second = loginBySms("13800000002", true);
        assertEquals(first.data.uid, second.data.uid);

        useSession(first);
        assertEquals(1121, registerDevice().code);
        useSession(second);
        assertTrue(registerDevice().isSuccess());
    }

    @Test
    public void aServerErrorReachesTheObserversErrorPath() throws Exception {
        AtomicReference<Throwable> failure = new AtomicReference<>();
        ServiceLocator.getService("res_service", CloudApi.class).getMedalQuestionInfo("examList-10-xx_XX")
                .subscribe(new ApiObserver<ApiResponse<?>>() {
                    @Override
                    public void onError(Throwable e) {
                        failure.set(e);
                    }
                });
        assertEquals(403, ((HttpException) await(failure)).code());
    }

    @Test
    public void fullAddressesInTheCodeReachTheConfiguredServer() throws Exception {
        assertEquals(200, ServiceLocator.getService("res_service", CloudApi.class)
                .get("https://res.ldmnq.com/rc/fkParam.data").execute().code());
    }
}
