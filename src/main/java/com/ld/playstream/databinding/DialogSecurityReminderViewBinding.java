/*
 * Binds the dialog_security_reminder_view layout, rooted in a LinearLayout, to six child views: a
 * back button, a ConstraintLayout, a header FrameLayout, a content image, a title text and an
 * RTextView button. inflate builds the tree and forwards it to bind, and bind may also be called
 * on a tree inflated elsewhere. bind resolves the children one by one and builds the instance only
 * when all are present, so no field is ever null. Apart from these references the binding holds no
 * state and changes none of the views it finds.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RTextView;

public final class DialogSecurityReminderViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout securityReminderLayout;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView titleText;

  /**
   * Like the back button, this button gets no listener from the binding; the holder must attach
   * any click handling.
   */
  @NonNull
  public final RTextView knowSecurityButton;

  public DialogSecurityReminderViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout securityReminderLayout,
      @NonNull FrameLayout header, @NonNull ImageView contentImage, @NonNull TextView titleText,
      @NonNull RTextView knowSecurityButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.securityReminderLayout = securityReminderLayout;
    this.header = header;
    this.contentImage = contentImage;
    this.titleText = titleText;
    this.knowSecurityButton = knowSecurityButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityReminderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecurityReminderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater only uses parent for layout params; whether the
    // view is actually added depends on attachToParent.
    View root = inflater.inflate(R.layout.dialog_security_reminder_view, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise this addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecurityReminderViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the view that was not found; e.g.
    // with back_button, cl_security_reminder and header present but iv_content missing, the thrown
    // message names iv_content.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cl_security_reminder;
      ConstraintLayout securityReminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityReminderLayout == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_know_security;
      RTextView knowSecurityButton = ViewBindings.findChildViewById(rootView, id);
      if (knowSecurityButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type would throw
      // ClassCastException.
      return new DialogSecurityReminderViewBinding((LinearLayout) rootView, backButton,
          securityReminderLayout, header, contentImage, titleText, knowSecurityButton);
    }
    // getResourceName maps the failing numeric ID back to its resource name so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
