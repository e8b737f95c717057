package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for fragment_setting_room.
 */
public final class FragmentSettingRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout modeRow;

  @NonNull
  public final TextView authTitle;

  @NonNull
  public final SwitchCompat modeSwitch;

  @NonNull
  public final TextView authTips;

  @NonNull
  public final TextView manualTips;

  public FragmentSettingRoomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout modeRow,
      @NonNull TextView authTitle, @NonNull SwitchCompat modeSwitch, @NonNull TextView authTips,
      @NonNull TextView manualTips) {
    this.rootView = rootView;
    this.modeRow = modeRow;
    this.authTitle = authTitle;
    this.modeSwitch = modeSwitch;
    this.authTips = authTips;
    this.manualTips = manualTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mode_row;
      LinearLayout modeRow = ViewBindings.findChildViewById(rootView, id);
      if (modeRow == null) {
        break missingId;
      }

      id = R.id.auth_title;
      TextView authTitle = ViewBindings.findChildViewById(rootView, id);
      if (authTitle == null) {
        break missingId;
      }

      id = R.id.mode_switch;
      SwitchCompat modeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modeSwitch == null) {
        break missingId;
      }

      id = R.id.auth_tips;
      TextView authTips = ViewBindings.findChildViewById(rootView, id);
      if (authTips == null) {
        break missingId;
      }

      id = R.id.manual_tips;
      TextView manualTips = ViewBindings.findChildViewById(rootView, id);
      if (manualTips == null) {
        break missingId;
      }

      return new FragmentSettingRoomBinding((LinearLayout) rootView, modeRow, authTitle, modeSwitch,
          authTips, manualTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
