package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for view_phone2phone_state.
 */
public final class ViewPhone2phoneStateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout topBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final LinearLayout stateContainer;

  @NonNull
  public final ImageView ivPhoneOpen;

  @NonNull
  public final LinearLayout connectingLayout;

  @NonNull
  public final LinearLayout disconnectedLayout;

  @NonNull
  public final LinearLayout lockLayout;

  @NonNull
  public final ImageView ivPhoneOpenAlt;

  @NonNull
  public final TextView tvLockedScreen;

  @NonNull
  public final TextView tvUnlockTip;

  @NonNull
  public final TextView tvOpenScreen;

  @NonNull
  public final TextView tvInstruction;

  public ViewPhone2phoneStateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout topBar,
      @NonNull ImageView backButton, @NonNull TextView tvDeviceName,
      @NonNull LinearLayout stateContainer, @NonNull ImageView ivPhoneOpen,
      @NonNull LinearLayout connectingLayout, @NonNull LinearLayout disconnectedLayout,
      @NonNull LinearLayout lockLayout, @NonNull ImageView ivPhoneOpenAlt,
      @NonNull TextView tvLockedScreen, @NonNull TextView tvUnlockTip,
      @NonNull TextView tvOpenScreen, @NonNull TextView tvInstruction) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.backButton = backButton;
    this.tvDeviceName = tvDeviceName;
    this.stateContainer = stateContainer;
    this.ivPhoneOpen = ivPhoneOpen;
    this.connectingLayout = connectingLayout;
    this.disconnectedLayout = disconnectedLayout;
    this.lockLayout = lockLayout;
    this.ivPhoneOpenAlt = ivPhoneOpenAlt;
    this.tvLockedScreen = tvLockedScreen;
    this.tvUnlockTip = tvUnlockTip;
    this.tvOpenScreen = tvOpenScreen;
    this.tvInstruction = tvInstruction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhone2phoneStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhone2phoneStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_phone2phone_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhone2phoneStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      LinearLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.state_container;
      LinearLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
      if (stateContainer == null) {
        break missingId;
      }

      id = R.id.iv_phone_open;
      ImageView ivPhoneOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneOpen == null) {
        break missingId;
      }

      id = R.id.connecting_layout;
      LinearLayout connectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingLayout == null) {
        break missingId;
      }

      id = R.id.disconnected_layout;
      LinearLayout disconnectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (disconnectedLayout == null) {
        break missingId;
      }

      id = R.id.lock_layout;
      LinearLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.iv_phone_open_alt;
      ImageView ivPhoneOpenAlt = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneOpenAlt == null) {
        break missingId;
      }

      id = R.id.tv_locked_screen;
      TextView tvLockedScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvLockedScreen == null) {
        break missingId;
      }

      id = R.id.tv_unlock_tip;
      TextView tvUnlockTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlockTip == null) {
        break missingId;
      }

      id = R.id.tv_open_screen;
      TextView tvOpenScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenScreen == null) {
        break missingId;
      }

      id = R.id.tv_instruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      return new ViewPhone2phoneStateBinding((FrameLayout) rootView, topBar, backButton,
          tvDeviceName, stateContainer, ivPhoneOpen, connectingLayout, disconnectedLayout,
          lockLayout, ivPhoneOpenAlt, tvLockedScreen, tvUnlockTip, tvOpenScreen, tvInstruction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
