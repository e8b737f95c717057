/*
 * Binds the dialog_scan_error_win1 layout to an RFrameLayout root plus five children: a close
 * image, a copy button, a copy text, a bottom container and a confirm text. inflate creates the
 * tree and hands it to bind, which resolves the five children by ID in a fixed order. The
 * constructor is reached only after all five lookups succeed, so none of the public final fields
 * is null. The binding keeps no other state and attaches no listeners; behaviour on these views is
 * left to the code that holds the instance.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogScanErrorWin1Binding implements ViewBinding {
  @NonNull
  public final RFrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RTextView copyButton;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final RTextView confirmText;

  public DialogScanErrorWin1Binding(@NonNull RFrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull RTextView copyButton, @NonNull TextView copyText,
      @NonNull LinearLayout bottomContainer, @NonNull RTextView confirmText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.copyButton = copyButton;
    this.copyText = copyText;
    this.bottomContainer = bottomContainer;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public RFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanErrorWin1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanErrorWin1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root;
    // attachToRoot stays false so that adding the view is controlled by attachToParent below.
    View root = inflater.inflate(R.layout.dialog_scan_error_win1, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanErrorWin1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so leaving the block keeps the failing one; e.g. if
    // close and copy are found but copy_text is absent, the exception names copy_text and the
    // later lookups never run.
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.copy;
      RTextView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.copy_text;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.ll_bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      RTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Only reached after all five lookups succeed; the root must really be an RFrameLayout or
      // this cast throws ClassCastException.
      return new DialogScanErrorWin1Binding((RFrameLayout) rootView, closeButton, copyButton,
          copyText, bottomContainer, confirmText);
    }
    // getResourceName turns the numeric ID into its resource name for the message; it runs only on
    // the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
