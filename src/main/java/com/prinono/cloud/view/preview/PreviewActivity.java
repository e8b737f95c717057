package com.prinono.cloud.view.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.cloud.core.LdMessage;
import com.ld.playstream.R;
import com.ld.playstream.databinding.PreviewPageViewWinBinding;
import com.ld.playstream.databinding.PreviewVideoViewWinBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.entity.BaseItem;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.GamePlayer;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.room.RoomPanel;
import com.prinono.cloud.view.game.DialogGameListView;
import com.prinono.cloud.view.upload.UploadFileFragment;
import com.prinono.cloud.view.game.DialogGameKeyFailed;
import com.prinono.cloud.view.game.DialogGameSelectKeyConfig;
import com.prinono.cloud.view.game.DialogMouseModeGuid;
import com.prinono.cloud.view.game.GameConfigManager;
import com.prinono.cloud.view.game.GameKeyConfig;
import com.prinono.cloud.view.game.interactionview.KeyControlEditView;
import com.prinono.cloud.view.game.interactionview.KeyControlView;
import com.prinono.cloud.view.game.interactionview.MouseConfigMenuView;
import com.prinono.cloud.view.game.interactionview.SwitchSceneView;
import com.lxj.xpopup.XPopup;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.AppContext;
import app.control.QqUtils;
import app.listener.DeviceSettings;
import app.preview.menu.LeftMenuView;
import app.util.DpUtils;
import app.input.InputDispatcher;
import app.input.KeyInjector;
import app.util.ToastUtils;
import app.storage.KvStore;
import device.DeviceInfo;
import device.DeviceUtils;
import devices.DeviceItem;
import devices.DeviceListener;
import media.MediaRequest;

/**
 * The device viewer: plays one player's screen (a phone, type 1, or a computer, type 3, with
 * gameId when a game runs on it) and sends the touches and keys made on it to the device.
 */
