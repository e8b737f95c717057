/*
 * Binds the dialog_security_reminder_global_view layout, whose root is a LinearLayout, to seven
 * child views: a back button, a ConstraintLayout, a header FrameLayout, a title text, two content
 * texts and an RTextView button. Control runs from inflate through bind to the constructor. bind
 * checks each child in a fixed order and throws on the first one it cannot find, so a successfully
 * built instance has every field set. The fields are public and final, so holders read and
 * configure the views directly; the binding stores nothing else and sets no text, images or
 * listeners itself. The layout differs from the image variant in this package by carrying two
 * content text views instead of a content image.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RTextView;

public final class DialogSecurityReminderGlobalViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout securityReminderLayout;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView contentDescText;

  /**
   * The binding sets no click listener on this button or on the back button; any handling must be
   * added by the holder.
   */
  @NonNull
  public final RTextView knowSecurityButton;

  public DialogSecurityReminderGlobalViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout securityReminderLayout,
      @NonNull FrameLayout header, @NonNull TextView titleText, @NonNull TextView contentText,
      @NonNull TextView contentDescText, @NonNull RTextView knowSecurityButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.securityReminderLayout = securityReminderLayout;
    this.header = header;
    this.titleText = titleText;
    this.contentText = contentText;
    this.contentDescText = contentDescText;
    this.knowSecurityButton = knowSecurityButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityReminderGlobalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecurityReminderGlobalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but a non-null parent still lets the inflater build layout
    // params suited to parent.
    View root = inflater.inflate(R.layout.dialog_security_reminder_global_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecurityReminderGlobalViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path; because id is
    // written before each lookup, the message names the first missing view, e.g. if only
    // tv_content_des is absent, six lookups pass and the seventh reports tv_content_des.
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

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_content_des;
      TextView contentDescText = ViewBindings.findChildViewById(rootView, id);
      if (contentDescText == null) {
        break missingId;
      }

      id = R.id.tv_know_security;
      RTextView knowSecurityButton = ViewBindings.findChildViewById(rootView, id);
      if (knowSecurityButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here
      // instead of the NullPointerException used for missing children.
      return new DialogSecurityReminderGlobalViewBinding((LinearLayout) rootView, backButton,
          securityReminderLayout, header, titleText, contentText, contentDescText,
          knowSecurityButton);
    }
    // Reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
