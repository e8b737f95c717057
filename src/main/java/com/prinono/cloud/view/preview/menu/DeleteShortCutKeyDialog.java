package com.prinono.cloud.view.preview.menu;

import android.content.Context;
import android.view.View;

import com.ld.playstream.R;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfShortcutKeyUpDataEvent;
import com.prinono.cloud.view.dialog.DialogHelper;

/**
 * Asks before one of the user's own shortcut keys is deleted; a yes drops it from the stored keys
 * and tells the menus.
 */
public class DeleteShortCutKeyDialog {

    public static void showDialog(Context context, View anchor, EditMenuItem item) {
        DialogHelper.confirmDelete(context, item.name + " " + item.des, context.getString(R.string.cancel),
                context.getString(R.string.delete), new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        EditMenuItem.delete(context, EditMenuItemFactory.storeKey(item.isGameMode), item);
                        EventDefineOfShortcutKeyUpDataEvent.deleteCustomShortcutKey().post(item);
                    }
                });
    }
}
