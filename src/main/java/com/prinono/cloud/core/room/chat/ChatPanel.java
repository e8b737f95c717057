/*
 * Shows a room's chat as a scrolling list, with an input box and a send button that appears only
 * while text is typed. Each constructor runs initView, which sets up the list and adapter and, if
 * the chat manager reports ready, loads history into onHistoryLoaded. onHistoryLoaded replaces the
 * list and scrolls either to the last message or to the first unread one. Sending goes through the
 * chat manager; onMessageSent adds the result to the list, clears the input and passes the message
 * to onMessageSendListener. appendMessage adds single messages, and updateUnreadView reloads
 * history using the unreadMessageCount set beforehand.
 */
package com.prinono.cloud.core.room.chat;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji2.bundled.BundledEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContext;
import app.popup.EmptyTextWatcher;
import app.util.Callbacks;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import cloud.alvanex.CloudLog;

import com.ld.playstream.R;
import com.ld.playstream.databinding.RoomChatItemViewBinding;
import com.ld.playstream.databinding.RoomChatViewBinding;
import com.ld.projectcore.base.BindingFrameLayout;
import com.prinono.cloud.core.room.RoomUser;

import im.zego.zim.entity.ZIMMessage;
import im.zego.zim.entity.ZIMTextMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import room.Room;

/**
 * 聊天面板
 */
public class ChatPanel extends BindingFrameLayout<RoomChatViewBinding> {

    public static final String TAG = "chat--ChatPanel:";
    public Callbacks.Callback<ZIMMessage> onMessageSendListener;

    public ChatPanel(@NonNull Context context) {
        super(context);
        // initView reads binding, so it depends on the superclass constructor having created it.
        initView();
    }

    public ChatPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatPanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LinearLayoutManager layoutManager;

