/*
 * Binds the dialog_permission_view layout. inflate creates the view tree and passes its root to
 * bind, which finds seven required views and two divider views by ID. Each divider is wrapped in
 * its nested binding as soon as it is found. Compared with the camera binding, this layout also
 * requires item_title2, looked up right after item_title. Binding either returns a fully filled
 * object or throws NullPointerException with the first missing ID, so callers never see null
 * fields.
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

public final class DialogPermissionViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final LinearLayout checkItemLayout;

  @NonNull
  public final TextView itemTitleText;

  /**
   * Second item title under R.id.item_title2. It is required like every other view, so a layout
   * without it cannot be bound.
   */
  @NonNull
  public final TextView itemTitle2Text;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView titleText;

  /**
   * Nested binding over the view with ID xpopup_divider1.
   */
  @NonNull
  public final LineVBinding dividerVBinding;

  /**
   * Nested binding over the view with ID xpopup_divider2.
   */
  @NonNull
  public final LineHBinding dividerHBinding;

  /**
   * Takes already-resolved views. bind is the path that checks each one exists before calling
   * this.
   */
  public DialogPermissionViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull LinearLayout checkItemLayout,
      @NonNull TextView itemTitleText, @NonNull TextView itemTitle2Text,
      @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView titleText,
      @NonNull LineVBinding dividerVBinding, @NonNull LineHBinding dividerHBinding) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.checkItemLayout = checkItemLayout;
    this.itemTitleText = itemTitleText;
    this.itemTitle2Text = itemTitle2Text;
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
  public static DialogPermissionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than parent, which is
    // what bind needs for its cast.
    View root = inflater.inflate(R.layout.dialog_permission_view, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionViewBinding bind(@NonNull View rootView) {
    int id;
    // The block runs the nine lookups in order; any null breaks out with id still set to that
    // lookup's ID. For example, if only item_title2 is absent, the first four steps run, the
    // fourth breaks, and tv_cancel through xpopup_divider2 are skipped.
    missingId: {
      id = R.id.buttons;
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

      id = R.id.item_title2;
      // Must follow item_title's check so that, when both are missing, item_title is the one
      // reported.
      TextView itemTitle2Text = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle2Text == null) {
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
      // The divider is checked for presence as a plain View; the nested binding is created only
      // after that check passes.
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

      // Throws ClassCastException instead if the root is not a LinearLayout.
      return new DialogPermissionViewBinding((LinearLayout) rootView, buttonsLayout,
          checkItemLayout, itemTitleText, itemTitle2Text, cancelText, confirmText, titleText,
          dividerVBinding, dividerHBinding);
    }
    // Converts the numeric ID into its resource name, such as package:id/item_title2, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
