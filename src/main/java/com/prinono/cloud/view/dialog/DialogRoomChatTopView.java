/*
 * Positioned popup that shows the room chat layout with a send listener attached. The constructor
 * keeps the unread count and the listener. onCreate() casts the root to ChatPanel, binds
 * RoomChatViewBinding to that same root, hands both values to the panel and wires close to
 * dismiss(). addMessage() forwards messages to the panel only after that has happened.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.util.Callbacks;

import com.ld.playstream.R;
import com.ld.playstream.databinding.RoomChatViewBinding;
import com.prinono.cloud.core.room.chat.ChatPanel;
import com.lxj.xpopup.core.PositionPopupView;

import im.zego.zim.entity.ZIMMessage;

public class DialogRoomChatTopView extends PositionPopupView {
    public View closeView;

    /**
     * This is passed to the panel once in onCreate(), so later changes do not reach it.
     */
    public int unreadCount;

    public RoomChatViewBinding binding;

    public ChatPanel chatPanel;

    public Callbacks.Callback<ZIMMessage> messageSendListener;

    public DialogRoomChatTopView(@NonNull Context context, int unreadCount, Callbacks.Callback<ZIMMessage> messageSendListener) {
        super(context);
        this.unreadCount = unreadCount;
        this.messageSendListener = messageSendListener;
    }

    /**
     * Messages that arrive before onCreate() assigns chatPanel are dropped, not queued.
     */
    public void addMessage(ZIMMessage message) {
        if (chatPanel != null){
            chatPanel.appendMessage(message);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.room_chat_container;
    }

    /**
     * Both size overrides return 0 instead of deferring to the superclass value.
     */
    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public int getMaxWidth() {
        return 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        closeView = findViewById(R.id.close);
        chatPanel = (ChatPanel) getPopupImplView();
        // The binding wraps the same root view that was cast to ChatPanel, so both reach the same
        // views; the binding is stored but never read in this class.
        binding = RoomChatViewBinding.bind(getPopupImplView());
        chatPanel.setUnreadMessageCount(unreadCount);
        // The constructor's send listener reaches the panel only here, so messages can be sent
        // only after onCreate() has run.
        chatPanel.setOnMessageSendListener(messageSendListener);
        closeView.setOnClickListener(this::onCloseClick);
        initListeners();
    }

    private void onCloseClick(View view) {
         dismiss();
    }

    private void initListeners() {

    }
}
