/*
 * Binds the dialog_pc_guide_medal_reward_oslink layout. inflate creates the tree and passes its
 * root to bind, which then requires four descendants. bind looks up velvaLinRewardContainer,
 * pc_guide_reward_title, selectItem and start2Get in that order. The first ID with no matching
 * view ends binding with a NullPointerException naming it, so a returned instance never holds a
 * null field.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Views of dialog_pc_guide_medal_reward_oslink, with the same IDs and field types as
 * DialogVelvaLinMedalRewardBinding.
 */
public final class DialogVelvaLinMedalRewardOslinkBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rewardContainer;

  @NonNull
  public final ImageView rewardTitleImage;

  @NonNull
  public final ImageView selectItemImage;

  @NonNull
  public final TextView startGetText;

  /**
   * Stores views that are already resolved. Only bind checks that they exist.
   */
  public DialogVelvaLinMedalRewardOslinkBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rewardContainer, @NonNull ImageView rewardTitleImage,
      @NonNull ImageView selectItemImage, @NonNull TextView startGetText) {
    this.rootView = rootView;
    this.rewardContainer = rewardContainer;
    this.rewardTitleImage = rewardTitleImage;
    this.selectItemImage = selectItemImage;
    this.startGetText = startGetText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVelvaLinMedalRewardOslinkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVelvaLinMedalRewardOslinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. Attaching it to the
    // parent, when asked, happens as a separate step.
    View root = inflater.inflate(R.layout.dialog_pc_guide_medal_reward_oslink, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVelvaLinMedalRewardOslinkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so a break carries the missing ID out of the
    // block. If pc_guide_reward_title is absent, selectItem and start2Get are never looked up.
    missingId: {
      id = R.id.velvaLinRewardContainer;
      FrameLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.pc_guide_reward_title;
      ImageView rewardTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardTitleImage == null) {
        break missingId;
      }

      id = R.id.selectItem;
      ImageView selectItemImage = ViewBindings.findChildViewById(rootView, id);
      if (selectItemImage == null) {
        break missingId;
      }

      id = R.id.start2Get;
      TextView startGetText = ViewBindings.findChildViewById(rootView, id);
      if (startGetText == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the tree passed to bind is not rooted in a
      // FrameLayout.
      return new DialogVelvaLinMedalRewardOslinkBinding((FrameLayout) rootView, rewardContainer,
          rewardTitleImage, selectItemImage, startGetText);
    }
    // Reached only after a break; the resource name, such as package:id/velvaLinRewardContainer,
    // identifies the single ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
