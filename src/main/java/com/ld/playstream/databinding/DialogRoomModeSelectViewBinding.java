package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for dialog_room_mode_select_view.
 */
public final class DialogRoomModeSelectViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout firstModeLayout;

  @NonNull
  public final ImageView firstModeIcon;

  @NonNull
  public final LinearLayout secondModeLayout;

  @NonNull
  public final ImageView secondModeIcon;

  public DialogRoomModeSelectViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout firstModeLayout, @NonNull ImageView firstModeIcon,
      @NonNull LinearLayout secondModeLayout, @NonNull ImageView secondModeIcon) {
    this.rootView = rootView;
    this.firstModeLayout = firstModeLayout;
    this.firstModeIcon = firstModeIcon;
    this.secondModeLayout = secondModeLayout;
    this.secondModeIcon = secondModeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomModeSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomModeSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_room_mode_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomModeSelectViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_mode_layout;
      LinearLayout firstModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstModeLayout == null) {
        break missingId;
      }

      id = R.id.first_mode_icon;
      ImageView firstModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstModeIcon == null) {
        break missingId;
      }

      id = R.id.second_mode_layout;
      LinearLayout secondModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondModeLayout == null) {
        break missingId;
      }

      id = R.id.second_mode_icon;
      ImageView secondModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondModeIcon == null) {
        break missingId;
      }

      return new DialogRoomModeSelectViewBinding((LinearLayout) rootView, firstModeLayout,
          firstModeIcon, secondModeLayout, secondModeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
