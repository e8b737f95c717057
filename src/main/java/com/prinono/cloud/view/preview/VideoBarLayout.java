/*
 * Holds a bar's back, home, task and debug buttons and shows or hides all of them together once
 * inflation finishes. The choice depends on the bar's string tag: the emu_port tag follows
 * NavBarState.isNavBarClosed and the win_game tag follows isPcGameNavBarClosed.
 */
package com.prinono.cloud.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ld.playstream.R;

import app.control.NavBarState;

public class VideoBarLayout extends RelativeLayout {

    public static final String EMU_PORT_TAG = "emu_port";
    public static final String EMU_PORT_ALT_TAG = "emu_port";
    public static final String WIN_GAME_TAG = "win_game";

    public VideoBarLayout(Context context) {
        super(context);
    }

    public VideoBarLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public View btnBack;
    public View btnHome;
    public View btnTask;
    public View btnDebug;

    /**
     * Any button that was not found is skipped. INVISIBLE keeps each button's space, so the bar
     * keeps its layout.
     */
    public void hideButtons() {
        if (btnBack != null) {
            btnBack.setVisibility(View.INVISIBLE);
        }

        if (btnHome != null) {
            btnHome.setVisibility(View.INVISIBLE);
        }

        if (btnTask != null) {
            btnTask.setVisibility(View.INVISIBLE);
        }

        if (btnDebug != null) {
            btnDebug.setVisibility(View.INVISIBLE);
        }
    }

    public void showButtons() {
        if (btnBack != null) {
            btnBack.setVisibility(View.VISIBLE);
        }

        if (btnHome != null) {
            btnHome.setVisibility(View.VISIBLE);
        }

        if (btnTask != null) {
            btnTask.setVisibility(View.VISIBLE);
        }

        if (btnDebug != null) {
            btnDebug.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinishInflate() {
        // Child views exist only once inflation has finished, so the lookups run here and not in
        // the constructors.
        super.onFinishInflate();

        // 初始化控件引用
        btnBack = findViewById(R.id.btn_back);
        btnHome = findViewById(R.id.btn_home);
        btnTask = findViewById(R.id.btn_task);
        btnDebug = findViewById(R.id.btn_debug);

        // 根据 tag 判断显示隐藏
        String tag = (String) getTag();

        // The tag must be a String or the cast throws. Because equals is called on the constants,
        // a null tag is handled: it matches neither branch, and the buttons stay as the layout
        // declared them.
        if (EMU_PORT_TAG.equals(tag) || EMU_PORT_ALT_TAG.equals(tag)) {
            if (NavBarState.isNavBarClosed()) {
                hideButtons();
            } else {
                showButtons();
            }
        } else if (WIN_GAME_TAG.equals(tag)) {
            if (NavBarState.isPcGameNavBarClosed()) {
                hideButtons();
            } else {
                showButtons();
            }
        }
    }

}
