/*
 * Binds the dialog_vip_game_act layout, whose root is a FrameLayout, to typed fields for its
 * button, close, container, containerWrapper, image and title views. The inflate overloads end in
 * bind, which looks up the six children by id, in that order, and then passes them to a
 * constructor that only stores them. If any child is missing, bind throws a NullPointerException
 * naming that child's id, and a root of another class fails the FrameLayout cast.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

public final class DialogVipGameActBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView button;

  /**
   * Typed only as View, unlike close in the coupon dialogs, so any view class with this id passes
   * bind.
   */
  @NonNull
  public final View close;

  @NonNull
  public final FrameLayout container;

  /**
   * Must be a LinearLayout or a subclass, since the typed assignment in bind casts the found view
   * to that class.
   */
  @NonNull
  public final LinearLayout containerWrapper;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  public DialogVipGameActBinding(@NonNull FrameLayout rootView, @NonNull TextView button,
      @NonNull View close, @NonNull FrameLayout container,
      @NonNull LinearLayout containerWrapper, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.close = close;
    this.container = container;
    this.containerWrapper = containerWrapper;
    this.image = image;
    this.title = title;
  }

  /**
   * Narrows the root type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipGameActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added through parent.addView, so a null parent is allowed
   * only when attachToParent is false.
   */
  @NonNull
  public static DialogVipGameActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_game_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipGameActBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Because id is reassigned before each lookup, its value at a break is the id of the view that
    // came back null; for example, a missing title leaves id equal to R.id.title.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerWrapper;
      LinearLayout containerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (containerWrapper == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views.
      return new DialogVipGameActBinding((FrameLayout) rootView, button, close, container,
          containerWrapper, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
