/*
 * Binds the dialog_coupon_notice layout to typed fields for a FrameLayout root and twelve
 * children: a background image, three TextViews (closeResult, priceText, start2Use), a
 * LinearLayout and an RLinearLayout container, and six RTextViews (hourText, hourTextSpan,
 * minText, msecondText, secondStr, secondText). inflate builds the tree and calls bind, which
 * resolves the ids in declaration order. It returns a holder only when every child is present and
 * otherwise throws with the first missing name. The final fields point into the same tree that
 * getRoot returns.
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

public final class DialogCouponNoticeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView closeResult;

  /**
   * Filled from the snake-case id count_down_time_coupon_container, while most fields here share
   * the camelCase spelling of their ids, so renaming an id in the layout also requires changing
   * the matching R.id reference in bind.
   */
  @NonNull
  public final RLinearLayout countDownTimeCouponContainer;

  @NonNull
  public final ImageView couponResultDialogBg;

  @NonNull
  public final RTextView hourText;

  @NonNull
  public final RTextView hourTextSpan;

  @NonNull
  public final RTextView minText;

  @NonNull
  public final RTextView msecondText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout resultCouponContainer;

  @NonNull
  public final RTextView secondStr;

  @NonNull
  public final RTextView secondText;

  @NonNull
  public final TextView start2Use;

  public DialogCouponNoticeBinding(@NonNull FrameLayout rootView, @NonNull TextView closeResult,
      @NonNull RLinearLayout countDownTimeCouponContainer,
      @NonNull ImageView couponResultDialogBg, @NonNull RTextView hourText,
      @NonNull RTextView hourTextSpan, @NonNull RTextView minText,
      @NonNull RTextView msecondText, @NonNull TextView priceText,
      @NonNull LinearLayout resultCouponContainer, @NonNull RTextView secondStr,
      @NonNull RTextView secondText, @NonNull TextView start2Use) {
    this.rootView = rootView;
    this.closeResult = closeResult;
    this.countDownTimeCouponContainer = countDownTimeCouponContainer;
    this.couponResultDialogBg = couponResultDialogBg;
    this.hourText = hourText;
    this.hourTextSpan = hourTextSpan;
    this.minText = minText;
    this.msecondText = msecondText;
    this.priceText = priceText;
    this.resultCouponContainer = resultCouponContainer;
    this.secondStr = secondStr;
    this.secondText = secondText;
    this.start2Use = start2Use;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params for the root; attaching is left to the addView call
    // so that bind always receives an unattached root.
    View root = inflater.inflate(R.layout.dialog_coupon_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponNoticeBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block and is reported below.
    int id;
    // id is reassigned before every lookup, so when a child is null the break leaves the block
    // with id naming it; closeResult is checked first and start2Use last, which decides what is
    // reported if several are missing.
    missingId: {
      id = R.id.closeResult;
      TextView closeResult = ViewBindings.findChildViewById(rootView, id);
      if (closeResult == null) {
        break missingId;
      }

      id = R.id.count_down_time_coupon_container;
      RLinearLayout countDownTimeCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimeCouponContainer == null) {
        break missingId;
      }

      id = R.id.coupon_result_dialog_bg;
      ImageView couponResultDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (couponResultDialogBg == null) {
        break missingId;
      }

      id = R.id.hourText;
      RTextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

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

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.resultCouponContainer;
      LinearLayout resultCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultCouponContainer == null) {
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

      id = R.id.start2Use;
      TextView start2Use = ViewBindings.findChildViewById(rootView, id);
      if (start2Use == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type throws
      // ClassCastException rather than the missing-view error.
      return new DialogCouponNoticeBinding((FrameLayout) rootView, closeResult,
          countDownTimeCouponContainer, couponResultDialogBg, hourText, hourTextSpan, minText,
          msecondText, priceText, resultCouponContainer, secondStr, secondText, start2Use);
    }
    // getResourceName gives the full resource name of the id that failed, e.g. a missing minText
    // is reported by its name instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
