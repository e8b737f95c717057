/*
 * Binds the dialog_phone2phone_guide layout. bind finds five required children below a
 * ConstraintLayout root, and both inflate overloads reach bind after inflating that layout.
 * Lookups run in a fixed order and stop at the first absent ID, which is reported in a
 * NullPointerException. A returned binding therefore always has every field set.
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

public final class DialogPhone2phoneGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Container under R.id.fl_close. It is distinct from closeImage, so the two can be handled
   * separately, for example for a larger touch area around the icon.
   */
  @NonNull
  public final FrameLayout closeContainer;

  /**
   * Image under R.id.iv_close. It is looked up right after the container, so a missing container
   * is reported before it.
   */
  @NonNull
  public final ImageView closeImage;

  /**
   * Found under iv_guide. It is required alongside guideGlobalImage, so a layout must provide
   * both.
   */
  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final ImageView guideGlobalImage;

  @NonNull
  public final TextView contentGlobalText;

  public DialogPhone2phoneGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout closeContainer, @NonNull ImageView closeImage,
      @NonNull ImageView guideImage, @NonNull ImageView guideGlobalImage,
      @NonNull TextView contentGlobalText) {
    this.rootView = rootView;
    this.closeContainer = closeContainer;
    this.closeImage = closeImage;
    this.guideImage = guideImage;
    this.guideGlobalImage = guideGlobalImage;
    this.contentGlobalText = contentGlobalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhone2phoneGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhone2phoneGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which the
    // ConstraintLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.dialog_phone2phone_guide, parent, false);
    if (attachToParent) {
      // Used without a null check, so attachToParent true needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhone2phoneGuideBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the ID goes into id, so after a break it holds the missing view's ID. If
    // tv_content_global alone is absent, all four earlier views are found and that ID is the one
    // reported.
    missingId: {
      id = R.id.fl_close;
      FrameLayout closeContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView guideImage = ViewBindings.findChildViewById(rootView, id);
      if (guideImage == null) {
        break missingId;
      }

      id = R.id.iv_guide_global;
      ImageView guideGlobalImage = ViewBindings.findChildViewById(rootView, id);
      if (guideGlobalImage == null) {
        break missingId;
      }

      id = R.id.tv_content_global;
      TextView contentGlobalText = ViewBindings.findChildViewById(rootView, id);
      if (contentGlobalText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound tree's root is not a ConstraintLayout.
      return new DialogPhone2phoneGuideBinding((ConstraintLayout) rootView, closeContainer,
          closeImage, guideImage, guideGlobalImage, contentGlobalText);
    }
    // Builds a readable name like package:id/iv_guide_global for the failed ID; only one missing
    // ID is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
