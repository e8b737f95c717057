/*
 * Binds the dialog_vip_act_coupon2 layout, rooted in a LinearLayout, to fourteen child views: an
 * apply view, a close image, a container, a countdown container with hour, minute and second texts
 * and their dividers, an end-time text, an image, a tips title and a value text. Callers use
 * inflate to build the tree, which then goes through bind, or call bind on an existing tree. bind
 * checks the fourteen IDs in a fixed order and calls the constructor only when all are found, so
 * no field of a built instance is null. The binding stores only these references and sets no text,
 * timers or listeners; filling the countdown fields and reacting to apply or close is left to the
 * holder.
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

public final class DialogVipActCoupon2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so any widget type carrying the apply ID satisfies the lookup; callers
   * needing text or button methods must cast it themselves.
   */
  @NonNull
  public final View applyButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout container;

  /**
   * The countdown texts are looked up from the root, not from this container, so the lookups
   * succeed wherever those views sit in the layout's hierarchy.
   */
  @NonNull
  public final RLinearLayout countDownTimeContainer;

  @NonNull
  public final RTextView endTimeText;

  @NonNull
  public final RTextView hourText;

  @NonNull
  public final RTextView hourDivider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RTextView minuteText;

  @NonNull
  public final RTextView minuteDivider;

  @NonNull
  public final RTextView secondText;

  @NonNull
  public final RTextView secondDivider;

  @NonNull
  public final TextView useTipsTitle;

  @NonNull
  public final TextView valueText;

  public DialogVipActCoupon2Binding(@NonNull LinearLayout rootView, @NonNull View applyButton,
      @NonNull ImageView closeButton, @NonNull FrameLayout container,
      @NonNull RLinearLayout countDownTimeContainer, @NonNull RTextView endTimeText,
      @NonNull RTextView hourText, @NonNull RTextView hourDivider, @NonNull ImageView image,
      @NonNull RTextView minuteText, @NonNull RTextView minuteDivider,
      @NonNull RTextView secondText, @NonNull RTextView secondDivider,
      @NonNull TextView useTipsTitle, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.closeButton = closeButton;
    this.container = container;
    this.countDownTimeContainer = countDownTimeContainer;
    this.endTimeText = endTimeText;
    this.hourText = hourText;
    this.hourDivider = hourDivider;
    this.image = image;
    this.minuteText = minuteText;
    this.minuteDivider = minuteDivider;
    this.secondText = secondText;
    this.secondDivider = secondDivider;
    this.useTipsTitle = useTipsTitle;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipActCoupon2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipActCoupon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only takes layout params from parent; attaching is
    // decided by attachToParent below.
    View root = inflater.inflate(R.layout.dialog_vip_act_coupon2, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipActCoupon2Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first, so a break leaves id on the first view that was not
    // found and the later lookups are skipped.
    missingId: {
      id = R.id.apply;
      View applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Fourth check in the order; e.g. if apply, close and container exist but
      // count_down_time_container does not, the exception names count_down_time_container.
      id = R.id.count_down_time_container;
      RLinearLayout countDownTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimeContainer == null) {
        break missingId;
      }

      id = R.id.end1;
      RTextView endTimeText = ViewBindings.findChildViewById(rootView, id);
      if (endTimeText == null) {
        break missingId;
      }

      id = R.id.hour1;
      RTextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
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
      RTextView minuteText = ViewBindings.findChildViewById(rootView, id);
      if (minuteText == null) {
        break missingId;
      }

      id = R.id.minDivider;
      RTextView minuteDivider = ViewBindings.findChildViewById(rootView, id);
      if (minuteDivider == null) {
        break missingId;
      }

      id = R.id.sec1;
      RTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.secDivider;
      RTextView secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.useTipsTitle;
      TextView useTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (useTipsTitle == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here rather
      // than the missing-view exception.
      return new DialogVipActCoupon2Binding((LinearLayout) rootView, applyButton, closeButton,
          container, countDownTimeContainer, endTimeText, hourText, hourDivider, image, minuteText,
          minuteDivider, secondText, secondDivider, useTipsTitle, valueText);
    }
    // Reached only through a break, so getResourceName resolves the ID of the missing view for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
