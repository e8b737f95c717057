/*
 * Exposes the views of the create_emulator_layout_pop layout as typed final fields: four option
 * containers, their four text labels, and a create button. inflate creates the tree and passes it
 * to bind. bind checks every id in sequence and throws a NullPointerException naming the first id
 * it cannot find, so a holder is only ever returned with all nine children present. The
 * constructor just stores its arguments.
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
import com.ruffian.library.widget.RTextView;

public final class CreateEmulatorLayoutPopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout button32;

  @NonNull
  public final LinearLayout button64;

  @NonNull
  public final LinearLayout buttonAndroid14;

  @NonNull
  public final LinearLayout buttonAndroid9;

  /**
   * Filled from the view with id create, not an id that matches the field name.
   */
  @NonNull
  public final RTextView createButton;

  @NonNull
  public final TextView text32;

  @NonNull
  public final TextView text64;

  @NonNull
  public final TextView textAndroid14;

  @NonNull
  public final TextView textAndroid9;

  /**
   * Keeps the views exactly as passed; the pairing of each button with its text label comes only
   * from the layout ids resolved in bind.
   */
  public CreateEmulatorLayoutPopBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout button32, @NonNull LinearLayout button64,
      @NonNull LinearLayout buttonAndroid14, @NonNull LinearLayout buttonAndroid9,
      @NonNull RTextView createButton, @NonNull TextView text32, @NonNull TextView text64,
      @NonNull TextView textAndroid14, @NonNull TextView textAndroid9) {
    this.root = root;
    this.button32 = button32;
    this.button64 = button64;
    this.buttonAndroid14 = buttonAndroid14;
    this.buttonAndroid9 = buttonAndroid9;
    this.createButton = createButton;
    this.text32 = text32;
    this.text64 = text64;
    this.textAndroid14 = textAndroid14;
    this.textAndroid9 = textAndroid9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CreateEmulatorLayoutPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateEmulatorLayoutPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still gives the inflater the parent to build layout
    // params from; attaching, if asked for, follows as a separate step.
    View root = inflater.inflate(R.layout.create_emulator_layout_pop, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateEmulatorLayoutPopBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that a break leaves the failing id behind for the message.
    int id;
    missingId: {
      // Lookups run in the order listed; when more than one id is missing, only the first one in
      // this order is reported.
      id = R.id.button32;
      LinearLayout button32 = ViewBindings.findChildViewById(rootView, id);
      if (button32 == null) {
        break missingId;
      }

      id = R.id.button64;
      LinearLayout button64 = ViewBindings.findChildViewById(rootView, id);
      if (button64 == null) {
        break missingId;
      }

      id = R.id.button_android14;
      LinearLayout buttonAndroid14 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAndroid14 == null) {
        break missingId;
      }

      id = R.id.button_android9;
      LinearLayout buttonAndroid9 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAndroid9 == null) {
        break missingId;
      }

      id = R.id.create;
      RTextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.text32;
      TextView text32 = ViewBindings.findChildViewById(rootView, id);
      if (text32 == null) {
        break missingId;
      }

      id = R.id.text64;
      TextView text64 = ViewBindings.findChildViewById(rootView, id);
      if (text64 == null) {
        break missingId;
      }

      id = R.id.text_android14;
      TextView textAndroid14 = ViewBindings.findChildViewById(rootView, id);
      if (textAndroid14 == null) {
        break missingId;
      }

      id = R.id.text_android9;
      TextView textAndroid9 = ViewBindings.findChildViewById(rootView, id);
      if (textAndroid9 == null) {
        break missingId;
      }

      // Only reached once all nine lookups succeed; the LinearLayout cast throws
      // ClassCastException if the root has another type.
      return new CreateEmulatorLayoutPopBinding((LinearLayout) rootView, button32, button64,
          buttonAndroid14, buttonAndroid9, createButton, text32, text64, textAndroid14,
          textAndroid9);
    }
    // For example, a missing text_android14 with every earlier id present leaves id as
    // R.id.text_android14, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
