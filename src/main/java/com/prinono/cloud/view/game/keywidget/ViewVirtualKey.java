/*
 * Base view for an on-screen virtual key. It keeps one GameKeyConfig.GameKey that the setters
 * write into and the KeyHandler getters read from. It shows or hides a name text, a key image and
 * a description text built from that config. Subclasses supply the layout holding R.id.tv_keyName,
 * R.id.iv_keyImg and R.id.tv_desc, and every lookup tolerates a missing view. setDescribeVisible
 * is the only place describeView is looked up, so until it runs, refreshViews and setDescribe skip
 * the description.
 */
package com.prinono.cloud.view.game.keywidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import touchinput.KeyHandler;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.prinono.cloud.view.game.GameKeyConfig;

import java.util.List;

/**
 * description:按键基类
 */
public abstract class ViewVirtualKey extends FrameLayout implements KeyHandler {
    public static final long DEFAULT_ID = 0L;

    public Context context;
    /**
     * Starts as an empty config owned by the view; setGameKey replaces it with the caller's
     * object, after which every setter below writes into that shared instance rather than a copy.
     */
    public GameKeyConfig.GameKey gameKey = new GameKeyConfig.GameKey();
    public TextView describeView;
    public boolean editing;
    public boolean darkMode;
    public boolean bound = false;
    public boolean addedNew = false;

    public ViewVirtualKey(@NonNull Context context) {
        super(context);
    }

