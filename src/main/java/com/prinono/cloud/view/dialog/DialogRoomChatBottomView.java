/*
 * Bottom popup that hosts the room chat panel. The constructor stores the unread count. onCreate()
 * takes the inflated root as the ChatPanel, passes that count to it and wires the close view to
 * dismiss(). addMessage() forwards incoming ZIM messages to the panel once it exists.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.prinono.cloud.core.room.chat.ChatPanel;
import com.lxj.xpopup.core.BottomPopupView;

import im.zego.zim.entity.ZIMMessage;

/**
 * Bottom chat popup. The layout root must be a ChatPanel, because onCreate() casts it.
 */
public class DialogRoomChatBottomView extends BottomPopupView {
    public View closeView;

    /**
     * This is handed to the panel once, in onCreate(), so changing it afterwards does not update
     * the panel.
     */
    public int unreadCount;

    public ChatPanel chatPanel;

    public DialogRoomChatBottomView(@NonNull Context context, int unreadCount) {
        super(context);
        this.unreadCount = unreadCount;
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

    @Override
    public void onCreate() {
        super.onCreate();
        closeView = findViewById(R.id.close);
        chatPanel = (ChatPanel) getPopupImplView();
        chatPanel.setUnreadMessageCount(unreadCount);
        closeView.setOnClickListener(this::onCloseClick);
        initListeners();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void initListeners() {

    }
}
