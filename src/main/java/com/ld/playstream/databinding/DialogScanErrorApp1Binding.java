/*
 * Inflates the dialog_scan_error_app1 layout and holds typed references to its close image, bottom
 * container and confirm text, with an RFrameLayout as the root. Callers either call inflate, which
 * builds the view tree and passes it to bind, or call bind directly on a tree that already exists.
 * bind looks up each child by ID in a fixed order and calls the constructor only after all three
 * are found, so every field is non-null once an instance exists.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public final class DialogScanErrorApp1Binding implements ViewBinding {
  @NonNull
  public final RFrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final RTextView confirmText;

  public DialogScanErrorApp1Binding(@NonNull RFrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull LinearLayout bottomContainer, @NonNull RTextView confirmText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.bottomContainer = bottomContainer;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public RFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanErrorApp1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanErrorApp1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attaching, when asked for, is done by the next step.
    View root = inflater.inflate(R.layout.dialog_scan_error_app1, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanErrorApp1Binding bind(@NonNull View rootView) {
    int id;
    // id keeps the last ID tried, so a break leaves it at the first missing view in checking
    // order; e.g. if close is found but ll_bottom_container is not, the error names
    // ll_bottom_container.
    missingId: {
      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      // The cast requires the layout's root to be an RFrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogScanErrorApp1Binding((RFrameLayout) rootView, closeButton, bottomContainer,
          confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
