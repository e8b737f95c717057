package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Binding for room_chat_view.
 */
public final class RoomChatViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RLinearLayout chatContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout inputBar;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final LinearLayout inputWrapper;

  @NonNull
  public final REditText inputEdit;

  @NonNull
  public final RTextView sendButton;

  @NonNull
  public final FrameLayout emojiPanel;

  @NonNull
  public final RecyclerView rvEmoji;

  public RoomChatViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull RLinearLayout chatContainer, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout inputBar, @NonNull ImageView ivEmoji,
      @NonNull LinearLayout inputWrapper, @NonNull REditText inputEdit,
      @NonNull RTextView sendButton, @NonNull FrameLayout emojiPanel,
      @NonNull RecyclerView rvEmoji) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.chatContainer = chatContainer;
    this.recyclerView = recyclerView;
    this.inputBar = inputBar;
    this.ivEmoji = ivEmoji;
    this.inputWrapper = inputWrapper;
    this.inputEdit = inputEdit;
    this.sendButton = sendButton;
    this.emojiPanel = emojiPanel;
    this.rvEmoji = rvEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_chat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomChatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.chat_container;
      RLinearLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.input_bar;
      LinearLayout inputBar = ViewBindings.findChildViewById(rootView, id);
      if (inputBar == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.input_wrapper;
      LinearLayout inputWrapper = ViewBindings.findChildViewById(rootView, id);
      if (inputWrapper == null) {
        break missingId;
      }

      id = R.id.input_edit;
      REditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.send_button;
      RTextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.emoji_panel;
      FrameLayout emojiPanel = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanel == null) {
        break missingId;
      }

      id = R.id.rv_emoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      return new RoomChatViewBinding((LinearLayout) rootView, btnClose, chatContainer,
          recyclerView, inputBar, ivEmoji, inputWrapper, inputEdit, sendButton, emojiPanel,
          rvEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
