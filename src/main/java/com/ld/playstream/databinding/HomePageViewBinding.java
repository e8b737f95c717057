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
import androidx.viewpager2.widget.ViewPager2;
import com.prinono.cloud.view.home.view.ConnectStateView;
import com.prinono.cloud.view.home.view.HomeStateView;

/**
 * Binding for home_page_view.
 */
public final class HomePageViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView dropArrow;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final TextView newDeviceTip;

  @NonNull
  public final ConnectStateView connectStateView;

  @NonNull
  public final HomeStateView stateView;

  @NonNull
  public final ViewPager2 viewPager;

  public HomePageViewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout toolbar,
      @NonNull LinearLayout titleLayout, @NonNull ImageView deviceIcon, @NonNull TextView titleText,
      @NonNull ImageView dropArrow, @NonNull ImageView menuButton, @NonNull TextView newDeviceTip,
      @NonNull ConnectStateView connectStateView, @NonNull HomeStateView stateView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleLayout = titleLayout;
    this.deviceIcon = deviceIcon;
    this.titleText = titleText;
    this.dropArrow = dropArrow;
    this.menuButton = menuButton;
    this.newDeviceTip = newDeviceTip;
    this.connectStateView = connectStateView;
    this.stateView = stateView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_page_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.drop_arrow;
      ImageView dropArrow = ViewBindings.findChildViewById(rootView, id);
      if (dropArrow == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.new_device_tip;
      TextView newDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceTip == null) {
        break missingId;
      }

      id = R.id.connect_state_view;
      ConnectStateView connectStateView = ViewBindings.findChildViewById(rootView, id);
      if (connectStateView == null) {
        break missingId;
      }

      id = R.id.state_view;
      HomeStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new HomePageViewBinding((LinearLayout) rootView, toolbar, titleLayout, deviceIcon,
          titleText, dropArrow, menuButton, newDeviceTip, connectStateView, stateView, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
