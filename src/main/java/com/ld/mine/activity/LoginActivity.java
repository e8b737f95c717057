/*
 * Runs the username-and-password sign-in screen. The two fields are read into a LoginInfo and
 * checked for emptiness. doLogin then checks the click guard and the agreement checkbox before
 * handing the request to the account manager, whose callback onLoginResult either saves the
 * credentials and opens the main screen or toasts the error. Typing in the username field filters
 * the saved accounts from DeviceStateHelper by prefix and shows them in a popup anchored to the
 * field; picking one fills in the username and any stored password. The typed username is mirrored
 * into LoginCache so the phone screen can prefill it, and onResume restores it here.
 */
package com.ld.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import app.config.AppUrls;
import app.popup.EmptyTextWatcher;
import app.util.ClickGuard;
import app.util.DpUtils;
import app.util.ToastUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.ActLoginBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDWebViewFragment;
import com.ld.sdk.LoginInterface;
import com.ld.sdk.account.entry.info.LoginInfo;
import com.prinono.cloud.view.dialog.AccountTipPop;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import device.DeviceStateHelper;

import cache.LoginCache;

import app.AppContext;

/**
 * 账号登录页
 */
public class LoginActivity extends LDActivity<ActLoginBinding> {
    public static final String LOG_TAG = "Login--LoginActivity:";


    /**
     * Holds the one live account-suggestion popup; showAccountTips dismisses it before replacing
     * it, and dismissPopup does nothing while it is still null.
     */
    public BasePopupView popup;

    public LoginInfo loginInfo;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always only warns.
     */
    public long lastBackPressTime = 0;

    public String username;

    /**
     * Set when an account is picked from the popup. The setText that follows fires the text
     * watcher, which sees the flag, clears it and closes the popup instead of reopening the list.
     */
    public boolean accountSelected = false;


