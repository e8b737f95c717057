/*
 * Lets a user change their password through phone verification. The screen fills the phone field
 * from PhoneCache, sends an SMS code on request and submits the phone, new password and code to
 * AccountApiClient.resetPassword. onCreate runs initViews and then bindClickListeners, which route
 * the two buttons to onSendCodeClick and onSubmitClick. Each network call reports back through a
 * callback that takes a response and an error, handled by onSendCodeResult or
 * onChangePasswordResult, and both show a toast for every outcome. A successful change sets
 * RESULT_OK and closes the activity.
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

public class ChangePwdActivity extends LDActivity<ActivityForgetPwdBinding> {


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

    public void initViews() {
        ((TextView) findViewById(R.id.tv_center)).setText(R.string.modify_password);
        ChangePwdActivity activity = this;
        findViewById(R.id.iv_back).setOnClickListener(v -> activity.onBackClick(v));
        // Restores the last valid phone number saved by the watcher below; ForgetPwdActivity reads
        // and writes the same PhoneCache value.
        binding.etPhone.setText(PhoneCache.lastPhone);
        binding.etPhone.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                String phone = binding.etPhone.getText().toString();
                if (PhoneCache.isValidPhone(phone)) {
                    PhoneCache.saveLastPhone(binding.etPhone.getText().toString());
                }
            }
        });
    }

    public final void onBackClick(View view) {
        finish();
    }

    public void bindClickListeners() {
        ChangePwdActivity activity = this;
        binding.btnConfirm.setOnClickListener(v -> activity.onSubmitClick(v));
        binding.tvSendCode.setOnClickListener(v -> activity.onSendCodeClick(v));
    }

    /**
     * Checks run in order: a thrown error first, then a missing response, then the response's own
     * success flag. A failed response shows the server's message.
     */
    public final void onSendCodeResult(ApiResponse response, Throwable error) {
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

    public final void onSubmitClick(View view) {
        submitChangePassword();
    }

    public final void onSendCodeClick(View view) {
        String phone = binding.etPhone.getText().toString();
        // An empty field stops here with a prompt; format checks happen later in sendVerifyCode.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getString(R.string.input_phone_number));
            return;
        }
        binding.etVerifyCode.requestFocus();
        sendVerifyCode(phone);
    }

    public final void onChangePasswordResult(ApiResponse response, Throwable error) {
        // Dismisses the loading dialog opened in submitChangePassword first, on every path
        // including errors.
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
            // RESULT_OK tells the calling screen that the change went through; any other outcome
            // leaves the activity open.
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.show(response.message);
        }
    }

    public final void submitChangePassword() {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.phone = binding.etPhone.getText().toString();
        accountInfo.password = binding.etPassword.getText().toString();
        accountInfo.verifyCode = binding.etVerifyCode.getText().toString();
        // Loading is shown before validation, so the early return below has to hide it again.
        showLoading(getString(R.string.changing_password));
        // A non-empty string from validateResetInput is an error message to show; an empty one
        // means all three fields passed.
        String validationError = PhoneValidator.validateResetInput(accountInfo.phone, accountInfo.password, accountInfo.verifyCode);
        if (!TextUtils.isEmpty(validationError)) {
            hideLoading();
            ToastUtils.show(validationError);
            return;
        }
        ChangePwdActivity activity = this;
        AccountApiClient.getInstance(this).resetPassword(accountInfo.phone, accountInfo.password, accountInfo.verifyCode, (response, error) -> activity.onChangePasswordResult(response, error));
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        CountdownViewUtils.applyTopInset(this, binding.topBar);
    }

    public final void sendVerifyCode(String phone) {
        // The countdown on the send button starts before the phone is validated, so it also starts
        // when validation rejects the number.
        CountdownViewUtils.startCountdown(binding.tvSendCode);
        String phoneError = PhoneValidator.validatePhone(phone);
        if (!TextUtils.isEmpty(phoneError)) {
            ToastUtils.show(phoneError);
            return;
        }

        // The requested code type is the find-password type, the same one the forgot-password
        // screen uses, and the request carries the current session token.
        String signType = DeviceStateHelper.getSmsCodeType(VerifyCodeType.TYPE_FIND_PASSWORD_CODE);
        ChangePwdActivity activity = this;
        AccountApiClient.getInstance(this).sendSmsVerification(phone, signType, UserSession.getSessionToken(), (response, error) -> activity.onSendCodeResult(response, error));
    }
}
