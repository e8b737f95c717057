package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for switch_scene_view.
 */
public final class SwitchSceneViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSceneDrop;

  @NonNull
  public final TextView tvSceneName;

  @NonNull
  public final ImageView ivDropArrow;

  public SwitchSceneViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSceneDrop, @NonNull TextView tvSceneName,
      @NonNull ImageView ivDropArrow) {
    this.rootView = rootView;
    this.layoutSceneDrop = layoutSceneDrop;
    this.tvSceneName = tvSceneName;
    this.ivDropArrow = ivDropArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSceneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.switch_scene_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSceneViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_scene_drop;
      LinearLayout layoutSceneDrop = ViewBindings.findChildViewById(rootView, id);
      if (layoutSceneDrop == null) {
        break missingId;
      }

      id = R.id.tv_scene_name;
      TextView tvSceneName = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneName == null) {
        break missingId;
      }

      id = R.id.iv_drop_arrow;
      ImageView ivDropArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDropArrow == null) {
        break missingId;
      }

      return new SwitchSceneViewBinding((LinearLayout) rootView, layoutSceneDrop, tvSceneName,
          ivDropArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
