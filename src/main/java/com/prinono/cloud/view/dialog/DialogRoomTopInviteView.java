/*
 * Bottom sheet as wide as the screen that offers two invite entries. onCreate() wires invite_code
 * and invite_user, and each entry passes its item constant to the callback, with null as the
 * second argument, before dismissing the popup.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.Callbacks;
import app.util.ScreenUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.BottomPopupView;

public class DialogRoomTopInviteView extends BottomPopupView {

    /**
     * These values are sent as the callback's first argument and tell the receiver which entry was
     * tapped: 1 for the code entry, 2 for the user entry.
     */
    public static final int ITEM_INVITE_CODE = 1;
    public static final int ITEM_INVITE_USER = 2;

    public Callbacks.BiCallback callback;

    public DialogRoomTopInviteView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_room_top_invite_view;
    }

    @Override
    public int getPopupWidth() {
        // The width is fetched from ScreenUtils each time it is requested, so it follows the
        // current screen width.
        return ScreenUtils.getScreenWidth(getContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each tap calls the callback before dismiss(). The callback must be set before either entry is
        // tapped.
        findViewById(R.id.invite_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.invoke(ITEM_INVITE_CODE, null);
                dismiss();
            }
        });
        findViewById(R.id.invite_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.invoke(ITEM_INVITE_USER, null);
                dismiss();
            }
        });
    }

    public void setCallback(Callbacks.BiCallback<Integer, Object> callback) {
        this.callback = callback;
    }
}