    public ViewVirtualKey(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewVirtualKey(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The default consumes every touch by returning true; subclasses override it to react.
     */
    public boolean handleTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public boolean isActive() {
        // Reports the editing flag as the KeyHandler active state, so a key counts as active only
        // while in edit mode.
        return editing;
    }

    public GameKeyConfig.GameKey getGameKey() {
        return gameKey;
    }

    @Override
    public int getKeyCode() {
        return gameKey.keyCode;
    }

    @Override
    public String getKeyName() {
        return gameKey.keyName;
    }

    public void setPosition(float posX, float posY) {
        gameKey.position.posX = posX;
        gameKey.position.posY = posY;
    }

    public void setHighPercentAndRatio(float highPercent, float ratio) {
        gameKey.highPercent = highPercent;
        gameKey.ratio = ratio;
    }

    public void refreshViews() {
        // Marks that the views have been filled from gameKey at least once.
        bound = true;
        TextView tvKeyName = findViewById(R.id.tv_keyName);
        if (tvKeyName != null && !isStyleKey()) {
            tvKeyName.setText(gameKey.keyName);
            tvKeyName.setVisibility(View.VISIBLE);
        }
        // Hides the image for keys with a style name, but the style-key block below runs
        // afterwards and sets the final visibility, so for such a key the image ends up shown and
        // the name hidden.
        if (tvKeyName != null && gameKey.keyViewStyleName != null && !TextUtils.isEmpty(gameKey.keyViewStyleName)) {
            ImageView ivKeyImg = findViewById(R.id.iv_keyImg);
            if (ivKeyImg != null)
                ivKeyImg.setVisibility(View.GONE);
        }
        if (describeView != null)
            describeView.setVisibility(View.GONE);
        if (isStyleKey()) {
            if (tvKeyName != null)
                tvKeyName.setVisibility(View.GONE);
            ImageView ivKeyImg = findViewById(R.id.iv_keyImg);
            if (ivKeyImg != null)
                ivKeyImg.setVisibility(View.VISIBLE);
        }
        // Re-applies the stored dark-mode flag, so a subclass override of setIsDarkMode also runs
        // after every refresh.
        setIsDarkMode(darkMode);
    }

    /**
     * 判断是否是风格化按键
     *
     * @return true-风格化按键;false-标准的按键
     */
    public boolean isStyleKey() {
        boolean isStyleKey = false;
        int keycode = gameKey.keyCode;
        // Scroll up/down and the left, middle and right mouse buttons are always style keys; any
        // other key is one only when keyViewStyleName is non-empty, with null counting as empty.
        if (keycode == LdMessage.KeyEvent.LD_SCROLL_UP.getNumber() || keycode == LdMessage.KeyEvent.LD_SCROLL_DOWN.getNumber()
                || keycode == LdMessage.KeyEvent.LD_LBUTTON.getNumber() || keycode == LdMessage.KeyEvent.LD_MBUTTON.getNumber() || keycode == LdMessage.KeyEvent.LD_RBUTTON.getNumber())
            isStyleKey = true;
        else if (!TextUtils.isEmpty(gameKey.keyViewStyleName))
            isStyleKey = true;
        return isStyleKey;
    }

    public void setCombineKeyList(List<GameKeyConfig.GameKey.SingleKeyConfig> combineKeyList) {
        gameKey.combineKeyList.clear();
        // Copies the elements into the key's own list, so later changes to the argument list do
        // not reach the key.
        gameKey.combineKeyList.addAll(combineKeyList);
    }

    public void setDescribe(String describe) {
        gameKey.describe = describe;
        if (describeView != null) {
            describeView.setText(describe);
            // Only hides an empty description; showing a non-empty one is left to
            // setDescribeVisible.
            if (TextUtils.isEmpty(gameKey.describe))
                describeView.setVisibility(GONE);
        }
    }

    public void setDescribeVisible(boolean visible) {
        // Caches the description view here, which is what lets setDescribe and refreshViews update
        // it later.
        describeView = findViewById(R.id.tv_desc);
        TextView tvKeyName = findViewById(R.id.tv_keyName);
        ImageView ivKeyImg = findViewById(R.id.iv_keyImg);
        if (isStyleKey()) {
            // With showKeyDescOnly, the description text replaces the key label in tvKeyName and
            // the separate description view is hidden, for style and standard keys alike; a style
            // key also hides its image.
            if (gameKey.showKeyDescOnly) {
                if (describeView != null)
                    describeView.setVisibility(View.GONE);
                if (tvKeyName != null) {
                    tvKeyName.setText(gameKey.describe);
                    tvKeyName.setVisibility(View.VISIBLE);
                }
                if (ivKeyImg != null)
                    ivKeyImg.setVisibility(View.GONE);
            } else {
                if (describeView != null)
                    describeView.setVisibility(View.GONE);
                if (tvKeyName != null)
                    tvKeyName.setVisibility(View.GONE);
                if (ivKeyImg != null)
                    ivKeyImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (gameKey.showKeyDescOnly) {
                if (describeView != null)
                    describeView.setVisibility(View.GONE);
                if (tvKeyName != null) {
                    tvKeyName.setText(gameKey.describe);
                    tvKeyName.setVisibility(View.VISIBLE);
                }
            } else {

                // The visibility set here is provisional, because the block below overrides it
                // based on describe. Example: keyName "A" and describe "Jump" give the label
                // "Jump" and a description view reading "A", shown only when visible is true; an
                // empty describe gives the label "A" and no description view.
                if (describeView != null) {
                    describeView.setText(gameKey.keyName);
                    describeView.setVisibility(TextUtils.isEmpty(gameKey.keyName) ? View.GONE : View.VISIBLE);
                }
                if (tvKeyName != null && !isStyleKey()) {
                    if (TextUtils.isEmpty(gameKey.describe))
                        tvKeyName.setText(gameKey.keyName);
                    else
                        tvKeyName.setText(gameKey.describe);
                    tvKeyName.setVisibility(View.VISIBLE);
                }
                if (describeView != null) {
                    if (TextUtils.isEmpty(gameKey.describe)) {
                        describeView.setVisibility(View.GONE);
                    } else {
                        describeView.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }

    }

    @Override
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setGameKey(GameKeyConfig.GameKey gameKey) {
        this.gameKey = gameKey;
        // Routed through setKeyName so that a subclass override of it also runs for the new
        // config.
        setKeyName(gameKey.keyName);
    }

    public void setHalfScreenMode(int halfScreenMode) {
        gameKey.halfScreenMode = halfScreenMode;
    }

    public void setIsAddedNew(boolean addedNew) {
        this.addedNew = addedNew;
    }

    public void setIsDarkMode(boolean isDarkMode) {
        this.darkMode = isDarkMode;
    }

    public void setKeyCode(int keyCode) {
        gameKey.keyCode = keyCode;
    }

    public void setKeyName(String keyName) {
        gameKey.keyName = keyName;
    }

    public void setSensitivity(int sensitivity) {
        gameKey.sensitivity = sensitivity;
    }

    public void setStyle(int style) {
        gameKey.style = style;
    }
}
