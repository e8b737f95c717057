/*
 * Walks the user through replacing the bound phone in two verification rounds inside one fragment,
 * switching between three layouts. initPhoneView shows the current number, and sending a code to
 * it runs sendVerifyCode with isSendNew false. A correct code in checkVerifyCode then reveals the
 * new-number layout, from which sendVerifyCode runs again for the new number with isSendNew true.
 * The second checkVerifyCode calls changePhone, updates the account manager and closes the
 * activity. The isSendNew flag is carried through every lambda, so it alone decides which round a
 * confirm belongs to.
 */
package com.ld.mine.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.CountdownViewUtils;
import app.util.ToastUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.ReplaceBindPhoneLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.entry.VerifyCodeType;
import com.ld.sdk.account.entry.info.AccountInfo;

import validation.PhoneValidator;

import device.DeviceStateHelper;

import app.AppContext;

import session.UserSession;

import sdk.account.AccountApiClient;

import app.popup.EmptyTextWatcher;

public class ReplaceBindPhoneFragment extends LDFragment<ReplaceBindPhoneLayoutBinding> {
    @Override
    public ReplaceBindPhoneLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ReplaceBindPhoneLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPhoneView();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.bind_phone));
    }

    public void initPhoneView() {
        // The phone is read once here and captured by the click listener, so a later session
        // change does not alter which number receives the first code.
        String phone = UserSession.getCurrent().phone;
        binding.tvCurrentPhone.setText(phone);

        binding.btnSendCode.setOnClickListener(v -> {
            // 向当前绑定的手机号发送验证码
            sendVerifyCode(phone, false);
        });

        // Only the current-phone layout starts visible; the other two are revealed by later server
        // responses.
        binding.layoutVerifyCode.setVisibility(View.GONE);
        binding.layoutNewPhone.setVisibility(View.GONE);
        binding.layoutCurrentPhone.setVisibility(View.VISIBLE);
    }

    /**
     * Validates the number, asks the server for an SMS code, and on success swaps to the
     * code-entry layout and wires its buttons. Both rounds send the same TYPE_UNBIND_PHONE_CODE
     * type, so only isSendNew, passed on to checkVerifyCode, tells them apart.
     */
    public final void sendVerifyCode(String phone, boolean isSendNew) {

        String error = (PhoneValidator.validatePhone(phone));
        // A non-empty message from PhoneValidator stops here with a toast, before showLoading, so
        // no hideLoading is needed on this path.
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
            return;
        }

        String sign = DeviceStateHelper.getSmsCodeType(VerifyCodeType.TYPE_UNBIND_PHONE_CODE);
        activity.showLoading(getString(R.string.sending));
        // Each branch of this callback ends in hideLoading, balancing the showLoading above.
        AccountApiClient.getInstance(getContext()).sendSmsVerification(phone, sign, UserSession.getUid(), (result, error1) -> {
            if (error1 != null) {
                ToastUtils.show(error1.getMessage());
                activity.hideLoading();
                return;
            }
            if (result == null) {
                ToastUtils.show(getString(R.string.send_fail));
                activity.hideLoading();
                return;
            }
            if (result.isSuccess()) {
                binding.layoutVerifyCode.setVisibility(View.VISIBLE);
                binding.layoutCurrentPhone.setVisibility(View.GONE);
                binding.layoutNewPhone.setVisibility(View.GONE);
                String message = getString(R.string.tip_send_message, phone);
                binding.tvCountdown.setTag(null);
                // The code field is cleared on every send, so a code typed in the first round is
                // not carried into the new-number round.
                binding.etVerifyCode.setText("");
                CountdownViewUtils.startCountdown(binding.tvCountdown);
                // Tapping the countdown text resends to the same number with the same flag,
                // re-entering this whole success branch.
                binding.tvCountdown.setOnClickListener(v -> {
                    sendVerifyCode(phone, isSendNew);
                });
                // Read right after the field was cleared, so code is empty here and the confirm
                // button starts in the empty-state colour chosen below.
                String code = binding.etVerifyCode.getText().toString();
                // The watcher recolours the confirm button as the user types: the first colour
                // while the field is empty, the second once it holds any character.
                binding.etVerifyCode.addTextChangedListener(new EmptyTextWatcher() {
                    @Override
                    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        // count is the number of characters inserted by this edit, not the field
                        // length, so the colour follows the field length instead.
                        if (s.length() < 1) {
                            binding.btnConfirm.getHelper().setBackgroundColorNormal(Color.parseColor("#CCCED9"));
                        } else {
                            binding.btnConfirm.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
                        }
                    }
                });
                if (code.length() < 1) {
                    binding.btnConfirm.getHelper().setBackgroundColorNormal(Color.parseColor("#CCCED9"));
                } else {
                    binding.btnConfirm.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
                }
                binding.tvSendTip.setText(message);
                // The listener reads the field at click time rather than the value captured above,
                // and replaces any listener set by an earlier send.
                binding.btnConfirm.setOnClickListener(v -> {
                    checkVerifyCode(phone, binding.etVerifyCode.getText().toString(), isSendNew);
                });
            }
            // The server's message is toasted both after a successful send and after a result that
            // reports failure.
            ToastUtils.show(result.message);
            activity.hideLoading();
        });
    }

    /**
     * Checks the typed code against the server. In the first round newPhone actually holds the
     * current number from initPhoneView. A validation message returns with a toast before any
     * request is made.
     */
    public final void checkVerifyCode(String newPhone, String code, boolean isSendNewVerify) {
        AccountInfo info = new AccountInfo();
        info.phone = newPhone;
        info.verifyCode = code;
        String error = PhoneValidator.validateCode(newPhone, code);
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(error);
            return;
        }

        // The same fixed type string, modifyphone, is sent for verification in both rounds.
        AccountApiClient.getInstance(getContext()).sendSmsCode(info.phone, info.verifyCode, "modifyphone", (result, error1) -> {
            if (error1 != null) {
                ToastUtils.show(error1.getMessage());
                return;
            }
            if (result == null) {
                ToastUtils.show(getString(R.string.send_fail));
                return;
            }
            if (result.isSuccess()) {
                // 新手机号验证通过后更换绑定，否则进入新手机号输入
                if (isSendNewVerify) {
                    // The session's old phone goes out alongside the new number and the code that
                    // just passed verification.
                    AccountApiClient.getInstance(getContext()).changePhone(
                            UserSession.getUid(),
                            UserSession.getCurrent().token,
                            UserSession.getCurrent().phone,
                            newPhone, code,
                            (result1, error2) -> {
                                if (error2 != null) {
                                    ToastUtils.show(error2.getMessage());
                                    return;
                                }
                                if (result1 == null) {
                                    ToastUtils.show(getString(R.string.send_fail));
                                    return;
                                }
                                if (result1.isSuccess()) {
                                    // The new number is stored in the account manager before the
                                    // activity check, so it is saved even when the screen is
                                    // already gone.
                                    AppContext.getInstance().getAccountManager().setPhone(info.phone);

                                    // Copied to a local because the callback can arrive after the
                                    // fragment has lost its activity. If the activity is null,
                                    // finishing or destroyed, the lambda returns before
                                    // fetchUserInfo, finish and the toast below.
                                    final Activity curActivity = activity;
                                    if (curActivity == null
                                            || curActivity.isFinishing()
                                            || curActivity.isDestroyed()) {
                                        return;
                                    }
                                    AppContext.getInstance().getAccountManager().fetchUserInfo(null);
                                    curActivity.finish();
                                }
                                ToastUtils.show(result1.message);
                            });
                } else {
                    // First-round success: code entry is hidden and the new-number input shown.
                    // btnNext starts the second round with whatever text etNewPhone holds at click
                    // time.
                    binding.layoutVerifyCode.setVisibility(View.GONE);
                    binding.layoutCurrentPhone.setVisibility(View.GONE);
                    binding.layoutNewPhone.setVisibility(View.VISIBLE);
                    binding.btnNext.setOnClickListener(v -> {
                        sendVerifyCode(binding.etNewPhone.getText().toString(), true);
                    });
                }
            } else {
                ToastUtils.show(result.message);
            }
            activity.hideLoading();
        });
    }
}
