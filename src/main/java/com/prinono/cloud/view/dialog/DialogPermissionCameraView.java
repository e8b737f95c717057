package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.lxj.xpopup.core.PositionPopupView;

/**
 * Camera permission popup. The button row is shown only if showButton is true when onCreate() runs.
 * Confirm reports true; cancel reports nothing.
 */
public class DialogPermissionCameraView extends PositionPopupView {

    public boolean showButton = false;

    public Callbacks.Callback<Boolean> callback;

    public DialogPermissionCameraView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_permission_camera_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.tv_confirm).setOnClickListener(this::onConfirmClick);
        if (showButton){
            findViewById(R.id.buttons).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.buttons).setVisibility(View.GONE);
        }
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Calls dismiss() and then the callback, which must be set before confirm is tapped. This popup
     * never reports false.
     */
    private void onConfirmClick(View view) {
        dismiss();
        callback.invoke(true);
    }

    /**
     * The value is read only in onCreate(), so calling this afterwards does not change the button row.
     */
    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public void setCallback(Callbacks.Callback<Boolean> callback) {
        this.callback = callback;
    }
}
