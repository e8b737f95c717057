/*
 * Slide-in side panel for mouse settings. It inflates its layout into itself and binds two
 * three-way groups of screen-click mode buttons, a left/right keyboard tab pair and a 0–100 speed
 * bar. Each choice is written straight to the GameConfigManager singleton, and the mode buttons
 * are redrawn from the manager's stored modes after each write, so the manager rather than the
 * view holds the selection. show and hide move the panel horizontally by 320dp and report the new
 * visibility to the optional listener before the animation runs.
 */
package com.prinono.cloud.view.game.interactionview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DpUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.GameMouseConfigMenuViewBinding;
import com.prinono.cloud.view.game.GameConfigManager;
import com.noober.background.drawable.DrawableCreator;

public class MouseConfigMenuView extends FrameLayout {
    public GameMouseConfigMenuViewBinding binding;
    public GameConfigManager configManager;


    /**
     * Callback for the hosting screen; onVisibilityChanged is fired at the start of show and hide,
     * before the slide animation begins.
     */
    public interface MouseConfigMenuListener {
        void onVisibilityChanged(boolean visibility);

        void onKeyConfigChanged(boolean isLeftKeyboard);
    }

    public KeyControlView keyControlView;
    public void setKeyControlView(KeyControlView keyboardLayout) {
        this.keyControlView = keyboardLayout;
    }
    public MouseConfigMenuView(@NonNull Context context) {
        super(context);
        init();
    }

    public MouseConfigMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MouseConfigMenuListener listener;
    /**
     * Set at once by show and hide, so it turns false as soon as hiding starts, even while the
     * panel is still sliding out and visible.
     */
    public boolean showing = false;
    public boolean isShowing() {
        return showing;
    }

    /**
     * Places the panel at -320dp and then animates translationX back to 0. setX sets translationX
     * relative to the view's left, so with a left of 0 the start offset is -320dp. Refreshing the
     * mode buttons makes them show the manager's current modes on every open.
     */
    public void show() {
        showing = true;
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
        setVisibility(VISIBLE);
        setX(-DpUtils.dpToPxInContext(getContext(), 320));

        this.animate().translationX(DpUtils.dpToPxInContext(getContext(), 0)).start();
        refreshModeButtons();
    }

    /**
     * Slides the panel out to a translationX of -320dp and sets it GONE only in the end action, so
     * the view stays laid out until the slide finishes.
     */
    public void hide() {
        showing = false;
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
        animate().translationX(-DpUtils.dpToPxInContext(getContext(), 320)).withEndAction(() -> {
                    onHidden();
                }
        ).start();
    }

    /**
     * Order matters: the binding must be inflated and attached to this frame before the bind and
     * seek bar steps touch its views, and refreshModeButtons needs configManager from the first
     * step.
     */
    public final void init() {
        configManager = GameConfigManager.getInstance();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = GameMouseConfigMenuViewBinding.inflate(inflater, this, true);
        bindModeButtons();
        bindTabButtons();
        initSeekBar();
        // 初始化模式按钮状态
        refreshModeButtons();
    }

