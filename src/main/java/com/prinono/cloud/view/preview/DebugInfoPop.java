/*
 * Attached popup that renders a DebugInfo as text and, in full mode, may offer a shortcut to the
 * settings screen. Callers store the data and mode with setDebugInfo. onCreate then looks up the
 * views and draws once, falling back to a new DebugInfo, and later changes appear only through
 * updateContent. Full mode shows the low-picture-mode entry only when the current user session has
 * saveflowswitch equal to 1. Tapping it opens the settings fragment and dismisses the popup when
 * that fragment returns.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.lxj.xpopup.core.AttachPopupView;

import session.UserSession;

import play.DebugInfo;

/**
 * Attached popup showing debug text in compact or full form. isShown is set to true in onShow and to
 * false in onDismiss.
 */
public class DebugInfoPop extends AttachPopupView {
    public TextView contentView;
    public TextView testSpeedView;
    public DebugInfo debugInfo;
    public TextView lowPicModeView;
    /**
     * Read by updateContent on every call: true shows the compact text and always hides the
     * low-picture-mode view.
     */
    public boolean compactMode;
    public boolean isShown = false;

    public DebugInfoPop(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_debug_info;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentView = findViewById(R.id.content);
        lowPicModeView = findViewById(R.id.mobileLowPicMod);
        testSpeedView  = findViewById(R.id.testSpeed);
        if (testSpeedView != null) {
            testSpeedView.setOnClickListener(mClickListener);
        }

        // 未设置 debugInfo 时创建默认实例，然后更新内容
        if (debugInfo == null) {
            debugInfo = new DebugInfo();
        }
        updateContent(debugInfo);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        isShown = false;
    }

    @Override
    public void onShow() {
        super.onShow();
        isShown = true;
    }

    // 公共方法：检查弹窗是否正在显示
    public boolean isPopupShown() {
        return isShown;
    }

    public View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    // 设置 DebugInfo 及显示模式
    public void setDebugInfo(boolean compactMode, DebugInfo debugInfo) {
        // Only stores the values. Nothing is redrawn until onCreate runs or updateContent is called.
        this.debugInfo = debugInfo;
        this.compactMode = compactMode;
    }


    /**
     * The text comes from the argument, but the mode comes from the stored compactMode field. The
     * argument is drawn but not stored in debugInfo.
     */
    public void updateContent(DebugInfo debugInfo) {
        // Does nothing until onCreate has looked up contentView.
        if (debugInfo == null || contentView == null) return;
        if (compactMode) {
            contentView.setText(debugInfo.getCompactText());
            lowPicModeView.setVisibility(View.GONE);
        } else {
            contentView.setText(debugInfo.getFullText());
            if(UserSession.getCurrent().saveflowswitch == 1){
                lowPicModeView.setVisibility(View.VISIBLE);
                // Setting the listener on each full-mode update replaces the previous one, so
                // repeated updates leave a single handler.
                lowPicModeView.setOnClickListener(this::openSettings);
            }else{
                lowPicModeView.setVisibility(View.GONE);
            }
        }
    }

    public final void openSettings(View v) {
        // Only an LDActivity host can start the fragment; with any other context the tap does
        // nothing.
        if (getContext() instanceof LDActivity) {
            ((LDActivity) getContext()).startFragment("com.ld.mine.fragment.SettingFragment", null,
                    (resultCode, data) -> {
                        // dismiss() runs when the fragment returns, whatever the result code.
                        dismiss();
                    });
        }
    }
}
