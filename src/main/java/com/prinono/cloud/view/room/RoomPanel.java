/*
 * Drives a floating room panel over the stream: a draggable ball toggles between an expanded view
 * with the member grid, speaker card, danmaku overlay and chat, and a collapsed mask. Each
 * constructor runs initPanel once, which reads the current room from the player controller and
 * builds the grid. It then registers a RoomListener and a chat listener whose callbacks refresh
 * the grid, speaker card, mic icon and unread badges. Tapping a member opens an info card where
 * the owner can remove users or change operate rights; the confirm callbacks post to the room-op
 * event that onOpChanged observes. onDetachedFromWindow removes these registrations.
 */
package com.prinono.cloud.view.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Size;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import session.UserSession;

import app.AppContext;

import chat.ChatManager;

import kotlin.collections.ArraysKt;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.playstream.databinding.RoomSmallPanelBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.BindingFrameLayout;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.preview.QuickFloatingView;
import com.lxj.xpopup.core.BasePopupView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfRoomEvent;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import app.control.FloatTouchHelper;

import drawing.DrawOptions;
import drawing.StrokeSpec;

import master.flame.danmaku.controller.DrawHandler;

import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMTextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import cloud.alvanex.CloudLog;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer;
import master.flame.danmaku.ui.widget.DanmakuView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import room.Room;
import room.RoomController;
import room.RoomListener;

import app.storage.KvStore;


import app.util.DpUtils;
import app.util.ImageLoader;
import app.util.KeyboardHelper;
import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

public class RoomPanel extends BindingFrameLayout<RoomSmallPanelBinding> {
    public static final String logTag = "Room--RoomSmallPanel:";
    /**
     * Player controller from AppContext. It is set first in initPanel because nearly every init
     * and refresh step calls getCurrentRoom on it.
     */
    public RoomController roomManager;
    public RoomUserAdapter userAdapter;
    /**
     * Kept so onDetachedFromWindow can remove the same instance that initRoomListener registered
     * with the player controller.
     */
    public RoomListener roomListener;


    /**
     * Drags the float ball and snaps it to an edge. Each snap saves the position for the current
     * player through saveFloatingPosition.
     */
    public FloatTouchHelper roomFloating;

    /**
     * True shows the float ball and hides the mask. A single tap on the ball, the collapse button
     * and the mask each change it, and refreshPanelMode then applies it.
     */
    public boolean panelExpanded = true;

    /**
     * Gets the same touch events as roomFloating in onFloatingTouch, so a tap, as opposed to a
     * drag, toggles panelExpanded.
     */
    public GestureDetector gestureDetector;

    public FloatTouchHelper speakerFloating;

    /**
     * True while the emoji panel sits under the chat input in place of the keyboard. showChatInput
     * sets it and hideChatInput clears it.
     */
    public boolean chatInputShown = false;
    public DanmakuContext danmakuContext;

    /**
     * Holds the current room-op observer, so initOpObserver can replace it and
     * unregisterOpObserver can remove it.
     */
    public Observer opObserver;

    /**
     * Updated on every soft-input change. onEmojiToggle checks it first, so an open keyboard is
     * closed before any other layer.
     */
    public boolean keyboardShown = false;
    /**
     * True while the chat layout is hidden. Incoming messages are added to the chat view only when
     * this is false.
     */
    public boolean chatCollapsed = true;
    /**
     * Last unread count from the chat manager. Both the large and the small enter views show it as
     * a badge, capped at 99+.
     */
    public int unreadCount;

    public ChatManager.ChatMessageListener messageListener;

    public DanmakuView danmakuView;

    public BaseDanmakuParser danmakuCacheFactory;

    /**
     * Static, so every panel shares this height. initChatInput resets it by orientation, and
     * onKeyboardHeightChange overwrites it with the measured keyboard height. showChatInput then
     * gives that height to the emoji panel.
     */
    public static int chatInputHeight = (int) DpUtils.dpToPx(256);

    public SVGAParser svgaParser;

    /**
     * Decoded voice animation. It stays null until the asset parse in loadVoiceSvga completes, and
     * onSoundLevel hands it to each member's SVGA view.
     */
    public SVGAVideoEntity voiceEntity;

    /**
     * True hides the member info card (userInfoLayout). handleUserClick clears it, while
     * onGiftClick and both auth callbacks set it again.
     */
    public boolean giftHidden = true;

    /**
     * Supplies the player whose id is the key for the saved ball position. Until
     * setRoomPanelListener sets it, applyFloatingPosition and saveFloatingPosition return at once.
     */
    public PlayerProvider playerProvider;

    /**
     * Last auth dialog shown. It is dismissed before another one opens, and the auth callbacks
     * dismiss it after a successful update.
     */
    public BasePopupView popupView;

    public interface PlayerProvider {
        Player getPlayer();
    }

    /**
     * Each constructor adds the ten avatar colours to the static list before calling initPanel, so
     * the list grows with every panel built. buildDanmakuText only reaches the first ten because
     * it looks up index % 10.
     */
    public RoomPanel(@NonNull Context context) {
        super(context);
        avatarColors.add("#FFFFC1C1");
        avatarColors.add("#FFE8A361");
        avatarColors.add("#FFE0CB81");
        avatarColors.add("#FF89F1A1");
        avatarColors.add("#FF7BDDDD");
        avatarColors.add("#FF91BFF3");
        avatarColors.add("#FFBC8FF4");
        avatarColors.add("#FFEF9CEC");
        avatarColors.add("#FFC9C9C9");
        avatarColors.add("#FFA6D727");
        initPanel();
    }

