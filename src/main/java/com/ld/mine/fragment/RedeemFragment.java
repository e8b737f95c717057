/*
 * Lets the user redeem a VIP code. setupViews shows the redeem button grey until the input has
 * text, focuses the input and opens the keyboard after a delay. Pressing the button sends the
 * trimmed code through ApiClient.redeemCdkey and reports the result by toast. The screen stays
 * open whatever the outcome.
 */
package com.ld.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ld.mine.R;
import com.ld.mine.databinding.RedeemLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.entity.VipRewardInfo;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;

import app.popup.EmptyTextWatcher;

import app.api.ApiClient;
import app.api.ApiObserver;

import rx.Schedulers;

public class RedeemFragment extends LDFragment<RedeemLayoutBinding> {
    /**
     * This is posted with a delay from setupViews, after the input has requested focus, instead of
     * being called directly.
     */
    private void showKeyboard() {
        KeyboardUtils.showSoftInput(binding.codeInput);
    }


    public void setupViews() {
        // The starting colors match the empty-field look that the watcher below restores.
        binding.redeemButton.getHelper().setBackgroundColorNormal(Color.parseColor("#E5E6EB"));
        binding.redeemButton.setTextColor(Color.parseColor("#B1B7C2"));
        binding.codeInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence text, int start, int before, int count) {
                super.onTextChanged(text, start, before, count);
                // Only the look changes. The button stays clickable when empty, so the click
                // handler checks the input itself.
                if (text.length() > 0) {
                    binding.redeemButton.getHelper().setBackgroundColorNormal(Color.parseColor("#0068FF"));
                    binding.redeemButton.setTextColor(Color.parseColor("#FFFFFF"));
                    return;
                }
                binding.redeemButton.getHelper().setBackgroundColorNormal(Color.parseColor("#E5E6EB"));
                binding.redeemButton.setTextColor(Color.parseColor("#B1B7C2"));
            }
        });
        binding.redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means an input of only spaces shows the active colors yet sends
                // nothing. For example, "   " becomes empty and the handler returns here.
                String code = binding.codeInput.getText().toString().trim();
                if (code.isEmpty()) {
                    return;
                }

                ApiClient.getInstance().redeemCdkey(code).compose(Schedulers.ioToMain()).subscribe(new ApiObserver<ApiResponse<VipRewardInfo>>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Any request error is shown as a network error, whatever its cause.
                        super.onError(throwable);
                        ToastUtils.showMessage(ResourceUtils.getString(R.string.network_error));
                    }

                    @Override
                    public void onNext(@NonNull ApiResponse<VipRewardInfo> apiResponse) {
                        super.onNext(apiResponse);
                        // On success the keyboard is hidden but the code stays in the field. A
                        // failure shows the server message when there is one, and the generic
                        // failure text otherwise.
                        if (apiResponse.isSuccess()) {
                            ToastUtils.showStringRes(R.string.redeem_success);
                            KeyboardUtils.hideSoftInput(binding.codeInput);
                        } else if (!TextUtils.isEmpty(apiResponse.message)) {
                            ToastUtils.showMessage(apiResponse.message);
                        } else {
                            ToastUtils.showStringRes(R.string.redeem_failure);
                        }
                    }
                });
            }
        });
        // The two hint strings are shown on separate lines.
        binding.hintText.setText(ResourceUtils.getString(R.string.input_redeem1) + "\n" + ResourceUtils.getString(R.string.input_redeem2));
        binding.codeInput.requestFocus();
        // The 500 ms delay runs through the input view's own message queue, so the keyboard opens
        // only after setupViews has returned.
        binding.codeInput.postDelayed(() -> RedeemFragment.this.showKeyboard(), 500);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViews();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(ResourceUtils.getString(R.string.redeem_vip));
    }

    @Override
    public RedeemLayoutBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return RedeemLayoutBinding.inflate(layoutInflater, viewGroup, false);
    }
}
