/*
 * Runs the phone-number and SMS-code sign-in screen. It is paired with LoginActivity through
 * LoginCache: the phone field mirrors its text into the cache and is prefilled from it in
 * onResume, and switching screens caches the text and finishes this one. Sending a code starts a
 * countdown on the button and asks AccountApiClient for a phone-login SMS, with the outcome shown
 * as a toast. Login builds a phone-mode LoginInfo and requires both fields. doLogin then checks
 * the click guard and the agreement before the account manager's callback opens the main screen or
 * shows the error.
 */
package com.ld.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppUrls;
import app.popup.EmptyTextWatcher;
import app.util.ClickGuard;
import app.util.CountdownViewUtils;
import app.util.ToastUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.ActivityPhoneLoginBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.sdk.LoginInterface;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.LoginInfo;

import device.DeviceStateHelper;

import cache.LoginCache;

import app.AppContext;

import sdk.account.AccountApiClient;

public class PhoneLoginActivity extends LDActivity<ActivityPhoneLoginBinding> {
    public static final String LOG_TAG = "Login--PhoneLoginActivity:";

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means the first
     * press only warns.
     */
    public long lastBackPressTime = 0;

    public LoginInfo loginInfo;

    @Override
    public ActivityPhoneLoginBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityPhoneLoginBinding.inflate(inflater);
    }

    /**
     * 用户协议勾选
     */
    public final void onAgreeCheckClick(View v) {
        binding.agreement.agreeCheckBox.setChecked(!binding.agreement.agreeCheckBox.isChecked());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text watcher is attached before onResume calls setText, so the prefilled value
        // passes through the cache check too.
        initPhoneInput();
        resetAgreeCheck();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.phoneInput.setText(LoginCache.cachedUsername);
        // Puts the cursor at the end of the prefilled number, e.g. eleven digits puts it at 11.
        binding.phoneInput.setSelection(LoginCache.cachedUsername.length());

    }


    public void bindClickListeners() {
        //登录
        binding.loginButton.setOnClickListener(v -> onLoginClick(v));
        //发送验证
        binding.sendCodeButton.setOnClickListener(v -> onSendCodeClick(v));
        //返回
        binding.backButton.setOnClickListener(v -> onBackClick(v));
        //跳转用户密码登录
        binding.switchUsernameButton.setOnClickListener(v -> onUsernameSwitchClick(v));
        //跳协议勾选
        binding.agreement.agreeArea.setOnClickListener(v -> onAgreeCheckClick(v));
        //一键登录
        binding.sytaRexButton.setOnClickListener(v -> onSytaRexClick(v));


        //用户协议
        binding.agreement.userAgreementText.setOnClickListener(view -> onUserAgreementClick(view));
        //用户隐私
        binding.agreement.userPolicyText.setOnClickListener(view -> onUserPolicyClick(view));
    }

    public void initPhoneInput() {
        /**
         * 文本监听
         */
        binding.phoneInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Each change is offered to the cache, so switching to the password screen shows
                // what was typed here.
                if (LoginCache.shouldCache(binding.phoneInput.getText().toString())) {
                    LoginCache.cacheUsername(binding.phoneInput.getText().toString());
                }

            }
        });
        binding.phoneInput.requestFocus();

    }

    public void resetAgreeCheck() {
        binding.agreement.agreeCheckBox.setChecked(false);
    }

    private void onUserAgreementClick(View v) {
        Bundle bundle = new Bundle();
        // Unlike the password screen, the bundle also carries isUserAgreement, true here and false
        // for the policy link, along with the title and url.
        bundle.putBoolean("isUserAgreement", true);
        bundle.putString("title", getString(R.string.user_agreement));
        bundle.putString("url", AppUrls.getUserAgreementUrl());
        startFragment(LDWebViewFragment.class, bundle, null);

    }

    private void onUserPolicyClick(View v) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("isUserAgreement", false);
        bundle.putString("title", getString(R.string.user_policy));
        bundle.putString("url", AppUrls.getUserPolicyUrl());
        startFragment(LDWebViewFragment.class, bundle, null);
    }


    /**
     * Fills loginInfo in phone mode with the code as auth, then reaches doLogin only when phone
     * and code are both non-empty; the phone is checked first.
     */
    public final void onLoginClick(View v) {
        String phone = binding.phoneInput.getText().toString();
        loginInfo = new LoginInfo();
        loginInfo.phone = phone;
        loginInfo.auth = binding.codeInput.getText().toString();
        loginInfo.loginmode = "phone";

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_phone_number));
            return;
        }
        if (TextUtils.isEmpty(binding.codeInput.getText().toString())) {
            ToastUtils.show(getString(R.string.input_verification_code));
            return;
        }
        doLogin();

    }

    private void onSendCodeClick(View v) {
        // A code is requested only for a non-empty phone, and focus moves to the code field so the
        // user can type it next.
        if (TextUtils.isEmpty(binding.phoneInput.getText().toString())) {
            ToastUtils.show(getString(R.string.input_phone_number));
            return;
        }

        binding.codeInput.requestFocus();
        sendVerifyCode();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onUsernameSwitchClick(View v) {
        // Caches the field without asking shouldCache, so even an empty field overwrites the cache
        // that LoginActivity reads in onResume.
        LoginCache.cacheUsername(binding.phoneInput.getText().toString());
        startActivity(LoginActivity.class, new Bundle(),
            (resultCode, data) -> onSwitchLoginResult(resultCode, data));
        finish();
    }

    private static void onSwitchLoginResult(int resultCode, Intent data) {
    }

    private void onSytaRexClick(View v) {
        AppContext.getInstance().getAccountManager().launchLoginView(this, LoginInterface.LoginType.ONK_KEY);
    }

    public void doLogin() {

        // 连续点击判断
        if (ClickGuard.getInstance().isBlocked()) {

            return;
        }
        // 协议勾选
        if (!binding.agreement.agreeCheckBox.isChecked()) {
            ToastUtils.show(getString(R.string.please_read_and_agree));
            return;
        }

        // The loading dialog appears only after the click guard and the agreement checks pass;
        // onLoginResult hides it.
        showLoading(getString(R.string.logining));
        AppContext.getInstance().getAccountManager().startLogin(this, loginInfo, this::onLoginResult);

    }

    public final void onLoginResult(Context context, Boolean isSuc, String mag) {
        hideLoading();
        // Success clears the cached number and opens the main screen; unlike password login, no
        // account or password is saved for suggestions.
        if (isSuc) {
            //清空缓存
            LoginCache.cacheUsername("");
            AppContext.getInstance().getAccountManager().gotoMainActivity(this);
            finish();
        } else {
            ToastUtils.show(mag);
        }
    }

    public final void sendVerifyCode() {

        // The countdown starts before the request is sent, so it runs whatever the outcome of the
        // send.
        CountdownViewUtils.startCountdown(binding.sendCodeButton);
        String smsType = DeviceStateHelper.getSmsCodeType(VerifyCodeType.TYPE_USER_GET_PHONE_LOGIN_VERIFY_SMS);
        String phone = binding.phoneInput.getText().toString();
        // The outcome arrives in onSendCodeResult as a response or a throwable.
        AccountApiClient.getInstance(this).sendSmsVerification(phone, smsType, "", this::onSendCodeResult);
    }

    /**
     * An error toasts the send-fail text with the exception message. A successful response toasts
     * its own message alone, and a failed one adds the send-fail prefix to its message. A null
     * response with no error gets a fixed suffix.
     */
    public final void onSendCodeResult(ApiResponse response, Throwable throwable) {

        if (throwable != null) {
            // 处理错误
            ToastUtils.show(getString(R.string.send_fail) + ": " + throwable.getMessage());
        } else {
            // 处理响应
            if (response != null) {
                if (response.isSuccess()) {
                    ToastUtils.show(response.message);
                } else {
                    ToastUtils.show(getString(R.string.send_fail) + ": " + response.message);
                }

            } else {
                ToastUtils.show(getString(R.string.send_fail) + ": code=8");
            }
        }
    }


    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Same double-press rule as the password screen: a second press within 3000 ms finishes
        // all activities, and otherwise the press only records the time and warns.
        if (currentTime - lastBackPressTime > 3000) {
            lastBackPressTime = currentTime;
            ToastUtils.show(getString(R.string.click_again_exit));
        } else {
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        }
    }

}
