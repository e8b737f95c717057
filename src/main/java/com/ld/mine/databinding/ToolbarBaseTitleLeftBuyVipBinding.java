package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for toolbar_base_title_left_buy_vip.
 */
public final class ToolbarBaseTitleLeftBuyVipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final SVGAImageView benefitVideo;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView recordButton;

  @NonNull
  public final TextView titleText;

  public ToolbarBaseTitleLeftBuyVipBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton backButton, @NonNull SVGAImageView benefitVideo,
      @NonNull FrameLayout container, @NonNull TextView recordButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.benefitVideo = benefitVideo;
    this.container = container;
    this.recordButton = recordButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBaseTitleLeftBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBaseTitleLeftBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_base_title_left_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBaseTitleLeftBuyVipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.benefit_video;
      SVGAImageView benefitVideo = ViewBindings.findChildViewById(rootView, id);
      if (benefitVideo == null) {
        break missingId;
      }

      FrameLayout container = (FrameLayout) rootView;

      id = R.id.record_button;
      TextView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarBaseTitleLeftBuyVipBinding((FrameLayout) rootView, backButton, benefitVideo,
          container, recordButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
