/*
 * Gives typed access to the views of the global_vip_buy_product_item layout. The inflate methods
 * create that view tree and pass its root to bind. bind looks up eleven children by id, in the
 * order the fields are declared, and passes them with the root to the constructor. Every child is
 * kept as a plain view with no nested binding, and a missing child stops bind with a
 * NullPointerException that names it.
 */
package com.ld.mine.databinding;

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

import com.ld.mine.R;
import com.ruffian.library.widget.RLinearLayout;

public final class GlobalVipBuyProductItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the view it receives to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RLinearLayout borderContainer;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView leftFlag;

  @NonNull
  public final TextView oriPrice;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView priceInt;

  @NonNull
  public final TextView priceLast;

  @NonNull
  public final TextView pricePre;

  @NonNull
  public final TextView priceTips;

  @NonNull
  public final TextView priceTotal;

  @NonNull
  public final ImageView selectCover;

  /**
   * Trusts its arguments without checks; bind is the path that guarantees each one was found
   * before this runs.
   */
  public GlobalVipBuyProductItemBinding(@NonNull FrameLayout rootView,
      @NonNull RLinearLayout borderContainer, @NonNull TextView cardTitle,
      @NonNull TextView leftFlag, @NonNull TextView oriPrice, @NonNull LinearLayout priceContainer,
      @NonNull TextView priceInt, @NonNull TextView priceLast, @NonNull TextView pricePre,
      @NonNull TextView priceTips, @NonNull TextView priceTotal, @NonNull ImageView selectCover) {
    this.rootView = rootView;
    this.borderContainer = borderContainer;
    this.cardTitle = cardTitle;
    this.leftFlag = leftFlag;
    this.oriPrice = oriPrice;
    this.priceContainer = priceContainer;
    this.priceInt = priceInt;
    this.priceLast = priceLast;
    this.pricePre = pricePre;
    this.priceTips = priceTips;
    this.priceTotal = priceTotal;
    this.selectCover = selectCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalVipBuyProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's layout_ attributes produce no LayoutParams, so whoever
    // later adds the root must provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalVipBuyProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the item's own root, while a non-null
    // parent still shapes its LayoutParams.
    View root = inflater.inflate(R.layout.global_vip_buy_product_item, parent, false);
    // Attaching is done by hand after inflation; attachToParent true with a null parent throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalVipBuyProductItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup leaves this block before the return and lands on the throw below;
    // only when all eleven children exist is an instance built.
    missingId: {
      id = R.id.borderContainer;
      RLinearLayout borderContainer = ViewBindings.findChildViewById(rootView, id);
      if (borderContainer == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.leftFlag;
      TextView leftFlag = ViewBindings.findChildViewById(rootView, id);
      if (leftFlag == null) {
        break missingId;
      }

      id = R.id.oriPrice;
      TextView oriPrice = ViewBindings.findChildViewById(rootView, id);
      if (oriPrice == null) {
        break missingId;
      }

      id = R.id.priceContainer;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.priceInt;
      TextView priceInt = ViewBindings.findChildViewById(rootView, id);
      if (priceInt == null) {
        break missingId;
      }

      id = R.id.priceLast;
      TextView priceLast = ViewBindings.findChildViewById(rootView, id);
      if (priceLast == null) {
        break missingId;
      }

      id = R.id.pricePre;
      TextView pricePre = ViewBindings.findChildViewById(rootView, id);
      if (pricePre == null) {
        break missingId;
      }

      id = R.id.priceTips;
      TextView priceTips = ViewBindings.findChildViewById(rootView, id);
      if (priceTips == null) {
        break missingId;
      }

      id = R.id.priceTotal;
      TextView priceTotal = ViewBindings.findChildViewById(rootView, id);
      if (priceTotal == null) {
        break missingId;
      }

      id = R.id.select_cover;
      ImageView selectCover = ViewBindings.findChildViewById(rootView, id);
      if (selectCover == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the given root is not a FrameLayout.
      return new GlobalVipBuyProductItemBinding((FrameLayout) rootView, borderContainer, cardTitle,
          leftFlag, oriPrice, priceContainer, priceInt, priceLast, pricePre, priceTips, priceTotal,
          selectCover);
    }
    // Example: if the first ten lookups succeed and select_cover is absent, id holds
    // R.id.select_cover at the break, so the message names that resource and not any earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
