/*
 * Handles the two buttons of the dialog UserHelpFragment shows to users without the required
 * medal. Cancel keeps only the base behaviour, while confirm reports an analytics event and opens
 * the guide from the fragment's host activity.
 */
package com.ld.mine.fragment;

import com.ld.projectcore.analysis.Analysis;
import com.prinono.cloud.view.dialog.DialogHelper.DialogCallback;

import velvalin.GuideEnterManager;

public class HelpGuideListener extends DialogCallback {
    private final UserHelpFragment fragment;

    public HelpGuideListener(UserHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        Analysis.event("enter_guide_from_help").report();
        GuideEnterManager.getInstance().gotoVelvaLin(UserHelpFragment.getLdActivity(fragment));
    }
}
