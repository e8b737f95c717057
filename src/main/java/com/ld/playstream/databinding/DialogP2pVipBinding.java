/*
 * Binds the dialog_p2p_vip layout to typed fields. Either inflate overload builds the view tree
 * and passes its root to bind, or a caller hands bind a tree it inflated itself. bind finds five
 * required children by ID and stores them, with the root, in final fields. It never returns a
 * partial object: the first child it cannot find makes it throw NullPointerException naming that
 * ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RTextView;

public final class DialogP2pVipBinding implements ViewBinding {
  /**
   * The exact view given to bind; getRoot returns it, so a dialog shows this view, not any parent
   * it was added to.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout closeContainer;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView desText;

  @NonNull
  public final RTextView payButton;

  @NonNull
  public final TextView titleText;

  public DialogP2pVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout closeContainer, @NonNull ImageView titleImage,
      @NonNull TextView desText, @NonNull RTextView payButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeContainer = closeContainer;
    this.titleImage = titleImage;
    this.desText = desText;
    this.payButton = payButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogP2pVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogP2pVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching. When attaching,
    // LayoutInflater.inflate would return the parent instead, so the root is added by hand and
    // bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.dialog_p2p_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogP2pVipBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found. Lookups stop at the first miss: if iv_title is absent, tv_des, tv_pay and tv_title
    // are never searched.
    missingId: {
      id = R.id.iv_close;
      // findChildViewById searches below rootView and returns null when no descendant has this ID.
      FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView desText = ViewBindings.findChildViewById(rootView, id);
      if (desText == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      RTextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree passed in is not rooted in a
      // ConstraintLayout.
      return new DialogP2pVipBinding((ConstraintLayout) rootView, closeContainer, titleImage,
          desText, payButton, titleText);
    }
    // getResourceName turns the failed ID into a name of the form package:id/tv_pay, so the
    // message names the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
