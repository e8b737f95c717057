/*
 * Runs the forgotten-password flow: the user enters a phone number, requests an SMS code, then
 * submits the number, a new password and the code to AccountApiClient.resetPassword. onCreate
 * calls initViews, which titles the screen, wires the back arrow and fills the phone field from
 * PhoneCache. It then calls bindClickListeners, which connects the send-code text and the confirm
 * button. Results come back through callbacks with a response and an error; onSendCodeResult only
 * reports by toast, while onResetPasswordResult also ends the loading state and, on success,
 * returns RESULT_OK and finishes. The steps match the password-change screen except for the title
 * and loading text.
 */
package com.ld.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ToastUtils;
import app.util.CountdownViewUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.ActivityForgetPwdBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;

import app.popup.EmptyTextWatcher;

import sdk.account.AccountApiClient;

import validation.PhoneValidator;

import device.DeviceStateHelper;

import session.UserSession;

import cache.PhoneCache;

public class ForgetPwdActivity extends LDActivity<ActivityForgetPwdBinding> {

    @Override
    public ActivityForgetPwdBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityForgetPwdBinding.inflate(layoutInflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindClickListeners();
    }

    public void bindClickListeners() {
        ForgetPwdActivity activity = this;
        binding.btnConfirm.setOnClickListener(v -> activity.onSubmitClick(v));
        binding.tvSendCode.setOnClickListener(v -> activity.onSendCodeClick(v));
    }

    /**
     * A non-null error takes precedence, and its message is appended to the generic failure text.
     * A null response with no error gets the generic text alone.
     */
    private void onSendCodeResult(ApiResponse response, Throwable error) {
        if (error != null) {
            ToastUtils.show(getString(R.string.send_fail) + ": " + error.getMessage());
            return;
        }
        if (response == null) {
            ToastUtils.show(getString(R.string.send_fail));
            return;
        }
        if (response.isSuccess()) {
            ToastUtils.show(getString(R.string.send_successful));
        } else {
            ToastUtils.show(response.message);
        }
    }

    private void onSubmitClick(View view) {
        submitResetPassword();
    }

    private void onSendCodeClick(View view) {
        String phoneNumber = binding.etPhone.getText().toString();
        // Only emptiness is checked here; the number's format is left to PhoneValidator in
        // sendVerifyCode.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getString(R.string.input_phone_number));
            return;
        }
        binding.etVerifyCode.requestFocus();
        sendVerifyCode(phoneNumber);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onResetPasswordResult(ApiResponse response, Throwable error) {
        // Runs on every callback path, so the loading shown by submitResetPassword never stays up.
        hideLoading();
        if (error != null) {
            ToastUtils.show(getString(R.string.send_fail) + ": " + error.getMessage());
            return;
        }
        if (response == null) {
            ToastUtils.show(getString(R.string.send_fail));
            return;
        }
        if (response.isSuccess()) {
            ToastUtils.show(getString(R.string.operate_successful));
            // The caller receives RESULT_OK only on success; failures keep the form open for
            // another try.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(response.message);
        }
    }

    private void submitResetPassword() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = binding.etPhone.getText().toString();
        accountInfo.password = binding.etPassword.getText().toString();
        accountInfo.verifyCode = binding.etVerifyCode.getText().toString();
        // Shown ahead of validation; a validation failure hides it at once without contacting the
        // server.
        showLoading(getString(R.string.find_password));
        String validationError = PhoneValidator.validateResetInput(accountInfo.phone, accountInfo.password, accountInfo.verifyCode);
        if (!TextUtils.isEmpty(validationError)) {
            hideLoading();
            ToastUtils.show(validationError);
            return;
        }
        ForgetPwdActivity activity = this;
        AccountApiClient.getInstance(this).resetPassword(accountInfo.phone, accountInfo.password, accountInfo.verifyCode, (response, error) -> activity.onResetPasswordResult(response, error));
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        CountdownViewUtils.applyTopInset(this, binding.topBar);
    }

    private void sendVerifyCode(String phone) {
        // Because the countdown starts first, it runs even when the number is rejected just below.
        CountdownViewUtils.startCountdown(binding.tvSendCode);
        String error = PhoneValidator.validatePhone(phone);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
            return;
        }

        String signString = DeviceStateHelper.getSmsCodeType(VerifyCodeType.TYPE_FIND_PASSWORD_CODE);
        ForgetPwdActivity activity = this;
        // The parameter is named error2 because a lambda parameter may not reuse the name of the
        // local error string already in scope.
        AccountApiClient.getInstance(this).sendSmsVerification(phone, signString, UserSession.getSessionToken(), (response, error2) -> activity.onSendCodeResult(response, error2));

    }

    public void initViews() {
        ((TextView) findViewById(R.id.tv_center)).setText(R.string.find_password);
        ForgetPwdActivity activity = this;
        findViewById(R.id.iv_back).setOnClickListener(v -> activity.onBackClick(v));
        binding.etPhone.setText(PhoneCache.lastPhone);
        binding.etPhone.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                // The cache is written only when the current text passes isValidPhone, so
                // intermediate input does not overwrite a stored number.
                String phone = binding.etPhone.getText().toString();
                if (PhoneCache.isValidPhone(phone)) {
                    PhoneCache.saveLastPhone(binding.etPhone.getText().toString());
                }
            }
        });
    }
}
