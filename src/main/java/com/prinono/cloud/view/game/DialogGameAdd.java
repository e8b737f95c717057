/*
 * Centered popup that asks for a name and hands it to a GameAddListener. On invalid text, confirm
 * shows a toast and the popup stays open. Close and cancel just dismiss without calling the
 * listener.
 */
package com.prinono.cloud.view.game;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.util.AppContextHolder;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.ruffian.library.widget.RTextView;

public class DialogGameAdd extends CenterPopupView {

    public GameAddListener listener;

    public DialogGameAdd(@NonNull Context context, GameAddListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_game_add;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        RTextView confirmBtn = findViewById(R.id.confirm_btn);
        EditText editText = findViewById(R.id.edit_config_name);

        // Tapping the field explicitly asks the input method manager to show the soft keyboard for
        // it.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(v, 0);
            }
        });

        confirmBtn.setOnClickListener(v -> onConfirm(editText, v));
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        findViewById(R.id.cancel_button).setOnClickListener(this::onCancelClick);
    }

    public final void onConfirm(EditText editText, View v) {
        String configName = editText.getText().toString();

        // The text is not trimmed, so a name of only spaces passes. Length counts UTF-16 chars, so
        // 20 is allowed and 21 is rejected.
        if (configName.isEmpty()) {
            ToastUtils.show(AppContextHolder.context.getString(R.string.game_name_not_empty));
            return;
        } else if (configName.length() > 20) {
            ToastUtils.show(AppContextHolder.context.getString(R.string.game_name_too_long));
            return;
        }

        // The listener runs before dismiss, and only for a valid name.
        listener.onGameAdded(configName);
        dismiss();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Receives the validated name, between 1 and 20 chars long.
     */
    public interface GameAddListener {
        void onGameAdded(String configName);
    }
}
