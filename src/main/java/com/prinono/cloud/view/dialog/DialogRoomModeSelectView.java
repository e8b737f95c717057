/*
 * Center popup for choosing between two room modes, numbered 1 and 2. The constructor binds the
 * layout and stores the starting mode, and onCreate() paints the icons from that mode and wires
 * both rows. A tap stores the new mode, reports it to the callback and repaints the icons, but
 * only when a callback is set. A choice never dismisses the popup.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogRoomModeSelectViewBinding;
import com.lxj.xpopup.core.CenterPopupView;

public class DialogRoomModeSelectView extends CenterPopupView {

    /**
     * The starting value comes from the constructor and may be any int; only the row taps restrict
     * it to 1 or 2.
     */
    public int mode = 0;

    public DialogRoomModeSelectViewBinding binding;
    public Callbacks.Callback<Integer> callback;

    public DialogRoomModeSelectView(@NonNull Context context, int mode) {
        super(context);
        addInnerContent();
        this.mode = mode;
        // The binding is created in the constructor, after addInnerContent(), so updateSelection() works before
        // onCreate() runs.
        binding = DialogRoomModeSelectViewBinding.bind(getPopupImplView());
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_room_mode_select_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updateSelection();
        binding.firstModeLayout.setOnClickListener(this::onSelectFirstMode);
        binding.secondModeLayout.setOnClickListener(this::onSelectSecondMode);
    }

    /**
     * Without a callback the tap is ignored and mode keeps its old value. The callback runs before
     * the icons are repainted, so it sees the old icons still on screen.
     */
    private void onSelectFirstMode(View view) {
        if (callback != null) {
            mode = 1;
            callback.invoke(1);
            updateSelection();
        }
    }

    private void onSelectSecondMode(View view ) {
        if (callback != null) {
            mode = 2;
            callback.invoke(2);
            updateSelection();
        }
    }

    /**
     * Only mode 2 selects the second icon. Any other value, such as 0 or 5, falls through to the
     * else branch.
     */
    public void updateSelection() {
        if (mode == 2) {
            binding.firstModeIcon.setImageResource(R.drawable.ic_room_mode_unselect);
            binding.secondModeIcon.setImageResource(R.drawable.ic_room_mode_select);
        } else {
            // 默认选第一个
            binding.firstModeIcon.setImageResource(R.drawable.ic_room_mode_select);
            binding.secondModeIcon.setImageResource(R.drawable.ic_room_mode_unselect);
        }
    }

    public void setCallback(Callbacks.Callback<Integer> callback) {
        this.callback = callback;
    }

    /**
     * Only stores the value. Call updateSelection() afterwards, or set it before onCreate() runs, for the
     * icons to follow.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
