/*
 * A key that shows its name as text, tracks gameKey.isKeyDown through touches and passes them to
 * InputDispatcher. Its background drawables are held in fields. setGameKey resets these fields to
 * fixed defaults and then applies the normal or dark drawable; the touch, visibility, editing and
 * dark-mode handlers all pick from the same fields. Touch handling follows the same
 * lock-when-press and autoUp rules as NormalKey, but it has no hit-area test, and a locked press
 * looks the same as an ordinary press.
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

public class ShowInputKey extends ViewVirtualKey {

    public int keyConfigMode;
    public View rootView;
    public ImageView keyBackground;
    public ImageView keyImage;
    public TextView keyNameView, descView;
    public int normalBgRes = R.drawable.bg_chat_key_normal;
    public int darkBgRes = R.drawable.bg_chat_key_normal_dark;

    public int pressBgRes = R.drawable.bg_chat_key_press;

    public int editBgRes;

    public Drawable defaultBackground;

    public ShowInputKey(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ShowInputKey(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShowInputKey(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = View.inflate(context, R.layout.view_gamekey_showinputkey, this);
        keyBackground = rootView.findViewById(R.id.iv_background);
        keyImage = rootView.findViewById(R.id.iv_keyImg);
        keyNameView = rootView.findViewById(R.id.tv_keyCode);
        defaultBackground = getBackground();
        editBgRes = R.drawable.key_normal_edit;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // A hidden key that is not active resets to the dark or normal background. A key that is
        // still down when shown again gets the press background.
        if ((visibility == INVISIBLE || visibility == GONE)&&!isActive()) {
            keyBackground.setBackgroundResource(darkMode ? darkBgRes : normalBgRes);
        }

        if (visibility == View.VISIBLE && gameKey.isKeyDown) {
            keyBackground.setBackgroundResource(pressBgRes);
        }
    }

    @Override
    public void setKeyName(String name) {
        super.setKeyName(name);
        keyNameView.setText(gameKey.keyName);
    }

    /**
     * Every event is accepted, with no round hit test. With lockWhenPress 1, a tap on a key that
     * is already down clears isKeyDown and returns before dispatch. That tap's following up is
     * then dispatched as the release.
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
                // An active key shows the edit background instead of the press look.
                keyBackground.setBackgroundResource(isActive() ? editBgRes : pressBgRes);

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
                // is false; otherwise the key stays down and keeps its press background.
                if (gameKey.lockWhenPress != 0 && (gameKey.lockWhenPress != 1 || gameKey.isKeyDown)) {
                    if (!gameKey.autoUp) {
                        gameKey.isKeyDown = false;
                        onReleaseEvent(event);
                        keyBackground.setBackgroundResource(isActive() ? editBgRes : darkMode ? darkBgRes : normalBgRes);
                    }
                } else {
                    gameKey.isKeyDown = false;
                    onReleaseEvent(event);
                    keyBackground.setBackgroundResource(isActive() ? editBgRes : darkMode ? darkBgRes : normalBgRes);
                }
                break;
        }

        InputDispatcher.getInstance().dispatchKeyTouch(getGameKey(), event, this);

        return true;
    }


    @Override
    public void setGameKey(GameKeyConfig.GameKey gameKey) {
        super.setGameKey(gameKey);
        keyNameView.setText(this.gameKey.keyName);

        // Resets the drawables first, so values put in the background fields before this call are
        // replaced.
        applyDefaultBackground();

        keyBackground.setBackgroundResource(darkMode ? darkBgRes : normalBgRes);
    }

    public void onPressDown(@NotNull MotionEvent event) {

    }

    public void onMoveEvent(@NotNull MotionEvent event) {

    }

    public void onReleaseEvent(@NotNull MotionEvent event) {

    }


    private void applyDefaultBackground() {
        normalBgRes = R.drawable.bg_chat_key_normal;
        darkBgRes = R.drawable.bg_chat_key_normal_dark;

        pressBgRes = R.drawable.bg_chat_key_press;
        editBgRes = R.drawable.key_normal_edit;
    }

    /**
     * Shows both the label and the image, whatever the arguments.
     */
    private void showKeyViews(boolean isKey, int keyResId) {
        keyNameView.setVisibility(View.VISIBLE);
        keyImage.setVisibility(View.VISIBLE);
    }


    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);

        // The order is edit, then dark, then normal.
        keyBackground.setBackgroundResource(editing ? editBgRes : darkMode ? darkBgRes : normalBgRes);
    }

    @Override
    public void setIsDarkMode(boolean darkMode) {
        super.setIsDarkMode(darkMode);
        // Uses the editing field rather than isActive. It reads this.darkMode after the base call
        // rather than the parameter.
        keyBackground.setBackgroundResource(editing ? editBgRes : this.darkMode ? darkBgRes : normalBgRes);
    }

    public void setKeyConfigMode(int mode) {
        this.keyConfigMode = mode;
    }

}
