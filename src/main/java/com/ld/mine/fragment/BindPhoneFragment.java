/*
 * Lets the user send an SMS code to a phone number and then submit that code to set it as the
 * account's phone. bindViews wires two buttons. On a send click, onSendCodeClick checks the
 * length, sendVerifyCode validates the number and requests the SMS, and onSendCodeResult swaps the
 * input layout for the sent layout and starts a countdown on sendCodeView. On a submit click,
 * changePhone picks one of two API calls, depending on whether the current account already has a
 * phone. Both result handlers store the number and finish the host activity on code 200. The phone
 * and countdown fields carry state between these steps.
 */
package com.ld.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ToastUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.BindPhoneNumberLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.prinono.cloud.core.account.AccountManager;

import app.AppContext;

import device.DeviceStateHelper;

import validation.PhoneValidator;

import session.UserSession;

import sdk.account.AccountApiClient;

public class BindPhoneFragment extends LDFragment<BindPhoneNumberLayoutBinding> {

    public EditText phoneInput;
    public EditText codeInput;
    public TextView tipView;
    public TextView sendCodeView;
    public AccountManager accountManager = AppContext.getInstance().getAccountManager();
    public View inputLayout,sentLayout;
    public Button sendCodeButton;
    public Button submitButton;
    /**
     * Holds the number from the last send click. onSubmitClick reuses it rather than rereading
     * phoneInput, so edits made after sending are not submitted.
     */
    public String phone;
    /**
     * Seconds left before the code can be requested again. It is shared across countdown runs and
     * set back to 60 when it reaches zero.
     */
    public int countdown = 60;

    public void bindViews() {
        phoneInput = binding.phoneInput;
        codeInput = binding.codeInput;
        tipView = binding.tipView;
        sendCodeView = binding.sendCodeView;
        sendCodeButton = binding.sendCodeButton;
        submitButton = binding.submitButton;
        inputLayout = binding.inputLayout;
        sentLayout = binding.sentLayout;

        sendCodeButton.setOnClickListener(this::onSendCodeClick);
        submitButton.setOnClickListener(this::onSubmitClick);
        inputLayout.setVisibility(View.VISIBLE);
        sentLayout.setVisibility(View.GONE);
    }

    private void onSendCodeClick(View view) {
        phone = phoneInput.getText().toString();

        // Only input of 7 to 11 characters goes on. For example, "1234567" passes, and a
        // 12-character entry is rejected with a toast.
        if (phone.equals("") || phone.length() < 7||phone.length() >11) {
            ToastUtils
                    .show(getString(R.string.phone_number_is_incorrect));
            return;
        }

        sendVerifyCode(phone);
    }

