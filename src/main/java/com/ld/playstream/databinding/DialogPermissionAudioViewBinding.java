/*
 * Binds the dialog_permission_audio_view layout. bind looks up its children, and inflate runs bind
 * on a freshly inflated tree. It checks five plain views and then two divider views in a fixed
 * order. Each divider is wrapped in its own binding only after it is found. The result holds the
 * LinearLayout root, the five views and the two nested bindings, all final. Any missing ID stops
 * binding with a NullPointerException that names it.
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

public final class DialogPermissionAudioViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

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
   * Nested binding built from the view under xpopup_divider1; its view is reached through that
   * binding, not stored here directly.
   */
  @NonNull
  public final LineVBinding dividerVBinding;

  /**
   * Nested binding for the view under xpopup_divider2, kept the same way as dividerVBinding.
   */
  @NonNull
  public final LineHBinding dividerHBinding;

  public DialogPermissionAudioViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkItemLayout, @NonNull TextView itemTitleText,
      @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView titleText,
      @NonNull LineVBinding dividerVBinding, @NonNull LineHBinding dividerHBinding) {
    this.rootView = rootView;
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
  public static DialogPermissionAudioViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for a detached root; the caller attaches it, for example as a dialog's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionAudioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. This holds even
    // with a parent, which then supplies layout parameters only.
    View root = inflater.inflate(R.layout.dialog_permission_audio_view, parent, false);
    // If attachToParent is true, parent must be non-null, since it is used here without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionAudioViewBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which ID is reported. If both tv_cancel and tv_title are
    // absent, tv_cancel is named, because the block breaks before tv_title is searched.
    missingId: {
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
      // The divider is first fetched as a plain View, so its type is never checked here. Only its
      // presence under this ID matters.
      View dividerV = ViewBindings.findChildViewById(rootView, id);
      if (dividerV == null) {
        break missingId;
      }
      // Wrapping follows the null check, so LineVBinding.bind is only ever called with a view that
      // was found.
      LineVBinding dividerVBinding = LineVBinding.bind(dividerV);

      id = R.id.xpopup_divider2;
      View dividerH = ViewBindings.findChildViewById(rootView, id);
      if (dividerH == null) {
        break missingId;
      }
      LineHBinding dividerHBinding = LineHBinding.bind(dividerH);

      // The cast requires the tree's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new DialogPermissionAudioViewBinding((LinearLayout) rootView, checkItemLayout,
          itemTitleText, cancelText, confirmText, titleText, dividerVBinding, dividerHBinding);
    }
    // Reached only through a break, so id is always the last ID tried, which is the one that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
