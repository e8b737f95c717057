/*
 * Deletes the signed-in account after SMS verification. initViews fills in the notice and the
 * account's phone, tints the confirm button by whether the code field has text, and wires the send
 * and confirm clicks. Sending goes through sendSmsVerification to the stored phone, and a 200
 * answer starts a 60-second countdown on sendCodeView. Confirming calls cancelAccount with the
 * user id, token, phone and code, and the static onCancelResult logs out on success.
 * countdownRunnable is kept so onDestroyView can remove a pending tick.
 */
package com.ld.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.CancelUserLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.account.AccountManager;

import app.popup.EmptyTextWatcher;

import app.AppContext;

import session.UserSession;

import sdk.account.AccountApiClient;

public class CancelUserFragment extends LDFragment<CancelUserLayoutBinding> {

    public AccountManager accountManager = AppContext.getInstance().getAccountManager();
    /**
     * Each tick reposts this same instance, so removing it in onDestroyView cancels whichever tick
     * is pending.
     */
    public Runnable countdownRunnable;

    public void initViews() {


        binding.noticeText.setText(Html.fromHtml("注销账号仅支持账号本人操作。<br>1. 注销账号将删除注销账号将删除注销账号将删除所有账号数据（包括会员特权、充值数据）<br>2. 此账号将<font color='#FF0000'>永久销毁，无法在任何设备上使用</font>，请谨慎操作。"));
        // The phone is shown after passing through TabMineFragment.maskPhone, not as stored.
        String phone = TabMineFragment.maskPhone(accountManager.getUserInfo().phone);
        binding.phoneText.setText(phone );

        binding.codeInput.addTextChangedListener(new EmptyTextWatcher(){
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The button is recoloured on every edit, and an empty field gets the first
                // colour.
                if (s.length() < 1) {
                    binding.confirmButton.getHelper().setBackgroundColorNormal(Color.parseColor("#CCCED9"));
                } else {
                    binding.confirmButton.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
                }
            }
        });
        // The watcher fires only on later edits, so this sets the starting colour for any text
        // already in the field.
        if (binding.codeInput.getText().length() < 1) {
            binding.confirmButton.getHelper().setBackgroundColorNormal(Color.parseColor("#CCCED9"));
        } else {
            binding.confirmButton.getHelper().setBackgroundColorNormal(Color.parseColor("#4D70FF"));
        }
        binding.confirmButton.setOnClickListener(this::onConfirmClick);

        binding.sendCodeView.setOnClickListener(this::onSendCodeClick);


    }
    private void onConfirmClick(View v) {
        // With no code, the click does nothing; the button is recoloured, not disabled.
        if (binding.codeInput.getText().length() < 1) {
            return;
        }
        // 提交注销请求
        AccountApiClient.getInstance(activity).cancelAccount(AppContext.getInstance().getAccountManager().getUserInfo().userId,AppContext.getInstance().getAccountManager().getUserInfo().token,accountManager.getUserInfo().phone,
                binding.codeInput.getText().toString(),CancelUserFragment::onCancelResult);

    }

    /**
     * Static, so it reads the account manager from AppContext and holds no fragment reference. A
     * null result shows the send_fail string, success shows a notice and logs out, and any other
     * result shows the server message. The Throwable is not read.
     */
    public static void onCancelResult(ApiResponse result,Throwable e) {
        if (result == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.send_fail));
            return;
        }
        if (result.isSuccess()) {
            ToastUtils.show(ResourceUtils.getString(R.string.cancel_account_success));
            //  清空用户信息
            AccountManager accountManager = AppContext.getInstance().getAccountManager();
            accountManager.logout();
        } else {
            ToastUtils.show(result.message);
        }
    }

    private void onSendCodeClick(View v) {
        sendVerifyCode(accountManager.getUserInfo().phone);
    }

    private void sendVerifyCode(String phone) {

        // The code goes to the phone stored on the account, not to anything the user typed.
        AccountApiClient.getInstance(getContext()).sendSmsVerification(phone, "tovoid", UserSession.getSessionToken(),
                (result, e) -> {
                    onSendCodeResult(result, e);
                });
    }

    private void onSendCodeResult(ApiResponse result, Throwable e) {
        if (result == null) {
            return;
        }
        ToastUtils.show(result.message);
        // Only code 200 starts the countdown; other answers only show their message.
        if (result.code == 200) {
            startCountdown(binding.sendCodeView);
        }

    }
    public int countdown=60;
    /**
     * Uses the same scheme as the bind screen: the count drops once per second from 60, and at
     * zero it resets to 60 and the view becomes clickable again. Unlike that screen there is no
     * isAdded check, and the pending tick is removed in onDestroyView instead.
     */
    public void startCountdown(TextView textView) {
        textView.setTextColor(Color.parseColor("#B4B6BF"));
        textView.setClickable(false);// 设置文本框不可点击状态
        textView.setText(ResourceUtils.getString(R.string.resend_verification_code)+" "+ countdown + "s");
        textView.postDelayed(countdownRunnable=(new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown <= 0) {
                    countdown = 60;
                    textView.setText(R.string.send_verification_code);
                    textView.setClickable(true);// 设置文本框可点击状态
                    textView.setTextColor(Color.parseColor("#4D70FF"));
                } else {
                    textView.setText(ResourceUtils.getString(R.string.resend_verification_code)+" "+countdown + "s");
                    textView.postDelayed(this, 1000);
                    textView.setTag(countdown);
                }
            }
        }), 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a binding that is already gone when the view is torn down.
        if (binding != null) {
            binding.sendCodeView.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);

        toolbar.setTitle( "注销验证" );
    }

    @Override
    public CancelUserLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return CancelUserLayoutBinding.inflate( inflater, container, false );
    }
}
