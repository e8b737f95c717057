package com.ld.mian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mian.R;

import banner.BannerView;
import indicator.CircleIndicator;

/**
 * Binding for act_splash: the banner, its page indicator and the "try now" button.
 */
public final class ActSplashBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final TextView tryNowBtn;

  public ActSplashBinding(@NonNull RelativeLayout rootView, @NonNull BannerView banner,
      @NonNull CircleIndicator indicator, @NonNull TextView tryNowBtn) {
    this.rootView = rootView;
    this.banner = banner;
    this.indicator = indicator;
    this.tryNowBtn = tryNowBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.act_splash, null, false));
  }

  @NonNull
  public static ActSplashBinding bind(@NonNull View rootView) {
    return new ActSplashBinding((RelativeLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.banner),
        ViewBindings.findChildViewById(rootView, R.id.indicator),
        ViewBindings.findChildViewById(rootView, R.id.tryNowBtn));
  }
}
