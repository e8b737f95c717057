/*
 * Lets the user set or change their user name, with a first-setup mode read from the arguments
 * that changes texts and how leaving works. Typing toggles the confirm button between enabled and
 * disabled. Pressing it sends the input through submitUsername, which validates it and calls
 * AccountApiClient; onModifyResult then restores the label and, on success, stores the name and
 * closes the activity. In first-setup mode, both back paths open an exit dialog instead of
 * leaving.
 */
package com.ld.mine.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.mine.R;
import com.ld.mine.databinding.ModifyUserNameLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.noober.background.drawable.DrawableCreator;

import app.popup.EmptyTextWatcher;

import validation.PhoneValidator;

import app.AppContext;

import sdk.account.AccountApiClient;

import session.UserSession;

public class ModifyUserNameFragment extends LDFragment<ModifyUserNameLayoutBinding> {
    /**
     * Set from the isFirst argument in onViewCreated. When true, it picks the setting wording and
     * blocks plain back navigation.
     */
    public boolean firstSetup = false;

    public final void submitUsername(String newUsername, View view) {
        // The texts are chosen here and captured by the callback, so the result uses the wording
        // of the mode active at submit time.
        String loadingText = ResourceUtils.getString(firstSetup ? R.string.doing_setting : R.string.doing_modifying);
        String errorText = ResourceUtils.getString(firstSetup ? R.string.setting_fail : R.string.modify_fail);
        String successText = ResourceUtils.getString(firstSetup ? R.string.set_username_success : R.string.modify_username_success);
        
        Button button = (Button) view;
        button.setText(loadingText);
        
        // Only input that passes this check is sent. Otherwise a toast appears and the label goes
        // back to the confirm text at once.
        if (PhoneValidator.isValid(getContext(), newUsername)) {
            AccountApiClient.getInstance(getContext())
                    .updateUsername(UserSession.getUserId(), UserSession.getSession().token, newUsername,
                            (response, throwable) -> onModifyResult(view, errorText, successText, newUsername, response, throwable));
        } else {
            ToastUtils.show(R.string.code_2118);
            button.setText(ResourceUtils.getString(R.string.sure));
        }
    }

    @Override
    public ModifyUserNameLayoutBinding onCreateViewBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        return ModifyUserNameLayoutBinding.inflate(layoutInflater);
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press, so a first-time user leaves only through the
        // exit dialog.
        if (firstSetup) {
            showExitDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // getArguments() must be non-null here. A missing isFirst key reads as false, which is
        // modify mode.
        firstSetup = getArguments().getBoolean("isFirst");
        getBinding().confirmButton.setOnClickListener(clickedView -> onSubmitClicked(clickedView));
        // The name is filled in before the watcher is attached, so this text does not trigger the
        // enable/disable styling.
        getBinding().userNameInput.setText(UserSession.getUsername());
        getBinding().userNameInput.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // An empty field disables the button on grey, and any text, even a single space,
                // enables it on blue. Both shapes use 4 dp corners converted for the activity.
                if (s.length() < 1) {
                    Drawable disabledDrawable = new DrawableCreator.Builder()
                            .setCornersRadius(DpUtils.dpToPxInContext(getActivity(), 4.0f))
                            .setSolidColor(Color.parseColor("#CCCED9"))
                            .build();
                    getBinding().confirmButton.setEnabled(false);
                    getBinding().confirmButton.setBackground(disabledDrawable);
                } else {
                    Drawable enabledDrawable = new DrawableCreator.Builder()
                            .setCornersRadius(DpUtils.dpToPxInContext(getActivity(), 4.0f))
                            .setSolidColor(Color.parseColor("#4D70FF"))
                            .build();
                    getBinding().confirmButton.setEnabled(true);
                    getBinding().confirmButton.setBackground(enabledDrawable);
                }
            }
        });
    }

    public final void onSubmitClicked(View view) {
        submitUsername(getBinding().userNameInput.getText().toString(), view);
    }

    @Override
    public void setupToolbar(WJToolbar wJToolbar) {
        super.setupToolbar(wJToolbar);
        if (firstSetup) {
            wJToolbar.setTitle(ResourceUtils.getString(R.string.input_username));
        } else {
            wJToolbar.setTitle(ResourceUtils.getString(R.string.modify_username));
        }
        wJToolbar.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This mirrors onBackPressed: first setup asks before exiting, and otherwise the
                // activity just finishes.
                if (firstSetup) {
                    showExitDialog();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * The left button logs out and then finishes every activity. The right button only dismisses, leaving
     * the user on this screen.
     */
    private void showExitDialog() {
        DialogHelper.showDialog(getActivity(), 
                ResourceUtils.getString(R.string.input_username), 
                ResourceUtils.getString(R.string.exit), 
                ResourceUtils.getString(R.string.goingon),
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onLeftClick() {
                        super.onLeftClick();
                        AppContext.getInstance().getAccountManager().logout();
                        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                    }
                });
    }

    /**
     * Receives the updateUsername result. The throwable is never read, so a failure with no
     * response shows only errorText.
     */
    public final void onModifyResult(View view, String errorText, String successText, String newUsername, ApiResponse apiResponse, Throwable throwable) {
        ((Button) view).setText(ResourceUtils.getString(R.string.sure));
        
        if (apiResponse == null) {
            ToastUtils.show(errorText);
        } else if (apiResponse.code == 200) {
            ToastUtils.show(successText);
            // The locally held name changes only after the server accepts it.
            AppContext.getInstance().getAccountManager().setUserName(newUsername);
            activity.finish();
        } else {
            ToastUtils.show(apiResponse.message);
        }
    }
}
