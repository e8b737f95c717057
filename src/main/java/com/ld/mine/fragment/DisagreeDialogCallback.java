/*
 * Second step of revoking privacy consent. When the first confirmation's right button is pressed,
 * it shows a final warning dialog on the fragment's host activity and hands that dialog's buttons
 * to ExitAppDialogCallback. The left button only runs the base handler.
 */
package com.ld.mine.fragment;

import app.util.ResourceUtils;

import com.ld.mine.R;
import com.prinono.cloud.view.dialog.DialogHelper;

public class DisagreeDialogCallback extends DialogHelper.DialogCallback {
    private final PrivateFragment fragment;

    public DisagreeDialogCallback(PrivateFragment privateFragment) {
        this.fragment = privateFragment;
    }

    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
        DialogHelper.showTitleDialog(PrivateFragment.getHostActivity(this.fragment), "无法继续使用应用",
                "由于你不同意我们继续向你提供基于收集数据的基础服务，你将无法使用无界趣连。是否确定撤回对无界趣连的隐私政策的同意？", 
                ResourceUtils.getString(R.string.cancel), 
                ResourceUtils.getString(R.string.sure), 
                new ExitAppDialogCallback(this));
    }
}
