/*
 * A key that shows a fixed mouse-control string plus the key name, tracks gameKey.isKeyDown
 * through touches and passes them to InputDispatcher. It keeps two press drawables. pressedBgRes
 * is the look for a touch-down on an inactive key, while pressBgRes is used whenever the key is
 * active or being edited. setGameKey sets both texts and lets applyStyleBackground give style 16
 * its own dark drawable before drawing the normal or dark background. Otherwise dark and normal
 * share one drawable.
 */
package com.prinono.cloud.view.game.keywidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import com.ld.playstream.R;
import com.prinono.cloud.view.game.GameKeyConfig;

import app.input.InputDispatcher;

public class ShowMouseKey extends ViewVirtualKey {

    public int keyConfigMode;
    public View rootView;
    public ImageView keyBackground;
    public ImageView keyImage;
    public TextView keyNameView, mouseTextView;
    public int normalBgRes = R.drawable.bg_show_mouse_key_normal;
    /**
     * Starts equal to normalBgRes, so dark mode looks the same until applyStyleBackground runs for
     * style 16.
     */
    public int darkBgRes = R.drawable.bg_show_mouse_key_normal;
    public int pressedBgRes = R.drawable.bg_show_mouse_key_press;

    public int pressBgRes;

    public Drawable defaultBackground;

    public ShowMouseKey(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ShowMouseKey(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShowMouseKey(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = View.inflate(context, R.layout.view_gamekey_showmousekey, this);
        keyBackground = rootView.findViewById(R.id.iv_background);
        keyImage = rootView.findViewById(R.id.iv_keyImg);
        keyNameView = rootView.findViewById(R.id.tv_keyName);
        mouseTextView = rootView.findViewById(R.id.tv_key_mouse);
        defaultBackground = getBackground();
        pressBgRes = R.drawable.bg_show_mouse_key_press;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {

        // A hidden key that is not active resets to the idle look. A key that is still down when
        // shown again gets pressedBgRes.
        if ((visibility == INVISIBLE || visibility == GONE)&&!isActive()) {
            keyBackground.setBackgroundResource(darkMode ? darkBgRes : normalBgRes);
        }

        if (visibility == View.VISIBLE && gameKey.isKeyDown) {
            keyBackground.setBackgroundResource(pressedBgRes);
        }
    }

    /**
     * Accepts every event, with no hit test. With lockWhenPress 1, the first tap's up returns
     * early, which leaves the key down and sends no release. The next tap's down clears isKeyDown
     * without dispatch, and its up is dispatched as the release.
     */
    @Override
    public boolean handleTouch(View view, MotionEvent event) {
        if (event == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (gameKey.lockWhenPress == 1 && !gameKey.isKeyDown) {
                    gameKey.isKeyDown = true;
                } else {
                    if (gameKey.lockWhenPress == 1 && gameKey.isKeyDown) {
                        gameKey.isKeyDown = false;
                        return true;
                    }
                    gameKey.isKeyDown = true;
                }
                onPressDown(event);
                // An active key gets pressBgRes and an inactive one gets pressedBgRes; by default
                // both point at the same drawable.
                keyBackground.setBackgroundResource(isActive() ? pressBgRes : pressedBgRes);

                break;
            case MotionEvent.ACTION_MOVE:
                onMoveEvent(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 已锁定按下的按键松开时保持按下状态
                if (gameKey.lockWhenPress == 1 && gameKey.isKeyDown) {
                    return true;
                }

                // Lock values 0 and 1 always release here. Other values release only when autoUp
                // is false; otherwise the key stays down.
                if (gameKey.lockWhenPress != 0 && (gameKey.lockWhenPress != 1 || gameKey.isKeyDown)) {
                    if (!gameKey.autoUp) {
                        gameKey.isKeyDown = false;
                        onReleaseEvent(event);
                        keyBackground.setBackgroundResource(isActive() ? pressBgRes : darkMode ? darkBgRes : normalBgRes);
                    }
                } else {
                    gameKey.isKeyDown = false;
                    onReleaseEvent(event);
                    keyBackground.setBackgroundResource(isActive() ? pressBgRes : darkMode ? darkBgRes : normalBgRes);
                }
                break;
        }

        InputDispatcher.getInstance().dispatchKeyTouch(getGameKey(), event, this);

        return true;
    }

    @Override
    public void setKeyName(String name) {
        super.setKeyName(name);
        keyNameView.setText(gameKey.keyName);
    }

    @Override
    public void setGameKey(GameKeyConfig.GameKey gameKey) {
        super.setGameKey(gameKey);
        mouseTextView.setText(R.string.mouse_control);

        keyNameView.setText(this.gameKey.keyName);

        applyStyleBackground();

        keyBackground.setBackgroundResource(darkMode ? darkBgRes : normalBgRes);
    }

    public void onPressDown(@NotNull MotionEvent event) {

    }

    public void onMoveEvent(@NotNull MotionEvent event) {

    }

    public void onReleaseEvent(@NotNull MotionEvent event) {

    }

    private void applyStyleBackground() {
        // Other styles keep the initial drawables, where dark equals normal.
        if (gameKey.style == 16) {
            normalBgRes = R.drawable.bg_show_mouse_key_normal;
            darkBgRes = R.drawable.bg_show_mouse_key_normal_dark;
            pressedBgRes = R.drawable.bg_show_mouse_key_press;
            pressBgRes = R.drawable.bg_show_mouse_key_press;
        }
    }

    /**
     * Shows both views, whatever the arguments.
     */
    private void showKeyViews(boolean isKey, int keyResId) {
        keyNameView.setVisibility(View.VISIBLE);
        keyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Editing uses pressBgRes. This class does not override setIsDarkMode, so a change to dark
     * mode alone does not redraw the background here.
     */
    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);

        keyBackground.setBackgroundResource(editing ? pressBgRes : darkMode ? darkBgRes : normalBgRes);
    }

    public void setKeyConfigMode(int mode) {
        this.keyConfigMode = mode;
    }

}
