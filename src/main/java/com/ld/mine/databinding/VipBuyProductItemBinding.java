/*
 * Binds the vip_buy_product_item layout to typed fields in the same way: inflate builds the
 * hierarchy, may attach it, and passes the root to bind. bind resolves each child id in a fixed
 * order and throws as soon as one is missing, naming it. Only a complete set of views reaches the
 * constructor.
 */
package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class VipBuyProductItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final RLinearLayout countDownTimeContainer;

  /**
   * itemContainer is a separate RFrameLayout found below the root, distinct from rootView.
   */
  @NonNull
  public final RFrameLayout itemContainer;

  @NonNull
  public final TextView leftFlag;

  @NonNull
  public final TextView oriPrice;

  /**
   * oriPrice2 is looked up by its own id, so it is a different view from oriPrice, not an alias of
   * it.
   */
  @NonNull
  public final TextView oriPrice2;

  @NonNull
  public final TextView price;

  @NonNull
  public final RTextView timeText;

  public VipBuyProductItemBinding(@NonNull FrameLayout rootView, @NonNull TextView cardTitle,
      @NonNull RLinearLayout countDownTimeContainer, @NonNull RFrameLayout itemContainer,
      @NonNull TextView leftFlag, @NonNull TextView oriPrice, @NonNull TextView oriPrice2,
      @NonNull TextView price, @NonNull RTextView timeText) {
    this.rootView = rootView;
    this.cardTitle = cardTitle;
    this.countDownTimeContainer = countDownTimeContainer;
    this.itemContainer = itemContainer;
    this.leftFlag = leftFlag;
    this.oriPrice = oriPrice;
    this.oriPrice2 = oriPrice2;
    this.price = price;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBuyProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBuyProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. Attaching happens below only when
    // requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.vip_buy_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBuyProductItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // The break target skips the constructor call. The first null lookup in this order decides
    // which id appears in the error.
    missingId: {
      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.count_down_time_container;
      RLinearLayout countDownTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimeContainer == null) {
        break missingId;
      }

      id = R.id.itemContainer;
      RFrameLayout itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.left_flag;
      TextView leftFlag = ViewBindings.findChildViewById(rootView, id);
      if (leftFlag == null) {
        break missingId;
      }

      id = R.id.oriPrice;
      TextView oriPrice = ViewBindings.findChildViewById(rootView, id);
      if (oriPrice == null) {
        break missingId;
      }

      id = R.id.oriPrice2;
      TextView oriPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (oriPrice2 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.timeText;
      RTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new VipBuyProductItemBinding((FrameLayout) rootView, cardTitle,
          countDownTimeContainer, itemContainer, leftFlag, oriPrice, oriPrice2, price, timeText);
    }
    // For example, if cardTitle exists but count_down_time_container does not, id still equals
    // R.id.count_down_time_container when this line runs, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
