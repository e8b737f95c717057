/*
 * Binds the frag_all_device layout, a ConstraintLayout root, to typed fields for its tab layout,
 * header menu, menu layout, small red point, two text views and a ViewPager2. The inflate
 * overloads end in bind, which keeps the root under a second field and then looks up the other
 * seven views by id before calling the constructor. A missing child makes bind throw a
 * NullPointerException naming its id, and a root that is not a ConstraintLayout fails the cast at
 * the top of bind.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.angcyo.tablayout.DslTabLayout;
import com.ld.playstream.R;
import androidx.viewpager2.widget.ViewPager2;
import com.ruffian.library.widget.RView;

public final class FragAllDeviceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; the root itself is exposed a second time under this
   * field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Found under the id dsl_tablayout, not an id matching the field name, so renaming that id in
   * the layout means changing the lookup in bind.
   */
  @NonNull
  public final DslTabLayout tabLayout;

  @NonNull
  public final ImageButton headerMenu;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final RView smallRedPoint;

  @NonNull
  public final TextView tvComputer;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * rootView1 is stored as rootLayout; bind passes the same object for both root parameters.
   */
  public FragAllDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootView1, @NonNull DslTabLayout tabLayout,
      @NonNull ImageButton headerMenu, @NonNull ConstraintLayout menuLayout,
      @NonNull RView smallRedPoint, @NonNull TextView tvComputer, @NonNull TextView tvPhone,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.rootLayout = rootView1;
    this.tabLayout = tabLayout;
    this.headerMenu = headerMenu;
    this.menuLayout = menuLayout;
    this.smallRedPoint = smallRedPoint;
    this.tvComputer = tvComputer;
    this.tvPhone = tvPhone;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAllDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives the root its layout params; attachment happens after inflation and only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragAllDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_all_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other lookups, the root cast here runs before any child search, so a root of the
   * wrong class throws ClassCastException before a missing child would be reported.
   */
  @NonNull
  public static FragAllDeviceBinding bind(@NonNull View rootView) {
    // The root layout is also exposed as its own field; every other child is looked up,
    // and the first missing one is reported by its resource name.
    ConstraintLayout rootView1 = (ConstraintLayout) rootView;
    // id always holds the last id tried, so on a break it identifies the view that was absent.
    int id;
    missingId: {
      id = R.id.dsl_tablayout;
      DslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.header_menu;
      ImageButton headerMenu = ViewBindings.findChildViewById(rootView, id);
      if (headerMenu == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      ConstraintLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.small_red_point;
      RView smallRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (smallRedPoint == null) {
        break missingId;
      }

      id = R.id.tv_computer;
      TextView tvComputer = ViewBindings.findChildViewById(rootView, id);
      if (tvComputer == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The first argument repeats the cast already done for rootView1, so both fields end up
      // holding the same root object.
      return new FragAllDeviceBinding((ConstraintLayout) rootView, rootView1, tabLayout,
          headerMenu, menuLayout, smallRedPoint, tvComputer, tvPhone, viewPager);
    }
    // For example, if tv_phone is absent, id is still R.id.tv_phone, and the message ends with a
    // name of the form package:id/tv_phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
