package com.ld.mian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mian.R;

/**
 * Binding for act_main: the page container above the tab bar.
 */
public final class ActMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainContainer;

  @NonNull
  public final LinearLayout tabBar;

  public ActMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mainContainer,
      @NonNull LinearLayout tabBar) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.tabBar = tabBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActMainBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.act_main, null, false));
  }

  @NonNull
  public static ActMainBinding bind(@NonNull View rootView) {
    return new ActMainBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.main_container),
        ViewBindings.findChildViewById(rootView, R.id.tab_bar));
  }
}
