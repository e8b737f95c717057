package com.ld.mine.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ld.mine.R;
import com.ld.mine.activity.ChangePwdActivity;
import com.ld.mine.activity.PhoneLoginActivity;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragmentActivity;
import com.ld.projectcore.base.application.BaseApplication;
import com.ld.projectcore.entity.BaseItem;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinono.cloud.core.account.AccountManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import app.AppContext;
import standin.cloud.CloudServer;

/** The account menu and the screens it opens, for a user logged in on the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenuTest {

    static CloudServer server;
    AccountManager account;
    String phone;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CloudServer.start();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs in through AccountManager with an SMS code, the way the login screen does. */
    @Before
    public void logIn() throws Exception {
        account = AppContext.getInstance().getAccountManager();
        phone = "1370000" + (1000 + (int) (Math.random() * 8999));
        sendCode(phone);
        LoginInfo info = new LoginInfo();
        info.loginmode = "phone";
        info.phone = phone;
        info.auth = server.smsCode(phone);
        AtomicBoolean done = new AtomicBoolean();
        account.startLogin(RuntimeEnvironment.getApplication(), info, (context, ok, msg) -> done.set(ok));
        await(done::get);
    }

    static void sendCode(String phone) throws InterruptedException {
        AtomicBoolean sent = new AtomicBoolean();
        sdk.account.AccountApiClient.getInstance(RuntimeEnvironment.getApplication())
                .sendSmsVerification(phone, "login", "", (response, error) -> sent.set(true));
        await(sent::get);
    }

    /** The fragment shown in an LDFragmentActivity, started the way LDActivity.startFragment starts it. */
    static LDFragmentActivity host(Intent intent) {
        return Robolectric.buildActivity(LDFragmentActivity.class, intent).setup().get();
    }

    static LDFragmentActivity open(Class<? extends Fragment> type, Bundle arguments) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra(LDActivity.EXTRA_FRAGMENT, type.getName()).putExtra(LDActivity.EXTRA_ARGUMENTS, arguments);
        return host(intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(LDFragmentActivity activity) {
        return (T) activity.getSupportFragmentManager().getFragments().get(0);
    }

    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = next[0] != null ? next[0] : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Clicks the account menu's row with this id. */
    static void clickRow(AccountManagerFragment menu, int id) {
        RecyclerView list = menu.binding.recyclerView;
        List<BaseItem> rows = menu.adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).id == id) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + id);
    }

    /** Clicks the confirm button of the dialog shown last. */
    static void confirmDialog(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), R.id.tv_confirm, found);
        found.get(found.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** J9 and J16: the menu lists the user's rows; logging out leads back to login. */
    @Test
    public void theMenuShowsTheAccountAndLogsOut() throws Exception {
        LDFragmentActivity activity = open(AccountManagerFragment.class, null);
        AccountManagerFragment menu = fragment(activity);
        await(() -> menu.adapter.getData().size() > 5);
        List<Integer> ids = new ArrayList<>();
        for (BaseItem item : menu.adapter.getData()) ids.add(item.id);
        assertTrue(ids.containsAll(java.util.Arrays.asList(19, 20, 21, 26, 23)));

        menu.binding.logout.performClick();
        confirmDialog(activity);
        assertFalse(account.isLoggedIn());
        assertEquals(PhoneLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** J10: a picture picked from the avatar row is cropped, compressed, stored by the server and shown. */
    @Test
    public void theAvatarIsChanged() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        LDFragmentActivity activity = open(AccountManagerFragment.class, null);
        AccountManagerFragment menu = fragment(activity);
        await(() -> menu.adapter.getData().size() > 5);
        android.os.SystemClock.sleep(1000); // the picker ignores a tap within 600 ms of the clock's start
        clickRow(menu, 19);
        PictureSelectorSupporterActivity picker = Robolectric.buildActivity(PictureSelectorSupporterActivity.class, nextStarted()).setup().get();
        File picture = new File(picker.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PictureCommonFragment grid = (PictureCommonFragment) picker.getSupportFragmentManager().getFragments().get(0);
        grid.confirmSelect(LocalMedia.generateLocalMedia(picker, picture.getAbsolutePath()), false);
        picker.findViewById(com.luck.picture.lib.R.id.ps_complete_select).performClick();

        await(() -> server.user(account.getUserInfo().userId).get("portraiturl") != null);
        String url = account.getUserInfo().portrait;
        assertEquals(url, server.user(account.getUserInfo().userId).get("portraiturl"));
        assertArrayEquals(Files.readAllBytes(new File(menu.avatarPath).toPath()), new java.net.URL(url).openStream().readAllBytes());
        assertEquals(menu.avatarPath, menu.adapter.getData().stream().filter(row -> row.id == 19).findFirst().get().icon);
    }

    /** J15: the account is cancelled with the code texted for it: the server voids it and the app logs out. */
    @Test
    public void cancellingTheAccountVoidsIt() throws Exception {
        String uid = account.getUserInfo().userId;
        LDFragmentActivity activity = open(AccountManagerFragment.class, null);
        AccountManagerFragment menu = fragment(activity);
        menu.binding.cancelAccount.performClick();
        confirmDialog(activity);
        CancelUserFragment screen = fragment(host(nextStarted()));
        assertEquals(TabMineFragment.maskPhone(phone), screen.binding.phoneText.getText().toString());
        screen.binding.sendCodeView.performClick();
        await(() -> server.smsCode(phone) != null);
        screen.binding.codeInput.setText(server.smsCode(phone));
        screen.binding.confirmButton.performClick();
        await(() -> !account.isLoggedIn());
        assertEquals(null, server.user(uid));
    }

    /** J6: a password changed from the menu logs the user out. */
    @Test
    public void changingThePasswordLogsOut() throws Exception {
        LDFragmentActivity activity = open(AccountManagerFragment.class, null);
        AccountManagerFragment menu = fragment(activity);
        await(() -> menu.adapter.getData().size() > 5);
        clickRow(menu, 23);
        Intent change = nextStarted();
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class, change).setup().get();
        screen.binding.etPhone.setText(phone);
        screen.binding.tvSendCode.performClick();
        await(() -> server.smsCode(phone) != null);
        screen.binding.etVerifyCode.setText(server.smsCode(phone));
        screen.binding.etPassword.setText("changed66");
        screen.binding.btnConfirm.performClick();
        await(screen::isFinishing);

        shadowOf(activity).receiveResult(change, shadowOf(screen).getResultCode(), null);
        assertFalse(account.isLoggedIn());
    }

    /** J11: a new user name is stored by the server and shown by the account. */
    @Test
    public void theUserNameIsChanged() throws Exception {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isFirst", false);
        LDFragmentActivity activity = open(ModifyUserNameFragment.class, arguments);
        ModifyUserNameFragment screen = fragment(activity);
        screen.binding.userNameInput.setText("newname11");
        screen.binding.confirmButton.performClick();
        await(() -> "newname11".equals(account.getUserInfo().userName));
    }

    /** J13: the bound phone is replaced after both codes. */
    @Test
    public void theBoundPhoneIsReplaced() throws Exception {
        String newPhone = "1360000" + phone.substring(7);
        LDFragmentActivity activity = open(ReplaceBindPhoneFragment.class, null);
        ReplaceBindPhoneFragment screen = fragment(activity);
        screen.binding.btnSendCode.performClick();
        await(() -> screen.binding.layoutVerifyCode.getVisibility() == View.VISIBLE);
        screen.binding.etVerifyCode.setText(server.smsCode(phone));
        screen.binding.btnConfirm.performClick();
        await(() -> screen.binding.layoutNewPhone.getVisibility() == View.VISIBLE);
        screen.binding.etNewPhone.setText(newPhone);
        screen.binding.btnNext.performClick();
        await(() -> screen.binding.layoutVerifyCode.getVisibility() == View.VISIBLE);
        screen.binding.etVerifyCode.setText(server.smsCode(newPhone));
        screen.binding.btnConfirm.performClick();
        await(() -> newPhone.equals(account.getUserInfo().phone));
    }

    /** J12: a user without a phone (signed in by one-click) opens the menu and binds one from its row with a texted code; the server keeps it. */
    @Test
    public void aPhoneIsBound() throws Exception {
        LoginInfo info = new LoginInfo();
        info.loginmode = "oneclickphone";
        info.auth = "carrier-token";
        AtomicBoolean done = new AtomicBoolean();
        account.logoutAndNotify(AccountManager.DEFAULT_LOGOUT_CODE, false);
        account.startLogin(RuntimeEnvironment.getApplication(), info, (context, ok, msg) -> done.set(ok));
        await(done::get);

        AccountManagerFragment menu = fragment(open(AccountManagerFragment.class, null));
        await(() -> menu.adapter.getData().size() > 5);
        clickRow(menu, 22);
        ActivityController<LDFragmentActivity> bind = Robolectric.buildActivity(LDFragmentActivity.class, nextStarted()).setup();
        BindPhoneFragment screen = fragment(bind.get());
        screen.binding.phoneInput.setText(phone);
        screen.binding.sendCodeButton.performClick();
        await(() -> screen.binding.tipView.isShown()); // the code is sent: its input and OK show with the tip
        assertTrue(screen.binding.codeInput.isShown() && screen.binding.submitButton.isShown());
        screen.binding.codeInput.setText(server.smsCode(phone));
        screen.binding.submitButton.performClick();
        await(() -> phone.equals(account.getUserInfo().phone));
        assertEquals(phone, server.user(account.getUserInfo().userId).get("phone"));
        bind.pause().stop().destroy(); // the screen finished on the bind; the resend countdown must not tick on after it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }

    /** J12: leaving the bind screen while its code is being sent crashes nothing when the answer comes. */
    @Test
    public void leavingTheBindScreenWhileTheCodeIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LDFragmentActivity.class)
                .putExtra(LDActivity.EXTRA_FRAGMENT, BindPhoneFragment.class.getName());
        ActivityController<LDFragmentActivity> bind = Robolectric.buildActivity(LDFragmentActivity.class, intent).setup();
        BindPhoneFragment screen = fragment(bind.get());
        screen.binding.phoneInput.setText(phone);
        ShadowToast.reset();
        screen.binding.sendCodeButton.performClick();
        bind.pause().stop().destroy();
        await(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** J14: a wrong ID number is refused; a valid one verifies the user. */
    @Test
    public void realNameVerification() throws Exception {
        LDFragmentActivity activity = open(VerifiedFragment.class, null);
        VerifiedFragment screen = fragment(activity);
        screen.binding.etName.setText("张三");
        screen.binding.etIdCard.setText("110101199003071234");
        screen.binding.btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入的身份证号码不符合规范", ShadowToast.getTextOfLatestToast());

        screen.binding.etIdCard.setText("110101199003076632");
        screen.binding.btnSubmit.performClick();
        await(() -> account.getUserInfo().isrealname == 1);
    }

    /** J25: revoking the privacy consent clears the login and the consent. */
    @Test
    public void revokingConsentClearsLoginAndConsent() throws Exception {
        BaseApplication.getInstance().onAgree();
        LDFragmentActivity activity = open(PrivateFragment.class, null);
        PrivateFragment screen = fragment(activity);
        screen.binding.userAgreement.getRoot().performClick();
        confirmDialog(activity);
        confirmDialog(activity);
        assertFalse(account.isLoggedIn());
        assertFalse(BaseApplication.getInstance().isAgree());
    }
}
