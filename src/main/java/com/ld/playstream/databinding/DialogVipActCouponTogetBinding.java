/*
 * Binds the dialog_vip_act_coupon_toget layout, a smaller form of the coupon dialogs with only
 * four child views: apply, close, container and image. The inflate overloads feed the new root to
 * bind, which finds each child by id before building the binding. A missing child or a root that
 * is not a LinearLayout makes bind throw.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

public final class DialogVipActCouponTogetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as plain View, so the apply id may sit on any view class.
   */
  @NonNull
  public final View apply;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView image;

  /**
   * Keeps the five views as given; only bind checks that they exist.
   */
  public DialogVipActCouponTogetBinding(@NonNull LinearLayout rootView, @NonNull View apply,
      @NonNull ImageView close, @NonNull FrameLayout container, @NonNull ImageView image) {
    this.rootView = rootView;
    this.apply = apply;
    this.close = close;
    this.container = container;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipActCouponTogetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params; the root is added to it by hand, and only when
   * attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static DialogVipActCouponTogetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_act_coupon_toget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipActCouponTogetBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order apply, close, container, image, so when several are missing the
    // first in that order is the one reported.
    missingId: {
      id = R.id.apply;
      View apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four children were found.
      return new DialogVipActCouponTogetBinding((LinearLayout) rootView, apply, close, container,
          image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
