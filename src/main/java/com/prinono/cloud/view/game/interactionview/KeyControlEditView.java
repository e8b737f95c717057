/*
 * Full-screen editor overlay for the on-screen game key layout. It slides a top panel or a bottom
 * panel into view. Its input panel has tabs listing keyboard keys, mouse buttons, joystick, MOBA
 * and common items. Tapping an item builds a key through keyControlView, which then places it,
 * previews it, or fills a slot of the combination list held by CombineAdapter; dragging an item
 * instead creates a floating key that follows the finger and is dropped on release. The flags
 * isKeyMode, isKeyboardInput, isSingleKeyOnly and isSkillRingMode, set by the tab handlers, decide
 * which sub-panels refreshKeyPanel and refreshEditPanel show. Skill rings collect picked keys in
 * skillRingKeys and merge them into one style-21 key on save.
 */
package com.prinono.cloud.view.game.interactionview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ActionCallback;
import app.config.ServerMode;
import app.input.InputDispatcher;
import app.popup.LayoutInScreenPopup;
import app.util.Callbacks;
import app.util.DpUtils;
import app.util.KeyboardHelper;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import cloud.alvanex.CloudLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.playstream.databinding.GameCombineKeyItemViewBinding;
import com.ld.playstream.databinding.GameKeyConfigEditViewBinding;
import com.ld.playstream.databinding.GameRecyclerViewBinding;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.game.DialogTipsViewNew;
import com.prinono.cloud.view.game.GameConfigManager;
import com.prinono.cloud.view.game.GameKeyConfig;
import com.prinono.cloud.view.game.keywidget.ViewVirtualKey;
import com.prinono.cloud.view.preview.guide.GuideUtils;
import com.prinono.cloud.view.preview.menu.EditMenuItem;
import com.prinono.cloud.view.preview.menu.GameCommonKeyKeyBoardDialog;
import com.noober.background.drawable.DrawableCreator;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfShortcutKeyUpDataEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Inflates its layout into itself at construction. The fields below are mutable state shared by
 * the click and touch handlers, so what a handler does depends on the flags left by the previous
 * tab or mode change.
 */
public class KeyControlEditView extends FrameLayout {
    public static final String TAG = "Game--KeyControlEditView:";
    /**
     * Created in initViews with this view as the attached parent, so every child view exists once
     * the constructor returns.
     */
    public GameKeyConfigEditViewBinding binding;
    public GameConfigManager configManager;
    public Mode mode;
    public GameViewControlListener gameViewControlListener;
    public CombineAdapter combineAdapter;
    /**
     * Position in combineAdapter's data that the next picked key fills. addKey advances it but
     * caps it at itemCount - 2, so it never lands on the trailing add box; resetState puts it back
     * to 0.
     */
    public int combineSelectedIndex = 0;
    /**
     * Icon holder of the currently selected combination slot. CombineAdapter.convert captures it
     * when it binds the row at combineSelectedIndex, so it stays null until the combination list
     * has been bound once, and addKey in combination mode writes into it.
     */
    public ViewGroup selectedKeyContainer = null;

    /**
     * The three selectedTab* fields hold the highlighted tab, its marker icon and its page, so
     * that selectTab can undo the previous highlight before it applies a new one.
     */
    public TextView selectedTabText;

    public ImageView selectedTabIcon;

    public View selectedTabIndicator;
    public boolean isShowing = false;

    /**
     * Set by show. 0 selects the keyboard-style buttons, guide and tabs; any other value selects
     * the joystick-style ones (see setMode, showGuide and refreshEditPanel).
     */
    public int layoutType = 0;

    /**
     * Slide-state flags that record which panel is logically on screen and gate the enter and
     * leave animations, so a panel already flagged is not slid in again. They are flipped at once,
     * before the animations finish.
     */
    public boolean isTopPanelShown = false;
    public boolean isBottomPanelShown = false;
    public boolean isSkillRingPanelShown = false;

    public boolean isKeyMode = false; // 是否是组合键输入模式
    public boolean isSingleKeyOnly = false;// 单键映射模式
    public boolean isKeyboardInput = false;// 是否是键盘输入模式
    public boolean isSkillRingMode = false; // 是否是技能环编辑模式
    /**
     * Chosen by applySkillRingMode. When true, saving needs only two ring keys instead of three,
     * and the ring is stored with skillRingKeyType 1.
     */
    public boolean isSkillRingEx = false;

    /**
     * Raw screen coordinates of the last ACTION_DOWN on an input item. They are the origin for the
     * drag threshold in bindKeyItemView.
     */
    public float touchDownX = 0f;
    public float touchDownY = 0f;

    /**
     * Becomes true once a touch moves farther than the touch slop. While it is true,
     * onKeyItemClick drops the click that follows and onKeyDragTouch acts; the next ACTION_DOWN
     * clears it.
     */
    public boolean isDragMode = false;
    // 拖动的按键视图
    public @Nullable ViewVirtualKey draggingKey;

    /**
     * Must be set through setKeyControlView before show, any refresh method or any handler runs,
     * because they all dereference it directly.
     */
    public @Nullable KeyControlView keyControlView;

    /**
     * The delay entry view currently hosted in delayInputContainer, or null when none is open.
     * showDelayInput replaces it and dismissDelayInput clears it.
     */
    public @Nullable GameDelayInputView delayInputView;

    /**
     * Keys picked for the ring being built, in pick order; onSaveSkillRing keeps that order in
     * skillRingKeyList. Filled through addSkillRingKey.
     */
    public ArrayList<ViewVirtualKey> skillRingKeys = new ArrayList<>();

    /**
     * Key waiting for a choice from GameCommonKeyKeyBoardDialog. addKey or onKeyDragTouch set it
     * for styles 14 and 15, and onMenuItemSelected finishes it when the shortcut event arrives.
     */
    public GameKeyConfig.GameKey selectedGameKey;

    public KeyControlEditView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public KeyControlEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Called by both constructors. Inflation must come first because every bind method reads
     * binding. observeShortcutKey casts the context to AppCompatActivity, and show casts it to
     * Activity, so this view must be created with such an activity as its context.
     */
    public final void initViews() {
        binding = GameKeyConfigEditViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        configManager = GameConfigManager.getInstance();

        // 绑定事件监听器
        bindTopButtons();
        bindTabButtons();
        // Only the handlers bound here are fixed. confirmSaveButton, cancelSaveButton and
        // saveOrCancelButton are bound later, in setInputType or showKeyEdit.
        bindToolbarButtons();
        bindTabListeners();
        bindCornerButtons();
        bindPanelListeners();
        setupTouchBlocker();

        observeShortcutKey();
    }

    public int getSkillRingKeyListSize() {
        return skillRingKeys.size();
    }

    public final void bindTopButtons() {
        binding.saveButton.setOnClickListener(this::onSaveClick);
        binding.panelToggleButton.setOnClickListener(this::onPanelToggleClick);
        binding.deleteConfigButton.setOnClickListener(this::onDeleteConfigClick);
        binding.recoverButton.setOnClickListener(this::onRecoverClick);
    }

