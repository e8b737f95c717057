/*
 * Binds the dialog_permission_camera_view layout. The tree comes either from inflating that layout
 * or from the caller, and bind pulls six views and two nested divider bindings out of it. The
 * lookup order runs buttons, check_item, item_title, tv_cancel, tv_confirm and tv_title, then
 * xpopup_divider1 and xpopup_divider2. The first absent ID aborts with a NullPointerException
 * naming it. Every field is final and non-null once construction succeeds.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

public final class DialogPermissionCameraViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Container found under R.id.buttons, separate from the cancel and confirm text views it may
   * hold. Both levels are kept so each can be reached without walking the tree.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout checkItemLayout;

  @NonNull
  public final TextView itemTitleText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;

  /**
   * Binding for the view at xpopup_divider1; the view itself is reached only through it.
   */
  @NonNull
  public final LineVBinding dividerVBinding;

  @NonNull
  public final LineHBinding dividerHBinding;

  /**
   * Public, but expects views already found. bind is the path that guarantees none is missing.
   */
  public DialogPermissionCameraViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout checkItemLayout,
      @NonNull TextView itemTitleText, @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull TextView titleText, @NonNull LineVBinding dividerVBinding,
      @NonNull LineHBinding dividerHBinding) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.checkItemLayout = checkItemLayout;
    this.itemTitleText = itemTitleText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.titleText = titleText;
    this.dividerVBinding = dividerVBinding;
    this.dividerHBinding = dividerHBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and bind can cast it.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_permission_camera_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionCameraViewBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so on a break it names exactly the view that was not
    // found. For example, a layout without check_item fails with that ID, and item_title onward is
    // not searched.
    missingId: {
      id = R.id.buttons;
      // Only descendants of rootView are searched; an ID on the root itself would not match.
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.check_item;
      LinearLayout checkItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkItemLayout == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.xpopup_divider1;
      // Kept as a plain View until found, then handed to LineVBinding.bind. A missing divider
      // therefore fails here with its own ID rather than inside the nested bind.
      View dividerV = ViewBindings.findChildViewById(rootView, id);
      if (dividerV == null) {
        break missingId;
      }
      LineVBinding dividerVBinding = LineVBinding.bind(dividerV);

      id = R.id.xpopup_divider2;
      View dividerH = ViewBindings.findChildViewById(rootView, id);
      if (dividerH == null) {
        break missingId;
      }
      LineHBinding dividerHBinding = LineHBinding.bind(dividerH);

      // The cast to LinearLayout throws ClassCastException if bind is called on a tree with
      // another root type.
      return new DialogPermissionCameraViewBinding((LinearLayout) rootView, buttonsLayout,
          checkItemLayout, itemTitleText, cancelText, confirmText, titleText, dividerVBinding,
          dividerHBinding);
    }
    // The resource name, of the form package:id/xpopup_divider2 for the last lookup, turns the
    // numeric ID into something readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
