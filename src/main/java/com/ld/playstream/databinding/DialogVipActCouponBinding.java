/*
 * Binds the views of the dialog_vip_act_coupon layout to typed final fields, so callers reach them
 * without their own lookups. Both inflate overloads end in bind, and a caller that already has an
 * inflated root can call bind directly. bind resolves all fourteen child views by id and only then
 * calls the constructor, which just stores them. A layout that lacks any of those ids fails with
 * an exception instead of yielding a partly filled binding.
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
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

/**
 * Each field is final and set once in the constructor, and every view comes from the same inflated
 * tree as rootView.
 */
public final class DialogVipActCouponBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a root of another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed only as View, so any view class with the apply id satisfies bind; the other fields need
   * their declared class or a subclass.
   */
  @NonNull
  public final View apply;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RLinearLayout countDownTimeContainer;

  @NonNull
  public final RTextView end1;

  @NonNull
  public final RTextView hour1;

  @NonNull
  public final RTextView hourDivider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RTextView min1;

  @NonNull
  public final RTextView minDivider;

  @NonNull
  public final RTextView sec1;

  @NonNull
  public final RTextView secDivider;

  @NonNull
  public final TextView useTipsTitle;

  @NonNull
  public final TextView value;

  public DialogVipActCouponBinding(@NonNull LinearLayout rootView, @NonNull View apply,
      @NonNull ImageView close, @NonNull FrameLayout container,
      @NonNull RLinearLayout countDownTimeContainer, @NonNull RTextView end1,
      @NonNull RTextView hour1, @NonNull RTextView hourDivider, @NonNull ImageView image,
      @NonNull RTextView min1, @NonNull RTextView minDivider, @NonNull RTextView sec1,
      @NonNull RTextView secDivider, @NonNull TextView useTipsTitle, @NonNull TextView value) {
    this.rootView = rootView;
    this.apply = apply;
    this.close = close;
    this.container = container;
    this.countDownTimeContainer = countDownTimeContainer;
    this.end1 = end1;
    this.hour1 = hour1;
    this.hourDivider = hourDivider;
    this.image = image;
    this.min1 = min1;
    this.minDivider = minDivider;
    this.sec1 = sec1;
    this.secDivider = secDivider;
    this.useTipsTitle = useTipsTitle;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, root layout attributes that need a parent's LayoutParams stay unapplied until
   * the root is added somewhere.
   */
  @NonNull
  public static DialogVipActCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params, and attachment is done by hand, so the inflater
   * returns the inflated root itself and bind always receives that root rather than the parent.
   */
  @NonNull
  public static DialogVipActCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_act_coupon, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipActCouponBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the last id tried, so after a break it names the view that was absent.
    missingId: {
      id = R.id.apply;
      View apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.close;
      // The generic result is cast to ImageView on assignment, so a close view of another class
      // throws ClassCastException here instead of breaking out.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.count_down_time_container;
      RLinearLayout countDownTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimeContainer == null) {
        break missingId;
      }

      id = R.id.end1;
      RTextView end1 = ViewBindings.findChildViewById(rootView, id);
      if (end1 == null) {
        break missingId;
      }

      id = R.id.hour1;
      RTextView hour1 = ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }

      id = R.id.hourDivider;
      RTextView hourDivider = ViewBindings.findChildViewById(rootView, id);
      if (hourDivider == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.min1;
      RTextView min1 = ViewBindings.findChildViewById(rootView, id);
      if (min1 == null) {
        break missingId;
      }

      id = R.id.minDivider;
      RTextView minDivider = ViewBindings.findChildViewById(rootView, id);
      if (minDivider == null) {
        break missingId;
      }

      id = R.id.sec1;
      RTextView sec1 = ViewBindings.findChildViewById(rootView, id);
      if (sec1 == null) {
        break missingId;
      }

      id = R.id.secDivider;
      RTextView secDivider = ViewBindings.findChildViewById(rootView, id);
      if (secDivider == null) {
        break missingId;
      }

      id = R.id.useTipsTitle;
      TextView useTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (useTipsTitle == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a missing child is reported before
      // a wrong root class would be.
      return new DialogVipActCouponBinding((LinearLayout) rootView, apply, close, container,
          countDownTimeContainer, end1, hour1, hourDivider, image, min1, minDivider, sec1,
          secDivider, useTipsTitle, value);
    }
    // Example: if close is absent, id still equals R.id.close, and the message ends with a name of
    // the form package:id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
