/*
 * Shows a guide explaining how the left and right mouse buttons act in a mouse mode, and records
 * whether it should be shown again for this notifyId.
 */
package com.prinono.cloud.view.game;

import app.storage.KvStore;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

public class DialogMouseModeGuid extends CenterPopupView {

    /**
     * 1 shows the click row and 2 the long-press row. Any other value shows neither for that
     * button.
     */
    public int leftButtonType;
    public int rightButtonType;
    public int notifyId;

    public DialogMouseModeGuid(@NonNull Context context, int notifyId,int left,int right) {
        super(context);

        this.notifyId = notifyId;
        leftButtonType = left;
        rightButtonType = right;
    }



    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_mouse_mode_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();


        RTextView tv_confirm = findViewById(R.id.confirm_btn);

        RCheckBox ckb = findViewById(R.id.ckb);
        tv_confirm.setOnClickListener(v -> onConfirm(ckb,v));

        // Both rows start hidden so only the types passed in turn them on. The right button is
        // handled after the left, so when both share a type (left 1, right 1), that row's label
        // ends as right_buton.
        findViewById(R.id.click_ll).setVisibility(View.GONE);
        findViewById(R.id.long_press_ll).setVisibility(View.GONE);

        if(leftButtonType == 1){
            findViewById(R.id.click_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.click_tv)).setText(R.string.the_left_mouse_button);
        }else if(leftButtonType == 2){
            findViewById(R.id.long_press_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.long_press_tv)).setText(R.string.the_left_mouse_button);
        }

        if(rightButtonType == 1){
            findViewById(R.id.click_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.click_tv)).setText(R.string.right_buton);
        }else if(rightButtonType == 2){
            findViewById(R.id.long_press_ll).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.long_press_tv)).setText(R.string.right_buton);
        }

    }

    private void onConfirm(RCheckBox ckb,View v) {
        boolean isChecked = ckb.isChecked();
        // Stored under one key per notifyId, e.g. notifyId 3 gives MouseModeNotify_3. A checked
        // box stores false and an unchecked one stores true.
        KvStore.putBoolean("MouseModeNotify_"+notifyId,!isChecked);
        dismiss();
    }


}
