/*
 * Binds the vip_buy_layout hierarchy to typed references, so callers reach each required view
 * through a field instead of looking it up by id. inflate builds the hierarchy from
 * R.layout.vip_buy_layout, may add it to a parent, and then hands the root to bind. bind resolves
 * every child id in a fixed order, wraps the included header view in its own binding, and passes
 * all the results to the constructor. If any lookup returns null, bind stops at that point and
 * throws with that view's resource name, so a returned binding always holds every view. All fields
 * are final and set once, so a binding stays tied to the hierarchy it was built from.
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
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;

public final class VipBuyLayoutBinding implements ViewBinding {
  /**
   * The inflated root itself. bind casts it to FrameLayout, and getRoot returns this same
   * reference.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView actCountDownText;

  @NonNull
  public final TextView agreeTips;

  @NonNull
  public final ImageView aliCheck;

  @NonNull
  public final LinearLayout alipay;

  @NonNull
  public final TextView alipayAgreeTips;

  @NonNull
  public final RTextView backPrice;

  @NonNull
  public final LinearLayout countDownTime;

  @NonNull
  public final RLinearLayout couponContainer;

  @NonNull
  public final RTextView day1;

  @NonNull
  public final RTextView dayUnit;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final RTextView errorDescTv;

  /**
   * The included header is stored as its own binding rather than as a raw View, so its children
   * are reached through header.<field>.
   */
  @NonNull
  public final ToolbarBaseTitleLeftBuyVipBinding header;

  @NonNull
  public final RLinearLayout headerCountDownTimeContainer;

  @NonNull
  public final RTextView hour1;

  @NonNull
  public final RTextView hourUnit;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final RTextView min1;

  @NonNull
  public final RTextView minUnit;

  @NonNull
  public final RTextView payNow;

  @NonNull
  public final RecyclerView productRecyclerView;

  @NonNull
  public final RTextView refreshBtn;

  @NonNull
  public final RTextView sec1;

  @NonNull
  public final RTextView secondUnit;

  /**
   * This field is filled from R.id.valuesRV, not from an id matching its name. Search for that id
   * when editing the layout.
   */
  @NonNull
  public final RecyclerView valuesRecyclerView;

  @NonNull
  public final ImageView vipMonthAutoHelpCheck;

  @NonNull
  public final RTextView vipMonthAutoHelpCheckTips;

  @NonNull
  public final LinearLayout vipPayTips;

  @NonNull
  public final TextView vipValueTitle;

  @NonNull
  public final ImageView wxCheck;

  @NonNull
  public final LinearLayout wxpay;

  /**
   * The constructor only assigns its arguments and checks none of them. The non-null guarantee
   * comes from bind, which calls this only after every lookup has succeeded.
   */
  public VipBuyLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView actCountDownText,
      @NonNull TextView agreeTips, @NonNull ImageView aliCheck, @NonNull LinearLayout alipay,
      @NonNull TextView alipayAgreeTips, @NonNull RTextView backPrice,
      @NonNull LinearLayout countDownTime, @NonNull RLinearLayout couponContainer,
      @NonNull RTextView day1, @NonNull RTextView dayUnit, @NonNull FrameLayout emptyContainer,
      @NonNull RTextView errorDescTv, @NonNull ToolbarBaseTitleLeftBuyVipBinding header,
      @NonNull RLinearLayout headerCountDownTimeContainer, @NonNull RTextView hour1,
      @NonNull RTextView hourUnit, @NonNull ImageView icon, @NonNull LinearLayout mainContainer,
      @NonNull RTextView min1, @NonNull RTextView minUnit, @NonNull RTextView payNow,
      @NonNull RecyclerView productRecyclerView, @NonNull RTextView refreshBtn,
      @NonNull RTextView sec1, @NonNull RTextView secondUnit,
      @NonNull RecyclerView valuesRecyclerView, @NonNull ImageView vipMonthAutoHelpCheck,
      @NonNull RTextView vipMonthAutoHelpCheckTips, @NonNull LinearLayout vipPayTips,
      @NonNull TextView vipValueTitle, @NonNull ImageView wxCheck, @NonNull LinearLayout wxpay) {
    this.rootView = rootView;
    this.actCountDownText = actCountDownText;
    this.agreeTips = agreeTips;
    this.aliCheck = aliCheck;
    this.alipay = alipay;
    this.alipayAgreeTips = alipayAgreeTips;
    this.backPrice = backPrice;
    this.countDownTime = countDownTime;
    this.couponContainer = couponContainer;
    this.day1 = day1;
    this.dayUnit = dayUnit;
    this.emptyContainer = emptyContainer;
    this.errorDescTv = errorDescTv;
    this.header = header;
    this.headerCountDownTimeContainer = headerCountDownTimeContainer;
    this.hour1 = hour1;
    this.hourUnit = hourUnit;
    this.icon = icon;
    this.mainContainer = mainContainer;
    this.min1 = min1;
    this.minUnit = minUnit;
    this.payNow = payNow;
    this.productRecyclerView = productRecyclerView;
    this.refreshBtn = refreshBtn;
    this.sec1 = sec1;
    this.secondUnit = secondUnit;
    this.valuesRecyclerView = valuesRecyclerView;
    this.vipMonthAutoHelpCheck = vipMonthAutoHelpCheck;
    this.vipMonthAutoHelpCheckTips = vipMonthAutoHelpCheckTips;
    this.vipPayTips = vipPayTips;
    this.vipValueTitle = vipValueTitle;
    this.wxCheck = wxCheck;
    this.wxpay = wxpay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBuyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is never attached and gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipBuyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false, so it never attaches the view itself. The parent only
    // supplies the layout params for the root, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.vip_buy_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView. If bind throws here, the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static VipBuyLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below. The label
    // and the String declared after the block share a name, but Java keeps labels in a separate
    // namespace, so they don't clash.
    missingId: {
      // Lookups run in this fixed order, and the first one that fails ends the search. If several
      // views are missing, only the earliest in this sequence is reported.
      id = R.id.act_count_down_text;
      TextView actCountDownText = ViewBindings.findChildViewById(rootView, id);
      if (actCountDownText == null) {
        break missingId;
      }

      id = R.id.agreeTips;
      TextView agreeTips = ViewBindings.findChildViewById(rootView, id);
      if (agreeTips == null) {
        break missingId;
      }

      id = R.id.aliCheck;
      ImageView aliCheck = ViewBindings.findChildViewById(rootView, id);
      if (aliCheck == null) {
        break missingId;
      }

      id = R.id.alipay;
      LinearLayout alipay = ViewBindings.findChildViewById(rootView, id);
      if (alipay == null) {
        break missingId;
      }

      id = R.id.alipayAgreeTips;
      TextView alipayAgreeTips = ViewBindings.findChildViewById(rootView, id);
      if (alipayAgreeTips == null) {
        break missingId;
      }

      id = R.id.backPrice;
      RTextView backPrice = ViewBindings.findChildViewById(rootView, id);
      if (backPrice == null) {
        break missingId;
      }

      id = R.id.count_down_time;
      LinearLayout countDownTime = ViewBindings.findChildViewById(rootView, id);
      if (countDownTime == null) {
        break missingId;
      }

      id = R.id.couponContainer;
      RLinearLayout couponContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.day_1;
      RTextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day_unit;
      RTextView dayUnit = ViewBindings.findChildViewById(rootView, id);
      if (dayUnit == null) {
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
      // The header is found as a plain View and checked only for presence. Its own child views are
      // resolved by the nested binding's bind call on the next step.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any failure inside the nested bind propagates from this call directly, not through the
      // missingId path.
      ToolbarBaseTitleLeftBuyVipBinding headerBinding = ToolbarBaseTitleLeftBuyVipBinding.bind(header);

      id = R.id.header_count_down_time_container;
      RLinearLayout headerCountDownTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerCountDownTimeContainer == null) {
        break missingId;
      }

      id = R.id.hour_1;
      RTextView hour1 = ViewBindings.findChildViewById(rootView, id);
      if (hour1 == null) {
        break missingId;
      }

      id = R.id.hour_unit;
      RTextView hourUnit = ViewBindings.findChildViewById(rootView, id);
      if (hourUnit == null) {
        break missingId;
      }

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

      id = R.id.min_1;
      RTextView min1 = ViewBindings.findChildViewById(rootView, id);
      if (min1 == null) {
        break missingId;
      }

      id = R.id.min_unit;
      RTextView minUnit = ViewBindings.findChildViewById(rootView, id);
      if (minUnit == null) {
        break missingId;
      }

      id = R.id.pay_now;
      RTextView payNow = ViewBindings.findChildViewById(rootView, id);
      if (payNow == null) {
        break missingId;
      }

      id = R.id.product_recycler_view;
      RecyclerView productRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productRecyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      RTextView refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.sec_1;
      RTextView sec1 = ViewBindings.findChildViewById(rootView, id);
      if (sec1 == null) {
        break missingId;
      }

      id = R.id.second_unit;
      RTextView secondUnit = ViewBindings.findChildViewById(rootView, id);
      if (secondUnit == null) {
        break missingId;
      }

      // The local and the field are named valuesRecyclerView, but the id looked up is valuesRV.
      id = R.id.valuesRV;
      RecyclerView valuesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (valuesRecyclerView == null) {
        break missingId;
      }

      id = R.id.vip_month_auto_help_check;
      ImageView vipMonthAutoHelpCheck = ViewBindings.findChildViewById(rootView, id);
      if (vipMonthAutoHelpCheck == null) {
        break missingId;
      }

      id = R.id.vip_month_auto_help_check_tips;
      RTextView vipMonthAutoHelpCheckTips = ViewBindings.findChildViewById(rootView, id);
      if (vipMonthAutoHelpCheckTips == null) {
        break missingId;
      }

      id = R.id.vipPayTips;
      LinearLayout vipPayTips = ViewBindings.findChildViewById(rootView, id);
      if (vipPayTips == null) {
        break missingId;
      }

      id = R.id.vipValueTitle;
      TextView vipValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipValueTitle == null) {
        break missingId;
      }

      id = R.id.wxCheck;
      ImageView wxCheck = ViewBindings.findChildViewById(rootView, id);
      if (wxCheck == null) {
        break missingId;
      }

      id = R.id.wxpay;
      LinearLayout wxpay = ViewBindings.findChildViewById(rootView, id);
      if (wxpay == null) {
        break missingId;
      }

      // Reaching here means all lookups succeeded. The cast still requires the root to be a
      // FrameLayout, or a ClassCastException is thrown even though every child was found.
      return new VipBuyLayoutBinding((FrameLayout) rootView, actCountDownText, agreeTips, aliCheck,
          alipay, alipayAgreeTips, backPrice, countDownTime, couponContainer, day1, dayUnit,
          emptyContainer, errorDescTv, headerBinding, headerCountDownTimeContainer, hour1, hourUnit,
          icon, mainContainer, min1, minUnit, payNow, productRecyclerView, refreshBtn, sec1,
          secondUnit, valuesRecyclerView, vipMonthAutoHelpCheck, vipMonthAutoHelpCheckTips,
          vipPayTips, vipValueTitle, wxCheck, wxpay);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // every view through refresh_btn exists but sec_1 is absent, id is R.id.sec_1 and the name
    // resolves to "<package>:id/sec_1".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message ends with that resource
    // name, which tells you which id to restore in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