    /**
     * Same setup as the one-argument constructor, used when the panel is inflated from a layout.
     */
    public RoomPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        avatarColors.add("#FFFFC1C1");
        avatarColors.add("#FFE8A361");
        avatarColors.add("#FFE0CB81");
        avatarColors.add("#FF89F1A1");
        avatarColors.add("#FF7BDDDD");
        avatarColors.add("#FF91BFF3");
        avatarColors.add("#FFBC8FF4");
        avatarColors.add("#FFEF9CEC");
        avatarColors.add("#FFC9C9C9");
        avatarColors.add("#FFA6D727");
        initPanel();
    }

    public RoomPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarColors.add("#FFFFC1C1");
        avatarColors.add("#FFE8A361");
        avatarColors.add("#FFE0CB81");
        avatarColors.add("#FF89F1A1");
        avatarColors.add("#FF7BDDDD");
        avatarColors.add("#FF91BFF3");
        avatarColors.add("#FFBC8FF4");
        avatarColors.add("#FFEF9CEC");
        avatarColors.add("#FFC9C9C9");
        avatarColors.add("#FFA6D727");
        initPanel();
    }

    /**
     * Builds the listener that keeps the panel in step with the room and registers it with the
     * player controller. initPanel calls this after the first refresh pass, so callbacks only
     * update views that already hold state.
     */
    private void initRoomListener() {
        roomListener = new RoomListener() {
            @Override
            public void onStreamChange(String roomId, String uid, String sid, boolean success) {
                // A stream change can change who is speaking and how rows look, so the speaker
                // card and every grid row are redrawn.
                refreshSpeakerState();
                userAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUserChange(String roomId, String uid, String sid, boolean success) {
                refreshRoomUsers();
            }

            @Override
            public void onPlayerChange(Player player) {
            }

            @Override
            public void onRoomsLoaded(int reason, List<Room> rooms) {
            }

            @Override
            public void onRoomChange(Room room) {
                CloudLog.infoFormatted(logTag, "onRoomChange room: %s", room);
                // Events for other rooms are ignored. The grid is rebuilt only when the changed
                // room has the current room's roomId.
                if (room == null) return;
                if (roomManager.getCurrentRoom() != null && room.roomId == roomManager.getCurrentRoom().roomId) {
                    refreshRoomUsers();
                }
            }

            @Override
            public void onPublishState(String roomId, int reason, int code) {
                // Only reasons 200 and 400 trigger a refresh, and then the grid, the mic icon and
                // the speaker card are all redrawn.
                if (reason == 200 || reason == 400) {
                    refreshRoomUsers();
                    refreshMicState();
                    refreshSpeakerState();
                }
            }

            @Override
            public void onLoudestSpeaker(String roomId, String sid, String uid, float quality) {

                Room currentRoom = roomManager.getCurrentRoom();

                // getContext is cast to Activity. The callback is dropped once that activity is
                // finishing or destroyed, so no view is touched after teardown.
                if (currentRoom == null || ((Activity) getContext()).isDestroyed() || ((Activity) getContext()).isFinishing()) {
                    return;
                }
                // With no publishers and no speakers, the speaker card is hidden and nothing else
                // changes.
                if (currentRoom.publishers.size() + currentRoom.speakers.size() < 1) {
                    binding.speakerLayout.setVisibility(GONE);
                    CloudLog.infoFormatted(logTag, "onSpeakerLevelUpdate nobody say anything");
                    return;
                }
                RoomUser speaker = currentRoom.findUserBySid(sid);
                if (speaker == null) {

                    CloudLog.infoFormatted(logTag, "onSpeakerLevelUpdate nobody say anything");
                    return;
                }

                // Maps quality onto the wave height, clamped to the range 0.1 to 0.9. For example,
                // quality 30 gives 0.5; quality 3 gives 0.05, raised to 0.1; quality 90 gives 1.5,
                // cut to 0.9.
                float levelPercent = Math.max(0.1f, Math.min(quality / 60f, 0.9f));

                CloudLog.infoFormatted(logTag, "onSpeakerLevelUpdate levelPercent: " + levelPercent);

                binding.voiceWave.setHeightPercent(levelPercent);
                binding.speakerLayout.setVisibility(VISIBLE);
                // The avatar and name are replaced only for a clear speaker (quality above 10), or
                // on the first callback while no speaker has been recorded yet. Quieter updates
                // only move the wave.
                if (quality > 10) {
                    ImageLoader.load(getContext(), binding.ivSpeakerAvatar, speaker.avatar, R.drawable.ic_room_default_header);
                    binding.tvSpeakerName.setText(speaker.displayNameInRoom());
                } else if (TextUtils.isEmpty(lastSpeakerId)) {
                    ImageLoader.load(getContext(), binding.ivSpeakerAvatar, speaker.avatar, R.drawable.ic_room_default_header);
                    binding.tvSpeakerName.setText(speaker.displayNameInRoom());
                }
                // Recorded after every update that gets this far, so the empty-string fallback
                // above applies only once per listener.
                lastSpeakerId = sid;

            }

            // A field of the anonymous listener, not of the panel. It starts empty, so the first
            // accepted callback always fills the speaker card.
            public String lastSpeakerId = "";

            @Override
            public void onLoginState(String roomId, int type) {
                // roomId arrives as a string, so the current room's numeric id is turned into a
                // string with String.valueOf before the comparison. Type 0 rebuilds the grid; any
                // other type is only logged.
                if (roomManager.getCurrentRoom() == null) return;
                if (roomId.equals(String.valueOf(roomManager.getCurrentRoom().roomId))) {
                    if (type == 0) {
                        CloudLog.infoFormatted(logTag, "enterRoom end: %s", roomId);
                        refreshRoomUsers();
                    } else {
                        CloudLog.infoFormatted(logTag, "enterRoom fail: %s", roomId);
                    }
                }
            }

            @Override
            public void onSoundLevel(String roomId, String sids, float score) {
                // Only ids that contain a dash are handled. The part before the first dash, for
                // example "1001" from "1001-2", is matched against the uid of the RoomUser stored
                // under R.id.item on each row's SVGA view.
                if (sids.contains("-")) {
                    String sid = sids.split("-")[0];
                    // Walks only the rows the RecyclerView currently has attached, so members
                    // scrolled out of view get no animation update.
                    int childCount = binding.rvUsers.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        SVGAImageView svgaImageView = binding.rvUsers.getChildAt(i).findViewById(R.id.svga);
                        if (sid.equals(((RoomUser) svgaImageView.getTag(R.id.item)).uid)) {
                            // A score below 3 stops the row's animation. A higher score starts it
                            // only if it is not already running, so repeated loud callbacks do not
                            // restart it.
                            if (score < 3) {
                                svgaImageView.stopAnimation();
                            } else {
                                if (!svgaImageView.isAnimating()) {
                                    svgaImageView.setVideoItem(voiceEntity);
                                    svgaImageView.startAnimation();
                                }
                            }
                        }
                    }

                }


            }

            @Override
            public void onOperateAuth(String roomId, String sids, int type, int status) {

            }
        };
        // Registered on the same controller that onDetachedFromWindow removes it from.
        AppContext.getInstance().getDeviceManager().getPlayerController().addListener(roomListener);
    }

    /**
     * The order matters. roomManager must be set before any step that calls getCurrentRoom, and
     * initUserList must create userAdapter before refreshRoomUsers fills it. The room and chat
     * listeners are registered only after the views have their first state.
     */
    private void initPanel() {
        roomManager = AppContext.getInstance().getDeviceManager().getPlayerController();
        roomFloating = new FloatTouchHelper(getContext(), 0, 0);
        roomFloating.setMargins(new Rect(0, 0, 0, -(int) DpUtils.dpToPx(16)));
        roomFloating.setAutoSnap(true);
        // Every snap stores the ball's final x, y and edge for the current player.
        roomFloating.setSnapListener((v, edge) -> {
            saveFloatingPosition((int) v.getX(), (int) v.getY(), edge);
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap toggles the panel and also clears the first-use red point flag that
                // refreshChatEnterViewSmall reads.
                panelExpanded = !panelExpanded;
                KvStore.putBoolean("show_first_red_point_small", false);
                refreshPanelMode();

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // Scrolls are consumed here; the drag itself is handled by roomFloating, which
                // receives the same events.
                return true;
            }
        });

        loadVoiceSvga();
        initClickListeners();
        initVoiceWave();
        initUserList();
        initRoomInvite();
        refreshPanelMode();
        refreshUnreadIndicator();
        refreshRoomUsers();
        refreshMicState();
        refreshSpeakerState();

        initRoomListener();

        initDanmaku();

        initChatEnter();

    }

    /**
     * Seeds unreadCount only if the chat manager is already ready; otherwise the badge waits for
     * onUnreadCount. It then registers the message listener and wires the input box, the enter
     * button and the chat close button.
     */
    public final void initChatEnter() {
        if (AppContext.getInstance().getChatModule().getChatManager().isReady()) {
            unreadCount = AppContext.getInstance().getChatModule().getChatManager().getUnreadCount();
            refreshChatEnterView();

        }

        messageListener = new ChatManager.ChatMessageListener() {
            @Override
            public void onMessage(ZIMMessage message) {

                // Only a ZIMTextMessage becomes a danmaku.
                if (message instanceof ZIMTextMessage) {
                    ZIMTextMessage zimTextMessage = (ZIMTextMessage) message;
                    showDanmaku(zimTextMessage.getSenderUserID(), zimTextMessage.message);
                }
                // Every message is appended to the chat view, but only while the chat is open.
                if (!chatCollapsed)
                    binding.chatView.appendMessage(message);

            }

            @Override
            public void onUnreadCount(int count) {
                CloudLog.infoFormatted(logTag, "onUnreadCount count: %s", count);
                // The new count replaces the stored one, and both badges are redrawn from it.
                unreadCount = count;
                refreshChatEnterView();

            }

            @Override
            public void onReady() {
                CloudLog.infoFormatted(logTag, "onReady");
            }
        };
        AppContext.getInstance().getChatModule().getChatManager().addMessageListener(messageListener);
        // The IME send action sends the typed text; any other action is left to default handling.
        binding.etMessage.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendChatMessage();
                return true;
            }
            return false;
        });
        binding.etMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Every time the field gains focus, an analytics event is reported with "from" set
                // to panelInput.
                if (hasFocus) {
                    Analysis.event("roomMessage")
                            .put("from", "panelInput")
                            .report();
                }
            }
        });
        binding.chatEnter.setOnClickListener(this::onChatEnterClick);
        //初始化聊天输入框
        initChatInput();
        binding.chatView.binding.btnClose.setOnClickListener(this::onChatExitClick);

    }

    /**
     * Registered on the activity window; onDetachedFromWindow unregisters the same window.
     */
    public final void initKeyboardListener() {
        KeyboardUtils.registerSoftInputChangedListener(((Activity) getContext()).getWindow(), this::onKeyboardHeightChange);
    }

    public final void onKeyboardHeightChange(int height) {
        keyboardShown = KeyboardUtils.isSoftInputVisible((Activity) getContext());
        // When the keyboard opens, its height is stored in chatInputHeight and given to the emoji
        // panel, so a later showChatInput uses the keyboard's height. The emoji panel is then
        // hidden.
        if (keyboardShown) {
            chatInputHeight = height;
            binding.chatView.binding.emojiPanel.getLayoutParams().height = height;
            binding.chatView.binding.emojiPanel.requestLayout();
            hideChatInput();
        } else if (!chatInputShown) {
            binding.chatView.binding.emojiPanel.getLayoutParams().height = height;
            binding.chatView.binding.emojiPanel.requestLayout();
        }
    }

    /**
     * Removing the previous observer first means repeated calls leave exactly one observer. The
     * event is bound to getContext cast to LifecycleOwner, so the context must implement it.
     */
    public final void initOpObserver() {
        if (opObserver != null) {
            EventDefineOfRoomEvent.onRoomUserOpChange().removeObserver(opObserver);
        }
        opObserver = (Observer<String>) this::onOpChanged;
        EventDefineOfRoomEvent.onRoomUserOpChange().observe((LifecycleOwner) getContext(), opObserver);
    }

    public void refreshMicState() {
        // Checks whether the mic is open for this client's stream id in the current room and shows
        // the matching icon.
        if (roomManager.getCurrentRoom().isMicOpen(roomManager.getStreamId())) {
            setVoiceIcon(true);
        } else {
            setVoiceIcon(false);
        }
    }

    public static void onInviteFragmentResult(int requestCode, Intent data) {

    }

    /**
     * Decodes the voice animation asynchronously. voiceEntity stays null until onComplete runs,
     * and a parse error leaves it null.
     */
    public final void loadVoiceSvga() {
        svgaParser = new SVGAParser(getContext());
        svgaParser.decodeFromAssets("svga/voice.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                voiceEntity = svgaVideoEntity;
            }
        }, RoomPanel::onSvgaFileList);
    }

    public static void onSvgaFileList(List list) {

    }

    /**
     * Inflates the layout with attach set to true, so the binding's views become children of this
     * panel.
     */
    @Override
    public RoomSmallPanelBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return RoomSmallPanelBinding.inflate(inflater, container, true);
    }

    /**
     * Entry point for restoring the saved ball position; it has no effect until a player provider
     * is set.
     */
    public void restoreFloating() {
        applyFloatingPosition();
    }

    /**
     * Restores the ball position saved for the current player, falling back to top centre.
     * Example: a screen 1080 px wide with 68dp = 204 px gives a default x of (1080 - 204) / 2 =
     * 438 and a y of 0.
     */
    public final void applyFloatingPosition() {
        if (playerProvider == null) return;
        Player player = playerProvider.getPlayer();
        if (player == null) return;
        QuickFloatingView.Point point = KvStore.getParcelable("room_position_" + player.getPlayerId(), QuickFloatingView.Point.class, new QuickFloatingView.Point());

        Size screenSize = ScreenUtils.getScreenSize(getContext());
        int Width = (int) DpUtils.dpToPx(68);
        int Height = (int) DpUtils.dpToPx(32);
        int defaultX = (screenSize.getWidth() - Width) / 2;
        int defaultY = 0;
        // A null point keeps the defaults. A saved -1 in either coordinate means no position was
        // saved.
        if (point != null) {
            defaultX = point.x;
            defaultY = point.y;
        }
        // no saved position: top centre
        if (defaultX == -1 || defaultY == -1) {
            defaultX = (screenSize.getWidth() - Width) / 2;
            defaultY = 0;
        }
        //判断边缘
        if (defaultX < 0) {
            defaultX = (screenSize.getWidth() - Width) / 2;
        }
        // Out-of-range values are not clamped to the nearest edge. An x outside 0 to (width minus
        // 68dp) goes back to the centre, and a y outside 0 to (height minus 32dp) goes back to 0.
        if (defaultY < 0) {
            defaultY = 0;
        }

        if (defaultX > screenSize.getWidth() - Width) {
            defaultX = (screenSize.getWidth() - Width) / 2;
        }
        if (defaultY > screenSize.getHeight() - Height) {
            defaultY = 0;
        }
        binding.floatBall.setX(defaultX);
        binding.floatBall.setY(defaultY);
    }

    /**
     * Stores x, y and the snap edge under "room_position_" plus the player id, the same key
     * applyFloatingPosition reads. Nothing is saved when there is no provider or no player.
     */
    public final void saveFloatingPosition(int x, int y, int edge) {
        if (playerProvider == null) return;
        Player player = playerProvider.getPlayer();
        if (player == null) return;
        QuickFloatingView.Point p = new QuickFloatingView.Point();
        p.edge = edge;
        p.x = x;
        p.y = y;
        KvStore.putParcelable("room_position_" + player.getPlayerId(), p);
    }

    /**
     * Sends nothing while the chat manager is not ready, and shows a toast for empty text. The
     * result goes to onSendResult, which reads the edit box again.
     */
    public void sendChatMessage() {
        if (AppContext.getInstance().getChatModule().getChatManager().isReady()) {
            String msg = binding.etMessage.getText().toString();
            if (TextUtils.isEmpty(msg)) {
                ToastUtils.show("文字不能为空");
                return;
            }
            AppContext.getInstance().getChatModule().getChatManager().sendText(msg, this::onSendResult);

        }
    }

    public final void initClickListeners() {
        binding.toolbar.setOnClickListener(RoomPanel::onToolbarClick);
        binding.collapseButton.setOnClickListener(this::toggleExpanded);
        binding.panelMask.setOnClickListener(this::onExpandClick);
        binding.chatLayout.setOnClickListener(this::onEmojiToggle);
        binding.userInfoLayout.setOnClickListener(this::onGiftClick);
        // The op observer is set up here, so it already exists before any member row can be
        // tapped.
        initOpObserver();
    }

    public final void toggleExpanded(View v) {
        panelExpanded = !panelExpanded;
        refreshPanelMode();
    }

    /**
     * With the keyboard open, the first tap only hides the keyboard; a later tap expands a
     * collapsed panel.
     */
    public final void onExpandClick(View v) {
        if (KeyboardHelper.isKeyboardActive((Activity) getContext())) {
            KeyboardHelper.hideKeyboard((Activity) getContext());
            return;
        }
        if (!panelExpanded) {
            panelExpanded = true;
            refreshPanelMode();
        }
    }

    /**
     * Each tap closes one layer, in this order: the keyboard together with the emoji panel, then
     * the emoji panel alone, then the chat itself. Closing the chat also marks all messages read.
     */
    public final void onEmojiToggle(View v) {
        if (keyboardShown) {
            KeyboardUtils.hideSoftInput(this);
            hideChatInput();
            binding.chatView.binding.emojiPanel.getLayoutParams().height = 0;
            binding.chatView.binding.emojiPanel.requestLayout();
        } else if (chatInputShown) {
            hideChatInput();
            binding.chatView.binding.emojiPanel.getLayoutParams().height = 0;
            binding.chatView.binding.emojiPanel.requestLayout();
        } else if (!chatCollapsed) {
            chatCollapsed = true;
            refreshUnreadIndicator();
            AppContext.getInstance().getChatModule().getChatManager().markAllRead();
            refreshChatEnterView();

        }
    }

    /**
     * As in onExpandClick, a tap while the keyboard is open only hides the keyboard. Otherwise the
     * tap hides the info card.
     */
    public final void onGiftClick(View v) {
        if (KeyboardHelper.isKeyboardActive((Activity) getContext())) {
            KeyboardHelper.hideKeyboard((Activity) getContext());
            return;
        }
        if (!giftHidden) {
            giftHidden = true;
            refreshGiftButton();
        }
    }

    public final void initDanmaku() {
        danmakuView = binding.danmakuView;
        danmakuContext = DanmakuContext.create();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Frame period in milliseconds from the display refresh rate, truncated to an int: 60 Hz
        // gives 1000 / 60 = 16, and 120 Hz gives 8.
        int d = (int) (1000 / wm.getDefaultDisplay().getRefreshRate());
        danmakuContext.setFrameUpateRate(d);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        // Key 1 is the same type value that showDanmaku passes to createDanmaku, and it is limited
        // to 3 lines here. The overlap map is left empty.
        maxLinesPair.put(1, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        danmakuContext.setDanmakuStyle(2, 1f)
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(1.2f)
                .setScaleTextSize(1.2f)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40)
                .setCacheStuffer(new SpannedCacheStuffer() {
                    // Left empty, so no stroke is drawn around the text; the shadow set in
                    // drawText is the only outline.
                    @Override
                    public void drawStroke(BaseDanmaku danmaku, String line, Canvas canvas, float left, float top, Paint paint) {

                    }

                    // Forces white text with a black shadow on every line before the default
                    // drawing runs.
                    @Override
                    public void drawText(BaseDanmaku danmaku, String line, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread) {
                        // white text with a dark shadow
                        paint.setColor(RoomPanel.this.getResources().getColor(android.R.color.white));
                        paint.setShadowLayer(2f, 1f, 1f, RoomPanel.this.getResources().getColor(android.R.color.black));
                        super.drawText(danmaku, line, canvas, left, top, paint, fromWorkerThread);
                    }
                }, new BaseCacheStuffer.Proxy() {
                    @Override
                    public void prepareDrawing(BaseDanmaku danmaku_, boolean revised) {

                    }

                    @Override
                    public void releaseResource(BaseDanmaku danmaku) {

                    }
                });
        if (danmakuView != null) {
            // The parser returns an empty Danmakus, so the view starts with nothing and every item
            // comes from showDanmaku.
            danmakuCacheFactory = createDanmakuCacheFactory();
            danmakuView.setCallback(new DrawHandler.Callback() {
                @Override
                public void updateTimer(DanmakuTimer timerInfo) {
                }

                @Override
                public void drawingFinished() {
                }

                @Override
                public void prepared() {
                    // Playback starts as soon as prepare reports that the view is ready.
                    getDanmakuView().start();
                }

                @Override
                public void danmakuShown(BaseDanmaku danmaku) {

                }
            });
            danmakuView.prepare(danmakuCacheFactory, danmakuContext);
            danmakuView.showFPS(false);
        }

    }

    /**
     * Fills an 8-column grid from the comma-separated emoji list, and a tap inserts that emoji at
     * the input's cursor. showChatInput calls this every time, so a new adapter is created each
     * time.
     */
    public final void initEmojiPanel() {
        binding.chatView.binding.rvEmoji.setLayoutManager(new GridLayoutManager(getContext(), 8));
        String raw = "\uD83D\uDE03,\uD83D\uDE04,\uD83D\uDE01,\uD83D\uDE06,\uD83D\uDE05,\uD83D\uDE02,\uD83E\uDD23,\uD83E\uDD72," +
                "\uD83E\uDD79,\uD83D\uDE0A,\uD83D\uDE07,\uD83D\uDE42,\uD83D\uDE43,\uD83D\uDE09,\uD83D\uDE0C,\uD83D\uDE0D," +
                "\uD83E\uDD70,\uD83D\uDE18,\uD83D\uDE17,\uD83D\uDE19,\uD83D\uDE1A,\uD83D\uDE0B,\uD83D\uDE1B,\uD83D\uDE1D," +
                "\uD83D\uDE1C,\uD83E\uDD2A,\uD83E\uDD28,\uD83E\uDDD0,\uD83E\uDD13,\uD83D\uDE0E,\uD83E\uDD78,\uD83E\uDD29," +
                "\uD83E\uDD73,\uD83D\uDE42,\uD83D\uDE0F,\uD83D\uDE12,\uD83D\uDE42,\uD83D\uDE1E,\uD83D\uDE14,\uD83D\uDE1F," +
                "\uD83D\uDE15,\uD83D\uDE41,\uD83D\uDE23,\uD83D\uDE16,\uD83D\uDE2B,\uD83D\uDE29,\uD83E\uDD7A,\uD83D\uDE22," +
                "\uD83D\uDE2D,\uD83D\uDE2E,\uD83D\uDE24,\uD83D\uDE20,\uD83D\uDE21,\uD83E\uDD2C,\uD83E\uDD2F,\uD83D\uDE33," +
                "\uD83E\uDD75,\uD83E\uDD76,\uD83D\uDE31,\uD83D\uDE28,\uD83D\uDE30,\uD83D\uDE25,\uD83D\uDE13,\uD83E\uDEE3," +
                "\uD83E\uDD17,\uD83E\uDEE1,\uD83E\uDD14,\uD83E\uDEE2,\uD83E\uDD2D,\uD83E\uDD2B,\uD83E\uDD25,\uD83D\uDE36," +
                "\uD83D\uDE36,\uD83D\uDE10,\uD83D\uDE11,\uD83D\uDE2C,\uD83E\uDEE8,\uD83E\uDEE0,\uD83D\uDE44,\uD83D\uDE2F," +
                "\uD83D\uDE26,\uD83D\uDE27,\uD83D\uDE2E,\uD83D\uDE32,\uD83E\uDD71,\uD83D\uDE34,\uD83E\uDD24,\uD83D\uDE2A," +
                "\uD83D\uDE35,\uD83D\uDE35,\uD83E\uDEE5,\uD83E\uDD10,\uD83E\uDD74,\uD83E\uDD22,\uD83E\uDD2E,\uD83E\uDD27," +
                "\uD83D\uDE37,\uD83E\uDD12,\uD83E\uDD15,\uD83E\uDD11,\uD83E\uDD20,\uD83D\uDE08,\uD83D\uDC7F,\uD83D\uDC79," +
                "\uD83D\uDC7A,\uD83E\uDD21,\uD83D\uDCA9,\uD83D\uDC7B,\uD83D\uDC80,\uD83D\uDC7D,\uD83D\uDC7E,\uD83E\uDD16," +
                "\uD83C\uDF83,\uD83D\uDE3A,\uD83D\uDE38,\uD83D\uDE39,\uD83D\uDE3B,\uD83D\uDE3C,\uD83D\uDE3D,\uD83D\uDE40," +
                "\uD83D\uDE3F,\uD83D\uDE3E";
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.emoji_item) {
            @Override
            public void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(R.id.emojiText, item);
                holder.getView(R.id.emojiText).setOnClickListener(v -> {
                    binding.chatView.binding.inputEdit.getText().insert(binding.chatView.binding.inputEdit.getSelectionStart(), item);
                });
            }
        };
        binding.chatView.binding.rvEmoji.setAdapter(adapter);
        // Splitting on commas gives one grid cell per entry, in list order.
        adapter.setNewData(ArraysKt.toList(raw.split(",")));
    }

    /**
     * The bundle captures the room id once, during init, so every later invite click passes that
     * same id.
     */
    public final void initRoomInvite() {
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomManager.getCurrentRoom().roomId);
        binding.inviteButton.setOnClickListener(v -> {
            onInviteClick(bundle, v);
        });
        binding.settingsButton.setOnClickListener(v -> {
            onSettingsClick(v);
        });
    }

    /**
     * Builds and queues one danmaku for a message. The name falls back to the quit_room_user
     * string when the sender is not in the chat room. In that case index stays -1, so
     * buildDanmakuText picks the colour from the name's hash.
     */
    public final void showDanmaku(String uid, String msg) {
        final DanmakuView view = danmakuView;
        // Returns at once after releaseDanmaku has set the view to null.
        if (view == null) return;
        Room instance = AppContext.getInstance().getChatModule().getChatManager().getRoom();

        String showName = ResourceUtils.getString(R.string.quit_room_user);
        int index = -1;
        if (instance != null) {
            RoomUser user = instance.findUser(uid);
            if (user != null) {
                String displayName = user.displayNameInRoom();
                if (!TextUtils.isEmpty(displayName)) {
                    showName = displayName;
                }
                // The sender's position in the room's user list selects the colour of the name.
                index = instance.getUsers().indexOf(user);
            }
        }
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
        danmaku.text = buildDanmakuText(index, showName, msg);
        danmaku.padding = 5;
        danmaku.priority = 0;
        // Scheduled 1200 ms after the view's current time.
        danmaku.setTime(view.getCurrentTime() + 1200);
        danmaku.textSize = DpUtils.dpToPx(16);
        // -1 is an int with every bit set, which is opaque white as an Android colour. The spans
        // in the text set the colours that are actually shown.
        danmaku.textColor = -1;
        // addDanmaku runs on a new thread for each message. It uses the local view captured above,
        // not the field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                view.addDanmaku(danmaku);
            }
        }).start();
    }

    private DanmakuView getDanmakuView() {
        return danmakuView;
    }

    /**
     * The grid has five columns, and refreshRoomUsers pads the list so the rows are full.
     */
    public final void initUserList() {
        userAdapter = new RoomUserAdapter(getContext(), roomManager.getCurrentRoom(), R.layout.recycler_item_room_user_panel);
        binding.rvUsers.setLayoutManager(new GridLayoutManager(getContext(), 5));
        binding.rvUsers.setAdapter(userAdapter);
    }

    /**
     * Sets fixed sizes and corner radii on the input bar. It then sets the container height and
     * chatInputHeight by orientation: 200dp and 256dp in landscape, 300dp and 295dp in portrait.
     * Finally it registers the keyboard listener and the emoji toggle.
     */
    public final void initChatInput() {
        int radius = (int) DpUtils.dpToPx(8);
        DpUtils.dpToPx(12);
        int bigRadius = (int) DpUtils.dpToPx(20);
        binding.chatView.binding.chatContainer.getHelper().setCornerRadius(0, 0, radius, radius);
        binding.chatView.binding.inputEdit.getHelper().setCornerRadius(bigRadius);
        LinearLayout.LayoutParams inputWrapperParams = (LinearLayout.LayoutParams) binding.chatView.binding.inputBar.getLayoutParams();
        inputWrapperParams.height = (int) DpUtils.dpToPx(44);
        LinearLayout.LayoutParams editLayoutParams = (LinearLayout.LayoutParams) binding.chatView.binding.inputEdit.getLayoutParams();
        editLayoutParams.height = (int) DpUtils.dpToPx(28);
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) binding.chatView.binding.sendButton.getLayoutParams();
        btnParams.height = (int) DpUtils.dpToPx(28);
        binding.chatView.binding.sendButton.getHelper().setCornerRadius(DpUtils.dpToPx(14));

        LinearLayout.LayoutParams editParams = (LinearLayout.LayoutParams) binding.chatView.binding.inputWrapper.getLayoutParams();
        editParams.weight = 1;

        LinearLayout.LayoutParams emojiParams = (LinearLayout.LayoutParams) binding.chatView.binding.chatContainer.getLayoutParams();
        if (isLandscape()) {
            chatInputHeight = (int) DpUtils.dpToPx(256);
            emojiParams.height = (int) DpUtils.dpToPx(200);
        } else {
            chatInputHeight = (int) DpUtils.dpToPx(295);
            emojiParams.height = (int) DpUtils.dpToPx(300);
        }
        binding.chatView.binding.chatContainer.requestLayout();

        initKeyboardListener();

        binding.chatView.binding.ivEmoji.setOnClickListener(this::onChatToggle);
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Going from the emoji panel back to the keyboard, the input is focused 500 ms after
     * showSoftInput. Going from the keyboard to emoji, the panel is shown and the keyboard hidden.
     */
    public final void onChatToggle(View v) {
        if (chatInputShown) {
            hideChatInput();
            KeyboardUtils.showSoftInput(this);
            binding.chatView.binding.inputEdit.postDelayed(this::focusChatInput, 500);
        } else {
            showChatInput();
            KeyboardUtils.hideSoftInput(this);
        }
    }

    public final void focusChatInput() {
        if (!binding.chatView.binding.inputEdit.isFocused()) {
            binding.chatView.binding.inputEdit.requestFocus();
        }
    }

    /**
     * Sets up the draggable speaker card and the voice wave. The two strokes share a green
     * gradient, the second is offset by 0.25, and both are drawn inside a rounded-rectangle path.
     */
    public final void initVoiceWave() {
        speakerFloating = new FloatTouchHelper(getContext(), 0, 0);
        speakerFloating.setAutoSnap(true);
        speakerFloating.setSnapListener(RoomPanel::onFloatingMoved);
        binding.ivSpeakerAvatar.setOnTouchListener(this::onGiftTouch);

        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#31E9A7"));
        colors.add(Color.parseColor("#06F9A1"));
        List<StrokeSpec> data = new ArrayList<>();
        StrokeSpec strokeSpec0 = new StrokeSpec(0, 5, 1, colors, 3);
        StrokeSpec strokeSpec1 = new StrokeSpec(0.25f, 5, 2, colors, 3);
        data.add(strokeSpec0);
        data.add(strokeSpec1);
        binding.voiceWave.setDrawOptions(DrawOptions.create().setWaves(data).setReversed(false).setAnimated(false)
                .setRenderer((canvas, path, width, height) -> drawRoundRectPath(canvas, path, width, height)));
    }

    /**
     * Touches on the speaker avatar drag the whole speakerLayout, and they are always consumed.
     */
    public final boolean onGiftTouch(View v, MotionEvent event) {
        speakerFloating.onTouchEvent(binding.speakerLayout, event);
        return true;
    }

    public static void onFloatingMoved(View v, int edge) {
    }

    /**
     * Shapes the wave as a pill. The radius is half the width using integer division, so a width
     * of 9 gives a radius of 4.0.
     */
    public static int drawRoundRectPath(Canvas canvas, Path path, int width, int height) {
        float radius = width / 2;
        path.addRoundRect(0, 0, width, height, radius, radius, Path.Direction.CCW);
        return 10;

    }

    /**
     * Shows the emoji panel at chatInputHeight with a light grey background and rebuilds its grid.
     */
    public final void showChatInput() {
        chatInputShown = true;
        binding.chatView.binding.ivEmoji.setImageResource(R.drawable.ic_chat_input);
        binding.chatView.binding.emojiPanel.getLayoutParams().height = chatInputHeight;
        binding.chatView.binding.emojiPanel.requestLayout();
        binding.chatView.binding.emojiPanel.setBackgroundColor(Color.parseColor("#E7E7E7"));
        binding.chatView.binding.emojiPanel.setVisibility(VISIBLE);
        initEmojiPanel();
    }

    /**
     * Only hides the panel; its height is kept. Callers that need it collapsed set the height to 0
     * themselves, as onEmojiToggle does.
     */
    public final void hideChatInput() {
        chatInputShown = false;
        binding.chatView.binding.ivEmoji.setImageResource(R.drawable.ic_chat_emoji);
        binding.chatView.binding.emojiPanel.setVisibility(INVISIBLE);
    }

    /**
     * Static palette that each constructor fills; buildDanmakuText reads it at index % 10.
     */
    public static List<String> avatarColors = new ArrayList<>();

    public final BaseDanmakuParser createDanmakuCacheFactory() {
        return new BaseDanmakuParser() {
            @Override
            public Danmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * Colours the name and colon with the palette entry and the rest white. Example: name "Ann"
     * and msg "hi" give "Ann: hi"; the name span covers indices 0 to 4 ("Ann:") and the white span
     * covers 4 to 7. An index of 13 picks entry 3.
     */
    public final SpannableStringBuilder buildDanmakuText(int index, String showName, String msg) {
        if (index == -1) {
            // An unknown sender gets a colour from the name's hash, so the same name always gets
            // the same colour.
            index = Math.abs(showName.hashCode()) % 10;
        }
        String colorHex = avatarColors.get(index % 10);
        String allText = showName + ": " + msg;
        SpannableStringBuilder ssb = new SpannableStringBuilder(allText);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(colorHex)), 0, showName.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.WHITE), showName.length() + 1, ssb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ssb;
    }

    public final void hideKeyboard() {
        KeyboardUtils.hideSoftInput(((Activity) getContext()).getWindow());
    }

    /**
     * Applies giftHidden to the info card; it is called after every change to that flag.
     */
    public final void refreshGiftButton() {
        if (giftHidden) {
            binding.userInfoLayout.setVisibility(GONE);
        } else {
            binding.userInfoLayout.setVisibility(VISIBLE);

        }
    }

    public final void unregisterOpObserver() {
        if (opObserver != null) {
            EventDefineOfRoomEvent.onRoomUserOpChange().removeObserver(opObserver);
        }
    }

    /**
     * Any posted op value simply redraws the grid. The auth callbacks have already changed
     * memberType on the shared RoomUser before posting.
     */
    public final void onOpChanged(String op) {
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
    }

    //刷新面板模式
    public final void refreshPanelMode() {
        // Expanded shows the ball and attaches its drag-and-tap listener; collapsed shows the mask
        // and the collapse button. The small badge is refreshed in both cases.
        if (panelExpanded) {
            binding.panelMask.setVisibility(GONE);
            binding.floatBall.setVisibility(VISIBLE);

            binding.collapseButton.setVisibility(GONE);
            binding.floatBall.setOnTouchListener((v, event) -> onFloatingTouch(v, event));

        } else {
            binding.panelMask.setVisibility(VISIBLE);
            binding.floatBall.setVisibility(GONE);
            binding.collapseButton.setVisibility(VISIBLE);
        }
        refreshChatEnterViewSmall();

    }

    /**
     * Both helpers see every event. Returning true keeps the ball receiving the rest of the
     * gesture.
     */
    public final boolean onFloatingTouch(View v, MotionEvent event) {
        roomFloating.onTouchEvent(binding.floatBall, event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * A null message means the send failed. On success the danmaku uses the edit box text, so the
     * text must be read before it is cleared.
     */
    public final void onSendResult(ZIMMessage zimMessage) {
        if (zimMessage == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.send_fail));
            return;
        }
        showDanmaku(zimMessage.getSenderUserID(), binding.etMessage.getText().toString());
        binding.etMessage.setText("");
    }

    //聊天模式
    public final void onChatEnterClick(View v) {
        // Does nothing until the chat manager is ready. Opening the chat also expands the panel,
        // marks all messages read, and sends messages from the chat view's own send button to the
        // danmaku overlay.
        if (AppContext.getInstance().getChatModule().getChatManager().isReady()) {
            Analysis.event("roomMessage")
                    .put("from", "panelEnter")
                    .report();
            panelExpanded = true;
            refreshPanelMode();
            chatCollapsed = false;
            refreshUnreadIndicator();
            AppContext.getInstance().getChatModule().getChatManager().markAllRead();
            refreshChatEnterView();

            binding.chatView.setOnMessageSendListener(this::onNewMessage);
        }
    }

    public final void onNewMessage(ZIMMessage message) {
        ZIMTextMessage zimTextMessage = (ZIMTextMessage) message;
        showDanmaku(zimTextMessage.getSenderUserID(), zimTextMessage.message);
    }

    /**
     * Takes the same closing steps as the last branch of onEmojiToggle.
     */
    public final void onChatExitClick(View v) {
        chatCollapsed = true;
        refreshUnreadIndicator();
        AppContext.getInstance().getChatModule().getChatManager().markAllRead();
        refreshChatEnterView();
    }

    /**
     * Shows or hides the whole chat layout based on chatCollapsed. The unread count is passed to
     * the chat view only while the chat is open.
     */
    public final void refreshUnreadIndicator() {
        if (chatCollapsed) {
            binding.chatLayout.setVisibility(GONE);
        } else {
            binding.chatLayout.setVisibility(VISIBLE);
            binding.chatView.setUnreadMessageCount(unreadCount);
            binding.chatView.updateUnreadView();

        }
    }

    /**
     * Both badge views are set to gone first, and the count is shown only when it is not zero: 5
     * shows "5", 150 shows "99+". The large red point stays hidden here.
     */
    public final void refreshChatEnterView() {
        CloudLog.infoFormatted(logTag, "updateChatEnterView");
        binding.redPoint.setVisibility(GONE);
        binding.tvUnreadCount.setVisibility(GONE);
        if (unreadCount != 0) {
            String numberStr = unreadCount + "";
            if (unreadCount > 99) {
                numberStr = "99+";
            }
            binding.tvUnreadCount.setVisibility(VISIBLE);
            binding.tvUnreadCount.setText(numberStr);
        }
        refreshChatEnterViewSmall();
    }

    /**
     * With no unread messages, the small red point follows the first-use flag, which defaults to
     * true until a tap on the ball clears it. Otherwise the capped count is shown.
     */
    public final void refreshChatEnterViewSmall() {
        CloudLog.infoFormatted(logTag, "updateChatEnterViewSmall");
        boolean showRedPoint = KvStore.getBoolean("show_first_red_point_small", true);

        binding.redPointSmall.setVisibility(GONE);
        binding.tvUnreadCountSmall.setVisibility(GONE);


        if (unreadCount == 0) {
            binding.redPointSmall.setVisibility(showRedPoint ? VISIBLE : GONE);
        } else {
            String numberStr = unreadCount + "";
            if (unreadCount > 99) {
                numberStr = "99+";
            }
            binding.tvUnreadCountSmall.setVisibility(VISIBLE);
            binding.tvUnreadCountSmall.setText(numberStr);
        }
    }

    /**
     * Fills the speaker card from the controller's loudest user id and resets the wave to its
     * floor after the next layout pass. With no publishers or speakers the card is hidden; an
     * unknown id leaves the card unchanged.
     */
    public final void refreshSpeakerState() {
        Room currentRoom = roomManager.getCurrentRoom();
        if (currentRoom == null) return;
        if (currentRoom.publishers.size() + currentRoom.speakers.size() < 1) {
            binding.speakerLayout.setVisibility(GONE);
            CloudLog.infoFormatted(logTag, "onSpeakerLevelUpdate nobody say anything");
        } else {
            RoomUser speaker = currentRoom.findUserBySid(roomManager.getLoudestUserId());
            if (speaker == null) {
                CloudLog.infoFormatted(logTag, "onSpeakerLevelUpdate nobody say anything");
                return;
            }
            binding.speakerLayout.setVisibility(VISIBLE);
            ImageLoader.load(getContext(), binding.ivSpeakerAvatar, speaker.avatar, R.drawable.ic_room_default_header);
            binding.tvSpeakerName.setText(speaker.displayNameInRoom());
            binding.voiceWave.post(this::resetVoiceLevel);
        }
    }

    /**
     * 0.1 is the same floor that onLoudestSpeaker clamps to.
     */
    public final void resetVoiceLevel() {
        binding.voiceWave.setHeightPercent(0.1f);
    }

    //刷新房间用户列表
    public final void refreshRoomUsers() {
        // Sorted by join time, then padded with InviteRoomUser placeholders to one full row of 5
        // or two rows of 10. For example, 3 users give 5 cells, 7 give 10, and 12 get no
        // placeholders. The placeholders are added to the list that getUsers returned.
        List<RoomUser> users = roomManager.getCurrentRoom().getUsers();
        Collections.sort(users, RoomPanel::compareByJoinTime);

        int count = users.size();
        if (count < 5) { //5补充5个
            for (int i = count; i < 5; i++) {
                users.add(new RoomUser.InviteRoomUser());
            }
        } else if (count < 10) {
            for (int i = count; i < 10; i++) {
                users.add(new RoomUser.InviteRoomUser());
            }
        }
        userAdapter.setNewData(users);
        userAdapter.setOnItemClickListener(this::onUserItemClick);

    }

    /**
     * A placeholder opens the invite screen, but only for the room owner; a real member opens the
     * info card.
     */
    public final void onUserItemClick(BaseQuickAdapter adapter5, View view, int position) {
        RoomUser user = userAdapter.getItem(position);
        if (user instanceof RoomUser.InviteRoomUser) {
            if (!roomManager.getCurrentRoom().isOwner()) {
                ToastUtils.show(ResourceUtils.getString(R.string.room_owner_can_invite));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("roomId", roomManager.getCurrentRoom().roomId);
            ((LDActivity) getContext()).startFragment(RoomInviteFragment.class, bundle, RoomPanel::onInviteFragmentResult);
        } else {
            handleUserClick(user);
        }

    }

    /**
     * Sorts ascending by jointime. Returning only the sign of the long difference avoids the
     * overflow that casting it to int could cause. Example: 100 against 250 gives -150, so -1.
     */
    public static int compareByJoinTime(RoomUser left, RoomUser right) {
        long threshold = left.jointime - right.jointime;
        if (threshold > 0) return 1;
        if (threshold < 0) return -1;
        return 0;
    }

    public final void setVoiceIcon(boolean isOpen) {
        if (isOpen) {
            binding.ivVoice.setImageResource(R.drawable.room_voice_open);
        } else {
            binding.ivVoice.setImageResource(R.drawable.room_voice_close);
        }
    }

    /**
     * Counts the room's players whose user has this uid (two matching players give 2), then
     * expands the panel and shows the info card.
     */
    public final void handleUserClick(RoomUser user) {
        Room currentRoom = roomManager.getCurrentRoom();
        List<Player> players = currentRoom.getPlayers();
        int deviceCount = 0;
        for (Player player : players) {
            if (user.uid.equals(player.user.uid)) {
                //设备数
                deviceCount++;
            }
        }
        panelExpanded = true;
        refreshPanelMode();
        giftHidden = false;
        refreshGiftButton();
        showUserDetail(currentRoom, user, deviceCount);
    }

    /**
     * Sets button visibility by role. The owner sees a remove button for everyone except themself
     * and, when authModel is 2, a grant or revoke button chosen by memberType 0 or 2. Other
     * members see only a quit button, on their own card. On your own card the auth button is
     * hidden and the report button is gone.
     */
    public final void showUserDetail(Room currentRoom, RoomUser user, int deviceCount) {
        RTextView delButton = binding.tvRemove;
        TextView nickName = binding.tvNickName;
        RImageView avatar = binding.ivUserAvatar;
        TextView deviceCountS = binding.tvDeviceCount;
        TextView joinTime = binding.tvJoinTime;
        RTextView opUser = binding.tvOperateAuth;
        View report = binding.reportButton;

        // The role checks use the controller's current room, while the remove action uses the
        // currentRoom passed in.
        Room r = AppContext.getInstance().getDeviceManager().getPlayerController().getCurrentRoom();

        opUser.setVisibility(INVISIBLE);
        if (r.isOwner()) {
            //可操作踢除
            if (user.uid.equals(r.owner.uid)) {

                delButton.setVisibility(INVISIBLE);
            } else {
                delButton.setVisibility(VISIBLE);
                delButton.setText(R.string.remove_from_room);
            }
            //操作权限
            if (r.authModel == 2) {
                if (user.memberType == 2) {
                    opUser.setText("移除操作权限");
                    opUser.setVisibility(VISIBLE);
                } else if (user.memberType == 0) {
                    opUser.setText(R.string.room_add_operate_auth);
                    opUser.setVisibility(VISIBLE);
                }
            }
        } else {
            if (user.uid.equals(UserSession.getUid())) {
                delButton.setVisibility(VISIBLE);
                delButton.setText(R.string.quit_room);
            } else {
                delButton.setVisibility(INVISIBLE);
            }
        }

        //处理自己
        if (user.uid.equals(UserSession.getUid())) {
            opUser.setVisibility(INVISIBLE);
            report.setVisibility(GONE);
        }

        SimpleDateFormat joinTimeFormat = new SimpleDateFormat("yyyy-MM-dd");
        // jointime is in seconds, so it is multiplied by 1000L to get milliseconds before it is
        // formatted as a day.
        Object[] args = new Object[]{joinTimeFormat.format(new Date(user.jointime * 1000L))};
        joinTime.setText(getContext().getString(R.string.join_room_time, args));
        deviceCountS.setText(getContext().getString(R.string.room_device_count, "" + deviceCount));


        // Remove and quit both open the same remove-user dialog for this member.
        delButton.setOnClickListener(v -> {
            onAvatarClick(currentRoom, user, v);
        });
        ImageLoader.load(getContext(), avatar, user.avatar, R.drawable.ic_room_default_header);
        nickName.setText(user.name);
        report.setOnClickListener(v -> {
            onReportClick(user, v);
        });

        opUser.setOnClickListener(v -> {
            onOperateAuthClick(user, r, v);
        });
    }

    public static void onToolbarClick(View v) {
    }

    /**
     * Must be called before saving or restoring the ball position has any effect.
     */
    public void setRoomPanelListener(PlayerProvider provider) {
        playerProvider = provider;
    }


    public final void onAvatarClick(Room room, RoomUser user, View v) {
        roomManager.showRemoveUserDialog(getContext(), room, user.uid, user.name, null);
    }

    public final void onReportClick(RoomUser user, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", ResourceUtils.getString(R.string.room_report));
        bundle.putString("uid", user.uid);
        ((LDActivity) getContext()).startFragment("com.ld.mine.fragment.FeedbackFragment", bundle,(a,b)->{
            onReportResult(a, b);
        });
    }

    public static void onReportResult(int a, Intent b) {

    }

    /**
     * Any open dialog is dismissed first, so there is only one auth dialog at a time. memberType 0
     * asks to grant and memberType 2 asks to revoke; any other value shows nothing. The confirm
     * objects keep this panel so their callbacks can dismiss popupView and hide the card.
     */
    public final void onOperateAuthClick(RoomUser user, Room room, View v) {
        Context context = getContext();
        if (user.memberType == 0) {

            if (popupView != null) {
                popupView.dismiss();
            }

            popupView = DialogHelper.showConfirmDialog(context, "", ResourceUtils.getString(R.string.room_allows_operate_auth_tips),
                    "",
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.sure),
                    false, false, false, new OperateAuthConfirm(this,room, user));
        } else if (user.memberType == 2) {

            if (popupView != null) {
                popupView.dismiss();
            }
            popupView = DialogHelper.showTipDialog(getContext(), ResourceUtils.getString(R.string.room_delete_operate_auth_tips), "",
                    ResourceUtils.getString(R.string.cancel),
                    ResourceUtils.getString(R.string.sure), new RemoveAuthConfirm(this,room, user));
        }
    }

    @Override
    public void onAttachedToWindow() {
        CloudLog.infoFormatted(logTag, "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    /**
     * Undoes what initPanel registered: the room listener (only while the controller still
     * exists), the chat listener through releaseDanmaku, the op observer and the keyboard
     * listener, and then hides the keyboard. None of these are registered again if the panel is
     * reattached.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CloudLog.infoFormatted(logTag, "onDetachedFromWindow");
        if (AppContext.getInstance().getDeviceManager() != null && AppContext.getInstance().getDeviceManager().getPlayerController() != null) {
            AppContext.getInstance().getDeviceManager().getPlayerController().removeListener(roomListener);
        }
        releaseDanmaku();
        unregisterOpObserver();
        KeyboardUtils.unregisterSoftInputChangedListener(((Activity) getContext()).getWindow());
        hideKeyboard();
    }

    /**
     * Setting danmakuView to null makes any later showDanmaku call return at once.
     */
    public final void releaseDanmaku() {
        AppContext.getInstance().getChatModule().getChatManager().removeMessageListener(messageListener);
        if (danmakuView != null) {
            danmakuView.release();
            danmakuView = null;
        }
    }

    /**
     * A non-owner gets a toast instead of the invite screen.
     */
    public final void onInviteClick(Bundle bundle, View v) {
        if (!roomManager.getCurrentRoom().isOwner()) {
            ToastUtils.show(ResourceUtils.getString(R.string.room_owner_can_invite));
            return;
        }
        ((LDActivity) getContext()).startFragment(RoomInviteFragment.class, bundle, RoomPanel::onRoomInviteResult);
    }

    public static void onRoomInviteResult(int i0, Intent data) {

    }

    /**
     * The settings button starts local audio through the controller, using this panel's activity.
     */
    public final void onSettingsClick(View v) {
        roomManager.startLocalAudio((Activity) getContext());
    }
}
