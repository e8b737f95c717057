/*
 * Binds the dialog_controlphonesetting layout to typed fields for its ConstraintLayout root and
 * thirteen children: four ConstraintLayout containers, three image views, five text views and a
 * plain View. inflate creates the tree and calls bind, which resolves the ids one after another
 * and returns a holder only if every child is found. When a lookup fails, bind throws, naming that
 * id, and no holder is created. The holder keeps final references into the same inflated tree that
 * getRoot returns.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

public final class DialogControlphonesettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout, separate from rootView; bind resolves it by the cl_root id below
   * the root, and it is the first child checked.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivCloseControl;

  @NonNull
  public final ImageView ivNavBar;

  @NonNull
  public final ImageView ivVoiceState;

  @NonNull
  public final ConstraintLayout settingControl;

  @NonNull
  public final ConstraintLayout settingNavBar;

  @NonNull
  public final ConstraintLayout settingVoice;

  @NonNull
  public final TextView tvCloseControl;

  @NonNull
  public final TextView tvNavBar;

  @NonNull
  public final TextView tvNetDelay;

  @NonNull
  public final TextView tvNetSpeed;

  @NonNull
  public final TextView tvVoiceState;

  /**
   * Typed only as View, so any view class carrying the view_line id satisfies bind without a
   * narrower cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores all fourteen references as passed; nothing here checks them, so the guarantee that each
   * is non-null comes from bind.
   */
  public DialogControlphonesettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCloseControl,
      @NonNull ImageView ivNavBar, @NonNull ImageView ivVoiceState,
      @NonNull ConstraintLayout settingControl, @NonNull ConstraintLayout settingNavBar,
      @NonNull ConstraintLayout settingVoice, @NonNull TextView tvCloseControl,
      @NonNull TextView tvNavBar, @NonNull TextView tvNetDelay, @NonNull TextView tvNetSpeed,
      @NonNull TextView tvVoiceState, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.ivCloseControl = ivCloseControl;
    this.ivNavBar = ivNavBar;
    this.ivVoiceState = ivVoiceState;
    this.settingControl = settingControl;
    this.settingNavBar = settingNavBar;
    this.settingVoice = settingVoice;
    this.tvCloseControl = tvCloseControl;
    this.tvNavBar = tvNavBar;
    this.tvNetDelay = tvNetDelay;
    this.tvNetSpeed = tvNetSpeed;
    this.tvVoiceState = tvVoiceState;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogControlphonesettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the caller to place the returned root,
    // for instance as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogControlphonesettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToRoot false gives the root layout params from that
    // parent; attaching is done only by the explicit addView.
    View root = inflater.inflate(R.layout.dialog_controlphonesetting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogControlphonesettingBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block and is reported below.
    int id;
    // Before each lookup id is set to that child's id, so a null result breaks out of this labeled
    // block with id pointing at the missing child; the declaration order decides which id is
    // reported when more than one is absent.
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.iv_close_control;
      ImageView ivCloseControl = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseControl == null) {
        break missingId;
      }

      id = R.id.iv_nav_bar;
      ImageView ivNavBar = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBar == null) {
        break missingId;
      }

      id = R.id.iv_voice_state;
      ImageView ivVoiceState = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceState == null) {
        break missingId;
      }

      id = R.id.setting_control;
      ConstraintLayout settingControl = ViewBindings.findChildViewById(rootView, id);
      if (settingControl == null) {
        break missingId;
      }

      id = R.id.setting_nav_bar;
      ConstraintLayout settingNavBar = ViewBindings.findChildViewById(rootView, id);
      if (settingNavBar == null) {
        break missingId;
      }

      id = R.id.setting_voice;
      ConstraintLayout settingVoice = ViewBindings.findChildViewById(rootView, id);
      if (settingVoice == null) {
        break missingId;
      }

      id = R.id.tv_close_control;
      TextView tvCloseControl = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseControl == null) {
        break missingId;
      }

      id = R.id.tv_nav_bar;
      TextView tvNavBar = ViewBindings.findChildViewById(rootView, id);
      if (tvNavBar == null) {
        break missingId;
      }

      id = R.id.tv_net_delay;
      TextView tvNetDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvNetDelay == null) {
        break missingId;
      }

      id = R.id.tv_net_speed;
      TextView tvNetSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvNetSpeed == null) {
        break missingId;
      }

      id = R.id.tv_voice_state;
      TextView tvVoiceState = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceState == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all thirteen children were found.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a different root type
      // throws ClassCastException here.
      return new DialogControlphonesettingBinding((ConstraintLayout) rootView, clRoot,
          ivCloseControl, ivNavBar, ivVoiceState, settingControl, settingNavBar, settingVoice,
          tvCloseControl, tvNavBar, tvNetDelay, tvNetSpeed, tvVoiceState, viewLine);
    }
    // getResourceName turns id into its full resource name for the message, so a missing
    // tv_net_speed is named rather than shown as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
