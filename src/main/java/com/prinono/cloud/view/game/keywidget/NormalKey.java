/*
 * A round on-screen game key that shows a text label or an icon, changes its background drawable
 * for normal, dark, pressed, lock-pressed, newly added and edit states, and passes accepted
 * touches to InputDispatcher. Call setKeyConfigMode before setGameKey, because setGameKey reads
 * keyConfigMode to choose between the keyboard/mouse icon style (0) and the gamepad style (1). The
 * fields normalBgRes, darkBgRes, pressBgRes, pressLockBgRes and editBgRes hold the drawables that
 * every state change picks from, and applyPadStyle overwrites them for stick keys. handleTouch
 * keeps gameKey.isKeyDown in step with presses, follows the lock-when-press and autoUp rules, and
 * calls the empty onPressDown, onMoveEvent and onReleaseEvent hooks that subclasses can override.
 */
package com.prinono.cloud.view.game.keywidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.prinono.cloud.view.game.GameKeyConfig;
import com.prinono.cloud.view.game.interactionview.GameKeyViewStyleControl;

import app.input.InputDispatcher;

public class NormalKey extends ViewVirtualKey {

    /**
     * Chooses the style setGameKey applies: 0 for the keyboard and mouse icon style, 1 for the
     * gamepad style, and any other value for neither. It defaults to 0.
     */
    public int keyConfigMode;
    public View rootView;
    public ImageView keyBackground;
    public ImageView keyImage;
    public TextView keyNameView, descView;
    public GameButtonRippleView rippleView;
    /**
     * Background drawables for each state. applyPadStyle replaces them for stick keys, and
     * handleTouch plays the ripple on release only while normalBgRes still equals key_normal.
     */
    public int normalBgRes = R.drawable.key_normal;
    public int darkBgRes = R.drawable.key_dark;
    public int pressBgRes = R.drawable.key_press;
    public int pressLockBgRes = R.drawable.key_press_lock;
    public int addedBgRes = R.drawable.key_normall_added;
    public int editBgRes;
    /**
     * Resource id of the last built-in style passed to setViewStyle; -1 means none has been set.
     */
    public int viewStyleResId = -1;
    public Drawable defaultBackground;

