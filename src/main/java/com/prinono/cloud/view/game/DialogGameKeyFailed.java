/*
 * Centered popup with a group-chat button, a repair button, a close icon and a checkbox. Each of
 * the three actions first stores "GameKeyFailedNotify" in KvStore as the inverse of the checkbox.
 * It then dismisses and calls its KeyFailedListener method. On debug builds the group button shows
 * different text and opens a social page instead of calling the listener.
 */
package com.prinono.cloud.view.game;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.config.ServerMode;
import app.control.QqUtils;
import app.storage.KvStore;
import app.util.LocaleUtils;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.lxj.xpopup.core.CenterPopupView;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

public class DialogGameKeyFailed extends CenterPopupView {

    public int status;
    public KeyFailedListener listener;
    public LDActivity activity;

    public DialogGameKeyFailed(@NonNull Context context, int status, KeyFailedListener listener) {
        super(context);
        // activity stays null for any other context, and openSocialPage then does nothing.
        if (context instanceof LDActivity) {
            this.activity = (LDActivity) context;
        }
        this.status = status;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_game_key_failed;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        RTextView QGroupBtn = findViewById(R.id.QGroup_btn);
        if (ServerMode.isDebugBuild()) {
            QGroupBtn.setText(R.string.pay_more_question);
        } else {
            QGroupBtn.setText(R.string.feedback_to_qq_group);
        }
        RTextView repairBtn = findViewById(R.id.repair_btn);
        RCheckBox ckb = findViewById(R.id.ckb);

        QGroupBtn.setOnClickListener(v -> onGroupClick(ckb, v));
        repairBtn.setOnClickListener(v -> onRepairClick(ckb, v));
        findViewById(R.id.close_iv).setOnClickListener(v -> onCloseClick(ckb, v));
    }


    public final void openSocialPage(String pageName) {
        LDActivity activity = this.activity;
        if (activity == null) return;
        // Facebook picks a page by country code: VN, TW, or any other. LINE and Cafe have one page
        // each, and any other name opens nothing.
        if ("Facebook".equals(pageName)) {
            String lang = LocaleUtils.getCountryCode();
            if (lang.equals("VN")) {
                QqUtils.openLink(activity, "https://www.facebook.com/examplepage.vn");
            } else if (lang.equals("TW")) {
                QqUtils.openLink(activity, "https://www.facebook.com/examplepage.tw");
            } else {
                QqUtils.openLink(activity, "https://www.facebook.com/examplepage.io");
            }
        } else if ("LINE".equals(pageName)) {
            QqUtils.openLink(activity, "https://line.me/ti/g2/EXAMPLE_GROUP_ID?utm_source=invitation&utm_medium=link_copy&utm_campaign=default");
        } else if ("Cafe".equals(pageName)) {
            QqUtils.openLink(activity, "https://cafe.naver.com/examplecafe");
        }
    }

    public final void onGroupClick(RCheckBox ckb, View v) {
        // A checked box stores false, an unchecked one true.
        KvStore.putBoolean("GameKeyFailedNotify", !ckb.isChecked());
        dismiss();
        // On debug builds the listener is not called, and a page opens only if activity was set in
        // the constructor.
        if (ServerMode.isDebugBuild()) {
            openSocialPage("Facebook");
        } else {
            listener.onGroupChat(getContext());
        }
    }

    public final void onRepairClick(RCheckBox ckb, View v) {
        KvStore.putBoolean("GameKeyFailedNotify", !ckb.isChecked());
        dismiss();
        listener.onRepair(getContext());
    }

    public final void onCloseClick(RCheckBox ckb, View v) {
        KvStore.putBoolean("GameKeyFailedNotify", !ckb.isChecked());
        dismiss();
        listener.onDismissed(getContext());
    }

    /**
     * Implemented by the caller; this popup calls onGroupChat, onRepair and onDismissed, each with
     * the popup's context after dismiss() has been called.
     */
    public interface KeyFailedListener {
        void onDismissed(Context context);

        void onRepair(Context context);

        void onOtherAction(Context context);

        void onGroupChat(Context context);
    }
}
