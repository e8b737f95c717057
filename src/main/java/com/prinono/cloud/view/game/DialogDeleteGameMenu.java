/*
 * Attached popup with one delete entry for a game, enabled only when gameStatus shifted right by
 * 24 bits equals 103. An enabled entry opens a confirmation dialog and calls the
 * DeleteConfirmListener only if that dialog is confirmed; a disabled one shows a tip toast. Either
 * way the menu closes on click.
 */
package com.prinono.cloud.view.game;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.AppContextHolder;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.lxj.xpopup.core.AttachPopupView;

public class DialogDeleteGameMenu extends AttachPopupView {

    public Context context;
    public int gameStatus;
    public DeleteConfirmListener deleteListener;

    public DialogDeleteGameMenu(@NonNull Context context, int gameStatus, DeleteConfirmListener deleteListener ) {
        super(context);
        this.gameStatus = gameStatus;
        this.deleteListener = deleteListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextView tvMenu = findViewById(R.id.tv_menu);

        // The arithmetic shift keeps the top byte. For gameStatus 1728053248, which is 103 << 24,
        // the result is 103 and the entry gets dark text. Any other value gets the lighter text on
        // the same white background.
        if (gameStatus >> 24 == 103) {
            tvMenu.setBackgroundColor(Color.parseColor("#ffffff"));
            tvMenu.setTextColor(Color.parseColor("#3f3f3f"));
        } else {
            tvMenu.setBackgroundColor(Color.parseColor("#ffffff"));
            tvMenu.setTextColor(Color.parseColor("#d9d9d9"));
        }

        findViewById(R.id.tv_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameStatus >> 24 != 103) {
                    ToastUtils.show(AppContextHolder.context.getString(R.string.game_delete_game_tips));
                    dismiss();
                } else {
                    DialogHelper.confirmDelete(getContext(), AppContextHolder.context.getString(R.string.sure_to_del), AppContextHolder.context.getString(R.string.cancel), AppContextHolder.context.getString(R.string.sure), new DialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            super.onConfirm();

                            deleteListener.onConfirm();
                        }
                    });
                    // The menu closes right after the confirmation dialog is shown, not when it is
                    // answered; the listener is called from that dialog later.
                    dismiss();
                }
            }
        });
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_delete_game_menu;
    }

    public interface DeleteConfirmListener {
        void onConfirm();
    }
}