    public void initView() {
        CloudLog.infoFormatted(TAG, "initView");
        // The keyboard's send action sends just as the button does; returning true marks the
        // action as handled, and other actions fall through to default handling.
        binding.inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                return true;
            }
            return false;
        });

        layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        binding.recyclerView.setAdapter(adapter);

        // query history message
        if (AppContext.getInstance().getChatModule().getChatManager().isReady()) {
            // unreadMessageCount is still 0 when this runs from a constructor, because its
            // initializer runs just before, so the first load asks for 1000 messages. A count
            // above 900 asks for 200 more, so 950 gives 1150.
            int count = unreadMessageCount > 900 ? unreadMessageCount + 200 : 1000;
            AppContext.getInstance().getChatModule().getChatManager().queryHistoryMessage(count, null, this::onHistoryLoaded);
        }
        binding.sendButton.setOnClickListener(this::onSendClick);
        // Hidden until the text watcher below sees at least one character.
        binding.sendButton.setVisibility(View.GONE);
        // 创建一个 TextWatcher 对象
        binding.inputEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() > 0) {
                    binding.sendButton.setVisibility(View.VISIBLE);
                } else {
                    binding.sendButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Number of newest messages treated as unread; history loads read it to size the request and
     * to place the anchor.
     */
    public int unreadMessageCount = 0;
    /**
     * The first unread message from the last history load, marked in the list; onBindViewHolder
     * compares it by reference.
     */
    public ZIMMessage anchorMessage;

    private void onHistoryLoaded(ArrayList<ZIMMessage> zimMessages) {
        CloudLog.infoFormatted(TAG, "queryHistoryMessage unreadMessageCount: %s zimMessages.size: %s", unreadMessageCount, zimMessages.size());
        // The loaded list replaces everything shown, including messages appended earlier.
        adapter.messages.clear();
        adapter.messages.addAll(zimMessages);
        adapter.notifyDataSetChanged();
        // With no unread messages, anchorMessage is left unchanged. On an empty result with unread
        // messages, get(0) throws and is caught, so anchorMessage keeps its earlier value.
        try {
            if (unreadMessageCount == 0) {
                layoutManager.scrollToPosition(adapter.messages.size() - 1);
            } else {
                // The first unread index is counted from the end: 50 messages with 5 unread gives
                // 45. More unread than loaded clamps it to 0.
                int pos = adapter.messages.size() - unreadMessageCount;
                if (pos < 0) {
                    pos = 0;
                }
                layoutManager.scrollToPosition(pos);
                anchorMessage = adapter.messages.get(pos);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public RoomChatViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflates straight into this layout (attach set to true) as the panel's own content.
        return RoomChatViewBinding.inflate(inflater, parent, true);
    }

    /**
     * Adds one message at the end, redraws the whole list and scrolls to the new message.
     */
    public void appendMessage(ZIMMessage zimMessage) {
        adapter.messages.add(zimMessage);
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPosition(adapter.messages.size() - 1);
    }

    void onSendClick(View view) {
        sendMessage();
    }

    public void sendMessage() {
        // Nothing happens, not even a toast, while the chat manager is not ready.
        if (!AppContext.getInstance().getChatModule().getChatManager().isReady()) {
            return;
        }
        String content = binding.inputEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(ResourceUtils.getString(R.string.input_cannot_empty));
            return;
        }

        // The input is cleared only in onMessageSent on success, so after a failed send the text
        // is still there to retry.
        AppContext.getInstance().getChatModule().getChatManager().sendText(content, this::onMessageSent);
    }

    private void onMessageSent(@Nullable ZIMMessage message) {
        // A null message is treated as a failed send.
        if (message == null) {
            ToastUtils.show(ResourceUtils.getString(R.string.send_fail));
            return;
        }
        binding.inputEdit.setText("");
        adapter.messages.add(message);
        adapter.notifyDataSetChanged();

        // The listener is told only after the message is already in the list.
        if (onMessageSendListener != null) {
            onMessageSendListener.invoke(message);
        }

        // 滚动到底部
        layoutManager.scrollToPosition(adapter.messages.size() - 1);
    }


    public MessageAdapter adapter;

    public class MessageAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        public List<ZIMMessage> messages = new ArrayList<>();

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.room_chat_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            // last holds the previous message if it is a text message. At position 0, get(-1)
            // throws, and a non-text previous message fails the cast; both are caught, leaving
            // last null, so the time is shown.
            ZIMTextMessage last = null;
            ZIMTextMessage current;
            try {
                last = (ZIMTextMessage) messages.get(position - 1);
            } catch (Throwable e) {
            }
            ZIMMessage item = messages.get(position);
            // Non-text messages render as an empty row with no time and no mark.
            if (!(item instanceof ZIMTextMessage)) {
                holder.binding.messageText.setText("");
                holder.binding.timeText.setVisibility(View.GONE);
                holder.binding.selectedMark.setVisibility(View.GONE);
                return;
            }
            current = (ZIMTextMessage) item;

            Room room = AppContext.getInstance().getChatModule().getChatManager().getRoom();
            // Falls back to the quit-room-user string when there is no room, the sender is not
            // found in it, or their display name is empty.
            String sender = ResourceUtils.getString(R.string.quit_room_user);
            if (room != null) {
                RoomUser roomUser = room.findUser(current.getSenderUserID());
                if (roomUser != null) {
                    String displayName = roomUser.displayNameInRoom();
                    if (!TextUtils.isEmpty(displayName)) {
                        sender = displayName;
                    }
                }
            }

            String fmt = "%s: <font color=\'#171719\'>%s</font>";
            // Both parts are HTML-escaped, so characters such as < or & in a name or message show
            // as written; only the font tag colours the message text.
            String str = String.format(fmt, TextUtils.htmlEncode(String.valueOf(sender)), TextUtils.htmlEncode(String.valueOf(current.message)));

            EmojiCompat.Config config = new BundledEmojiCompatConfig(ChatPanel.this.getContext());
            EmojiCompat.init(config);

            holder.binding.messageText.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));

            // Recycled holders keep their last visibility, so both are reset before deciding
            // again.
            holder.binding.timeText.setVisibility(View.GONE);
            holder.binding.selectedMark.setVisibility(View.GONE);
            // Only the exact object from the last history load matches; an equal message loaded
            // separately does not.
            if (anchorMessage != null && anchorMessage == current) {
                holder.binding.selectedMark.setVisibility(View.VISIBLE);
            }
            if (last == null) {
                holder.binding.timeText.setVisibility(View.VISIBLE);
                long diff = System.currentTimeMillis() - current.getTimestamp();
                String timeStr;
                // Ages are measured from now: 604,800,000 ms is 7 days and 86,400,000 ms is 24
                // hours. Messages older than 7 days show month-day and time, older than a day show
                // the weekday name in Simplified Chinese with the time, and newer ones show only
                // the time.
                if (diff > 1 * 60 * 60 * 1000 * 24 * 7) {//超过7天显示日期
                    timeStr = new SimpleDateFormat("MM-dd HH:mm").format(current.getTimestamp());
                } else if (diff > 1 * 60 * 60 * 1000 * 24) {//超过24小时显示星期
                    timeStr = new SimpleDateFormat("EEEE HH:mm", Locale.SIMPLIFIED_CHINESE).format(current.getTimestamp());
                } else {
                    timeStr = new SimpleDateFormat("HH:mm").format(current.getTimestamp());
                }

                holder.binding.timeText.setText(timeStr);
            } else {
                String timeStr = "";
                long diff = System.currentTimeMillis() - current.getTimestamp();
                // A time is shown only after a gap of more than 5 minutes from the previous
                // message: after 10:00, a message at 10:04 shows none and one at 10:06 shows one.
                // Otherwise the text is blanked and stays hidden.
                if (current.getTimestamp() - last.getTimestamp() > 5 * 60 * 1000) {
                    if (diff > 1 * 60 * 60 * 1000 * 24 * 7) {//超过7天显示日期
                        timeStr = new SimpleDateFormat("MM-dd HH:mm").format(current.getTimestamp());
                    } else if (diff > 1 * 1000 * 60 * 60 * 24) {//超过24小时显示星期
                        timeStr = new SimpleDateFormat("EEEE HH:mm", Locale.SIMPLIFIED_CHINESE).format(current.getTimestamp());
                    } else {
                        timeStr = new SimpleDateFormat("HH:mm").format(current.getTimestamp());
                    }
                    holder.binding.timeText.setVisibility(View.VISIBLE);
                }

                holder.binding.timeText.setText(timeStr);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // binding is set here, so every holder that onBindViewHolder receives has it.
            binding = RoomChatItemViewBinding.bind(itemView);
        }

        public RoomChatItemViewBinding binding;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CloudLog.infoFormatted(TAG, "onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CloudLog.infoFormatted(TAG, "onDetachedFromWindow");
    }

    /** Loads the history again, so the first of the unread messages set before is marked and shown. */
    public void updateUnreadView() {
        if (AppContext.getInstance().getChatModule().getChatManager().isReady()) {
            int count = unreadMessageCount > 900 ? unreadMessageCount + 200 : 1000;
            AppContext.getInstance().getChatModule().getChatManager().queryHistoryMessage(count, null, this::onHistoryLoaded);
        }
    }

    /**
     * Called with each message this panel sends successfully.
     */
    public void setOnMessageSendListener(Callbacks.Callback<ZIMMessage> onMessageSendListener) {
        this.onMessageSendListener = onMessageSendListener;
    }

    /**
     * The value is only stored; it takes effect on the next history load, such as one from
     * updateUnreadView.
     */
    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }
}
