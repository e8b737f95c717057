/*
 * Wraps the view tree of the act_phone2phone layout in one object with a typed, final field per
 * required view. Both inflate overloads build the tree and pass its root to bind. bind looks up
 * every child by id in a fixed order and either returns a filled holder or throws a
 * NullPointerException naming the first id it could not find. Fields are set once in the
 * constructor, so a holder always refers to the tree it was bound to and never to a later one.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.prinono.cloud.core.phone2phone.view.AcAudioPairView;
import com.prinono.cloud.core.phone2phone.view.Phone2PhoneStateView;
import com.prinono.cloud.view.preview.MyVideoView;
import com.ruffian.library.widget.RTextView;

public final class ActPhone2phoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AcAudioPairView audioPairView;

  @NonNull
  public final ConstraintLayout clAndroidBar;

  @NonNull
  public final RTextView ivBack;

  @NonNull
  public final ImageView ivFloatSetting;

  @NonNull
  public final RTextView ivHome;

  @NonNull
  public final RTextView ivMenu;

  /**
   * Holds the same object as root, because bind casts rootView itself instead of looking up a
   * child; changing one name's view changes the other.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Phone2PhoneStateView stateView;

  @NonNull
  public final View touchView;

  @NonNull
  public final MyVideoView videoView;

  /**
   * Stores each argument as given with no lookup or check, so a caller that skips bind must itself
   * pass views taken from a single inflated tree.
   */
  public ActPhone2phoneBinding(@NonNull ConstraintLayout root,
      @NonNull AcAudioPairView audioPairView, @NonNull ConstraintLayout clAndroidBar,
      @NonNull RTextView ivBack, @NonNull ImageView ivFloatSetting, @NonNull RTextView ivHome,
      @NonNull RTextView ivMenu, @NonNull ConstraintLayout rootLayout,
      @NonNull Phone2PhoneStateView stateView, @NonNull View touchView,
      @NonNull MyVideoView videoView) {
    this.root = root;
    this.audioPairView = audioPairView;
    this.clAndroidBar = clAndroidBar;
    this.ivBack = ivBack;
    this.ivFloatSetting = ivFloatSetting;
    this.ivHome = ivHome;
    this.ivMenu = ivMenu;
    this.rootLayout = rootLayout;
    this.stateView = stateView;
    this.touchView = touchView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and stays
   * detached until the caller places it.
   */
  @NonNull
  public static ActPhone2phoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPhone2phoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but attach false lets the inflater build layout params suited
    // to that parent while the next step decides whether to attach; attachToParent true with a
    // null parent reaches parent.addView and throws NullPointerException.
    View root = inflater.inflate(R.layout.act_phone2phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPhone2phoneBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so after a break it still holds the id of the view that came
    // back null.
    int id;
    missingId: {
      id = R.id.audio_pair_view;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing under it carries the id, which is what triggers the break.
      AcAudioPairView audioPairView = ViewBindings.findChildViewById(rootView, id);
      if (audioPairView == null) {
        break missingId;
      }

      id = R.id.cl_android_bar;
      ConstraintLayout clAndroidBar = ViewBindings.findChildViewById(rootView, id);
      if (clAndroidBar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      RTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_float_setting;
      ImageView ivFloatSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatSetting == null) {
        break missingId;
      }

      id = R.id.iv_home;
      RTextView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      RTextView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // This cast has no null check; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view error below.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.state_view;
      Phone2PhoneStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.videoView;
      MyVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActPhone2phoneBinding((ConstraintLayout) rootView, audioPairView, clAndroidBar,
          ivBack, ivFloatSetting, ivHome, ivMenu, rootLayout, stateView, touchView, videoView);
    }
    // Reached only through a break. For example, if audio_pair_view through iv_menu are found but
    // state_view is not, id is R.id.state_view and the message ends with that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
