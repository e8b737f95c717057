package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for recycler_item_room.
 */
public final class RecyclerItemRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout roomItem;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView hostName;

  @NonNull
  public final TextView peopleText;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final ImageView pinBadge;

  @NonNull
  public final ImageView menuButton;

  public RecyclerItemRoomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout roomItem,
      @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView hostName,
      @NonNull TextView peopleText, @NonNull TextView deviceText, @NonNull ImageView pinBadge,
      @NonNull ImageView menuButton) {
    this.rootView = rootView;
    this.roomItem = roomItem;
    this.avatar = avatar;
    this.name = name;
    this.hostName = hostName;
    this.peopleText = peopleText;
    this.deviceText = deviceText;
    this.pinBadge = pinBadge;
    this.menuButton = menuButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_item_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.room_item;
      LinearLayout roomItem = ViewBindings.findChildViewById(rootView, id);
      if (roomItem == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.host_name;
      TextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.people_text;
      TextView peopleText = ViewBindings.findChildViewById(rootView, id);
      if (peopleText == null) {
        break missingId;
      }

      id = R.id.device_text;
      TextView deviceText = ViewBindings.findChildViewById(rootView, id);
      if (deviceText == null) {
        break missingId;
      }

      id = R.id.pin_badge;
      ImageView pinBadge = ViewBindings.findChildViewById(rootView, id);
      if (pinBadge == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      return new RecyclerItemRoomBinding((LinearLayout) rootView, roomItem, avatar, name, hostName,
          peopleText, deviceText, pinBadge, menuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
