/*
 * Draggable badge that shows the current key-config name and opens a drop-down list of the game's
 * configs. Touches go first to a gesture detector: a confirmed single tap expands the drop-down
 * through an XPopup anchored to this view, and a double tap hides the drop area and calls the
 * listener's onDismiss. Events the detector does not consume drive manual dragging once the finger
 * leaves the touch slop. setConfig and setViewVisibility show the badge and, in some cases,
 * schedule a 500 ms fade to GONE three seconds later. The listener must be set before any tap or
 * selection, because dismissPopup, collapseDropDown and the popup callbacks call it directly.
 */
package com.prinono.cloud.view.game.interactionview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DpUtils;
import app.util.ScreenUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.SceneRecyclerViewBinding;
import com.ld.playstream.databinding.SwitchSceneViewBinding;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.view.game.GameConfigManager;
import com.prinono.cloud.view.game.GameKeyConfig;
import com.lxj.xpopup.core.BasePopupView;

import cloud.alvanex.CloudLog;

import com.lxj.xpopup.XPopup;

import java.util.List;

public class SwitchSceneView extends FrameLayout {
    public SwitchSceneViewBinding binding;
    public SceneRecyclerViewBinding sceneBinding;
    public GameKeyConfig currentConfig;
    public int screenWidth;
    /**
     * Raw screen coordinates of the previous touch event, used for per-event drag deltas; downX
     * and downY hold the ACTION_DOWN point for the slop test.
     */
    public float lastX, lastY;
    public int screenHeight;
    public float downX, downY;
    public boolean tapPending;
    /**
     * The touch slop is stored squared so the distance test can compare dx²+dy² without a square
     * root; for example, a slop of 8px gives 64.
     */
    public int touchSlopSquared;
    public final String logTag = "SwitchSceneView--";
    public interface SwitchSceneListener {
        void onDismiss();

        void onCollapse();
    }
    public boolean dragEnabled;
    public Size screenSize;
    public GameConfigManager configManager;
    public SwitchSceneListener listener;
    /**
     * dragState starts at STATE_HIDDEN; the touch handler sets STATE_DRAGGING once a move actually
     * shifts the view.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_HIDDEN = 3;
    /**
     * A sixth of the screen width; for example, a width of 1920px gives 320px.
     */
    public int edgeWidth;
    public int dragState = STATE_HIDDEN;


    public SwitchSceneView(@NonNull Context context) {
        super(context);
        initView();
    }


    /**
     * Hides only the drop area inside this view, not the view itself, and then notifies the
     * listener.
     */
    public void dismissPopup() {
        binding.layoutSceneDrop.setVisibility(GONE);
        listener.onDismiss();
    }

