package com.ld.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for home_layout.
 */
public final class HomeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeContainer;

  public HomeLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout homeContainer) {
    this.rootView = rootView;
    this.homeContainer = homeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_container;
      FrameLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      return new HomeLayoutBinding((LinearLayout) rootView, homeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
