/*
 * Holds typed references to the views of the global_vip_buy_layout layout, so callers can reach
 * them without their own findViewById calls. Either inflate method builds the view tree from that
 * layout and hands its root to bind. bind resolves twenty-two children by id in a fixed order and
 * passes them, with the root, to the constructor. One child, header, is wrapped in its own
 * ToolbarBaseTitleLeftBinding instead of being kept as a plain View. All fields are final, so no
 * reference can be swapped after construction, and bind fails with a NullPointerException naming
 * the first child it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;
import com.ld.projectcore.databinding.ToolbarBaseTitleLeftBinding;
import com.ruffian.library.widget.RTextView;

public final class GlobalVipBuyLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is typed as FrameLayout because bind
   * casts the view it is given to that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView agreeTips;

  @NonNull
  public final RTextView backPrice;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final RTextView errorDescTv;

  /**
   * Not a View but a nested binding built by ToolbarBaseTitleLeftBinding.bind from the view with
   * id header, so its children are reached through this object.
   */
  @NonNull
  public final ToolbarBaseTitleLeftBinding header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final RTextView payNow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewGood;

  @NonNull
  public final RTextView refreshBtn;

  @NonNull
  public final TextView right1;

  @NonNull
  public final LinearLayout right1Container;

  @NonNull
  public final TextView right2;

  @NonNull
  public final LinearLayout right2Container;

  @NonNull
  public final TextView right3;

  @NonNull
  public final LinearLayout right3Container;

  @NonNull
  public final TextView rightBottomTips;

  @NonNull
  public final LinearLayout selectArea;

  @NonNull
  public final TextView selectPayArea;

  @NonNull
  public final TextView subviewTips;

  @NonNull
  public final RTextView vipPayTips;

  /**
   * Only stores the references it is given and checks none of them; the non-null promise on each
   * field holds because bind calls this constructor only after every lookup has succeeded.
   */
  public GlobalVipBuyLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView agreeTips,
      @NonNull RTextView backPrice, @NonNull FrameLayout emptyContainer,
      @NonNull RTextView errorDescTv, @NonNull ToolbarBaseTitleLeftBinding header,
      @NonNull ImageView icon, @NonNull LinearLayout mainContainer, @NonNull RTextView payNow,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewGood,
      @NonNull RTextView refreshBtn, @NonNull TextView right1,
      @NonNull LinearLayout right1Container, @NonNull TextView right2,
      @NonNull LinearLayout right2Container, @NonNull TextView right3,
      @NonNull LinearLayout right3Container, @NonNull TextView rightBottomTips,
      @NonNull LinearLayout selectArea, @NonNull TextView selectPayArea,
      @NonNull TextView subviewTips, @NonNull RTextView vipPayTips) {
    this.rootView = rootView;
    this.agreeTips = agreeTips;
    this.backPrice = backPrice;
    this.emptyContainer = emptyContainer;
    this.errorDescTv = errorDescTv;
    this.header = header;
    this.icon = icon;
    this.mainContainer = mainContainer;
    this.payNow = payNow;
    this.recyclerView = recyclerView;
    this.recyclerViewGood = recyclerViewGood;
    this.refreshBtn = refreshBtn;
    this.right1 = right1;
    this.right1Container = right1Container;
    this.right2 = right2;
    this.right2Container = right2Container;
    this.right3 = right3;
    this.right3Container = right3Container;
    this.rightBottomTips = rightBottomTips;
    this.selectArea = selectArea;
    this.selectPayArea = selectPayArea;
    this.subviewTips = subviewTips;
    this.vipPayTips = vipPayTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent, the layout_ attributes on the
   * layout's root element are not turned into LayoutParams, so a caller adding the root elsewhere
   * must supply them.
   */
  @NonNull
  public static GlobalVipBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalVipBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build LayoutParams suited to
    // parent, yet return the layout's own root instead of parent, and that root is what bind must
    // receive.
    View root = inflater.inflate(R.layout.global_vip_buy_layout, parent, false);
    // Attaching happens here instead; a null parent with attachToParent true fails at addView with
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so when a child is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static GlobalVipBuyLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup fails it still names that view, which
    // the error path turns into a resource name.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so control falls through
    // to the throw; reaching the return means all twenty-two children were found.
    missingId: {
      id = R.id.agreeTips;
      TextView agreeTips = ViewBindings.findChildViewById(rootView, id);
      if (agreeTips == null) {
        break missingId;
      }

      id = R.id.backPrice;
      RTextView backPrice = ViewBindings.findChildViewById(rootView, id);
      if (backPrice == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.error_desc_tv;
      RTextView errorDescTv = ViewBindings.findChildViewById(rootView, id);
      if (errorDescTv == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Only the presence of the header view itself is checked here; whatever
      // ToolbarBaseTitleLeftBinding.bind needs from that view is left to that call.
      ToolbarBaseTitleLeftBinding headerBinding = ToolbarBaseTitleLeftBinding.bind(header);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.payNow;
      RTextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewGood;
      RecyclerView recyclerViewGood = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGood == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      RTextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.right1;
      TextView right1 = ViewBindings.findChildViewById(rootView, id);
      if (right1 == null) {
        break missingId;
      }

      id = R.id.right1Container;
      LinearLayout right1Container = ViewBindings.findChildViewById(rootView, id);
      if (right1Container == null) {
        break missingId;
      }

      id = R.id.right2;
      TextView right2 = ViewBindings.findChildViewById(rootView, id);
      if (right2 == null) {
        break missingId;
      }

      id = R.id.right2Container;
      LinearLayout right2Container = ViewBindings.findChildViewById(rootView, id);
      if (right2Container == null) {
        break missingId;
      }

      id = R.id.right3;
      TextView right3 = ViewBindings.findChildViewById(rootView, id);
      if (right3 == null) {
        break missingId;
      }

      id = R.id.right3Container;
      LinearLayout right3Container = ViewBindings.findChildViewById(rootView, id);
      if (right3Container == null) {
        break missingId;
      }

      id = R.id.rightBottomTips;
      TextView rightBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (rightBottomTips == null) {
        break missingId;
      }

      id = R.id.selectArea;
      LinearLayout selectArea = ViewBindings.findChildViewById(rootView, id);
      if (selectArea == null) {
        break missingId;
      }

      id = R.id.select_pay_area;
      TextView selectPayArea = ViewBindings.findChildViewById(rootView, id);
      if (selectPayArea == null) {
        break missingId;
      }

      id = R.id.subviewTips;
      TextView subviewTips = ViewBindings.findChildViewById(rootView, id);
      if (subviewTips == null) {
        break missingId;
      }

      id = R.id.vipPayTips;
      RTextView vipPayTips = ViewBindings.findChildViewById(rootView, id);
      if (vipPayTips == null) {
        break missingId;
      }

      // The cast assumes the root element of global_vip_buy_layout is a FrameLayout; a root of
      // another type passed to bind ends in a ClassCastException.
      return new GlobalVipBuyLayoutBinding((FrameLayout) rootView, agreeTips, backPrice,
          emptyContainer, errorDescTv, headerBinding, icon, mainContainer, payNow, recyclerView,
          recyclerViewGood, refreshBtn, right1, right1Container, right2, right2Container, right3,
          right3Container, rightBottomTips, selectArea, selectPayArea, subviewTips, vipPayTips);
    }
    // Example: if agreeTips is found but backPrice is not, id still holds R.id.backPrice, so the
    // message ends with that id's full resource name in package:type/entry form, ending in
    // id/backPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
