/*
 * Binds the activity_room layout to typed fields, two of which are nested bindings for included
 * sub-layouts rather than plain views. inflate creates the tree and passes it to bind. bind
 * resolves each id in order, and for the two includes it first finds the include's root view and
 * then binds it with that layout's own binding class. Any id that is missing ends the lookup with
 * a NullPointerException naming that id, and a failure inside a nested bind propagates out
 * unchanged.
 */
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRoomBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Points to a binding object, not a view; code reaches the views inside the included chat layout
   * through this object's own fields.
   */
  @NonNull
  public final RoomFloatChatBinding roomFloatChat;

  /**
   * Also a nested binding, built from the view found under room_float_chat_mic.
   */
  @NonNull
  public final RoomFloatMicBinding roomFloatMic;

  @NonNull
  public final ImageView roomHeaderBg;

  @NonNull
  public final ImageView warningClose;

  @NonNull
  public final LinearLayout warningContainer;

  /**
   * Takes nested bindings already built for the two includes; it does not call their bind itself.
   */
  public ActivityRoomBinding(@NonNull FrameLayout root, @NonNull FrameLayout chatContainer,
      @NonNull FrameLayout header, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RoomFloatChatBinding roomFloatChat,
      @NonNull RoomFloatMicBinding roomFloatMic, @NonNull ImageView roomHeaderBg,
      @NonNull ImageView warningClose, @NonNull LinearLayout warningContainer) {
    this.root = root;
    this.chatContainer = chatContainer;
    this.header = header;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.roomFloatChat = roomFloatChat;
    this.roomFloatMic = roomFloatMic;
    this.roomHeaderBg = roomHeaderBg;
    this.warningClose = warningClose;
    this.warningContainer = warningContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here even when a parent is given; the parent only shapes layout params,
    // and attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomBinding bind(@NonNull View rootView) {
    // Always set before a lookup, so the error path below knows which id failed.
    int id;
    missingId: {
      id = R.id.chatContainer;
      FrameLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.room_float_chat_enter;
      // The include is found first as a plain View; only after the null check is it passed to the
      // nested bind.
      View roomFloatChat = ViewBindings.findChildViewById(rootView, id);
      if (roomFloatChat == null) {
        break missingId;
      }
      // If the included layout lacks one of its own required views, RoomFloatChatBinding.bind
      // throws its own exception, which leaves this method before the message below is built.
      RoomFloatChatBinding binding_roomFloatChat = RoomFloatChatBinding.bind(roomFloatChat);

      id = R.id.room_float_chat_mic;
      View roomFloatMic = ViewBindings.findChildViewById(rootView, id);
      if (roomFloatMic == null) {
        break missingId;
      }
      RoomFloatMicBinding binding_roomFloatMic = RoomFloatMicBinding.bind(roomFloatMic);

      id = R.id.room_header_bg;
      ImageView roomHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (roomHeaderBg == null) {
        break missingId;
      }

      id = R.id.warningClose;
      ImageView warningClose = ViewBindings.findChildViewById(rootView, id);
      if (warningClose == null) {
        break missingId;
      }

      id = R.id.warningContainer;
      LinearLayout warningContainer = ViewBindings.findChildViewById(rootView, id);
      if (warningContainer == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only when it runs; a root of any other type throws
      // ClassCastException at this point.
      return new ActivityRoomBinding((FrameLayout) rootView, chatContainer, header, recyclerView,
          refreshLayout, binding_roomFloatChat, binding_roomFloatMic, roomHeaderBg, warningClose,
          warningContainer);
    }
    // For example, if every lookup succeeds up to warningClose and that one returns null, id
    // equals R.id.warningClose and its resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
