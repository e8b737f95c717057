/*
 * Binds the dialog_accessibility_notice_view layout to typed final fields: a scroll container,
 * title and description texts, and cancel and confirm texts. inflate creates the tree and hands
 * its root to bind. bind resolves the five child ids in order and either returns a filled holder
 * or throws a NullPointerException naming the first absent id.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogAccessibilityNoticeViewBinding implements ViewBinding {
  @NonNull
  public final RConstraintLayout root;

  @NonNull
  public final ScrollView scrollRoot;

  @NonNull
  public final RTextView tvCancel;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final RTextView tvSure;

  @NonNull
  public final TextView tvTitle;

  public DialogAccessibilityNoticeViewBinding(@NonNull RConstraintLayout root,
      @NonNull ScrollView scrollRoot, @NonNull RTextView tvCancel, @NonNull TextView tvDes,
      @NonNull RTextView tvSure, @NonNull TextView tvTitle) {
    this.root = root;
    this.scrollRoot = scrollRoot;
    this.tvCancel = tvCancel;
    this.tvDes = tvDes;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAccessibilityNoticeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is inflated without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccessibilityNoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the layout params; attach is done explicitly below so
    // that the root is added at most once.
    View root = inflater.inflate(R.layout.dialog_accessibility_notice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccessibilityNoticeViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the break path can report which id failed.
    int id;
    missingId: {
      id = R.id.scroll_root;
      ScrollView scrollRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollRoot == null) {
        break missingId;
      }

      // Even if scroll_root is found, a missing tv_cancel breaks here with id equal to
      // R.id.tv_cancel.
      id = R.id.tv_cancel;
      RTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      RTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to RConstraintLayout is unchecked until run time, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new DialogAccessibilityNoticeViewBinding((RConstraintLayout) rootView, scrollRoot,
          tvCancel, tvDes, tvSure, tvTitle);
    }
    // Builds the message from the full resource name of whichever id was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