    public NormalKey(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public NormalKey(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public NormalKey(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates the layout with this view as parent, so the child lookups below search inside
        // it.
        rootView = View.inflate(context, R.layout.view_gamekey_normalkey, this);
        keyBackground = rootView.findViewById(R.id.iv_background);
        keyImage = rootView.findViewById(R.id.iv_keyImg);
        keyNameView = rootView.findViewById(R.id.tv_keyName);
        descView = rootView.findViewById(R.id.tv_desc);

        // The description line starts hidden, and no code in this class makes it visible again.
        descView.setVisibility(View.GONE);
        defaultBackground = getBackground();
        editBgRes = R.drawable.key_normal_edit;
        rippleView = rootView.findViewById(R.id.rippleView);

        // Posted so the width is read after the first layout pass; before layout the background
        // width is 0.
        keyBackground.post(this::updateRippleWidth);

        // 添加TextWatcher以动态调整键名间距
        keyNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs on every label change, including the setText calls in setKeyName and
            // setGameKey. A three-character label such as "Tab" gets "W,1:3", while "Q" or "F1"
            // gets "W,1:2.5". Setting the layout params again makes the new ratio take effect.
            @Override
            public void afterTextChanged(Editable s) {
                // 根据键名长度动态调整dimensionRatio:
                // 键名超过2个字符时使用"W,1:3",否则使用"W,1:2.5"
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) keyNameView.getLayoutParams();

                if (s.length() > 2) {
                    params.dimensionRatio = "W,1:3";
                }else {

                    params.dimensionRatio = "W,1:2.5";
                }
                keyNameView.setLayoutParams(params);
            }
        });
    }

    public static TextView getKeyNameView(NormalKey normalKey) {
        return normalKey.keyNameView;
    }

    /**
     * Gives the ripple the background's measured width so its effect matches the key; it runs once
     * after layout through post.
     */
    public final void updateRippleWidth() {
        rippleView.setBtnWidth(keyBackground.getWidth());
    }

    /**
     * Ignores the parent's measure mode and forces EXACTLY at 1.3 times the offered size. An offer
     * of 100 by 80 is measured as 130 by 104, and an offered size of 0 stays 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // 按1.3倍放大测量尺寸
        super.onMeasure(View.MeasureSpec.makeMeasureSpec((int) (width * 1.3F), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (height * 1.3F), View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Android also calls this when an ancestor's visibility changes. Hiding a key that is not
     * active resets it to the idle background (added, then dark, then normal). Showing a key whose
     * gameKey.isKeyDown is still true restores the pressed or lock-pressed background, so a held
     * key keeps its look across hide and show.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {

        if ((visibility == INVISIBLE || visibility == GONE)&&!isActive()) {

            keyBackground.setBackgroundResource(addedNew ? addedBgRes : darkMode ? darkBgRes : normalBgRes);

        }


        if (visibility == View.VISIBLE && gameKey.isKeyDown) {
            keyBackground.setBackgroundResource(gameKey.isLockWhenPress() ? pressLockBgRes : pressBgRes);
        }
    }


    /**
     * Returns false only for a down outside the round hit area; every other path returns true.
     * Down, move and up events that are not cut short go to InputDispatcher after the local state
     * and background have been updated. The early returns skip the dispatch.
     */
    @Override
    public boolean handleTouch(View view, MotionEvent event) {
        if (event == null) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit test against a circle whose radius is 76% of half the view width. For a key
                // 200 px wide the centre x is 100 and the limit is 76, so a touch at (180, 100) is
                // 80 px away and is rejected. Height is used only to find the centre.
                int finalCenterX = view.getWidth() / 2;
                int finalCenterY = view.getHeight() / 2;
                var x = event.getX() - finalCenterX;
                var y = event.getY() - finalCenterY;
                var leng = Math.sqrt(x * x + y * y);
                // 忽略圆形按键区域之外的触摸
                if (leng > finalCenterX * 0.76) {
                    return false;
                }

                // With lockWhenPress 1, a down toggles the key. The first tap sets isKeyDown and
                // is pressed and dispatched. A tap on an already locked key clears isKeyDown and
                // returns at once, with no press hook, background change or dispatch. Any other
                // lock value simply marks the key down.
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
                if (isActive()) {
                    keyBackground.setBackgroundResource(editBgRes);
                } else {
                    keyBackground.setBackgroundResource(gameKey.isLockWhenPress() ? pressLockBgRes : pressBgRes);
                }


                break;
            case MotionEvent.ACTION_MOVE:
                onMoveEvent(event);

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 已锁定按下的按键松开时保持按下状态
                if (gameKey.lockWhenPress == 1 && gameKey.isKeyDown) {
                    return true;
                }

                // A key with lockWhenPress 1 only gets here when isKeyDown is already false, so
                // lock values 0 and 1 take the else branch and always release. Other lock values
                // release only when gameKey.autoUp is false; with autoUp set, the key stays down
                // and keeps its press background. For lock 1, the first tap's up returns above and
                // is not dispatched. The second tap's down clears isKeyDown without dispatch, and
                // its up arrives here and is dispatched as the release.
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
                // Only keys still using the default background play the ripple, so stick keys
                // restyled by applyPadStyle never do. The ripple plays on every up or cancel that
                // gets this far, even when autoUp left the key down.
                if (normalBgRes == R.drawable.key_normal) {
                    rippleView.play();
                }
                break;
        }

        InputDispatcher.getInstance().dispatchKeyTouch(getGameKey(), event, this);

        return true;
    }

    /**
     * Reads gameKey.keyName. The name goes to the main label when the key has no description and
     * to the description view otherwise, matching how setGameKey assigns the two views.
     */
    @Override
    public void setKeyName(String name) {
        super.setKeyName(name);
        if (gameKey.describe.isEmpty()) {
            keyNameView.setText(gameKey.keyName);
        } else {
            descView.setText(gameKey.keyName);
        }
    }

    /**
     * When the key has a description, the main label shows the description and the secondary view
     * holds the key name; without one, the main label shows the key name. The final background
     * uses the stick drawables when applyPadStyle has just replaced them.
     */
    @Override
    public void setGameKey(GameKeyConfig.GameKey gameKey) {
        super.setGameKey(gameKey);
        if(this.gameKey.describe.isEmpty()){
            keyNameView.setText(this.gameKey.keyName);
            descView.setText(this.gameKey.describe);
        }else{
            keyNameView.setText(this.gameKey.describe);
            descView.setText(this.gameKey.keyName);
        }
        switch (keyConfigMode) {
            case 0:
                applyKeyStyle();
                break;
            case 1:
                applyPadStyle();
                break;
            default:
                break;
        }
        keyBackground.setBackgroundResource(addedNew ? addedBgRes : darkMode ? darkBgRes : normalBgRes);
    }

    /**
     * Empty hooks that subclasses can override. handleTouch calls onPressDown after isKeyDown is
     * set and before the press background is applied, and calls onReleaseEvent after isKeyDown is
     * cleared and before the idle background is set.
     */
    public void onPressDown(@NotNull MotionEvent event) {

    }

    public void onMoveEvent(@NotNull MotionEvent event) {

    }

    public void onReleaseEvent(@NotNull MotionEvent event) {

    }

    /**
     * Returns 0 for every code, so applyPadStyle always resets the key's rotation to 0.
     */
    public final float rotationForCode(int code) {
        float angle = 0;
        return angle;
    }

    /**
     * A named style is used only when the key is not bound. When the key is bound or has no style
     * name, mouse scroll and button codes get fixed icons, with the button icons following
     * darkMode. Any other code leaves the image views untouched.
     */
    private void applyKeyStyle() {
        int keyCode = gameKey.keyCode;
        if (!bound && gameKey.keyViewStyleName != null && !gameKey.keyViewStyleName.isEmpty()) {
            //set key style
            GameKeyViewStyleControl.ViewStyle viewStyle = GameKeyViewStyleControl.getViewStyle(gameKey.keyViewStyleName);
            // An unknown style name returns without touching the label or image visibility.
            if (viewStyle == null) {
                return;
            }
            if (viewStyle.builtIn) {
                int resourceId = GameKeyViewStyleControl.getStyleResId(gameKey.keyViewStyleName);
                // A built-in style with no resource id (-1) changes nothing.
                if (resourceId != -1) {
                    showKeyImageRes(gameKey.showKeyDescOnly, resourceId);
                }
            } else {
                // If the file cannot be decoded the bitmap is null; showKeyBitmap then keeps the
                // old image but still switches visibility.
                Bitmap bitmap = BitmapFactory.decodeFile(viewStyle.imagePath);
                showKeyBitmap(gameKey.showKeyDescOnly, bitmap);
            }
        } else {
            if (keyCode == LdMessage.KeyEvent.LD_SCROLL_UP.getNumber()) {
                showKeyImageRes(gameKey.showKeyDescOnly, R.drawable.mouse_up);
            } else if (keyCode == LdMessage.KeyEvent.LD_SCROLL_DOWN.getNumber()) {
                showKeyImageRes(gameKey.showKeyDescOnly, R.drawable.mouse_down);
            } else if (keyCode == LdMessage.KeyEvent.LD_LBUTTON.getNumber()) {
                showKeyImageRes(gameKey.showKeyDescOnly, darkMode ? R.drawable.mouse_left_dark : R.drawable.mouse_left);
            } else if (keyCode == LdMessage.KeyEvent.LD_MBUTTON.getNumber()) {
                showKeyImageRes(gameKey.showKeyDescOnly, darkMode ? R.drawable.mouse_mid_dark : R.drawable.mouse_mid);
            } else if (keyCode == LdMessage.KeyEvent.LD_RBUTTON.getNumber()) {
                showKeyImageRes(gameKey.showKeyDescOnly, darkMode ? R.drawable.mouse_right_dark : R.drawable.mouse_right);
            }
        }
    }

    /**
     * Start and back get icons with the label hidden. The shoulder codes and the two literal codes
     * get the stick treatment: they swap in stick background drawables, with the press and
     * lock-press backgrounds set to the same drawable. They also show the label instead of an
     * image and set a 1.77:1 ratio on the background. Other pad codes change nothing here.
     */
    public final void applyPadStyle() {
        int keyCode = gameKey.keyCode;
        if (keyCode == LdMessage.PadButtonsValue.XINPUT_GAMEPAD_START.getNumber()) {
            showKeyImageRes(false, R.drawable.key_menu);
        } else if (keyCode == LdMessage.PadButtonsValue.XINPUT_GAMEPAD_BACK.getNumber()) {
            showKeyImageRes(false, R.drawable.key_switch);
        } else if (keyCode == LdMessage.PadButtonsValue.XINPUT_GAMEPAD_LEFT_SHOULDER.getNumber()
                || keyCode == LdMessage.PadButtonsValue.XINPUT_GAMEPAD_RIGHT_SHOULDER.getNumber()
                || keyCode == 65536
                || keyCode == 131072) {
            // left and right stick
            if (keyCode == LdMessage.PadButtonsValue.XINPUT_GAMEPAD_RIGHT_SHOULDER.getNumber() || keyCode == 65536) {
                normalBgRes = R.drawable.stick_n_nor;
                darkBgRes = R.drawable.stick_n_nor_dark;
                pressLockBgRes = pressBgRes = R.drawable.stick_n_press;
                editBgRes = R.drawable.stick_n_edit;
            } else if (keyCode == LdMessage.PadButtonsValue.XINPUT_GAMEPAD_LEFT_SHOULDER.getNumber() || keyCode == 131072) {
                normalBgRes = R.drawable.stick_n_rnor;
                darkBgRes = R.drawable.stick_n_rnor_dark;
                pressLockBgRes = pressBgRes = R.drawable.stick_n_rpress;
                editBgRes = R.drawable.stick_n_redit;
            }
            // A resource of 0 leaves the image as it is and only switches to showing the label.
            showKeyImageRes(true, 0);
            setRotation(rotationForCode(keyCode));
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) keyBackground.getLayoutParams();
            lp.dimensionRatio = "1.77:1";
            keyBackground.setLayoutParams(lp);
        }
    }

    /**
     * When isKey is true, the text label is shown and the image hidden; when false, both text
     * views are hidden and the image is shown. A keyDrawableRes of 0 skips setting the image.
     * Otherwise any bitmap is cleared so the new background drawable shows through.
     */
    private void showKeyImageRes(boolean isKey, int keyDrawableRes) {
        if (keyDrawableRes != 0) {
            keyImage.setBackgroundResource(keyDrawableRes);
            keyImage.setImageBitmap(null);
        }
        if (isKey) {
            keyNameView.setVisibility(View.VISIBLE);
            keyImage.setVisibility(View.GONE);
        } else {
            keyNameView.setVisibility(View.GONE);
            if (descView != null) {
                descView.setVisibility(View.GONE);
            }
            keyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counterpart of showKeyImageRes for decoded images. The background resource is cleared so
     * only the bitmap shows. A null bitmap keeps the current image but the visibility rule is
     * still applied.
     */
    public final void showKeyBitmap(boolean isKey, Bitmap bitmap) {
        if (bitmap != null) {
            keyImage.setBackgroundResource(0);
            keyImage.setImageBitmap(bitmap);
        }
        if (isKey) {
            keyNameView.setVisibility(View.VISIBLE);
            keyImage.setVisibility(View.GONE);
        } else {
            keyNameView.setVisibility(View.GONE);
            if (descView != null) {
                descView.setVisibility(View.GONE);
            }
            keyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a chosen style at once and records its name in gameKey.keyViewStyleName, which
     * applyKeyStyle reads on later setGameKey or dark-mode calls. The image is shown and the label
     * hidden even when the resource id is -1 or the file fails to decode; in those cases the
     * previous image stays.
     */
    public void setViewStyle(GameKeyViewStyleControl.ViewStyle viewStyle) {
        if (viewStyle.builtIn) {
            viewStyleResId = viewStyle.resId;
            if (viewStyleResId != -1) {
                keyImage.setBackgroundResource(viewStyleResId);
                keyImage.setImageBitmap(null);
            }
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(viewStyle.imagePath);
            if (bitmap != null) {
                keyImage.setBackgroundResource(0);
                keyImage.setImageBitmap(bitmap);
            }
        }
        keyNameView.setVisibility(GONE);
        gameKey.keyViewStyleName = viewStyle.name;
        keyImage.setVisibility(VISIBLE);
    }


    /**
     * When not editing, the background falls back to added-new first, then dark, then normal.
     */
    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);
        keyBackground.setBackgroundResource(editing ? editBgRes : addedNew ? addedBgRes : darkMode ? darkBgRes : normalBgRes);
    }

    /**
     * Mode 0 keys reapply the icon style so the mouse button icons switch to their dark variants.
     * The background reads the darkMode field rather than the parameter, and an active key's edit
     * background takes precedence over added-new.
     */
    @Override
    public void setIsDarkMode(boolean darkMode) {
        super.setIsDarkMode(darkMode);
        if (keyConfigMode == 0) {
            applyKeyStyle();
        }
        keyBackground.setBackgroundResource(isActive() ? editBgRes : addedNew ? addedBgRes : this.darkMode ? darkBgRes : normalBgRes);
    }

    /**
     * A newly added key always shows the added background. Clearing the flag falls back to edit
     * when the key is active, and otherwise to dark or normal.
     */
    @Override
    public void setIsAddedNew(boolean isNew) {
        super.setIsAddedNew(isNew);
        if (isNew) {
            keyBackground.setBackgroundResource(addedBgRes);
        } else {
            keyBackground.setBackgroundResource(this.isActive() ? editBgRes : darkMode ? darkBgRes : normalBgRes);
        }
    }

    public void setKeyConfigMode(int mode) {
        this.keyConfigMode = mode;
    }
}