    public final void bindTabButtons() {
        binding.keyboardTabButton.setOnClickListener(this::onKeyboardTabClick);
        binding.joystickTabButton.setOnClickListener(this::onJoystickTabClick);
        binding.groupKeyTabButton.setOnClickListener(this::onGroupKeyTabClick);
        binding.combineTabButton.setOnClickListener(this::onCombineTabClick);
        binding.guideButton.setOnClickListener(this::onGuideClick);
        // Writes the dark-mode flag straight into the edited config and pushes it back through
        // updateGameKeyConfig, so the change shows before any save. refreshAllPanels sets this box
        // from the config, which fires the listener again whenever the value changes.
        binding.darkModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GameKeyConfig config = keyControlView.getEditGameKeyConfig();
                config.isDarkMode = isChecked;
                keyControlView.updateGameKeyConfig(config);
            }
        });
    }

    public final void bindToolbarButtons() {
        binding.closeButton.setOnClickListener(this::onCloseClick);
        binding.removeKeyButton.setOnClickListener(this::onRemoveKeyClick);
        binding.showPanelButton.setOnClickListener(this::onShowPanelClick);
        binding.hidePanelButton.setOnClickListener(this::onHidePanelClick);
        binding.saveSkillRingButton.setOnClickListener(this::onSaveSkillRing);
        binding.cancelSkillRingButton.setOnClickListener(this::onCancelSkillRing);
    }

    public final void bindTabListeners() {
        binding.keyboardTab.setOnClickListener(this::onKeyboardClick);
        binding.mouseTab.setOnClickListener(this::onMouseClick);
        // moba页面切换
        binding.mobaTab.setOnClickListener(this::onMobaClick);
        // 摇杆页面切换
        binding.joystickRockerTab.setOnClickListener(this::onJoystickRockerClick);
        binding.commonKeyTab.setOnClickListener(this::onCommonKeyClick);
    }

    public final void bindCornerButtons() {
        binding.addComboKeyButton.setOnClickListener(this::onAddComboKeyClick);
        binding.previewKeyButton.setOnClickListener(this::onPreviewKeyClick);
    }

    public final void bindPanelListeners() {
        binding.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showHelpTips(getContext(), v);
            }
        });

        binding.popupButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 获取anchor在屏幕中的位置
                int[] location = new int[2];
                binding.popupButton.getLocationOnScreen(location);

                // 计算弹窗的像素位置
                int popupX = location[0] - (int) DpUtils.dpToPxInContext(getContext(), 290.0F);
                int popupY = location[1] + (int) DpUtils.dpToPxInContext(getContext(), 30.0F);

                binding.popupOverlay.setVisibility(View.VISIBLE);

                // 等待布局完成后，再通过像素设置位置
                binding.popupOverlay.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runs after popupOverlay has become visible and been laid out. Screen
                        // coordinates are used as view coordinates here, which matches only while
                        // popupBox's parent starts at the screen origin.
                        binding.popupBox.setX(popupX);
                        binding.popupBox.setY(popupY);
                    }
                });


                // The dismiss listener is set on every open. Any click on popupOverlay hides it.
                binding.popupOverlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.popupOverlay.setVisibility(GONE);
                    }
                });
            }
        });

        // Hands the edit config to the outer listener without saving it through configManager,
        // unlike onSaveClick. With no listener set, the tap does nothing.
        binding.saveEditConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (gameViewControlListener != null) {

                    GameKeyConfig config = keyControlView.getEditGameKeyConfig();

                    gameViewControlListener.onConfigSaved(config);
                }
            }
        });

    }

    public final void setupTouchBlocker() {
        // Returning true means touches on bottomPanel never reach the views beneath it.
        binding.bottomPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // 拦截所有触摸事件
            }
        });
    }

    /**
     * Each event carries an EditMenuItem. onMenuItemSelected applies it to the key parked in
     * selectedGameKey.
     */
    public final void observeShortcutKey() {
        EventDefineOfShortcutKeyUpDataEvent.saveCustomGameShortcutKey().observe(((AppCompatActivity) getContext()), (item) -> {
            onMenuItemSelected(item);
        });
    }

    /**
     * Ignored when no key is pending. The pending key is changed in place by applyMenuItem and
     * then handed to keyControlView. selectedGameKey is not cleared, so a later event would apply
     * to the same key again.
     */
    public final void onMenuItemSelected(@NonNull EditMenuItem item) {
        if (selectedGameKey != null) {
            applyMenuItem(selectedGameKey, item);
            keyControlView.setGameKey(selectedGameKey, false, false);
        }
    }

    /**
     * A single key event makes a plain key: only keyCode changes, and any old combination list is
     * left as it is. Otherwise the combination list is rebuilt with one held-down step per event,
     * none auto-released and each with interval 20; events {A, B} give two steps, A then B. With
     * zero events the list ends up empty, and keyCode gets a fixed value only for styles 14, 16
     * and 15.
     */
    public static void applyMenuItem(GameKeyConfig.GameKey key, EditMenuItem item) {
        key.keyName = item.des;
        if (item.keyEvents.length == 1) {
            key.keyCode = item.keyEvents[0];
        } else {
            key.combineKeyList.clear();
            for (int keyEvent : item.keyEvents) {
                GameKeyConfig.GameKey.SingleKeyConfig keyConfig = new GameKeyConfig.GameKey.SingleKeyConfig();
                keyConfig.keyCode = keyEvent;
                keyConfig.autoUp = false;
                keyConfig.keyActionDown = true;
                keyConfig.keyIntervalTime = 20;
                keyConfig.showKeyDescOnly = false;
                keyConfig.keyViewStyleName = "";
                key.combineKeyList.add(keyConfig);
            }
            if (item.keyEvents.length == 0) {
                if (key.style == 14) {
                    key.keyCode = 139;
                } else if (key.style == 16) {
                    key.keyCode = 141;
                } else if (key.style == 15) {
                    key.keyCode = 140;
                }
            }
        }
    }

    public boolean isKeyMode() {
        return isKeyMode;
    }

    public boolean isSkillRingEx() {
        return isSkillRingEx;
    }

    public boolean isSkillRingMode() {
        return isSkillRingMode;
    }

    public boolean isSingleKeyOnly() {
        return isSingleKeyOnly;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * Stays on until resetState clears it. While it is on, the mouse page lists only button items,
     * the common-key tab is hidden, and onAddComboKeyClick does not place the key it builds.
     */
    public void enableSingleKeyOnly() {// 只允许单键映射
        isSingleKeyOnly = true;
    }

    /**
     * Opens the input panel on the tab for inputType. The mouse page is rebuilt first because its
     * list depends on isKeyMode and isSingleKeyOnly, which callers set just before. resetPanels
     * slides the top and bottom panels away.
     */
    public void setInputType(@NonNull InputType inputType) {
        refreshMousePanel();
        resetPanels();
        // These listeners are rebound on every call. showKeyEdit binds saveOrCancelButton to a
        // different handler, so whichever method ran last decides what saveOrCancelButton does.
        // previewKeyButton is not rebound here and keeps the handler from showKeyEdit or
        // bindCornerButtons.
        binding.confirmSaveButton.setOnClickListener(this::onConfirmSaveClick);
        binding.cancelSaveButton.setOnClickListener(this::onCancelSaveClick);
        binding.saveOrCancelButton.setOnClickListener(this::onSaveOrCancelClick);
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // A hidden input panel is parked one screen height below its place and made visible. The
        // animation below then slides it up to translation 0.
        if (binding.inputPanel.getVisibility() == View.GONE) {
            binding.inputPanel.setTranslationY(screenHeight);
            binding.inputPanel.setVisibility(View.VISIBLE);
        }
        // 拦截点击，避免穿透到下层
        binding.inputPanel.setOnClickListener(v -> {
        });
        switch (inputType) {
            case keyboard:
                selectTab(binding.keyboardTab, binding.keyboardTabIcon, binding.keyboardPage);
                break;
            case mouse:
                selectTab(binding.mouseTab, binding.mouseTabIcon, binding.mousePage);
                break;
            case joystickRocker:
                selectTab(binding.joystickRockerTab, binding.joystickRockerTabIcon, binding.joystickRockerPage);
                break;
            case moba:
                selectTab(binding.mobaTab, binding.mobaTabIcon, binding.mobaPage);
                break;
            case joystick:
                // joystick and joystickGroupKey share the joystickTab and its icon but show
                // different pages, joystickPage or joystickGroupKeyPage.
                selectTab(binding.joystickTab, binding.joystickTabIcon, binding.joystickPage);
                break;
            case joystickGroupKey:
                selectTab(binding.joystickTab, binding.joystickTabIcon, binding.joystickGroupKeyPage);
                break;
            case commonKey:
                selectTab(binding.commonKeyTab, binding.commonKeyTabIcon, binding.commonKeyPage);
                break;
            default:
                break;
        }
        binding.inputPanel.animate().translationY(0).withEndAction(() -> {
        }).start();
        // Runs after the tab switch and picks the sub-panel for the current flags: keyboard input,
        // new combination, editing an existing combination, or single-key editing. It also sets
        // which tabs show.
        refreshKeyPanel();
        refreshEditPanel();
    }

    /**
     * Starts building a new combination key. isKeyMode makes refreshKeyPanel show the combination
     * slots and makes addKey fill them instead of placing keys. onGroupKeyTabClick sets the same
     * flags but opens the joystick group page.
     */
    public final void onCombineTabClick(View view) {
        isKeyMode = true;
        isKeyboardInput = false;
        isSkillRingMode = false;
        setInputType(InputType.keyboard);
    }

    /**
     * Stores mode so restoreMode can replay it, applies the button set for layoutType, then slides
     * the panels for the mode. The slide flags make repeated calls with the same mode harmless,
     * because a panel already shown is not animated again.
     */
    public void setMode(@NonNull Mode mode) {
        this.mode = mode;
        // layoutType 0 shows keyboardTabButton, combineTabButton, guideButton, popupButton and
        // saveEditConfigButton and hides joystickTabButton and groupKeyTabButton. Any other value
        // does the opposite.
        if (layoutType == 0) {
            binding.keyboardTabButton.setVisibility(View.VISIBLE);
            binding.joystickTabButton.setVisibility(View.GONE);
            binding.groupKeyTabButton.setVisibility(View.GONE);
            binding.combineTabButton.setVisibility(View.VISIBLE);
            binding.guideButton.setVisibility(View.VISIBLE);
            binding.popupButton.setVisibility(View.VISIBLE);
            binding.saveEditConfigButton.setVisibility(View.VISIBLE);
        } else {
            binding.joystickTabButton.setVisibility(View.VISIBLE);
            binding.groupKeyTabButton.setVisibility(View.VISIBLE);

            binding.keyboardTabButton.setVisibility(View.GONE);
            binding.combineTabButton.setVisibility(View.GONE);
            binding.guideButton.setVisibility(View.GONE);
            binding.popupButton.setVisibility(View.GONE);
            binding.saveEditConfigButton.setVisibility(View.GONE);
        }

        // INVISIBLE rather than GONE keeps popupButton's space in debug builds, overriding the
        // choice made above.
        if (ServerMode.isDebugBuild()) {
            binding.popupButton.setVisibility(View.INVISIBLE);
        }

        // A hidden panel is put 110 dp above its resting place and animated down to translation 0.
        // A leaving panel is animated 110 dp up and set GONE when that ends.
        int height = (int) DpUtils.dpToPxInContext(getContext(), 110.0F);
        if (mode == Mode.Normal) {
            // 正常模式，展示topPanel，收起bottomPanel
            if (!isTopPanelShown) {
                isTopPanelShown = true;
                binding.topPanel.setVisibility(View.VISIBLE);
                binding.topPanel.setY(-height);
                // The guide reads a tab button's screen location, so it starts only after the
                // slide has finished and the button is in its final place.
                binding.topPanel.animate().translationY(0).withEndAction(() -> {
                    // 呼出时一起弹出引导图层
                    showGuideOnLayout();
                }).start();
                // The show and hide buttons change only when the top panel actually enters.
                // Nothing changes if it was already flagged as shown.
                binding.hidePanelButton.setVisibility(View.GONE);
                binding.showPanelButton.setVisibility(View.VISIBLE);
            }

            if (isBottomPanelShown) {
                isBottomPanelShown = false;
                binding.bottomPanel.animate().translationY(-height).withEndAction(() -> {
                    // 隐藏bottomPanel
                    binding.bottomPanel.setVisibility(View.GONE);
                }).start();
            }

        } else if (mode == Mode.ItemKeyEdit) {

            // 按键编辑模式，展示bottomPanel，收起topPanel
            if (!isBottomPanelShown) {
                isBottomPanelShown = true;
                binding.bottomPanel.setVisibility(View.VISIBLE);
                binding.bottomPanel.setY(-height);
                binding.bottomPanel.animate().translationY(0).start();
            }

            if (isTopPanelShown) {
                isTopPanelShown = false;
                binding.topPanel.animate().translationY(-height).withEndAction(() -> {
                    // 隐藏topPanel
                    binding.topPanel.setVisibility(View.GONE);
                }).start();
                binding.hidePanelButton.setVisibility(View.VISIBLE);
                binding.showPanelButton.setVisibility(View.GONE);
            }

        }


    }


    /**
     * Anchors the guide at the top-left corner of the tab button that the current layout shows:
     * keyboardTabButton with the top guide for layout 0, joystickTabButton with the bottom guide
     * otherwise.
     */
    public final void showGuideOnLayout() {
        if (layoutType == 0) {
            int[] location = new int[2];
            binding.keyboardTabButton.getLocationOnScreen(location);
            GuideUtils.showTopGuide(getContext(), location[0], location[1]);
        } else {
            int[] location = new int[2];
            binding.joystickTabButton.getLocationOnScreen(location);
            GuideUtils.showBottomGuide(getContext(), location[0], location[1]);
        }
    }

    /**
     * Makes the editor visible for the given layout. It fills every input page and the name field
     * from keyControlView. setMode(Normal) must come after layoutType is stored, because it picks
     * the button set from it. A touch listener on the whole view hides the soft keyboard on a
     * single tap; closeEditor removes it.
     */
    public void show(int layoutType) {
        isShowing = true;
        setVisibility(View.VISIBLE);
        refreshAllPanels();
        refreshConfigName();
        this.layoutType = layoutType;
        setMode(Mode.Normal);
        // 单击时收起软键盘
        setOnTouchListener(new OnTouchListener() {
            // A new detector is created on every show call. A tap is consumed only when the
            // keyboard was open; otherwise onTouch returns the detector's result, letting the
            // touch fall through.
            public GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (KeyboardHelper.isKeyboardActive((Activity) getContext())) {
                        KeyboardHelper.hideKeyboard((Activity) getContext());
                        return true;
                    }
                    return false;
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    /**
     * Marks the editor hidden, slides the panels away and drops the tap listener. It does not
     * change this view's visibility or close the input panel.
     */
    public void closeEditor() {
        isShowing = false;
        resetPanels();
        setOnTouchListener(null);
    }

    /**
     * saveConfig copies this field back into the config name, so it has to show the name of the
     * config currently being edited.
     */
    public final void refreshConfigName() {
        binding.configNameInput.setText(keyControlView.getEditGameKeyConfig().configName);
    }

    /**
     * Rebuilds every input page from the static InteractionItem lists and syncs the dark-mode box.
     * Each page builder clears its container first, so repeated calls do not duplicate items.
     */
    public final void refreshAllPanels() {
        refreshKeyboardRows();
        refreshMousePanel();
        refreshMobaPanel();
        refreshWheelKeys();
        refreshPlaceholder();
        refreshTagViews();
        refreshJoystickKeys();
        GameKeyConfig config = keyControlView.getEditGameKeyConfig();
        binding.darkModeCheckBox.setChecked(config.isDarkMode);
    }

    /**
     * Keyboard input mode: refreshKeyPanel then shows the confirm button instead of the single-key
     * or combination panels.
     */
    public final void onKeyboardTabClick(View view) {
        isKeyMode = false;
        isSkillRingMode = false;
        isKeyboardInput = true;
        setInputType(InputType.keyboard);
    }

    /**
     * Sets the same flags as the keyboard tab but opens the joystick page.
     */
    public final void onJoystickTabClick(View view) {
        isKeyMode = false;
        isSkillRingMode = false;
        isKeyboardInput = true;
        setInputType(InputType.joystick);
    }

    public final void onGroupKeyTabClick(View view) {

        isKeyMode = true;
        isSkillRingMode = false;
        isKeyboardInput = false;
        setInputType(InputType.joystickGroupKey);
    }

    /**
     * Returns to plain single-key editing. It clears the input-mode flags and drops
     * combineAdapter, so the next combination view is built fresh by refreshKeyPanel. It then
     * empties the preview and slides the input panel one screen height down before hiding it.
     * isSkillRingMode is left as it is.
     */
    public void resetState() {
        isKeyboardInput = false;
        isKeyMode = false;
        this.isSingleKeyOnly = false;
        combineSelectedIndex = 0;
        combineAdapter = null;
        binding.previewKeyContainer.removeAllViews();
        if (binding.inputPanel.getVisibility() == View.VISIBLE) {
            binding.inputPanel.animate().translationY(ScreenUtils.getScreenHeight(getContext())).withEndAction(() -> {
                binding.inputPanel.setVisibility(View.GONE);
            }).start();
        }
    }

    /**
     * Copies the name field into the edit config, then saves a copy of it; how depends on where
     * the current config came from. For a server config, a renamed copy is saved as it is, while
     * an unchanged name with changed keys gets a generated name and a new id; identical content
     * saves nothing. For a local config, the old entry is deleted by id first unless the edit is
     * new, and then the copy is saved.
     */
    public void saveConfig() {
        keyControlView.getEditGameKeyConfig().configName = binding.configNameInput.getText().toString();
        GameKeyConfig currentConfig = configManager.getCurrentConfig();
        GameKeyConfig editConfig = keyControlView.getEditGameKeyConfig().copy();
        if (currentConfig != null && currentConfig.isServerConfig) {
            if (!currentConfig.configName.equals(editConfig.configName)) {
                configManager.saveConfig(editConfig);
            } else if (!currentConfig.isSame(editConfig, false)) {
                editConfig.configName = configManager.createConfigName(editConfig);
                editConfig.keyConfigId = editConfig.makeConfigID();
                configManager.saveConfig(editConfig);
            }
        } else {
            if (!keyControlView.isNewConfig()) {
                configManager.deleteConfig(currentConfig.keyConfigId);
            }
            configManager.saveConfig(editConfig);
        }
        // The key view is reloaded from whatever configManager now reports as current, not from
        // editConfig.
        keyControlView.applyConfig(configManager.getCurrentConfig(), false, false, false);
    }

    /**
     * After saving, the key view's listener hears of the change first and of the completed save
     * second, and then a toast confirms.
     */
    public final void onSaveClick(View view) {
        saveConfig();
        // 通知外部配置改变
        keyControlView.getOnKeyControlViewListener().onConfigChanged(false);
        // 通知配置保存完成
        keyControlView.getOnKeyControlViewListener().onConfigSaved();
        ToastUtils.show(ResourceUtils.getString(R.string.save_key_config));
    }

    /**
     * Drops the current key edit through refreshKeyConfig, which does nothing in skill ring mode,
     * and brings back the top panel. Unlike setMode(Normal), it slides bottomPanel away even if it
     * was not flagged as shown, and it leaves the show and hide buttons unchanged.
     */
    public final void onPanelToggleClick(View view) {
        refreshKeyConfig();
        // 从上方展出来，bottomPanel收进去
        int height = (int) DpUtils.dpToPxInContext(getContext(), 110.0F);
        // bottomPanel is always slid away here. topPanel enters only if it is not already shown,
        // and the guide waits for its slide to end.
        binding.bottomPanel.animate().translationY(-height).withEndAction(() -> {
            binding.bottomPanel.setVisibility(View.GONE);
        }).start();
        isBottomPanelShown = false;

        if (!isTopPanelShown) {
            binding.topPanel.setVisibility(View.VISIBLE);
            binding.topPanel.setY(-height);
            binding.topPanel.animate().translationY(0).withEndAction(() -> {
                // 呼出时一起弹出引导图层
                showGuide();
            }).start();
            isTopPanelShown = true;
        }

    }

    /**
     * Behaves the same as showGuideOnLayout and is used after the panel toggle.
     */
    public final void showGuide() {
        if (layoutType == 0) {
            int[] location = new int[2];
            binding.keyboardTabButton.getLocationOnScreen(location);
            GuideUtils.showTopGuide(getContext(), location[0], location[1]);
        } else {
            int[] location = new int[2];
            binding.joystickTabButton.getLocationOnScreen(location);
            GuideUtils.showBottomGuide(getContext(), location[0], location[1]);
        }
    }

    /**
     * Cancelling does nothing. Confirming deletes the current config by id and applies whatever
     * configManager reports as current afterwards.
     */
    public final void onDeleteConfigClick(View view) {
        DialogHelper.showConfirmDialog(getContext(), getContext().getString(R.string.sure_to_del_key_config), ResourceUtils.getString(R.string.sure), ResourceUtils.getString(R.string.cancel), new DialogTipsViewNew.DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // 删除配置
                GameKeyConfig config = configManager.getCurrentConfig();
                configManager.deleteConfig(config.keyConfigId);
                GameKeyConfig defaultKeyConfig = configManager.getCurrentConfig();
                keyControlView.applyConfig(defaultKeyConfig, true, false, false);
            }
        });

    }

    /**
     * Confirming applies the built-in config matched by the current config's scriptId. The current
     * config is not deleted here.
     */
    public final void onRecoverClick(View view) {
        DialogHelper.showConfirmDialog(getContext(), getContext().getString(R.string.sure_to_recover_key_config), ResourceUtils.getString(R.string.sure), ResourceUtils.getString(R.string.cancel), new DialogTipsViewNew.DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // 恢复本地配置
                GameKeyConfig currentConfig = configManager.getCurrentConfig();
                GameKeyConfig config = configManager.getBuildInConfigByGame(currentConfig.scriptId);
                keyControlView.applyConfig(config, true, false, false);
            }
        });

    }

    /**
     * Closing is left entirely to the host; with no listener the button does nothing.
     */
    public final void onCloseClick(View view) {
        if (gameViewControlListener != null) {
            gameViewControlListener.onClose();
        }
    }

    /**
     * topPanel slides 154 dp up but stays visible, and isTopPanelShown is left unchanged.
     */
    public final void onShowPanelClick(View view) {
        binding.showPanelButton.setVisibility(View.GONE);
        binding.hidePanelButton.setVisibility(View.VISIBLE);
        int height = (int) DpUtils.dpToPxInContext(getContext(), 154.0F);
        binding.topPanel.animate().translationY(-height).start();
    }

    /**
     * Reverses onShowPanelClick: puts topPanel 154 dp above its resting place and slides it down
     * to 0, again without changing isTopPanelShown.
     */
    public final void onHidePanelClick(View view) {
        binding.showPanelButton.setVisibility(View.VISIBLE);
        binding.hidePanelButton.setVisibility(View.GONE);
        int height = (int) DpUtils.dpToPxInContext(getContext(), 154.0F);
        binding.topPanel.setVisibility(View.VISIBLE);
        binding.topPanel.setY(-height);
        binding.topPanel.animate().translationY(0).start();
    }

    /**
     * Dims the previous tab text to translucent white, removes its background and hides its icon
     * and page, then highlights the new tab. indicatorView is the page shown for the tab, which
     * lets one tab pair with two pages. selectedTabIcon is never null when selectedTabText is set,
     * because both are assigned together.
     */
    public final void selectTab(TextView tabView, ImageView iconView, View indicatorView) {
        if (selectedTabText != null) {
            selectedTabText.setTextColor(Color.parseColor("#7FFFFFFF"));
            selectedTabText.setBackground(null);
            selectedTabIcon.setVisibility(View.GONE);
        }
        if (selectedTabIndicator != null) {
            selectedTabIndicator.setVisibility(View.GONE);
        }
        selectedTabText = tabView;
        selectedTabIcon = iconView;
        selectedTabIndicator = indicatorView;
        selectedTabText.setTextColor(Color.parseColor("#00F0FF"));
        selectedTabText.setBackgroundResource(R.drawable.shape_key_config_tab_bg);
        selectedTabIcon.setVisibility(View.VISIBLE);
        selectedTabIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Builds six rows of weighted key views from InteractionItem.keyboardRows, which must hold at
     * least six lists, then binds the numpad views that already exist in the layout. Width 0 with
     * a weight shares each row in proportion: ten plain keys and a Shift at 2.333 split the row
     * into 12.333 parts.
     */
    public final void refreshKeyboardRows() {
        ArrayList<LinearLayout> rows = new ArrayList<>();

        rows.add(this.binding.keyboardRow1);
        rows.add(this.binding.keyboardRow2);
        rows.add(this.binding.keyboardRow3);
        rows.add(this.binding.keyboardRow4);
        rows.add(this.binding.keyboardRow5);
        rows.add(this.binding.keyboardRow6);

        float margin = DpUtils.dpToPxInContext(this.getContext(), 1.5F);
        float radius = DpUtils.dpToPxInContext(this.getContext(), 2.0F);

        for (int i = 0; i < 6; ++i) {
            LinearLayout parent = rows.get(i);
            parent.removeAllViews();

            for (InteractionItem keyItem : InteractionItem.keyboardRows.get(i)) {

                int keyCode = keyItem.keyCode;
                LdMessage.KeyEvent.LD_BACK.getNumber();
                // Keys not matched below keep weight 1; the wide keys get larger weights so they
                // render wider.
                float weight = 1.0F;
                if (keyItem.keyCode == LdMessage.KeyEvent.LD_ESC.getNumber()) {
                    weight = 1.41F;
                } else if (keyItem.keyCode == LdMessage.KeyEvent.LD_TAB.getNumber()) {
                    weight = 1.5F;
                } else if (keyItem.keyCode == LdMessage.KeyEvent.LD_CAPITAL.getNumber()) {
                    weight = 1.8333F;
                } else if (keyItem.keyCode == LdMessage.KeyEvent.LD_ENTER.getNumber()) {
                    weight = 1.75F;
                } else if (keyItem.keyCode == LdMessage.KeyEvent.LD_SHIFT.getNumber()) {
                    weight = 2.333F;
                } else if (keyItem.keyCode == LdMessage.KeyEvent.LD_SPACE.getNumber()) {
                    weight = 5.4F;
                }

                // Each key is 28 dp tall, with 1.5 dp margins on both sides, cut to whole pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) DpUtils.dpToPxInContext(this.getContext(), 28.0F), weight);
                layoutParams.setMarginStart((int) margin);
                layoutParams.setMarginEnd((int) margin);

                TextView keyView = new TextView(this.getContext());
                keyView.setText(keyItem.title);
                keyView.setTextSize(12.0F);
                keyView.setTextColor(Color.parseColor("#CCFFFFFF"));
                keyView.setGravity(Gravity.CENTER);

                Drawable keyDrawable = new DrawableCreator.Builder().setCornersRadius(radius)
                        .setPressedSolidColor(Color.parseColor("#006FFF"), Color.parseColor("#2E2F33"))
                        .build();
                keyView.setBackground(keyDrawable);

                parent.addView(keyView, layoutParams);
                // Binding after addView gives the new key both tap-to-add and drag-to-place.
                this.bindKeyItemView(keyView, keyItem);
            }
        }

        Iterator<String> iterator = InteractionItem.numpadItems.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // Keys in keyMap are matched to views inside numpadContainer by tag.
            View keyView = this.binding.numpadContainer.findViewWithTag(key);
            if (keyView == null) {
                CloudLog.info("view is null. key:" + key);
                return;
            }

            this.bindKeyItemView(keyView, InteractionItem.numpadItems.get(key));
        }
    }

    /**
     * Picks the input panel's sub-panel from four cases, tested in order: keyboard input, new
     * combination (isKeyMode), editing an existing combination key, and single-key editing. Only
     * the two combination cases create combineAdapter, and only while it is null, so slot edits
     * survive tab switches until resetState drops the adapter.
     */
    public final void refreshKeyPanel() {
        if (isKeyboardInput) {
            binding.confirmSaveButton.setVisibility(View.VISIBLE);
            binding.previewKeyButton.setVisibility(View.GONE);
            binding.P.setVisibility(View.VISIBLE);
            binding.singleKeyPanel.setVisibility(View.GONE);
            binding.combineKeyPanel.setVisibility(View.GONE);
            binding.r.setVisibility(View.VISIBLE);
            binding.I.setPadding(0, 0, 0, 0);
        } else if (isKeyMode) {
            binding.confirmSaveButton.setVisibility(View.GONE);
            binding.previewKeyButton.setVisibility(View.GONE);
            binding.P.setVisibility(View.GONE);
            binding.singleKeyPanel.setVisibility(View.GONE);
            binding.I.setPadding(0, 0, 0, 0);
            binding.combineKeyPanel.setVisibility(View.VISIBLE);
            binding.r.setVisibility(View.GONE);
            // 设置barRecyclerView
            binding.combineRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            if (combineAdapter == null) {
                // A new combination starts with two empty slots followed by the variant item,
                // which CombineAdapter draws as the add box.
                List<InteractionItem> data = new ArrayList<>();
                data.add(InteractionItem.createEmpty());
                data.add(InteractionItem.createEmpty());
                data.add(new InteractionItem.InteractionItemVariant());
                combineAdapter = new CombineAdapter(data);
                binding.combineRecyclerView.setAdapter(combineAdapter);
            }
        } else if (keyControlView.isCombineMode()) {
            binding.confirmSaveButton.setVisibility(GONE);
            binding.previewKeyButton.setVisibility(VISIBLE);
            binding.P.setVisibility(GONE);
            binding.singleKeyPanel.setVisibility(GONE);
            binding.I.setPadding(0, 0, 0, 0);
            binding.combineKeyPanel.setVisibility(VISIBLE);
            binding.r.setVisibility(GONE);
            binding.combineRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            if (combineAdapter == null) {
                List<InteractionItem> data = new ArrayList<>();
                // Each existing step is turned back into a slot. order encodes the press type as 0
                // for autoUp, 1 for held down and 2 otherwise, the inverse of getCombineGameKey;
                // autoUp false with keyActionDown true gives 1.
                List<GameKeyConfig.GameKey.SingleKeyConfig> list = keyControlView.getEditKeyView().getGameKey().combineKeyList;
                for (GameKeyConfig.GameKey.SingleKeyConfig config : list) {
                    InteractionItem item = new InteractionItem();
                    item.title = config.keyName;
                    item.keyCode = config.keyCode;
                    item.size = config.keyIntervalTime;
                    item.order = config.autoUp ? 0 : config.keyActionDown ? 1 : 2;
                    data.add(item);
                }
                // Padded to at least two slots, so a one-step key shows one filled slot and one
                // empty slot before the add box.
                while (data.size() < 2) {
                    data.add(InteractionItem.createEmpty());
                }
                data.add(new InteractionItem.InteractionItemVariant());
                combineAdapter = new CombineAdapter(data);
                binding.combineRecyclerView.setAdapter(combineAdapter);
                updateCombineName();
            }
        } else {
            binding.confirmSaveButton.setVisibility(GONE);
            binding.previewKeyButton.setVisibility(VISIBLE);
            binding.P.setVisibility(GONE);
            binding.singleKeyPanel.setVisibility(View.VISIBLE);
            binding.combineKeyPanel.setVisibility(View.GONE);
            binding.r.setVisibility(GONE);
            binding.I.setPadding(0, 0, 0, 0);
            // Shows a 48 dp icon of the key being edited. When createKeyIcon returns null, the
            // container stays empty.
            binding.editKeyContainer.removeAllViews();
            int size = (int) DpUtils.dpToPxInContext(getContext(), 48.0F);
            View icon = keyControlView.createKeyIcon(keyControlView.getEditKeyView().getGameKey(), size);
            if (icon != null) {
                binding.editKeyContainer.addView(icon, size, size);
            }
        }
    }

    /**
     * Builds the common-key page from InteractionItem.systemItems and hides its tab in combination
     * or single-key-only mode; refreshEditPanel can set that tab's visibility again later. Only
     * each item's icon gets the rounded pressed background and the tap and drag handlers.
     */
    public final void refreshJoystickKeys() {
        if (isKeyMode || isSingleKeyOnly) {
            binding.commonKeyTab.setVisibility(View.GONE);
        } else {
            binding.commonKeyTab.setVisibility(View.VISIBLE);
        }
        binding.commonKeyPage.removeAllViews();

        float radius = DpUtils.dpToPxInContext(getContext(), 24.0F);
        for (InteractionItem item : InteractionItem.systemItems) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.game_input_moba_item, null);
            TextView titleView = itemView.findViewById(R.id.name);
            ImageView iconView = itemView.findViewById(R.id.image);
            TextView descView = itemView.findViewById(R.id.desc);

            titleView.setText(item.title);
            descView.setText(item.description);
            iconView.setImageResource(item.iconRes);

            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(radius) // 设置圆角的半径
                    .setPressedSolidColor(Color.parseColor("#4D70FF"), Color.parseColor("#00000000"))
                    .build();
            iconView.setBackground(drawable);


            // Width 0 with weight 1 spreads the items evenly across the page.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            binding.commonKeyPage.addView(itemView, lp);

            bindKeyItemView(iconView, item);

        }
    }


    /**
     * Built the same way as the common-key page but from mobaItems. Here the whole item view, not
     * only its icon, gets the tap and drag handlers.
     */
    public final void refreshMobaPanel() {
        binding.mobaPage.removeAllViews();

        float radius = DpUtils.dpToPxInContext(getContext(), 24.0F);
        for (InteractionItem item : InteractionItem.mobaItems) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.game_input_moba_item, null);
            TextView titleView = itemView.findViewById(R.id.name);
            TextView descView = itemView.findViewById(R.id.desc);
            ImageView iconView = itemView.findViewById(R.id.image);
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(radius) // 设置圆角的半径
                    .setPressedSolidColor(Color.parseColor("#4D70FF"), Color.parseColor("#00000000"))
                    .build();
            descView.setText(item.description);

            titleView.setText(item.title);
            iconView.setImageResource(item.iconRes);
            iconView.setBackground(drawable);


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            binding.mobaPage.addView(itemView, lp);

            bindKeyItemView(itemView, item);

        }
    }

    /**
     * Rebuilt at the start of setInputType and showKeyEdit, because the list it shows depends on
     * the current mode flags.
     */
    public final void refreshMousePanel() {
        binding.mousePage.removeAllViews();
        float radius = DpUtils.dpToPxInContext(getContext(), 24.0F);

        // 根据组合键/单键模式选择按键列表
        List<InteractionItem> items = isKeyMode || isSingleKeyOnly ? InteractionItem.mouseButtonItems : InteractionItem.mouseItems;
        for (InteractionItem item : items) {

            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.game_input_mouse_item, null);
            TextView titleView = itemView.findViewById(R.id.name);
            ImageView iconView = itemView.findViewById(R.id.image);

            titleView.setText(item.title);
            iconView.setImageResource(item.iconRes);

            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(radius) // 设置圆角的半径
                    .setPressedSolidColor(Color.parseColor("#4D70FF"), Color.parseColor("#00000000"))
                    .build();
            iconView.setBackground(drawable);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            binding.mousePage.addView(itemView, lp);
            bindKeyItemView(iconView, item);

        }
    }

    /**
     * The four movement views and the joystick views are fixed in the layout; this method only
     * binds their listeners again.
     */
    public final void refreshWheelKeys() {
        List<InteractionItem> items = InteractionItem.moveItems;
        // moveItems needs at least four entries, bound to wasdMoveKey, directionMoveKey,
        // mouseMoveKey and leftRightMoveKey in that order.
        bindKeyItemView(binding.wasdMoveKey, items.get(0));
        bindKeyItemView(binding.directionMoveKey, items.get(1));
        bindKeyItemView(binding.mouseMoveKey, items.get(2));
        bindKeyItemView(binding.leftRightMoveKey, items.get(3));


        HashMap<String, View> virtualRocketViewHashMap = new HashMap<>();
        Iterator<String> iterator = InteractionItem.joystickItems.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            // Every joystickMap key needs a view with the same tag inside joystickPage.
            ImageView keyView = (ImageView) binding.joystickPage.findViewWithTag(key);
            virtualRocketViewHashMap.put(key, keyView);

            bindKeyItemView(keyView, InteractionItem.joystickItems.get(key));
        }

    }

    public final void refreshPlaceholder() {
    }

    /**
     * Binds the joystick group page with the same joystickItems map that joystickPage uses, so
     * both pages share their item definitions.
     */
    public final void refreshTagViews() {

        Map<String, View> viewHashMap = new HashMap<>();

        for (String key : InteractionItem.joystickItems.keySet()) {
            // Tags with no view in joystickGroupKeyPage are skipped.
            ImageView view = (ImageView) binding.joystickGroupKeyPage.findViewWithTag(key);
            if (view != null) {
                viewHashMap.put(key, view);
                bindKeyItemView(view, InteractionItem.joystickItems.get(key));
            }
        }

    }

    public final void updateCombineName() {
        String title = "";
        for (InteractionItem item : combineAdapter.getData()) {
            if (!title.isEmpty()) {
                if (item.title != null) {
                    title += "+" + item.title;
                }
            } else {
                if (item.title != null) {
                    title += item.title;
                }
            }
        }
    }

    /**
     * Layout 0 shows the keyboard and mouse tabs and hides the joystick tab. The rocker, MOBA and
     * common-key tabs are also hidden while a combination is built or edited. Any other layout
     * only shows the joystick tab and leaves the other tabs as they were.
     */
    public final void refreshEditPanel() {
        if (layoutType == 0) {
            binding.J.setVisibility(View.VISIBLE);
            binding.joystickTab.setVisibility(View.GONE);

            binding.keyboardTab.setVisibility(VISIBLE);
            binding.mouseTab.setVisibility(VISIBLE);
            if (isKeyMode || keyControlView.isCombineMode()) {
                binding.joystickRockerTab.setVisibility(GONE);
                binding.mobaTab.setVisibility(GONE);
                binding.commonKeyTab.setVisibility(GONE);
            } else {
                binding.joystickRockerTab.setVisibility(VISIBLE);
                binding.mobaTab.setVisibility(VISIBLE);
                binding.commonKeyTab.setVisibility(VISIBLE);
            }

        } else {
            binding.J.setVisibility(View.GONE);
            binding.joystickTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives one input view both tap and drag. The touch listener returns false except on drag
     * moves, so taps still reach the click listener. Once the finger passes the system touch slop,
     * the input panel is hidden, the drag starts and further moves are consumed. The click that
     * may follow a drag is dropped by onKeyItemClick.
     */
    public final void bindKeyItemView(View view, final InteractionItem item) {

        view.setOnClickListener(v -> onKeyItemClick(item, v));
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    isDragMode = false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // 检测是否满足拖拽的阈值
                    int touchSlop = ViewConfiguration.get(KeyControlEditView.this.getContext()).getScaledTouchSlop();
                    int dx = (int) (event.getRawX() - touchDownX);
                    int dy = (int) (event.getRawY() - touchDownY);

                    // Squared distances avoid a square root. With a slop of 8 px, a move of 5 px
                    // right and 5 px down gives 50, not over 64, so it stays a tap; 6 and 6 give
                    // 72, which starts a drag.
                    if (dx * dx + dy * dy > touchSlop * touchSlop) {
                        isDragMode = true;
                        binding.inputPanel.setVisibility(GONE);
                        onKeyDragTouch(v, event, item);
                        return true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Up and cancel always reach onKeyDragTouch, which ignores them unless a drag
                    // is under way. draggingKey is cleared afterwards so the next drag creates a
                    // fresh key.
                    onKeyDragTouch(v, event, item);
                    draggingKey = null;
                }

                return false;
            }
        });

    }


    /**
     * Switching tabs keeps the current mode flags; only the page shown changes.
     */
    public final void onKeyboardClick(View view) {
        setInputType(InputType.keyboard);
    }


    public final void onMouseClick(View view) {
        setInputType(InputType.mouse);
    }


    public final void onMobaClick(View view) {
        setInputType(InputType.moba);
    }


    public final void onJoystickRockerClick(View view) {
        setInputType(InputType.joystickRocker);
    }


    public final void onCommonKeyClick(View view) {
        setInputType(InputType.commonKey);
    }


    /**
     * Commits the slots as a combination key. Building fails with a toast when every slot is
     * empty. The steps are then checked against reserved shortcuts, and a conflict is reported by
     * the name of the first step with that code, or by a general message when that step has no
     * name. When editing an existing combination, the key replaces the selection through applyKey;
     * otherwise a new key is placed, except in single-key-only mode.
     */
    public final void onAddComboKeyClick(View view) {
        // 如果处于设置组合键，就添加组合按键
        if (keyControlView.isCombineMode()) {

            GameKeyConfig.GameKey combineKey = getCombineGameKey();
            if (combineKey == null) {
                return;
            }
            // 快捷键不可设置为系统常用快捷键
            int exitComboKey = InputDispatcher.findConflictingKeyCode(combineKey.combineKeyList);
            // A non-zero result is the conflicting key code; zero means no conflict.
            if (exitComboKey != 0) {
                String keyName = "";
                for (GameKeyConfig.GameKey.SingleKeyConfig keyConfig : combineKey.combineKeyList) {
                    if (keyConfig.keyCode == exitComboKey) {
                        keyName = keyConfig.keyName;
                        break;
                    }
                }
                if (!keyName.isEmpty()) {
                    ToastUtils.show(keyName + getContext().getString(R.string.the_key_not_popup));
                } else {
                    ToastUtils.show(getContext().getString(R.string.combine_key_error));
                }
                return;
            }

            applyKey(getCombineGameKey());
            resetState();
            keyControlView.refreshEditView(true);
            return;
        }

        // 设置当前编辑的按键组合，然后刷新预览视图
        GameKeyConfig.GameKey combineKey = getCombineGameKey();
        if (combineKey == null) {
            return;
        }

        // 快捷键不可设置为系统常用快捷键
        int exitComboKey = InputDispatcher.findConflictingKeyCode(combineKey.combineKeyList);
        if (exitComboKey != 0) {
            String keyName = "";
            for (GameKeyConfig.GameKey.SingleKeyConfig keyConfig : combineKey.combineKeyList) {
                if (keyConfig.keyCode == exitComboKey) {
                    keyName = keyConfig.keyName;
                    break;
                }
            }
            if (!keyName.isEmpty()) {
                ToastUtils.show(keyName + getContext().getString(R.string.the_key_not_popup));
            } else {
                ToastUtils.show(getContext().getString(R.string.combine_key_error));
            }
            return;
        }
        if (!isSingleKeyOnly) {
            keyControlView.setGameKey(combineKey, true, false);
        }

        resetState();
        keyControlView.refreshEditView(true);
    }

    /**
     * While a combination key is being edited, this applies the slots straight away. Otherwise it
     * applies the key shown in the preview container, or asks for a key when nothing there is a
     * ViewVirtualKey.
     */
    public final void onPreviewKeyClick(View view) {
        if (keyControlView.isCombineMode()) {
            applyKey(getCombineGameKey());
            resetState();
            return;
        }

        View previewView = binding.previewKeyContainer.findViewById(R.id.preview_id);
        // The preview is looked up by id inside previewKeyContainer.
        if (previewView instanceof ViewVirtualKey) {
            applyKey(((ViewVirtualKey) previewView).getGameKey());
            resetState();
        } else {
            ToastUtils.show(getContext().getString(R.string.please_select_new_key));
        }
    }

    /**
     * Confirming resets the editor state and refreshes the key view.
     */
    public final void onRemoveKeyClick(View view) {
        DialogHelper.showConfirmDialog(getContext(), getContext().getString(R.string.sure_to_remove_key), ResourceUtils.getString(R.string.sure), "", new DialogTipsViewNew.DialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                resetState();
                keyControlView.refreshEditView(true);
            }
        });
    }

    // 确认应用变更，退出到默认模式
    public final void onConfirmSaveClick(View view) {
        // While a combination is being edited, the dialog's save runs the same build and conflict
        // checks as onAddComboKeyClick before applying, and its cancel leaves everything as it is.
        // Otherwise the key view is refreshed, the last mode is restored and state is reset, with
        // no dialog.
        if (keyControlView.isCombineMode()) {
            DialogHelper.showConfirmDialog(getContext(), getContext().getString(R.string.sure_to_save_new_key), getContext().getString(R.string.save), getContext().getString(R.string.no_save), new DialogTipsViewNew.DialogActionListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm() {
                    GameKeyConfig.GameKey gameKey = getCombineGameKey();
                    if (gameKey == null) {
                        return;
                    }

                    // 快捷键不可设置为系统常用快捷键
                    int exitComboKey = InputDispatcher.findConflictingKeyCode(gameKey.combineKeyList);
                    if (exitComboKey != 0) {
                        String keyName = "";
                        for (GameKeyConfig.GameKey.SingleKeyConfig keyConfig : gameKey.combineKeyList) {
                            if (keyConfig.keyCode == exitComboKey) {
                                keyName = keyConfig.keyName;
                                break;
                            }
                        }
                        if (!keyName.isEmpty()) {
                            ToastUtils.show(keyName + getContext().getString(R.string.the_key_not_popup));
                        } else {
                            ToastUtils.show(getContext().getString(R.string.combine_key_error));
                        }
                        return;
                    }

                    applyKey(getCombineGameKey());
                    resetState();
                }
            });
        } else {
            keyControlView.refreshEditView(true);
            restoreMode();
            resetState();
        }

    }

    // 取消应用变更，回到默认模式
    public final void onCancelSaveClick(View view) {
        // Uses the same dialog as the confirm button. Here "no save" also restores the mode and
        // resets state, dropping the edit, while "save" applies the key and resets state without
        // restoring the mode.
        if (keyControlView.isCombineMode()) {
            DialogHelper.showConfirmDialog(getContext(), getContext().getString(R.string.sure_to_save_new_key), getContext().getString(R.string.save), getContext().getString(R.string.no_save), new DialogTipsViewNew.DialogActionListener() {
                @Override
                public void onCancel() {
                    restoreMode();
                    resetState();
                }

                @Override
                public void onConfirm() {
                    GameKeyConfig.GameKey gameKey = getCombineGameKey();
                    if (gameKey == null) {
                        return;
                    }

                    // 快捷键不可设置为系统常用快捷键
                    int exitComboKey = InputDispatcher.findConflictingKeyCode(gameKey.combineKeyList);
                    if (exitComboKey != 0) {
                        String keyName = "";
                        for (GameKeyConfig.GameKey.SingleKeyConfig keyConfig : gameKey.combineKeyList) {
                            if (keyConfig.keyCode == exitComboKey) {
                                keyName = keyConfig.keyName;
                                break;
                            }
                        }
                        if (!keyName.isEmpty()) {
                            ToastUtils.show(keyName + getContext().getString(R.string.the_key_not_popup));
                        } else {
                            ToastUtils.show(getContext().getString(R.string.combine_key_error));
                        }
                        return;
                    }


                    applyKey(getCombineGameKey());
                    resetState();

                }
            });
        } else {
            restoreMode();
            resetState();
        }
    }

    // 确认应用变更，退出按键编辑模式，切换到默认模式
    public final void onConfirmSelectKey(@Nullable KeyControlView.KeyPickCallback callback, ViewVirtualKey key, View view) {

        if (keyControlView.isCombineMode()) {
            return;
        }
        if (callback != null) {

            View previewView = binding.previewKeyContainer.findViewById(R.id.preview_id);
            if (previewView instanceof ViewVirtualKey || previewView == null) {
                callback.onKeyPicked(key, (ViewVirtualKey) previewView);
                restoreMode();
                resetState();
            }
            return;
        }
        restoreMode();
        resetState();
    }

    /**
     * Replays the last mode given to setMode. Before the first setMode the mode is null, so only
     * the layout buttons change and neither panel moves.
     */
    public void restoreMode() {
        setMode(mode);
    }

    /**
     * Bound to previewKeyButton by showKeyEdit. Unlike onConfirmSelectKey, it needs a previewed
     * ViewVirtualKey and shows a toast otherwise. Without a callback, the preview key is applied
     * to the selection instead of the mode being restored.
     */
    public final void onCombineSelectConfirm(@Nullable KeyControlView.KeyPickCallback callback, ViewVirtualKey key, View view) {
        if (keyControlView.isCombineMode()) {
            return;
        }
        if (callback != null) {

            View previewView = binding.previewKeyContainer.findViewById(R.id.preview_id);
            if (previewView instanceof ViewVirtualKey) {
                callback.onKeyPicked(key, (ViewVirtualKey) previewView);
                restoreMode();
                resetState();
            } else {
                ToastUtils.show("请选择新按键");
            }
            return;
        }
        View previewView = binding.previewKeyContainer.findViewById(R.id.preview_id);
        if (previewView instanceof ViewVirtualKey) {
            applyKey(((ViewVirtualKey) previewView).getGameKey());
            resetState();
        } else {
            ToastUtils.show("请选择新按键");
        }
    }

    /**
     * The handler that setInputType binds to saveOrCancelButton. While a combination is being
     * edited, the dialog's save applies the slots and its cancel restores the mode; otherwise it
     * restores the mode at once.
     */
    public final void onSaveOrCancelClick(View view) {
        if (keyControlView.isCombineMode()) {
            DialogHelper.showConfirmDialog(getContext(), getContext().getString(R.string.sure_to_save_new_key), getContext().getString(R.string.save), getContext().getString(R.string.no_save), new DialogTipsViewNew.DialogActionListener() {
                @Override
                public void onCancel() {
                    restoreMode();

                    resetState();

                }

                @Override
                public void onConfirm() {
                    GameKeyConfig.GameKey gameKey = getCombineGameKey();
                    if (gameKey == null) {
                        return;
                    }
                    applyKey(getCombineGameKey());
                    resetState();
                }
            });
        } else {
            restoreMode();
            resetState();
        }
    }

    /**
     * Builds a combination key from the filled slots, skipping empty ones and the trailing add
     * item. The name joins the titles with a plus sign: slots A, empty, B give "+A+B", and
     * substring(1) removes the leading plus to leave "A+B". It returns null with a toast when no
     * slot is filled, so substring always has at least one character to remove.
     */
    @Nullable
    private GameKeyConfig.GameKey getCombineGameKey() {
        List<InteractionItem> list = new ArrayList<>();
        String keyName = "";
        if (combineAdapter != null) {
            for (InteractionItem item : combineAdapter.getData()) {
                if (item.isEmpty() || item instanceof InteractionItem.InteractionItemVariant) {
                    continue;
                }
                list.add(item);
                keyName += "+" + item.title;
            }
        }

        if (list.isEmpty()) {
            ToastUtils.show(getContext().getString(R.string.add_one_key_at_least));
            return null;
        }

        InteractionItem interactionItem = new InteractionItem();
        interactionItem.title = keyName.substring(1);
        interactionItem.description = getContext().getString(R.string.plus_combination_key);
        interactionItem.actionType = 3;
        GameKeyConfig.GameKey gameKey = keyControlView.createGameKey(interactionItem);
        List<GameKeyConfig.GameKey.SingleKeyConfig> config = new ArrayList<>();
        for (InteractionItem item : list) {
            GameKeyConfig.GameKey.SingleKeyConfig c = new GameKeyConfig.GameKey.SingleKeyConfig();
            c.keyCode = item.keyCode;
            c.keyName = item.title;
            c.keyIntervalTime = item.size;
            c.showKeyDescOnly = false;
            c.keyViewStyleName = "";
            // order 0 maps to auto-up, order 1 to held down, and any other order to neither,
            // mirroring the conversion in refreshKeyPanel.
            if (item.order == 0) {
                c.autoUp = true;
                c.keyActionDown = false;
            } else {
                c.autoUp = false;
                c.keyActionDown = item.order == 1;
            }
            config.add(c);
        }
        gameKey.combineKeyList = config;
        return gameKey;
    }

    /**
     * Anchors the guide at the guide button's top-left screen corner. The action callback does
     * nothing.
     */
    public final void onGuideClick(View view) {
        int[] location = new int[2];
        binding.guideButton.getLocationOnScreen(location);
        GuideUtils.showGuideWithCallback(getContext(), location[0], location[1], new GuideUtils.GuideActionCallback() {
            @Override
            public void onAction() {
            }
        });
    }

    /**
     * Clicks that end a drag are dropped here. The input panel is shown again because starting a
     * drag hides it.
     */
    public final void onKeyItemClick(InteractionItem item, View view) {
        if (isDragMode) {
            return;
        }

        CloudLog.infoFormatted(TAG, " addKey onclick.");
        addKey(item);
        binding.inputPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Routes a picked item by mode. In combination mode it fills the selected slot and advances
     * the selection. In preview mode it only shows a 48 dp preview. Otherwise it edits the key
     * directly, with styles 13, 14 and 15 handled separately. The combination path needs
     * selectedKeyContainer, which CombineAdapter.convert sets.
     */
    public final void addKey(InteractionItem interactionItem) {
        if (isKeyMode || keyControlView.isCombineMode()) {
            // 如果当前是组合键模式，就添加到当前选择的按键中去。
            selectedKeyContainer.removeAllViews();

            GameKeyConfig.GameKey gameKey = keyControlView.createGameKey(interactionItem);
            int size = (int) DpUtils.dpToPxInContext(getContext(), 40.0F);
            View childView = keyControlView.createKeyIcon(gameKey, size);
            if (childView != null) {
                selectedKeyContainer.addView(childView, size, size);
            }

            // The slot item is changed in place, so the adapter data already holds the new key.
            // The selection then moves right but is capped at itemCount - 2, the last slot before
            // the add box: with three slots plus the add box (count 4), adding on slot 2 leaves
            // the index at 2.
            InteractionItem item = combineAdapter.getData().get(combineSelectedIndex);
            item.keyCode = interactionItem.keyCode;
            item.description = interactionItem.description;
            item.title = interactionItem.title;
            item.actionType = interactionItem.actionType;
            item.iconRes = interactionItem.iconRes;
            if (combineSelectedIndex < combineAdapter.getItemCount() - 1) {
                combineSelectedIndex++;
                // can not out of bounds
                if (combineSelectedIndex > combineAdapter.getItemCount() - 2) {
                    combineSelectedIndex = combineAdapter.getItemCount() - 2;
                }
                combineAdapter.notifyDataSetChanged();
            }
            updateCombineName();
        } else if (keyControlView.isPreviewMode()) {
            // 预览模式，就只添加当前ItemView的按键，并且刷新预览视图
            binding.previewKeyContainer.removeAllViews();

            GameKeyConfig.GameKey gameKey = keyControlView.createGameKey(interactionItem);
            int size = (int) DpUtils.dpToPxInContext(getContext(), 48.0F);
            View keyView = keyControlView.createKeyIcon(gameKey, size);
            if (keyView != null) {
                binding.previewKeyContainer.addView(keyView, size, size);
            }

        } else {
            // 点击添加按键，就直接触发编辑模式
            GameKeyConfig.GameKey gameKey = keyControlView.createGameKey(interactionItem);

            // Style 13 turns on showSwitchMouseKey in the edit config instead of placing a key.
            // Styles 14 and 15 are parked in selectedGameKey and the common-key dialog opens, its
            // first flag telling whether the style is 15; onMenuItemSelected finishes the key
            // later. Every other style is placed directly.
            if (gameKey.style != 14 && gameKey.style != 15) {
                if (gameKey.style == 13) {
                    GameKeyConfig currentKeyConfig = keyControlView.getEditGameKeyConfig();
                    currentKeyConfig.showSwitchMouseKey = true;
                    keyControlView.updateGameKeyConfig(currentKeyConfig);
                } else {
                    keyControlView.setGameKey(gameKey, false, true);
                }
            } else {
                selectedGameKey = gameKey;
                GameCommonKeyKeyBoardDialog.show(getContext(), gameKey.style == 15, true, false);
            }

        }

    }


    public void setKeyControlView(KeyControlView keyControlView) {
        this.keyControlView = keyControlView;
    }

    public void setGameViewControlListener(GameViewControlListener gameViewControlListener) {
        this.gameViewControlListener = gameViewControlListener;
    }

    public GameKeyConfigEditViewBinding getBinding() {
        return binding;
    }

    /**
     * Every commit path ends here, in keyControlView.selectGameKey.
     */
    public final void applyKey(GameKeyConfig.GameKey key) {
        keyControlView.selectGameKey(key);
    }

    /**
     * The first move past the slop creates a floating key at the finger. Later moves store its
     * position as a fraction of the screen and move the view. The key width is highPercent *
     * screenHeight * ratio. On a 2000x1000 screen with highPercent 0.1 and ratio 1 the key is 100
     * px wide, so a finger at x 1000, y 500 gives posX 0.5 - 0.025 = 0.475 (view x 950) and posY
     * 0.5 - 0.05 = 0.45 (view y 450), centring the key under the finger.
     */
    public final void onKeyDragTouch(View dragKeyView, MotionEvent event, InteractionItem interactionItem) {
        if (!isDragMode) {
            return;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (null == draggingKey) {
                GameKeyConfig.GameKey gameKey = keyControlView.createGameKey(interactionItem);
                draggingKey = keyControlView.createDragKey(gameKey, dragKeyView, event.getRawX(), event.getRawY());

            } else {
                GameKeyConfig.GameKey gameKey = draggingKey.getGameKey();
                // 更新坐标
                int width = ScreenUtils.getScreenWidth(getContext());
                int height = ScreenUtils.getScreenHeight(getContext());

                gameKey.position.posX = event.getRawX() / (float) width - gameKey.highPercent * height * gameKey.ratio / 2f / (float) width;
                gameKey.position.posY = event.getRawY() / (float) height - gameKey.highPercent / 2f;
                draggingKey.setX(gameKey.position.posX * width);
                draggingKey.setY(gameKey.position.posY * height);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // On release the key leaves its editing state. Styles 14 and 15 are taken off the
            // layout again and handed to the common-key dialog, to be finished by
            // onMenuItemSelected. Other styles keep their dragged position.
            draggingKey.setEditing(false);

            GameKeyConfig.GameKey gameKey = draggingKey.getGameKey();
            if (gameKey.style == 14 || gameKey.style == 15) {
                keyControlView.removeKeyView(draggingKey);
                selectedGameKey = gameKey;
                GameCommonKeyKeyBoardDialog.show(getContext(), gameKey.style == 15, true, false);
            }

            keyControlView.refreshEditView(false);
            binding.inputPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Slides away whichever of the top and bottom panels is flagged as shown, and clears both
     * flags at once, before the animations end. The skill ring panel is not touched.
     */
    public void resetPanels() {
        int height = (int) DpUtils.dpToPxInContext(getContext(), 110.0F);
        if (isTopPanelShown) {
            binding.topPanel.animate().translationY(-height).withEndAction(() -> {
                // 隐藏topPanel
                binding.topPanel.setVisibility(View.GONE);
            }).start();
        }
        if (isBottomPanelShown) {
            binding.bottomPanel.animate().translationY(-height).withEndAction(() -> {
                // 隐藏bottomPanel
                binding.bottomPanel.setVisibility(View.GONE);
            }).start();
        }
        isTopPanelShown = false;
        isBottomPanelShown = false;
    }

    /**
     * Acts only when neither panel is flagged as shown, for example after resetPanels; otherwise
     * it does nothing.
     */
    public void showBottomPanel() {
        int height = (int) DpUtils.dpToPxInContext(getContext(), 110.0F);
        if (!isTopPanelShown && !isBottomPanelShown) {
            isBottomPanelShown = true;
            binding.bottomPanel.setVisibility(View.VISIBLE);
            binding.bottomPanel.setY(-height);
            binding.bottomPanel.animate().translationY(0).start();
            // The guard above means both flags were false. topPanel is still slid up and hidden,
            // whatever its position.
            isTopPanelShown = false;
            // 切换
            binding.topPanel.animate().translationY(-height).withEndAction(() -> {
                // 隐藏topPanel
                binding.topPanel.setVisibility(View.GONE);
            }).start();
        }
    }

    /**
     * The top panel is slid 154 dp up but stays flagged as shown, as in onShowPanelClick, so
     * hidePanelButton can bring it back. The bottom panel is slid 110 dp, hidden and unflagged.
     * When both flags are set, only the top panel moves.
     */
    public void hidePanels() {
        if (isTopPanelShown) {
            binding.showPanelButton.setVisibility(View.GONE);
            binding.hidePanelButton.setVisibility(View.VISIBLE);
            int height = (int) DpUtils.dpToPxInContext(getContext(), 154.0F);
            // 向上收起
            binding.topPanel.animate().translationY(-height).start();
        } else if (isBottomPanelShown) {
            int height = (int) DpUtils.dpToPxInContext(getContext(), 110.0F);
            binding.bottomPanel.animate().translationY(-height).withEndAction(() -> {
                // 隐藏bottomPanel
                binding.bottomPanel.setVisibility(View.GONE);
            }).start();
            isBottomPanelShown = false;
        }
    }

    /**
     * Drops the key being edited and refreshes the key view. In skill ring mode it returns without
     * changes, so the picked ring keys are kept.
     */
    public void refreshKeyConfig() {
        if (isSkillRingMode) {
            return;
        }

        keyControlView.resetEditKey();
        keyControlView.refreshEditView(true);
    }

    /**
     * Starts skill ring picking. It clears the other input modes, sets the panel title for the
     * variant and swaps the top panel for skillRingPanel. skillRingKeys is not cleared here;
     * onSaveSkillRing and onCancelSkillRing clear it.
     */
    public final void applySkillRingMode(boolean isEx) {
        isSkillRingEx = isEx;
        isSkillRingMode = true;
        isKeyboardInput = false;
        isKeyMode = false;
        if (isEx) {
            binding.skillRingTitle.setText(R.string.skill_ring_edit_ex);
        } else {
            binding.skillRingTitle.setText(R.string.skill_ring_edit);
        }
        // 技能环模式，收起topPanel，展示skillRingPanel
        int height = (int) DpUtils.dpToPxInContext(getContext(), 110.0F);
        if (isTopPanelShown) {
            isTopPanelShown = false;
            binding.topPanel.animate().translationY(-height).withEndAction(() -> {
                // 隐藏topPanel
                binding.topPanel.setVisibility(View.GONE);
            }).start();
        }

        if (!isSkillRingPanelShown) {
            isSkillRingPanelShown = true;
            binding.skillRingPanel.setVisibility(View.VISIBLE);
            binding.skillRingPanel.setY(-height);
            binding.skillRingPanel.animate().translationY(0).start();
        }
    }

    /**
     * Takes every picked key out of its editing state, forgets them and brings the top panel back.
     * The keys themselves are not removed from the layout.
     */
    public final void onCancelSkillRing(View view) {
        isSkillRingMode = false;
        for (ViewVirtualKey key : skillRingKeys) {
            key.setEditing(false);
        }
        skillRingKeys.clear();
        showSkillRingPanel();
    }

    /**
     * Duplicates are not checked, so a key added twice appears twice in the ring.
     */
    public void addSkillRingKey(ViewVirtualKey key) {
        skillRingKeys.add(key);
    }

    /**
     * Removes one occurrence and reports whether the key was in the list.
     */
    public boolean removeSkillRingKey(ViewVirtualKey key) {
        if (skillRingKeys.contains(key)) {
            skillRingKeys.remove(key);
            return true;
        }
        return false;
    }

    /**
     * Needs at least two picked keys for the ex variant and three otherwise. Each picked key is
     * removed from the layout and becomes a ring step with its code, name, description and style
     * name, not held and with interval 0. The steps keep pick order.
     */
    public final void onSaveSkillRing(View view) {
        GameKeyConfig.GameKey gameKey;
        List<GameKeyConfig.GameKey.SingleKeyConfig> keyConfigs = new ArrayList<>();

        if (isSkillRingEx && skillRingKeys.size() < 2) {
            ToastUtils.show(getContext().getString(R.string.skill_ring_key_create_tips));
            return;
        } else if (!isSkillRingEx && skillRingKeys.size() < 3) {
            ToastUtils.show(getContext().getString(R.string.skill_ring_key_create_tips3));
            return;
        }

        for (ViewVirtualKey key : skillRingKeys) {
            keyControlView.removeKeyView(key);
            keyControlView.refreshEditView(true);
            GameKeyConfig.GameKey.SingleKeyConfig keyConfig = new GameKeyConfig.GameKey.SingleKeyConfig();
            keyConfig.keyCode = key.getKeyCode();
            keyConfig.keyName = key.getKeyName();
            keyConfig.describe = key.getGameKey().describe;
            keyConfig.keyActionDown = false;
            keyConfig.autoUp = false;
            keyConfig.keyIntervalTime = 0;
            keyConfig.showKeyDescOnly = key.getGameKey().showKeyDescOnly;
            if (key.getGameKey().keyViewStyleName == null) {
                keyConfig.keyViewStyleName = "";
            } else {
                keyConfig.keyViewStyleName = key.getGameKey().keyViewStyleName;
            }
            keyConfigs.add(keyConfig);
        }
        skillRingKeys.clear();
        isSkillRingMode = false;
        showSkillRingPanel();
        // The new ring key is square (ratio 1), 15% of the screen height tall, with transparency 1
        // and sensitivity 50.
        gameKey = new GameKeyConfig.GameKey();
        gameKey.style = 21;
        gameKey.keyName = getContext().getString(R.string.skill_circle);
        gameKey.describe = getContext().getString(R.string.skill_circle);
        gameKey.skillRingKeyList.addAll(keyConfigs);
        gameKey.fTransparency = 1.0f;
        gameKey.sensitivity = 50;
        gameKey.position = new GameKeyConfig.Position();
        gameKey.highPercent = 0.15f;
        gameKey.ratio = 1f;
        gameKey.skillRingKeyType = isSkillRingEx ? 1 : 0;
        int width = ScreenUtils.getScreenWidth(getContext());
        int height = ScreenUtils.getScreenHeight(getContext());
        // Its left edge sits half a key width from the screen's left, and its centre sits 300 dp
        // above the bottom. On a 2000x1000 screen at density 2 the key is 150 px, posX = 75 / 2000
        // = 0.0375 and posY = (1000 - 600 - 75) / 1000 = 0.325.
        int descX = (int) (gameKey.highPercent * height * gameKey.ratio);
        gameKey.position.posX = descX / 2f / width;
        float heightEx = DpUtils.dpToPxInContext(getContext(), 300.0F);
        gameKey.position.posY = ((float) height - heightEx - (gameKey.highPercent * height / 2f)) / height;
        keyControlView.setGameKey(gameKey, true, false);
    }

    /**
     * Slides skillRingPanel up if it is flagged as shown and returns the top panel. Clearing
     * isTopPanelShown first makes the top panel slide in even when it was flagged as shown.
     */
    public final void showSkillRingPanel() {
        int height = (int) DpUtils.dpToPxInContext(getContext(), 110.0F);
        if (isSkillRingPanelShown) {
            isSkillRingPanelShown = false;
            isTopPanelShown = false;
            // skillRingPanel is only translated away, not set GONE. Clearing isTopPanelShown makes
            // topPanel slide back in below.
            binding.skillRingPanel.animate().translationY(-height).start();
        }
        if (!isTopPanelShown) {
            isTopPanelShown = true;
            binding.topPanel.setVisibility(View.VISIBLE);
            binding.topPanel.setY(-height);
            binding.topPanel.animate().translationY(0).start();
        }
    }

    /**
     * Safe to call with nothing open; the field always ends up null.
     */
    public final void dismissDelayInput() {
        if (delayInputView != null) {
            delayInputView.dismiss();
        }

        delayInputView = null;
    }

    /**
     * Only one delay input exists at a time: the container is emptied and a new view is created on
     * each call. When that view reports it is hidden, dismissDelayInput drops it.
     */
    public void showDelayInput(String delay, Callbacks.Callback<String> callback) {
        binding.delayInputContainer.removeAllViews();
        delayInputView = new GameDelayInputView(getContext());
        binding.delayInputContainer.addView(delayInputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        delayInputView.setOnGameInputViewListener(isShow -> onDelayInputChanged(isShow));
        delayInputView.showInput(delay, callback);
    }

    public final void onDelayInputChanged(boolean isShowing) {
        if (!isShowing) {
            dismissDelayInput();
        }
    }


    /**
     * The local binding shadows the field and inflates the popup's own layout. The popup is as
     * wide as the anchor and drops below it. A pick dismisses the popup before invoking the
     * callback.
     */
    public void showKeyPicker(@NonNull View anchor, List<InteractionItem> items, @NonNull ActionCallback<InteractionItem> callback) {
        GameRecyclerViewBinding binding = GameRecyclerViewBinding.inflate(LayoutInflater.from(getContext()));
        PopupWindow popupWindow = new LayoutInScreenPopup(binding.getRoot(), anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        binding.keyRecyclerView.setBackgroundColor(Color.parseColor("#363D4D"));
        binding.keyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        KeyItemAdapter adapter = new KeyItemAdapter(items, (item) -> {
            popupWindow.dismiss();
            callback.invoke(item);
        });
        binding.keyRecyclerView.setAdapter(adapter);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Opens the input panel to change an existing key. It follows setInputType, but it binds
     * saveOrCancelButton and previewKeyButton to the pick-confirm handlers with this key and
     * callback, and it does not bind confirmSaveButton or cancelSaveButton. It has no
     * joystickGroupKey case, so that type leaves the tab selection unchanged.
     */
    public void showKeyEdit(ViewVirtualKey viewVirtualKey, InputType inputType, @Nullable KeyControlView.KeyPickCallback callback) {
        refreshMousePanel();
        resetPanels();
        binding.saveOrCancelButton.setOnClickListener(v -> onConfirmSelectKey(callback, viewVirtualKey, v));
        binding.previewKeyButton.setOnClickListener(v -> onCombineSelectConfirm(callback, viewVirtualKey, v));
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        if (binding.inputPanel.getVisibility() == View.GONE) {
            binding.inputPanel.setTranslationY(screenHeight);
            binding.inputPanel.setVisibility(View.VISIBLE);
        }
        // 拦截点击，避免穿透到下层
        binding.inputPanel.setOnClickListener(v -> {
        });
        switch (inputType) {
            case keyboard:
                selectTab(binding.keyboardTab, binding.keyboardTabIcon, binding.keyboardPage);
                break;
            case mouse:
                selectTab(binding.mouseTab, binding.mouseTabIcon, binding.mousePage);
                break;
            case joystickRocker:
                selectTab(binding.joystickRockerTab, binding.joystickRockerTabIcon, binding.joystickRockerPage);
                break;
            case moba:
                selectTab(binding.mobaTab, binding.mobaTabIcon, binding.mobaPage);
                break;
            case joystick:
                selectTab(binding.joystickTab, binding.joystickTabIcon, binding.joystickPage);
                break;
            case commonKey:
                selectTab(binding.commonKeyTab, binding.commonKeyTabIcon, binding.commonKeyPage);
                break;
            default:
                break;
        }
        binding.inputPanel.animate().translationY(0).withEndAction(() -> {
        }).start();
        refreshKeyPanel();
        refreshEditPanel();
    }

    /**
     * Normal slides topPanel in and bottomPanel out; ItemKeyEdit does the reverse.
     */
    public enum Mode {
        Normal,
        ItemKeyEdit
    }

    /**
     * Each value picks a tab and page in setInputType; joystick and joystickGroupKey share one
     * tab.
     */
    public enum InputType {
        keyboard, mouse, joystick, joystickGroupKey, moba, joystickRocker, commonKey
    }

    /**
     * Implemented by the host: onClose for closeButton, onConfigSaved for saveEditConfigButton.
     */
    public interface GameViewControlListener {
        void onClose();

        void onConfigSaved(GameKeyConfig config);
    }

    /**
     * Plain list of titles for showKeyPicker; tapping a row passes its item to the listener.
     */
    public class KeyItemAdapter extends BaseQuickAdapter<InteractionItem, BaseViewHolder> {

        public ActionCallback<InteractionItem> itemClickListener;

        public KeyItemAdapter(@Nullable List<InteractionItem> data, ActionCallback<InteractionItem> listener) {
            super(R.layout.game_recycler_view_item, data);
            this.itemClickListener = listener;
        }

        @Override
        public void convert(BaseViewHolder helper, InteractionItem item) {
            helper.setText(R.id.tv_text, item.title);
            TextView keyText = helper.getView(R.id.tv_text);
            helper.itemView.setOnClickListener((v) -> onItemClick(item, v));
        }

        private void onItemClick(InteractionItem item, View view) {
            itemClickListener.invoke(item);
        }
    }

    /**
     * Shows one box per combination step plus a final add box for the InteractionItemVariant.
     * convert reads combineSelectedIndex from the outer view and records the selected row's box in
     * selectedKeyContainer. Every change of selection is therefore followed by
     * notifyDataSetChanged, so all rows are bound again.
     */
    public class CombineAdapter extends BaseQuickAdapter<InteractionItem, BaseViewHolder> {

        public CombineAdapter(@Nullable List<InteractionItem> data) {
            super(R.layout.game_combine_item, data);
        }


        @Override
        public void convert(BaseViewHolder helper, InteractionItem item) {

            int defaultTouchIndicatorTipBgId = R.drawable.key_box;

            TextView groupKeyBtn = helper.getView(R.id.group_key_btn);
            View delayContainer = helper.getView(R.id.delay_container);
            View closeView = helper.getView(R.id.group_close);
            ViewGroup groupKeyLayout = helper.getView(R.id.group_key_image);
            TextView delay = helper.getView(R.id.delay);

            groupKeyLayout.removeAllViews();
            groupKeyLayout.setBackgroundResource(defaultTouchIndicatorTipBgId);
            closeView.setVisibility(View.GONE);
            groupKeyBtn.setVisibility(View.VISIBLE);


            // The add box hides the delay, press type and delete controls and appends a slot when
            // tapped.
            if (item instanceof InteractionItem.InteractionItemVariant) {
                delayContainer.setVisibility(GONE);
                closeView.setVisibility(GONE);
                groupKeyBtn.setVisibility(GONE);
                ImageView imageView = new ImageView(KeyControlEditView.this.getContext());
                imageView.setImageResource(R.drawable.ic_game_combine_add);
                groupKeyLayout.removeAllViews();
                groupKeyLayout.addView(imageView);
                groupKeyLayout.setBackgroundResource(R.drawable.add_combine_key_add);
                groupKeyLayout.setOnClickListener(this::onAddItemClick);
            } else {
                // The delay field is hidden on the last step before the add box: with three steps
                // plus the add box, row 2 hides it.
                if (helper.getLayoutPosition() == getItemCount() - 2) {
                    delayContainer.setVisibility(GONE);
                } else {
                    delayContainer.setVisibility(View.VISIBLE);
                }
                // The selected row's box becomes the target that addKey fills.
                if (combineSelectedIndex == helper.getLayoutPosition()) {
                    selectedKeyContainer = groupKeyLayout;
                    groupKeyLayout.setBackgroundResource(R.drawable.key_box_select);
                } else {
                    groupKeyLayout.setBackgroundResource(defaultTouchIndicatorTipBgId);
                }

                if (item.isEmpty()) {
                    closeView.setVisibility(GONE);
                } else {
                    closeView.setVisibility(View.VISIBLE);

                    // Filled steps show a 40 dp key icon and a delete button that empties the
                    // slot.
                    GameKeyConfig.GameKey gameKey = keyControlView.createGameKey(item);
                    int size = (int) DpUtils.dpToPxInContext(KeyControlEditView.this.getContext(), 40.0F);
                    View childView = keyControlView.createKeyIcon(gameKey, size);
                    if (childView != null) {
                        groupKeyLayout.addView(childView, size, size);
                    }

                    closeView.setOnClickListener((v) -> onDeleteClick(helper, v));
                }

                // order 0, order 1 and any other value give the click, long-press and release
                // labels, matching the press types built in getCombineGameKey.
                if (item.order == 0) {
                    groupKeyBtn.setText(ResourceUtils.getString(R.string.click));
                } else if (item.order == 1) {
                    groupKeyBtn.setText(ResourceUtils.getString(R.string.long_press));
                } else {
                    groupKeyBtn.setText(ResourceUtils.getString(R.string.upspring));
                }

                delay.setText(item.size + "ms");

                groupKeyLayout.setOnClickListener((v) -> onSelectClick(helper, v));
                // order
                groupKeyBtn.setOnClickListener((v) -> onPressTypeClick(item, v));
                // delay
                delay.setOnClickListener((v) -> onDelayClick(item, v));
            }
        }

        /**
         * Inserts an empty slot just before the add box and selects it. With count 4 the slot goes
         * in at 3, the count becomes 5 and the selection becomes 3; the list then scrolls to the
         * add box.
         */
        private void onAddItemClick(View view) {
            int position = getItemCount() - 1;
            addData(position, InteractionItem.createEmpty());
            combineSelectedIndex = getItemCount() - 2;
            notifyDataSetChanged();
            binding.combineRecyclerView.getLayoutManager().scrollToPosition(getItemCount() - 1);
        }

        public final void onDelayClick(InteractionItem item, View v) {
            showDelayInput(item.size + "", (result) -> {
                applyDelayText(item, result);
            });
        }

        /**
         * Empty input sets the delay to 0. Any other text must parse as an int, or parseInt throws
         * NumberFormatException.
         */
        public final void applyDelayText(InteractionItem item, String result) {
            if (!result.isEmpty()) {
                item.size = Integer.parseInt(result);
            } else {
                item.size = 0;
            }
            notifyDataSetChanged();
        }

        public final void onPressTypeClick(InteractionItem item, View anchor) {
            showPressTypePicker(anchor, (result) -> applyPressType(item, result));
        }

        /**
         * The picked gesture item's keyCode becomes the order. Values other than 0 and 1 act as
         * release, both in the label and in getCombineGameKey.
         */
        public final void applyPressType(InteractionItem item, InteractionItem pressType) {
            item.order = pressType.keyCode;
            notifyDataSetChanged();
        }

        /**
         * Selects by layout position; binding every row again moves the highlight and
         * selectedKeyContainer.
         */
        public final void onSelectClick(@NonNull BaseViewHolder helper, View view) {
            combineSelectedIndex = helper.getLayoutPosition();
            notifyDataSetChanged();
        }

        /**
         * Replaces the slot with an empty item instead of removing it, so deleting never reduces
         * the slot count.
         */
        public final void onDeleteClick(@NonNull BaseViewHolder helper, View view) {
            setData(helper.getLayoutPosition(), InteractionItem.createEmpty());
            notifyDataSetChanged();
        }

        /**
         * A 46 dp wide popup lists InteractionItem.gestureItems below the anchor. A pick dismisses
         * it and passes the item on.
         */
        public final void showPressTypePicker(View anchor, ActionCallback<InteractionItem> callback) {

            GameCombineKeyItemViewBinding binding = GameCombineKeyItemViewBinding.inflate(LayoutInflater.from(KeyControlEditView.this.getContext()));
            PopupWindow popupWindow = new LayoutInScreenPopup(binding.getRoot(), (int) DpUtils.dpToPxInContext(KeyControlEditView.this.getContext(), 46.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            binding.pressTypeRecyclerView.setBackgroundColor(Color.parseColor("#363D4D"));
            binding.pressTypeRecyclerView.setLayoutManager(new LinearLayoutManager(KeyControlEditView.this.getContext()));
            PressTypeAdapter adapter = new PressTypeAdapter(InteractionItem.gestureItems, (item) -> {
                popupWindow.dismiss();
                callback.invoke(item);

            });
            binding.pressTypeRecyclerView.setAdapter(adapter);
            popupWindow.showAsDropDown(anchor);
        }

        /**
         * Same row behaviour as KeyItemAdapter, with its own row layout.
         */
        public class PressTypeAdapter extends BaseQuickAdapter<InteractionItem, BaseViewHolder> {

            public ActionCallback<InteractionItem> itemClickListener;

            public PressTypeAdapter(@Nullable List<InteractionItem> data, ActionCallback<InteractionItem> listener) {
                super(R.layout.game_combine_key_recycler_view_item, data);
                this.itemClickListener = listener;
            }

            @Override
            public void convert(BaseViewHolder helper, InteractionItem item) {
                helper.setText(R.id.tv_text, item.title);
                TextView keyText = helper.getView(R.id.tv_text);
                helper.itemView.setOnClickListener((v) -> onItemClick(item, v));
            }

            public final void onItemClick(InteractionItem item, View view) {
                itemClickListener.invoke(item);
            }
        }
    }
}