    public final void initView() {
        this.configManager = GameConfigManager.getInstance();
        final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlopSquared = touchSlop * touchSlop;

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = SwitchSceneViewBinding.inflate(inflater, this, true);
        screenSize = ScreenUtils.getScreenSize(getContext());
        screenWidth = screenSize.getWidth();
        edgeWidth = screenSize.getWidth() / 6;
        screenHeight = screenSize.getHeight();
        // Inflated without a parent, so the recycler layout is not attached to this view here.
        sceneBinding = SceneRecyclerViewBinding.inflate(inflater);
        sceneBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return super.onSingleTapUp(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                CloudLog.print(logTag + "GestureDetectorCompat onDoubleTap.");
                dismissPopup();
                return true;
            }

            // Fires only after the double-tap timeout passes without a second tap, so a double tap
            // does not also expand the drop-down.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                CloudLog.print(logTag + "GestureDetectorCompat onSingleTapUp.");
                expandDropDown();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }
        });
        setOnTouchListener((v, event) -> handleTouch(gestureDetectorCompat, v, event));

    }

    /**
     * When the detector reports an event as handled, the drag bookkeeping is skipped for that
     * event. Otherwise ACTION_DOWN records the start point and marks a tap as pending. ACTION_MOVE
     * first waits for the finger to pass the slop, and the event that crosses it only clears
     * tapPending; from the next move on, the view is shifted by the delta since the previous
     * event. It always returns true so the view keeps receiving the gesture.
     */
    public final boolean handleTouch(GestureDetectorCompat gestureDetectorCompat, View v, MotionEvent event) {
        if (gestureDetectorCompat.onTouchEvent(event)) {
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getRawX();
                downX = lastX;
                lastY = event.getRawY();
                downY = lastY;
                tapPending = true;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                final int dx = (int) (event.getRawX() - downX);
                final int dy = (int) (event.getRawY() - downY);
                // With a squared slop of 64, a move of dx=6, dy=5 (61) keeps the tap pending,
                // while dx=6, dy=6 (72) cancels it.
                final boolean tapCancelled = dx * dx + dy * dy > touchSlopSquared;
                if (tapCancelled && tapPending) {
                    tapPending = false;
                } else if (!tapPending) {
                    dragState = STATE_DRAGGING;
                    int offsetX = (int) (event.getRawX() - lastX);
                    int offsetY = (int) (event.getRawY() - lastY);
                    float newX = getX() + offsetX;
                    float newY = getY() + offsetY;
                    setX(newX);
                    setY(newY);
                }
                // Updated on every move, including those before dragging starts. The first drag
                // step is therefore measured from the previous event rather than from the down
                // point, and the view does not jump by the slop distance.
                lastX = event.getRawX();
                lastY = event.getRawY();
            }
        }
        return true;
    }

    /**
     * Restores alpha to 1 after hiding, so a later setVisibility(VISIBLE) shows the view opaque
     * without another reset.
     */
    public final void hideAfterFade() {
        setVisibility(View.GONE);
        setAlpha(1f);
    }

    public final void fadeOut() {
        this.animate()
                .setDuration(500)
                .alpha(0f)
                .withEndAction(() -> {
                    hideAfterFade();
                })
                .start();
    }

    public final void hideAfterAutoFade() {
        setVisibility(View.GONE);
        setAlpha(1f);
    }

    /**
     * Same 500 ms fade as fadeOut; setConfig schedules this one for its delayed hide.
     */
    public final void fadeOutAutoHide() {
        this.animate()
                .setDuration(500)
                .alpha(0f)
                .withEndAction(() -> {
                    hideAfterAutoFade();
                })
                .start();
    }

    /**
     * Restores the collapsed background and down arrow, then tells the listener.
     */
    public void collapseDropDown() {
        binding.layoutSceneDrop.setBackgroundResource(R.drawable.bg_scene_drop_normal);
        binding.ivDropArrow.setBackgroundResource(R.mipmap.ic_scene_drop_down);
        listener.onCollapse();
    }

    public void hideSwitcher() {
        binding.layoutSceneDrop.setVisibility(GONE);
        this.setVisibility(GONE);
    }

    /**
     * Switches to the expanded background and up arrow before showing the list anchored to this
     * view.
     */
    public void expandDropDown() {
        binding.layoutSceneDrop.setBackgroundResource(R.drawable.bg_scene_drop_down);
        binding.ivDropArrow.setBackgroundResource(R.mipmap.ic_scene_drop_up);
        showDropList(this);
    }

    /**
     * A missing config or any value other than VISIBLE hides the view. When the view is shown, it
     * fades out after 3 s for a non-server config, or for a server config when the game has
     * exactly one config.
     */
    public void setViewVisibility(final int visibility) {
        if (currentConfig == null || visibility != View.VISIBLE) {
            setVisibility(View.GONE);
        } else {
            setVisibility(visibility);
            List<GameKeyConfig> keyConfigs = GameConfigManager.getKeyConfigs(currentConfig.gameID);
            if (!currentConfig.isServerConfig || keyConfigs.size() == 1) {
                postDelayed(() -> {
                    fadeOut();
                }, 3000);
            }
        }
    }

    /**
     * Lists the configs for the game player's gameId when a player is set, otherwise for the
     * current config's gameID, and appends a HideGameKeyConfigPlaceHolder entry after them.
     */
    public final void showDropList(View view) {
        GameKeyConfig currentKeyConfig;
        currentKeyConfig = configManager.getCurrentConfig();
        GamePlayer gamePlayer = configManager.getGamePlayer();
        int gameID = currentKeyConfig.gameID;
        if (gamePlayer != null) {
            gameID = gamePlayer.gameId;
        }
        List<GameKeyConfig> keyConfigs = GameConfigManager.getKeyConfigs(gameID);
        keyConfigs.add(new GameKeyConfig.HideGameKeyConfigPlaceHolder());
        final BasePopupView basePopupView = new GameConfigDropListPop(getContext(), keyConfigs, new GameConfigDropListPop.OnDropListListener() {
            @Override
            public void onDismiss() {
                dismissPopup();
            }

            @Override
            public void onConfigSelected(GameKeyConfig gameKeyConfig) {
                // Selecting an entry updates the badge text with the chosen config's name and
                // calls the listener's onCollapse.
                binding.tvSceneName.setText(gameKeyConfig.configName);
                listener.onCollapse();
            }
        });
        // dismissWith receives a runnable that restores the collapsed background and arrow, the
        // same resources collapseDropDown sets.
        basePopupView.dismissWith(new Runnable() {
            @Override
            public void run() {
                binding.layoutSceneDrop.setBackgroundResource(R.drawable.bg_scene_drop_normal);
                binding.ivDropArrow.setBackgroundResource(R.mipmap.ic_scene_drop_down);
            }
        });
        // The popup is anchored to the given view, offset 4dp right and 1dp down. It closes on an
        // outside touch or on back, and draws no dimming shadow behind it.
        new XPopup
                .Builder(getContext())
                .atView(view)
                .dismissOnTouchOutside(true).dismissOnBackPressed(true)
                .offsetY((int) DpUtils.dpToPxInContext(getContext(), 1))
                .offsetX((int) DpUtils.dpToPxInContext(getContext(), 4))
                .hasShadowBg(false)
                .asCustom(basePopupView)
                .show();
    }

    public SwitchSceneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setOnSwitchSceneListening(SwitchSceneListener listener) {
        this.listener = listener;
    }

    /**
     * A null config hides the whole view; otherwise the view and its drop area are shown with the
     * config name. Only non-server configs schedule the auto-fade 3 s later, whereas
     * setViewVisibility also fades a server config when the game has only one config.
     */
    public void setConfig(GameKeyConfig config) {
        currentConfig = config;
        if (config == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            binding.layoutSceneDrop.setVisibility(VISIBLE);
            binding.tvSceneName.setText(config.configName);
            if (!config.isServerConfig) {
                postDelayed(() -> {
                    fadeOutAutoHide();
                }, 3000);
            }
        }
    }
}
