/*
 * Shows a positioned popup whose content is inflated from the dialog_tab_game_guide layout, adding
 * no behavior beyond its XPopup base class.
 */
package com.prinono.cloud.view.game;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.lxj.xpopup.core.PositionPopupView;

public class DialogTabGameGuide extends PositionPopupView {

    public Context popupContext;

    public DialogTabGameGuide(@NonNull Context context) {
        super(context);

    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_tab_game_guide;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }


}