    private void onSubmitClick(View view) {
        String code = codeInput.getText().toString();
        // Codes shorter than 4 characters stop here, before any network call.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            ToastUtils.show(getString(R.string.input_verification_code));
            return;
        }
        changePhone(phone, code);
    }

    private void sendVerifyCode(String phone) {
        // The bind type is the default, and it is replaced by the other type only when the
        // signed-in account has an empty phone.
        VerifyCodeType type = VerifyCodeType.TYPE_BANG_PHONE_CODE;
        if (TextUtils.isEmpty(accountManager.getUserInfo().phone)) {
            type = VerifyCodeType.TYPE_UNBIND_PHONE_CODE;
        }
        String error = PhoneValidator.validatePhone( phone);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
            return;
        }
        // The string returned for the chosen type is passed as the second argument of the SMS
        // request.
        String signSign = DeviceStateHelper.getSmsCodeType(type);
        AccountApiClient.getInstance(getContext()).sendSmsVerification(phone, signSign, UserSession.getSessionToken(),
                (result, e) -> {
                    // The captured number is handed on so that the tip text names the number the
                    // code was sent to.
                    onSendCodeResult(phone, result, e);
                });
    }

    /**
     * 修改手机
     */
     public   void changePhone(String phone, String smsCode) {
        AccountInfo info = new AccountInfo();
        info.phone = phone;
        // The old and new phone fields both get the same entered number.
        info.newPhone= phone;
        info.verifyCode = smsCode;
        // With no phone on the account, the code goes to sendSmsCode and its answer to
        // onModifyPhoneResult. Otherwise unbindPhone is called with the user id, and its answer
        // goes to onBindPhoneResult.
        if (TextUtils.isEmpty(accountManager.getUserInfo().phone)) {
            String error = PhoneValidator.validateCode(info.phone, info.verifyCode);
            if (!TextUtils.isEmpty(error)) {
                ToastUtils.show(error);
                return;
            }
            AccountApiClient.getInstance(getContext()).sendSmsCode(info.phone, info.verifyCode,
                    "modifyphone", (result, e) -> {
                        onModifyPhoneResult(info, result, e);
                    });
        } else {
            info.phone=phone;
            String error = PhoneValidator.validateCode(phone, info.verifyCode);
            if (!TextUtils.isEmpty(error)) {
                ToastUtils.show(error);
                return;
            }
            AccountApiClient.getInstance(getContext()).unbindPhone(accountManager.getUserInfo().userId, info.phone,
                    smsCode, (result, e) -> {
                        onBindPhoneResult(info, result, e);
                    });

        }
    }
    /**
     * A null result returns silently, and the Throwable is not read. Any non-null result shows its
     * message, and only code 200 saves the phone and closes the activity.
     */
    public final void onModifyPhoneResult(AccountInfo info, ApiResponse result, Throwable e) {
        if (result == null) {
            return;
        }
        ToastUtils.show(result.message);
        if (result.code == 200) {
            accountManager.setPhone(info.phone);
            activity.finish();

        }
    }

    /**
     * The toast is shown before the isAdded check, so the message appears even when no views are
     * touched afterwards.
     */
    public final void onSendCodeResult(String phone,ApiResponse result,Throwable e) {
        if (result == null) {
            return;
        }
        ToastUtils.show(result.message);
        // The answer may come after the screen has gone.
        if (!isAdded()) {
            return;
        }
        if (result.code == 200) {
            inputLayout.setVisibility(View.GONE);
            sentLayout.setVisibility(View.VISIBLE);
            String tipMsg = getString(R.string.tip_send_message, phone);
            tipView.setText(tipMsg);
            startCountdown(sendCodeView);

            tipView.setVisibility(View.VISIBLE);

        } else {
            // On a failed send, a tap on sendCodeView retries with the same number through
            // onResendClick.
            sendCodeView.setOnClickListener(v -> onResendClick(phone, v));
            tipView.setVisibility(View.GONE);
        }

    }

    public final void onResendClick(String phone, View v) {
        sendVerifyCode(phone);
    }

    /**
     * Shows the first count, for example "<resend text> 60s", and schedules a tick every 1000 ms.
     * Starting from 60, the ticks show 59 down to 1. The next tick reaches 0, resets the field to
     * 60 and makes the view clickable again, so one run lasts about 60 seconds.
     */
    public void startCountdown(TextView textView) {
        textView.setTextColor(Color.parseColor("#B4B6BF"));
        textView.setClickable(false);// 设置文本框不可点击状态
        textView.setText(getString(R.string.resend_verification_code)+" "+ countdown + "s");
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A tick after the screen has gone ends the countdown.
                if (!isAdded()) {
                    return;
                }
                countdown--;
                if (countdown <= 0) {
                    countdown = 60;
                    textView.setText(R.string.send_verification_code);
                    textView.setClickable(true);// 设置文本框可点击状态
                    textView.setTextColor(Color.parseColor("#4D70FF"));
                } else {
                    textView.setText(getString(R.string.resend_verification_code) + " " +countdown + "s");
                    textView.postDelayed(this, 1000);
                    // The tag mirrors the remaining seconds after each tick.
                    textView.setTag(countdown);
                }
            }
        }, 1000);
    }

    /**
     * This handler has the same rules as onModifyPhoneResult: null is ignored, the message is
     * always shown, and on 200 the phone is stored and the activity finished.
     */
    public final void onBindPhoneResult(AccountInfo info, ApiResponse result, Throwable e) {
        if (result == null) {
            return;
        }
        ToastUtils.show(result.message);
        if (result.code == 200) {
            accountManager.setPhone(info.phone);
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super so the binding's views already exist when the listeners are set.
        bindViews();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.bind_phone));
    }

    @Override
    public BindPhoneNumberLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return BindPhoneNumberLayoutBinding.inflate(inflater,container,false);
    }


}
