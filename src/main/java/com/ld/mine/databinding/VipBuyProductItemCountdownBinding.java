/*
 * Binds the vip_buy_product_item_countdown layout, a coupon row with title parts and separate
 * hour, minute, second and msecond text views, to typed fields. inflate builds the hierarchy from
 * that layout resource, adds it to a parent only on request, then calls bind. bind checks the
 * thirteen child ids one after another and throws on the first missing one, so the constructor
 * only ever receives non-null views.
 */
package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class VipBuyProductItemCountdownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The coupon item container, found below the root. It is a separate view from rootView and from
   * countDownTimeItemContainer.
   */
  @NonNull
  public final RLinearLayout countDownTimeCouponItem;

  @NonNull
  public final LinearLayout countDownTimeItemContainer;

  @NonNull
  public final RTextView countDownTitle;

  @NonNull
  public final RTextView couponTitle;

  @NonNull
  public final LinearLayout couponTitleContainer;

  @NonNull
  public final ImageView couponTitleImg;

  @NonNull
  public final RTextView couponTitleTips;

  @NonNull
  public final RTextView hourText;

  @NonNull
  public final RTextView hourTextSpan;

  @NonNull
  public final RTextView minText;

  /**
   * msecondText has its own id, distinct from secondText.
   */
  @NonNull
  public final RTextView msecondText;

  /**
   * secondStr and secondText come from two different ids, so each can be updated without affecting
   * the other.
   */
  @NonNull
  public final RTextView secondStr;

  /**
   * Last in the lookup order, so it is reported as missing only when every other view was found.
   */
  @NonNull
  public final RTextView secondText;

  /**
   * Arguments are stored as given with no checks. Building a binding outside bind skips the
   * presence guarantee that bind provides.
   */
  public VipBuyProductItemCountdownBinding(@NonNull FrameLayout rootView,
      @NonNull RLinearLayout countDownTimeCouponItem,
      @NonNull LinearLayout countDownTimeItemContainer, @NonNull RTextView countDownTitle,
      @NonNull RTextView couponTitle, @NonNull LinearLayout couponTitleContainer,
      @NonNull ImageView couponTitleImg, @NonNull RTextView couponTitleTips,
      @NonNull RTextView hourText, @NonNull RTextView hourTextSpan, @NonNull RTextView minText,
      @NonNull RTextView msecondText, @NonNull RTextView secondStr, @NonNull RTextView secondText) {
    this.rootView = rootView;
    this.countDownTimeCouponItem = countDownTimeCouponItem;
    this.countDownTimeItemContainer = countDownTimeItemContainer;
    this.countDownTitle = countDownTitle;
    this.couponTitle = couponTitle;
    this.couponTitleContainer = couponTitleContainer;
    this.couponTitleImg = couponTitleImg;
    this.couponTitleTips = couponTitleTips;
    this.hourText = hourText;
    this.hourTextSpan = hourTextSpan;
    this.minText = minText;
    this.msecondText = msecondText;
    this.secondStr = secondStr;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBuyProductItemCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBuyProductItemCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent, if given, only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.vip_buy_product_item_countdown, parent, false);
    // If this is true while the parent is null, addView throws a NullPointerException before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBuyProductItemCountdownBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // Each failed lookup breaks to the code after this block, with id left set to the view that
    // was not found.
    missingId: {
      id = R.id.count_down_time_coupon_item;
      RLinearLayout countDownTimeCouponItem = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimeCouponItem == null) {
        break missingId;
      }

      id = R.id.count_down_time_item_container;
      LinearLayout countDownTimeItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimeItemContainer == null) {
        break missingId;
      }

      id = R.id.count_down_title;
      RTextView countDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (countDownTitle == null) {
        break missingId;
      }

      id = R.id.couponTitle;
      RTextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.couponTitleContainer;
      LinearLayout couponTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponTitleContainer == null) {
        break missingId;
      }

      id = R.id.couponTitleImg;
      ImageView couponTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (couponTitleImg == null) {
        break missingId;
      }

      id = R.id.couponTitleTips;
      RTextView couponTitleTips = ViewBindings.findChildViewById(rootView, id);
      if (couponTitleTips == null) {
        break missingId;
      }

      id = R.id.hourText;
      RTextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      // hourTextSpan is a separate view from hourText, and both must be present for bind to
      // succeed.
      id = R.id.hourTextSpan;
      RTextView hourTextSpan = ViewBindings.findChildViewById(rootView, id);
      if (hourTextSpan == null) {
        break missingId;
      }

      id = R.id.minText;
      RTextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.msecondText;
      RTextView msecondText = ViewBindings.findChildViewById(rootView, id);
      if (msecondText == null) {
        break missingId;
      }

      id = R.id.secondStr;
      RTextView secondStr = ViewBindings.findChildViewById(rootView, id);
      if (secondStr == null) {
        break missingId;
      }

      id = R.id.secondText;
      RTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // All thirteen lookups succeeded. The cast needs the root to be a FrameLayout, otherwise a
      // ClassCastException is thrown here.
      return new VipBuyProductItemCountdownBinding((FrameLayout) rootView,
          countDownTimeCouponItem, countDownTimeItemContainer, countDownTitle, couponTitle,
          couponTitleContainer, couponTitleImg, couponTitleTips, hourText, hourTextSpan, minText,
          msecondText, secondStr, secondText);
    }
    // For example, a layout that lacks couponTitleImg stops at that lookup, so this resolves
    // R.id.couponTitleImg and the exception message names it. The views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
