/*
 * Binds the dialog_sub_vip layout, with a FrameLayout root, to a confirm RTextView, a subtitle and
 * a title. inflate builds the tree and passes it to bind, which looks up the three children in
 * order and throws on the first that is missing, so every field is set on any instance that is
 * built.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RTextView;

public final class DialogSubVipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RTextView confirmButton;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public DialogSubVipBinding(@NonNull FrameLayout rootView, @NonNull RTextView confirmButton,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params here; the view is attached by
    // the next step if requested.
    View root = inflater.inflate(R.layout.dialog_sub_vip, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubVipBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being looked up, so the error names the first missing view; e.g. if
    // confirm is found but subTitle is not, title is never checked and subTitle is reported.
    missingId: {
      id = R.id.confirm;
      RTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogSubVipBinding((FrameLayout) rootView, confirmButton, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
