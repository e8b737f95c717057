package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for view_state.
 */
public final class ViewStateBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final LinearLayout helpLayout;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final LinearLayout normalLayout;

  @NonNull
  public final TextView btnPrimary;

  @NonNull
  public final TextView btnSecondary;

  @NonNull
  public final LinearLayout alternateLayout;

  @NonNull
  public final TextView btnAlternate;

  public ViewStateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentContainer,
      @NonNull ImageView ivState, @NonNull LinearLayout textLayout, @NonNull TextView tvTip,
      @NonNull TextView tvContent, @NonNull ProgressBar progressView, @NonNull View placeholderView,
      @NonNull LinearLayout errorView, @NonNull LinearLayout helpLayout, @NonNull TextView tvHelp,
      @NonNull LinearLayout normalLayout, @NonNull TextView btnPrimary,
      @NonNull TextView btnSecondary, @NonNull LinearLayout alternateLayout,
      @NonNull TextView btnAlternate) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.ivState = ivState;
    this.textLayout = textLayout;
    this.tvTip = tvTip;
    this.tvContent = tvContent;
    this.progressView = progressView;
    this.placeholderView = placeholderView;
    this.errorView = errorView;
    this.helpLayout = helpLayout;
    this.tvHelp = tvHelp;
    this.normalLayout = normalLayout;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.alternateLayout = alternateLayout;
    this.btnAlternate = btnAlternate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.help_layout;
      LinearLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      LinearLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.btn_primary;
      TextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      TextView btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
        break missingId;
      }

      id = R.id.alternate_layout;
      LinearLayout alternateLayout = ViewBindings.findChildViewById(rootView, id);
      if (alternateLayout == null) {
        break missingId;
      }

      id = R.id.btn_alternate;
      TextView btnAlternate = ViewBindings.findChildViewById(rootView, id);
      if (btnAlternate == null) {
        break missingId;
      }

      return new ViewStateBinding((FrameLayout) rootView, contentContainer, ivState, textLayout,
          tvTip, tvContent, progressView, placeholderView, errorView, helpLayout, tvHelp,
          normalLayout, btnPrimary, btnSecondary, alternateLayout, btnAlternate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