public class PreviewActivity extends LDActivity<PreviewPageViewWinBinding> implements ToolLayoutWin.WinToolListener, DeviceListener,
        DialogGameListView.GameListListener, ToolLayoutLand.DeviceToolListener, LeftMenuView.MenuActionListener {
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_PLAYER_INDEX = "playerIndex";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_GAME_ID = "gameId";
    public static final String EXTRA_FROM_ROOM = "fromRoom";

    public String deviceId;
    public int playerIndex;
    public int type;
    public int gameId;
    public boolean fromRoom;
    public PreviewVideoViewWinBinding videoBinding;
    /** The phone's tool panel (the computer's is windowToolLayout). */
    public ToolLayoutLand toolLayout;
    public KeyControlView keyControlView;
    public MouseConfigMenuView mouseConfigMenuView;
    public KeyControlEditView keyControlEditView;
    public SwitchSceneView switchSceneView;
    /** The computer's side menu. */
    public LeftMenuView leftMenuView;
    /** The computer's keyboard input: what is typed in it goes to the computer. */
    public SimulatorEditText keyboardInput;
    public MediaRequest playRequest;

    public static void start(Activity activity, String deviceId, int playerIndex, int type, int gameId, boolean fromRoom) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_PLAYER_INDEX, playerIndex);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_GAME_ID, gameId);
        intent.putExtra(EXTRA_FROM_ROOM, fromRoom);
        activity.startActivity(intent);
    }

    @NonNull
    @Override
    public PreviewPageViewWinBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return PreviewPageViewWinBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(EXTRA_DEVICE_ID);
        playerIndex = intent.getIntExtra(EXTRA_PLAYER_INDEX, Player.PLAYER_INDEX_WINDOWS);
        type = Player.isWindowsAll(playerIndex) ? 3 : intent.getIntExtra(EXTRA_TYPE, 1); // a computer's screen is never a phone's, whichever tile opened it
        gameId = intent.getIntExtra(EXTRA_GAME_ID, -1);
        fromRoom = intent.getBooleanExtra(EXTRA_FROM_ROOM, false);
        if (fromRoom) {
            ((RoomPanel) binding.viewRoomPanel.inflate()).setRoomPanelListener(() -> DeviceController.getOrCreatePlayer(deviceId, playerIndex));
        }

        videoBinding = PreviewVideoViewWinBinding.inflate(getLayoutInflater(), binding.previewWinNormal, true);
        videoBinding.videoContainer.setTouchListener((v, event) -> {
            if (!mayOperate()) return true;
            InputDispatcher.getInstance().sendTouch(deviceId, playerIndex, event, v.getWidth(), v.getHeight());
            return true;
        });
        videoBinding.virtualBarBottom.btnWindowsBack.setOnClickListener(v -> onBackKey());
        videoBinding.virtualBarBottom.btnGame.setOnClickListener(v -> DialogHelper.showGameListDialog(this, this));
        videoBinding.virtualBarBottom.btnWindowsKeyboard.setOnClickListener(v -> onCustomize(keyboardInput == null || keyboardInput.getVisibility() != View.VISIBLE));
        videoBinding.virtualBarBottom.btnWindowsMore.setOnClickListener(v -> {
            if (toolLayout != null) {
                toolLayout.showWithMode(type, ToolLayoutLand.MODE_NORMAL, v);
            } else {
                binding.windowToolLayout.show(v.getWidth(), v);
            }
        });
        if (type == 1) {
            toolLayout = DeviceUtils.isTablet(this) ? new ToolLayoutTablet(this)
                    : DeviceUtils.isLandscape() ? new ToolLayoutLand(this) : new ToolLayoutPort(this);
            toolLayout.setDeviceToolListener(this);
            toolLayout.setVideoBar(videoBinding.virtualBarBottom.virtualBarView);
            VideoBarLayout systemKeys = videoBinding.virtualBarBottom.virtualBarView;
            systemKeys.btnBack.setOnClickListener(v -> onBackKey());
            systemKeys.btnHome.setOnClickListener(v -> {
                if (mayOperate()) InputDispatcher.getInstance().sendAndroidKey(deviceId, playerIndex, LdMessage.AndroidKeyCode.ACTION_HOME);
            });
            systemKeys.btnTask.setOnClickListener(v -> {
                if (mayOperate()) InputDispatcher.getInstance().sendAndroidKey(deviceId, playerIndex, LdMessage.AndroidKeyCode.ACTION_MENU);
            });
            binding.getRoot().addView(toolLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            videoBinding.virtualBarBottom.virtualBarView.setVisibility(View.GONE); // back, home and recent are a phone's keys
            initLeftMenu();
        }
        binding.windowToolLayout.setWinDeviceToolListener(this);
        AppContext.getInstance().getDeviceManager().addDeviceListener(this);
        if (gameId != -1) {
            initGameKeys();
            AppContext.getInstance().getDeviceManager().startGame(deviceId, gameId, success -> {
                if (!success) ToastUtils.show(R.string.operate_fail);
            });
        }
        play();
    }

    public void play() {
        MediaRequest.PlaySession session = new MediaRequest.PlaySession();
        session.player = DeviceController.getOrCreatePlayer(deviceId, playerIndex);
        session.videoView = videoBinding.videoContainer.videoView;
        playRequest = new MediaRequest(UUID.randomUUID().toString(), type, Collections.singletonList(session)); // its own stream: another viewer of the player plays on
        AppContext.getInstance().getStreamManager().startPlay(playRequest);
    }

    /** A player opened from a room takes input only from those the room lets control it. */
    public boolean mayOperate() {
        if (!fromRoom || AppContext.getInstance().getDeviceManager().getPlayerController().canOperate(DeviceController.getOrCreatePlayer(deviceId, playerIndex))) {
            return true;
        }
        ToastUtils.show(R.string.no_operate_permisson);
        return false;
    }

    /** A phone goes back; a computer gets Esc. */
    public void onBackKey() {
        if (!mayOperate()) return;
        if (type == 1) {
            InputDispatcher.getInstance().sendAndroidKey(deviceId, playerIndex, LdMessage.AndroidKeyCode.ACTION_BACK);
        } else {
            pressKeys(Collections.singletonList(LdMessage.KeyEvent.LD_ESC));
        }
    }

    /** The keys go down together and are released. */
    public void pressKeys(List<LdMessage.KeyEvent> keys) {
        if (!mayOperate()) return;
        KeyInjector.sendKeys(deviceId, playerIndex, keys, 0, 0, 0);
        KeyInjector.sendKeys(deviceId, playerIndex, null, 0, 0, 0);
    }

    @Override
    protected void onDestroy() {
        AppContext.getInstance().getDeviceManager().removeDeviceListener(this);
        AppContext.getInstance().getStreamManager().stopPlay(playRequest);
        super.onDestroy();
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onItemClick(View itemRoot, ToolLayoutWin.ToolItem itemData) {
        switch (itemData.type) {
            case ToolLayoutWin.ITEM_ID_SHUTDOWN:
                if (!mayOperate()) break;
                DeviceController controller = AppContext.getInstance().getDeviceManager();
                controller.rebootDevice(controller.findDevice(deviceId), (group, code) -> {
                    if (code != 0) ToastUtils.show(R.string.reboot_fail);
                });
                break;
            case ToolLayoutWin.ITEM_ID_EXIT:
                finish();
                break;
            case ToolLayoutWin.ITEM_ID_ESC_KEY:
                pressKeys(Collections.singletonList(LdMessage.KeyEvent.LD_ESC));
                break;
            case ToolLayoutWin.ITEM_ID_TASK_MANAGER:
                pressKeys(Arrays.asList(LdMessage.KeyEvent.LD_CTRL, LdMessage.KeyEvent.LD_SHIFT, LdMessage.KeyEvent.LD_ESC));
                break;
            default:
                break;
        }
        binding.windowToolLayout.close();
    }

    @Override
    public List<Player> getPlayers() {
        return AppContext.getInstance().getDeviceManager().getAllPlayers();
    }

    @Override
    public Player getLocalPlayer() {
        return DeviceController.getOrCreatePlayer(deviceId, playerIndex);
    }

    @Override
    public void onToolItemSelected(View view, BaseItem item) {
        if (item.id != ToolLayoutLand.ITEM_EXIT && !mayOperate()) return;
        DeviceController controller = AppContext.getInstance().getDeviceManager();
        switch (item.id) {
            case ToolLayoutLand.ITEM_SHUTDOWN:
                DeviceSettings.reboot(getLocalPlayer(), (player, code) ->
                        ToastUtils.show(getString(code == 0 ? R.string.reboot_effect_immediately : R.string.reboot_fail)));
                break;
            case ToolLayoutLand.ITEM_PC_DESKTOP:
                start(this, deviceId, Player.PLAYER_INDEX_WINDOWS, 3, -1, fromRoom);
                finish();
                return;
            case ToolLayoutLand.ITEM_EXIT:
                finish();
                return;
            case ToolLayoutLand.ITEM_UPLOAD:
                UploadFileFragment.start(this);
                break;
            case ToolLayoutLand.ITEM_SYNC:
                if (!controller.getSyncStatus().isSyncing()) {
                    toolLayout.showSyncView();
                    return;
                }
                controller.getSyncStatus().stop();
                break;
            case ToolLayoutLand.ITEM_VOICE_PLUS:
                InputDispatcher.getInstance().sendAndroidKey(deviceId, playerIndex, LdMessage.AndroidKeyCode.ACTION_VOLUME_UP);
                return;
            case ToolLayoutLand.ITEM_VOICE_MINUS:
                InputDispatcher.getInstance().sendAndroidKey(deviceId, playerIndex, LdMessage.AndroidKeyCode.ACTION_VOLUME_DOWN);
                return;
            case ToolLayoutLand.ITEM_SHAKE:
                InputDispatcher.getInstance().sendAndroidKey(deviceId, playerIndex, LdMessage.AndroidKeyCode.ACTION_SHAKE);
                break;
            case ToolLayoutLand.ITEM_AUTO_CLICK:
                toolLayout.showRecordView();
                return;
            default:
                return;
        }
        toolLayout.hide();
    }

    /** Another phone or computer picked in the side menu takes this viewer's place. */
    @Override
    public void onPlayerSelected(Player player) {
        start(this, player.deviceId, player.playerIndex, player.isWindows() ? 3 : 1, -1, false);
        finish();
    }

    @Override
    public boolean isSyncEnabled() {
        return true;
    }

    @Override
    public boolean isRecordEnabled() {
        return true;
    }

    @Override
    public boolean canToggleSelection(List<Player> availablePlayers, Player currentPlayer, boolean isSelectAll) {
        return true;
    }

    @Override
    public int getMode() {
        return type;
    }

    /** What is done on this phone is done on the checked ones too. */
    @Override
    public void onSyncConfirm(List<Player> list) {
        AppContext.getInstance().getDeviceManager().getSyncStatus().start(getLocalPlayer(), list);
    }

    @Override
    public boolean isStreamReady() {
        return getLocalPlayer().hwInfo.width > 0;
    }

    @Override
    public boolean isStreamLandscape() {
        return getLocalPlayer().hwInfo.width > getLocalPlayer().hwInfo.height;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return null;
    }

    @Override
    public boolean isCloudPhoneMode() {
        return type == 1;
    }

    @Override
    public void onGameSelected(String gameName, int gameId) {
    }

    @Override
    public void onDismiss() {
    }

    /** A locked computer asks for its password. */
    @Override
    public void onDisplayLocked(DeviceItem device) {
        if (device.id.equals(deviceId)) {
            InPutPcPassWordDialog.show(this, deviceId, playerIndex, false);
        }
    }

    @Override
    public void onDisplayUnlocked(DeviceItem device) {
        if (device.id.equals(deviceId)) {
            InPutPcPassWordDialog.dismissCurrentPopup();
        }
    }

    /** The computer could not load the game's keys: the viewer says so until told not to. */
    @Override
    public void onGameKeyFailed(GamePlayer player, LdMessage.GameKeyFailedNotify.Type type, boolean isOpenError, int errorCode) {
        if (gameId == -1 || !KvStore.getBoolean("GameKeyFailedNotify", true)) {
            return;
        }
        new XPopup.Builder(this).asCustom(new DialogGameKeyFailed(this, type.getNumber(), new DialogGameKeyFailed.KeyFailedListener() {
            @Override
            public void onDismissed(Context context) {
            }

            @Override
            public void onRepair(Context context) {
                keyControlView.applyConfig(GameConfigManager.getInstance().getCurrentConfig(), false, false, false);
            }

            @Override
            public void onOtherAction(Context context) {
            }

            @Override
            public void onGroupChat(Context context) {
                QqUtils.joinQqGroupByConfig(PreviewActivity.this);
            }
        })).show();
    }

    /**
     * A game gets the key layer with the layout in use, the key layouts to pick from (adding one
     * opens the key editor) and the mouse panel, whose closing explains the mouse buttons until
     * told not to.
     */
    public void initGameKeys() {
        InputDispatcher.getInstance().setKeyTarget(deviceId, playerIndex);
        DeviceItem device = AppContext.getInstance().getDeviceManager().findDevice(deviceId);
        GameConfigManager.getInstance().gamePlayer = device == null ? null : device.gamePlayers.get(gameId);
        GameConfigManager.getInstance().gameId = gameId;
        binding.showGameKey.setVisibility(View.VISIBLE);
        keyControlView = new KeyControlView(this);
        keyControlView.applyConfig(GameConfigManager.getInstance().getCurrentConfig(), false, false, false);
        videoBinding.videoLayout.addView(keyControlView);
        keyControlView.setOnKeyControlViewListener(new KeyControlView.OnKeyControlViewListener() {
            @Override
            public void onConfigChanged(boolean editing) {
            }

            @Override
            public void onConfigSaved() {
                closeKeyEditor();
            }
        });
        keyControlEditView = new KeyControlEditView(this);
        keyControlEditView.setVisibility(View.GONE);
        keyControlEditView.setKeyControlView(keyControlView);
        keyControlEditView.setGameViewControlListener(new KeyControlEditView.GameViewControlListener() {
            @Override
            public void onClose() {
                closeKeyEditor();
            }

            @Override
            public void onConfigSaved(GameKeyConfig config) {
                GameConfigManager.getInstance().saveConfig(config);
                closeKeyEditor();
            }
        });
        binding.getRoot().addView(keyControlEditView);
        switchSceneView = new SwitchSceneView(this);
        switchSceneView.setOnSwitchSceneListening(new SwitchSceneView.SwitchSceneListener() {
            @Override
            public void onDismiss() {
                switchSceneView.hideSwitcher();
            }

            @Override
            public void onCollapse() {
                keyControlView.applyConfig(GameConfigManager.getInstance().getCurrentConfig(), false, false, false);
            }
        });
        switchSceneView.setConfig(GameConfigManager.getInstance().getCurrentConfig());
        videoBinding.videoLayout.addView(switchSceneView);
        mouseConfigMenuView = new MouseConfigMenuView(this);
        mouseConfigMenuView.setVisibility(View.GONE);
        mouseConfigMenuView.setKeyControlView(keyControlView);
        mouseConfigMenuView.setOnKeyConfigMenuViewListener(new MouseConfigMenuView.MouseConfigMenuListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                if (!visibility && KvStore.getBoolean("MouseModeNotify_" + gameId, true)) {
                    GameConfigManager manager = GameConfigManager.getInstance();
                    new XPopup.Builder(PreviewActivity.this).asCustom(new DialogMouseModeGuid(PreviewActivity.this, gameId,
                            manager.getScreenClickMode().ordinal(), manager.getSecondScreenClickMode().ordinal())).show();
                }
            }

            @Override
            public void onKeyConfigChanged(boolean isLeftKeyboard) {
            }
        });
        videoBinding.videoLayout.addView(mouseConfigMenuView);
        videoBinding.virtualBarBottom.btnKeySetting.setVisibility(View.VISIBLE);
        videoBinding.virtualBarBottom.btnKeySetting.setOnClickListener(v -> {
            if (mouseConfigMenuView.isShowing()) {
                mouseConfigMenuView.hide();
            } else {
                mouseConfigMenuView.show();
            }
        });
        binding.showGameKey.setOnClickListener(v -> new XPopup.Builder(this).asCustom(new DialogGameSelectKeyConfig(this, gameId,
                new DialogGameSelectKeyConfig.GameSelectKeyConfigListener() {
                    @Override
                    public void onConfigSelected(int gameid, GameKeyConfig config) {
                        keyControlView.applyConfig(config, false, false, false);
                        switchSceneView.setConfig(config);
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onAddConfig(int gameid) {
                        keyControlView.applyConfig(null, true, false, false);
                        keyControlView.getEditGameKeyConfig().gameID = gameid;
                        keyControlEditView.show(0);
                    }
                })).show());
    }

    /** Leaving the editor shows the saved layout again: what was not saved is dropped. */
    public void closeKeyEditor() {
        keyControlEditView.closeEditor();
        keyControlEditView.setVisibility(View.GONE);
        keyControlView.applyConfig(GameConfigManager.getInstance().getCurrentConfig(), false, false, false);
        switchSceneView.setConfig(GameConfigManager.getInstance().getCurrentConfig());
    }

    /** The computer's side menu: a touch on its handle opens it, its keys go to this computer. */
    public void initLeftMenu() {
        View menu = getLayoutInflater().inflate(R.layout.view_left_menu, binding.getRoot(), false);
        binding.getRoot().addView(menu);
        binding.barScrollMenuView.setVisibility(View.VISIBLE);
        leftMenuView = new LeftMenuView();
        leftMenuView.setDevice(deviceId, playerIndex);
        leftMenuView.setActionListener(this);
        leftMenuView.initView(this, menu, binding.barScrollMenuView, 0, (int) DpUtils.dpToPx(160),
                menu.findViewById(R.id.menuTipView), menu.findViewById(R.id.menuTipView), gameId != -1, true);
    }

    @Override
    public boolean isEnabled() {
        return mayOperate();
    }

    @Override
    public void onMenuSelected(int menuType) {
    }

    @Override
    public void onSwipeActive(boolean active) {
    }

    @Override
    public void onPlayerChanged(Player player) {
    }

    @Override
    public void onCursorTap() {
    }

    @Override
    public void onScrollIndexChanged(int index) {
    }

    @Override
    public void onTouchDown(android.view.MotionEvent event) {
    }

    @Override
    public void onTouchUp(android.view.MotionEvent event) {
    }

    @Override
    public void onPanelClose() {
        leftMenuView.startGesture();
    }

    /** The computer's keyboard opens (enable) or closes: the input box takes the phone's keyboard. */
    @Override
    public void onCustomize(boolean enable) {
        InputMethodManager keyboard = getSystemService(InputMethodManager.class);
        if (!enable) {
            if (keyboardInput != null) {
                keyboardInput.release();
                keyboardInput.setVisibility(View.GONE);
                keyboard.hideSoftInputFromWindow(keyboardInput.getWindowToken(), 0);
            }
            return;
        }
        if (!mayOperate()) return;
        if (keyboardInput == null) {
            keyboardInput = new SimulatorEditText(this);
            keyboardInput.setBackgroundColor(0xFFFFFFFF);
            keyboardInput.bindAdapterEditText(this, new SimulatorConnection.Listener() {
                @Override
                public void sendText(String text) {
                    KeyInjector.sendText(deviceId, playerIndex, text);
                }

                @Override
                public void delete() {
                    pressKeys(Collections.singletonList(LdMessage.KeyEvent.LD_BACK));
                }
            });
            // The keyboard's send key is the computer's Enter; the box starts empty again.
            keyboardInput.setOnEditorActionListener((v, actionId, event) -> {
                pressKeys(Collections.singletonList(LdMessage.KeyEvent.LD_ENTER));
                keyboardInput.release();
                return true;
            });
            binding.getRoot().addView(keyboardInput, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        keyboardInput.setVisibility(View.VISIBLE);
        keyboardInput.requestFocus();
        keyboard.showSoftInput(keyboardInput, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onMidMenuHover(boolean hover) {
    }

    @Override
    public void onUpMenuHover(boolean hover) {
    }

    @Override
    public void onDownMenuHover(boolean hover) {
    }

    @Override
    public void onUpMenuCursorHover(boolean hover) {
    }

    @Override
    public void onMidMenuCursorHover(boolean hover) {
    }
}
