package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.prinono.cloud.view.home.view.ConnectStateView;
import com.prinono.cloud.view.home.view.HomeStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for computer_page_view2.
 */
public final class ComputerPageView2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConnectStateView connectGuide;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final HomeStateView layoutStatus;

  @NonNull
  public final FrameLayout floatContainer;

  public ComputerPageView2Binding(@NonNull FrameLayout rootView,
      @NonNull ConnectStateView connectGuide, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rv, @NonNull HomeStateView layoutStatus,
      @NonNull FrameLayout floatContainer) {
    this.rootView = rootView;
    this.connectGuide = connectGuide;
    this.refreshLayout = refreshLayout;
    this.rv = rv;
    this.layoutStatus = layoutStatus;
    this.floatContainer = floatContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComputerPageView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComputerPageView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.computer_page_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComputerPageView2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connect_guide;
      ConnectStateView connectGuide = ViewBindings.findChildViewById(rootView, id);
      if (connectGuide == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.layout_status;
      HomeStateView layoutStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutStatus == null) {
        break missingId;
      }

      id = R.id.float_container;
      FrameLayout floatContainer = ViewBindings.findChildViewById(rootView, id);
      if (floatContainer == null) {
        break missingId;
      }

      return new ComputerPageView2Binding((FrameLayout) rootView, connectGuide, refreshLayout, rv,
          layoutStatus, floatContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