    /**
     * Fills loginInfo in username mode from both fields, then reaches doLogin only when both are
     * non-empty; the toast names the first empty field, username before password.
     */
    private void onUsernameLoginClick(View v) {
        loginInfo = new LoginInfo();
        username = binding.usernameInput.getText().toString();
        loginInfo.username = username;
        loginInfo.password = binding.passwordInput.getText().toString();
        loginInfo.loginmode = "username";
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(getString(R.string.input_account));
            return;
        }
        if (TextUtils.isEmpty(binding.passwordInput.getText().toString())) {
            ToastUtils.show(getString(R.string.input_password));
            return;

        }
        doLogin();

    }

    public final void onPhoneLoginClick(View v) {
        // Hands the typed username to the phone screen, which reads LoginCache.cachedUsername in
        // its onResume; finishing here makes the two screens swap rather than stack.
        if (LoginCache.shouldCache(binding.usernameInput.getText().toString())) {
            LoginCache.cacheUsername(binding.usernameInput.getText().toString());
        }
        startActivity(PhoneLoginActivity.class, new Bundle(),
            (resultCode, data) -> onPhoneLoginResult(resultCode, data));
        finish();
    }

    public final void onBackClick(View v) {
        finish();

    }

    public static void onPhoneLoginResult(int resultCode, Intent data) {
    }

    public final void onAgreeCheckClick(View v) {


        // Clicks anywhere on the agreement area flip the checkbox, so doLogin sees whatever state
        // the last click left.
        binding.agreement.agreeCheckBox.setChecked(!binding.agreement.agreeCheckBox.isChecked());


    }

    public final void onSytaRexClick(View v) {

        AppContext.getInstance().getAccountManager().launchLoginView(this, LoginInterface.LoginType.ONK_KEY);
    }

    /**
     * 执行登录
     */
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


        // The loading dialog appears only after both checks pass; onLoginResult hides it on
        // success and on failure alike.
        showLoading(getString(R.string.logining));
        AppContext.getInstance().getAccountManager().startLogin(this, loginInfo, this::onLoginResult);
    }

    /**
     * On success the cached username is cleared so neither screen prefills it again. The current
     * field values are saved as an account with its password, which feeds the suggestion list next
     * time, and then the main screen opens. On failure the message from the login call is toasted.
     */
    public final void onLoginResult(Context context, Boolean isSuc, String mag) {
        hideLoading();
        if (isSuc) {
            //清空缓存的账号
            LoginCache.cacheUsername("");
            //缓存用户名和密码
            String username = binding.usernameInput.getText().toString();
            String password = binding.passwordInput.getText().toString();
            DeviceStateHelper.saveAccount(username);
            DeviceStateHelper.savePassword(username, password);
            AppContext.getInstance().getAccountManager().gotoMainActivity(this);
            finish();
        } else {
            ToastUtils.show(mag);
        }
    }

    public final void onForgetPwdClick(View view) {


        startActivity(ForgetPwdActivity.class, new Bundle(),
                      (resultCode, data) -> onForgetPwdResult(resultCode, data));

    }

    public static void onForgetPwdResult(int resultCode, Intent data) {
    }


    @Override
    public ActLoginBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActLoginBinding.inflate(inflater);
    }

    public void focusUsername() {
        binding.usernameInput.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Focus is requested before the listeners are attached in setupViews, so the focus
        // listener does not run for this first focus.
        focusUsername();
        setupViews();
        bindClickListeners();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores what the text watcher or the phone screen last cached, and the cursor goes to
        // the end, e.g. "abc" puts it at 3. This setText also fires the text watcher, which may
        // open the suggestion popup.
        binding.usernameInput.setText(LoginCache.cachedUsername);
        binding.usernameInput.setSelection(LoginCache.cachedUsername.length());


    }

    public void setupViews() {
        // Loads the saved accounts before the watcher and the focus listener read getAccounts.
        DeviceStateHelper.loadAccounts();

        binding.usernameInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {


                // With text present, only saved accounts starting with it are kept, so "ab" keeps
                // "abc" but not "xab"; with empty text, every saved account is offered. When
                // nothing is saved the popup is left as it is.
                if (DeviceStateHelper.getAccounts().size() > 0) {
                    List<String> currenttips = new ArrayList<String>();
                    if (!TextUtils.isEmpty(s)) {

                        for (String string : DeviceStateHelper.getAccounts()) {
                            if (string.startsWith(s.toString())) {
                                currenttips.add(string);
                            }
                        }
                    } else {
                        currenttips.addAll(DeviceStateHelper.getAccounts());
                    }

                    if (currenttips.size() > 0) {
                        // A pick from the popup lands here through setText, so the list is closed
                        // once instead of reopening with the chosen account.
                        if (accountSelected) {
                            accountSelected = false;
                            dismissPopup();
                        } else {
                            showAccountTips(currenttips);
                        }

                    } else {
                        dismissPopup();
                    }
                }

                //判断是否需要缓存输入内容
                if (LoginCache.shouldCache(binding.usernameInput.getText().toString())) {
                    // The check runs on every keystroke, so the cache follows the field as it is
                    // typed.
                    LoginCache.cacheUsername(binding.usernameInput.getText().toString());
                }


            }
        });

        binding.usernameInput.setOnFocusChangeListener((v, hasFocus) -> onUsernameFocusChanged(v, hasFocus));
        binding.usernameInput.setOnClickListener(v -> onUsernameClick(v));


        // The agreement starts unchecked on each creation, so it must be ticked again before
        // doLogin sends a request.
        binding.agreement.agreeCheckBox.setChecked(false);

    }

    /**
     * Gaining focus shows the full unfiltered list of saved accounts; losing focus closes the
     * popup.
     */
    public final void onUsernameFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (DeviceStateHelper.getAccounts().size() > 0) {
                showAccountTips(DeviceStateHelper.getAccounts());
            }
        } else {
            dismissPopup();
        }
    }

    public final void onUsernameClick(View v) {
        // A click while the field already has focus reopens the full list, for example after a
        // pick has closed it.
        if (v.hasFocus()) {
            if (DeviceStateHelper.getAccounts().size() > 0) {
                showAccountTips(DeviceStateHelper.getAccounts());
            }
        } else {
            dismissPopup();
        }
    }


    public final void onUserAgreementClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.user_agreement));
        bundle.putString("url", AppUrls.getUserAgreementUrl());
        startFragment(LDWebViewFragment.class, bundle, null);

    }

    public final void onUserPolicyClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.user_policy));
        bundle.putString("url", AppUrls.getUserPolicyUrl());
        startFragment(LDWebViewFragment.class, bundle, null);
    }

    /**
     * 显示登录记录
     */
    public final void showAccountTips(List<String> accountTips) {
        // The pick callback sets accountSelected before setText so the watcher closes the popup.
        // The password is filled only when one is stored; otherwise the password field keeps its
        // content.
        AccountTipPop accountTip = new AccountTipPop(this, accountTips, new AccountTipPop.AccountSelectListener() {
            @Override
            public void onAccountSelected(String account) {
                accountSelected = true;
                binding.usernameInput.setText(account);
                binding.usernameInput.setSelection(binding.usernameInput.getText().length());
                String pwd = DeviceStateHelper.getPassword(account);
                if (!TextUtils.isEmpty(pwd)) {
                    binding.passwordInput.setText(pwd);
                }

            }

            @Override
            public void onAccountRemoved(List<String> account, String select) {
                // Removal drops the entry from the shown list and from the stored accounts and
                // passwords, then rebuilds the popup with what remains.
                account.remove(select);
                DeviceStateHelper.removeAccount(select);
                DeviceStateHelper.removePassword(select);
                showAccountTips(account);
            }
        });
        // Closes the previous popup first, since the popup field keeps only one reference.
        dismissPopup();
        popup = new XPopup.Builder(LoginActivity.this).atView(binding.usernameInput)
            .isViewMode(true)
            .isRequestFocus(true)
            .isDestroyOnDismiss(true)
            .isClickThrough(true)
            .offsetY((int) DpUtils.dpToPxInContext(this, 2.0F))
            .popupWidth(binding.usernameInput.getWidth())
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasShadowBg(Boolean.FALSE)
            .isTouchThrough(false)
            .asCustom(accountTip)
            .show();

    }

    public final void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A press more than 3000 ms after the last warning only records the time and toasts. A
        // press within 3000 ms finishes all activities, e.g. presses at 1000 and 2500. Presses at
        // 1000 and 4500 differ by 3500, so the second one warns again.
        if (currentTime - lastBackPressTime > 3000) {
            lastBackPressTime = currentTime;
            ToastUtils.show(getString(R.string.click_again_exit));
        } else {
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        }
    }

    /**
     * Wires every button and agreement link to its handler; onCreate calls it after setupViews.
     */
    public void bindClickListeners() {
        //登录
        binding.loginButton.setOnClickListener(v -> onUsernameLoginClick(v));
        //忘记密码
        binding.forgetPwdText.setOnClickListener(view -> onForgetPwdClick(view));
        //手机号登录
        binding.phoneLoginText.setOnClickListener(view -> onPhoneLoginClick(view));
        //返回
        binding.backButton.setOnClickListener(view -> onBackClick(view));
        //跳协议勾选
        binding.agreement.agreeArea.setOnClickListener(view -> onAgreeCheckClick(view));
        //一键登录
        binding.sytaRexButton.setOnClickListener(view -> onSytaRexClick(view));


        //用户协议
        binding.agreement.userAgreementText.setOnClickListener(view -> onUserAgreementClick(view));
        //用户隐私
        binding.agreement.userPolicyText.setOnClickListener(view -> onUserPolicyClick(view));
    }


}
