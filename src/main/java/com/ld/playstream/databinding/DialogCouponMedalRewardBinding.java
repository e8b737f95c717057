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

/**
 * Binding for dialog_coupon_medal_reward.
 */
public final class DialogCouponMedalRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView rotatingBackground;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout rewardContainer;

  @NonNull
  public final LinearLayout couponContainer;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView useButton;

  @NonNull
  public final TextView lotteryButton;

  @NonNull
  public final TextView dismissButton;

  public DialogCouponMedalRewardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView rotatingBackground, @NonNull ImageView closeButton,
      @NonNull TextView titleText, @NonNull LinearLayout rewardContainer,
      @NonNull LinearLayout couponContainer, @NonNull TextView priceText,
      @NonNull TextView useButton, @NonNull TextView lotteryButton,
      @NonNull TextView dismissButton) {
    this.rootView = rootView;
    this.rotatingBackground = rotatingBackground;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.rewardContainer = rewardContainer;
    this.couponContainer = couponContainer;
    this.priceText = priceText;
    this.useButton = useButton;
    this.lotteryButton = lotteryButton;
    this.dismissButton = dismissButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCouponMedalRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCouponMedalRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_coupon_medal_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCouponMedalRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rotating_background;
      ImageView rotatingBackground = ViewBindings.findChildViewById(rootView, id);
      if (rotatingBackground == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.reward_container;
      LinearLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.coupon_container;
      LinearLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.use_button;
      TextView useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }

      id = R.id.lottery_button;
      TextView lotteryButton = ViewBindings.findChildViewById(rootView, id);
      if (lotteryButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      TextView dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      return new DialogCouponMedalRewardBinding((FrameLayout) rootView, rotatingBackground,
          closeButton, titleText, rewardContainer, couponContainer, priceText, useButton,
          lotteryButton, dismissButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