    /**
     * Maps bar progress 0–100 one-to-one to mouse speed because minValue is 0; for example,
     * progress 37 shows "37" and stores 37. The saved speed is applied before the listener is
     * attached, so restoring it does not write back to the manager.
     */
    public final void initSeekBar() {
        binding.seekBarSpeed.setMax(100); // SeekBar 最小为0
        binding.seekBarSpeed.requestLayout();
        binding.seekBarSpeed.setProgress(GameConfigManager.getInstance().getMouseSpeed(false)); // 恢复
        binding.seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is persisted at once, whether it comes from the user or
                // from code (fromUser is not checked), and not only when tracking stops.
                int minValue = 0;
                binding.tvSpeedValue.setText(progress + minValue + ""); // 显示时从0~100
                int actualValue = minValue + progress;
                GameConfigManager.getInstance().setMouseSpeed(actualValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public final void onHidden() {
        setVisibility(View.GONE);
    }

    /**
     * Two independent radio-style groups, main and second, each with Click, LongPress and None
     * buttons.
     */
    public final void bindModeButtons() {
        binding.btnClickMode.setOnClickListener(this::onClickModeClicked);
        binding.btnLongPressMode.setOnClickListener(this::onLongPressModeClicked);
        binding.btnNoneMode.setOnClickListener(this::onNoneModeClicked);

        binding.btnSecondClickMode.setOnClickListener(this::onSecondClickModeClicked);
        binding.btnSecondLongPressMode.setOnClickListener(this::onSecondLongPressClicked);
        binding.btnSecondNoneMode.setOnClickListener(this::onSecondNoneClicked);
    }

    /**
     * Unlike the Click and LongPress handlers, the None handlers have no already-selected check,
     * so they always write and redraw.
     */
    public final void onNoneModeClicked(View v) {
        configManager.setScreenClickMode(GameConfigManager.ScreenClickToMouseMode.None);
        refreshModeButtons();
    }

    public final void onLongPressModeClicked(View v) {
        // Re-tapping the mode that is already selected returns early, skipping both the write and
        // the redraw.
        if (configManager.getScreenClickMode().equals(GameConfigManager.ScreenClickToMouseMode.LongPress)) return;
        configManager.setScreenClickMode(GameConfigManager.ScreenClickToMouseMode.LongPress);
        refreshModeButtons();
    }

    public final void onClickModeClicked(View v) {
        if (configManager.getScreenClickMode().equals(GameConfigManager.ScreenClickToMouseMode.Click))
            return;
        configManager.setScreenClickMode(GameConfigManager.ScreenClickToMouseMode.Click);
        refreshModeButtons();
    }

    /**
     * Same pattern as the main group, but reads and writes the second screen-click mode.
     */
    public final void onSecondClickModeClicked(View v) {
        if (configManager.getSecondScreenClickMode().equals(GameConfigManager.ScreenClickToMouseMode.Click))
            return;
        configManager.setSecondScreenClickMode(GameConfigManager.ScreenClickToMouseMode.Click);
        refreshModeButtons();
    }

    public final void onSecondLongPressClicked(View v) {
        if (configManager.getSecondScreenClickMode().equals(GameConfigManager.ScreenClickToMouseMode.LongPress))
            return;
        configManager.setSecondScreenClickMode(GameConfigManager.ScreenClickToMouseMode.LongPress);
        refreshModeButtons();
    }

    public final void onSecondNoneClicked(View v) {
        configManager.setSecondScreenClickMode(GameConfigManager.ScreenClickToMouseMode.None);
        refreshModeButtons();
    }

    public void setOnKeyConfigMenuViewListener(MouseConfigMenuListener l) {
        this.listener = l;
    }

    /**
     * Background resources for the selected and unselected state of every mode button.
     */
    private @DrawableRes
    int config_item_unselect_bg = R.drawable.config_item_unselect_bg;

    private @DrawableRes
    int config_item_select_bg = com.ld.playstream.R.drawable.config_item_select_bg;

    /**
     * Redraws both groups from the manager's stored modes, giving the button that matches each
     * mode the selected background and the other two the unselected one.
     */
    public final void refreshModeButtons() {
        GameConfigManager.ScreenClickToMouseMode secondMode = configManager.getSecondScreenClickMode();
        GameConfigManager.ScreenClickToMouseMode mainMode = configManager.getScreenClickMode();

        // The main group has no final else, so a mode other than these three leaves its
        // backgrounds unchanged. The second group below treats any mode that is not Click or
        // LongPress as None.
        if (mainMode.equals(GameConfigManager.ScreenClickToMouseMode.Click)) {
            binding.btnClickMode.setBackgroundResource(config_item_select_bg);
            binding.btnLongPressMode.setBackgroundResource(config_item_unselect_bg);
            binding.btnNoneMode.setBackgroundResource(config_item_unselect_bg);
        } else if (mainMode.equals(GameConfigManager.ScreenClickToMouseMode.LongPress)) {
            binding.btnClickMode.setBackgroundResource(config_item_unselect_bg);
            binding.btnLongPressMode.setBackgroundResource(config_item_select_bg);
            binding.btnNoneMode.setBackgroundResource(config_item_unselect_bg);
        } else if (mainMode.equals(GameConfigManager.ScreenClickToMouseMode.None)) {
            binding.btnClickMode.setBackgroundResource(config_item_unselect_bg);
            binding.btnLongPressMode.setBackgroundResource(config_item_unselect_bg);
            binding.btnNoneMode.setBackgroundResource(config_item_select_bg);
        }
        // 更新第二模式
        if (secondMode.equals(GameConfigManager.ScreenClickToMouseMode.Click)) {
            binding.btnSecondClickMode.setBackgroundResource(config_item_select_bg);
            binding.btnSecondLongPressMode.setBackgroundResource(config_item_unselect_bg);
            binding.btnSecondNoneMode.setBackgroundResource(config_item_unselect_bg);
        } else if (secondMode.equals(GameConfigManager.ScreenClickToMouseMode.LongPress)) {
            binding.btnSecondClickMode.setBackgroundResource(config_item_unselect_bg);
            binding.btnSecondLongPressMode.setBackgroundResource(config_item_select_bg);
            binding.btnSecondNoneMode.setBackgroundResource(config_item_unselect_bg);
        } else {
            binding.btnSecondClickMode.setBackgroundResource(config_item_unselect_bg);
            binding.btnSecondLongPressMode.setBackgroundResource(config_item_unselect_bg);
            binding.btnSecondNoneMode.setBackgroundResource(config_item_select_bg);
        }
    }

    /**
     * Draws the tab outline from the stored left/right keyboard choice before wiring the clicks,
     * so the panel opens with the saved tab marked.
     */
    public final void bindTabButtons() {
        boolean isLeftKeyboard = GameConfigManager.getInstance().isLeftKeyboard();
        updateTabBackground(isLeftKeyboard);
        binding.tabLeft.setOnClickListener(this::onLeftTabClicked);
        binding.tabRight.setOnClickListener(this::onRightTabClicked);
    }

    /**
     * Builds a fresh rounded outline on each call (2dp corner radius, stroke width 2, colour
     * #006FFF) and gives it to the chosen tab. The other tab's background is cleared, so only one
     * tab is outlined.
     */
    public void updateTabBackground(boolean isLeft) {
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(DpUtils.dpToPxInContext(getContext(), 2))
                .setStrokeWidth(2)
                .setStrokeColor(Color.parseColor("#006FFF"))
                .build();

        if (isLeft) {
            binding.tabLeft.setBackground(drawable);
            binding.tabRight.setBackground(null);
        } else {
            binding.tabRight.setBackground(drawable);
            binding.tabLeft.setBackground(null);
        }
    }

    /**
     * Persists the left-keyboard choice, then redraws the outline from the same value rather than
     * reading it back from the manager.
     */
    public final void onLeftTabClicked(View v) {
        GameConfigManager.getInstance().setLeftKeyboard(true);
        updateTabBackground(true);
    }

    public final void onRightTabClicked(View v) {
        GameConfigManager.getInstance().setLeftKeyboard(false);
        updateTabBackground(false);
    }
}
