/*
 * Provides typed references to the views of the vip_auto_renew_layout layout. inflate builds that
 * tree and passes the root to bind. bind finds twelve children by id in declaration order and
 * hands them with the root to the constructor. The first id with no matching view ends bind with a
 * NullPointerException carrying that id's resource name, and no instance is created.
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
import com.ruffian.library.widget.RTextView;

public final class VipAutoRenewLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView createPay;

  @NonNull
  public final TextView delAutoRenew;

  /**
   * Unlike the field of the same name in GlobalVipBuyLayoutBinding, this emptyContainer is a
   * LinearLayout, so code sharing logic between the two screens cannot treat them as one type.
   */
  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final RTextView errorDescTv;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout netErrorContainer;

  @NonNull
  public final TextView nextPay;

  @NonNull
  public final TextView price;

  @NonNull
  public final RTextView refreshBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Stores its arguments as given without checks; the non-null fields rely on bind having found
   * each view first.
   */
  public VipAutoRenewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView createPay, @NonNull TextView delAutoRenew,
      @NonNull LinearLayout emptyContainer, @NonNull RTextView errorDescTv,
      @NonNull ImageView icon, @NonNull LinearLayout netErrorContainer,
      @NonNull TextView nextPay, @NonNull TextView price, @NonNull RTextView refreshBtn,
      @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.content = content;
    this.createPay = createPay;
    this.delAutoRenew = delAutoRenew;
    this.emptyContainer = emptyContainer;
    this.errorDescTv = errorDescTv;
    this.icon = icon;
    this.netErrorContainer = netErrorContainer;
    this.nextPay = nextPay;
    this.price = price;
    this.refreshBtn = refreshBtn;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipAutoRenewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout_ attributes on the root element give no LayoutParams
    // until the caller sets some.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipAutoRenewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, keeping the return value the layout's own root; attaching, when
    // asked for, happens in the next step.
    View root = inflater.inflate(R.layout.vip_auto_renew_layout, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipAutoRenewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the throw below; falling off the end of the lookups means all
    // twelve were found.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createPay;
      TextView createPay = ViewBindings.findChildViewById(rootView, id);
      if (createPay == null) {
        break missingId;
      }

      id = R.id.delAutoRenew;
      TextView delAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (delAutoRenew == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.error_desc_tv;
      RTextView errorDescTv = ViewBindings.findChildViewById(rootView, id);
      if (errorDescTv == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.netErrorContainer;
      LinearLayout netErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (netErrorContainer == null) {
        break missingId;
      }

      id = R.id.nextPay;
      TextView nextPay = ViewBindings.findChildViewById(rootView, id);
      if (nextPay == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      RTextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root handed to bind is not a FrameLayout.
      return new VipAutoRenewLayoutBinding((FrameLayout) rootView, content, createPay, delAutoRenew,
          emptyContainer, errorDescTv, icon, netErrorContainer, nextPay, price, refreshBtn, title,
          type);
    }
    // Example: with content present but createPay missing, id is R.id.createPay when the block is
    // left, so the message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
