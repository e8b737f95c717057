/*
 * Binds the layout dialog_pc_guide_medal_reward, not one named after this class. It exposes a
 * FrameLayout root and four required children. inflate produces the tree and passes its root to
 * bind, which looks up velvaLinRewardContainer, pc_guide_reward_title, selectItem and start2Get in
 * that order. It throws NullPointerException naming the first ID not found.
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

public final class DialogVelvaLinMedalRewardBinding implements ViewBinding {
  /**
   * Root of the tree given to bind, also returned by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * A FrameLayout found under velvaLinRewardContainer, separate from the root FrameLayout.
   */
  @NonNull
  public final FrameLayout rewardContainer;

  @NonNull
  public final ImageView rewardTitleImage;

  @NonNull
  public final ImageView selectItemImage;

  @NonNull
  public final TextView startGetText;

  public DialogVelvaLinMedalRewardBinding(@NonNull FrameLayout rootView,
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
  public static DialogVelvaLinMedalRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVelvaLinMedalRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout root, so bind can cast it to
    // FrameLayout.
    View root = inflater.inflate(R.layout.dialog_pc_guide_medal_reward, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVelvaLinMedalRewardBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out with id still set to its ID. For example, a missing
    // selectItem is reported, and start2Get is not searched.
    missingId: {
      id = R.id.velvaLinRewardContainer;
      // findChildViewById searches only below rootView and gives null when nothing matches.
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

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new DialogVelvaLinMedalRewardBinding((FrameLayout) rootView, rewardContainer,
          rewardTitleImage, selectItemImage, startGetText);
    }
    // getResourceName yields a name like package:id/start2Get for the failed lookup, used in the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
