package com.ld.mine.databinding;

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

import com.ld.mine.R;

/**
 * Binding for user_help_layout.
 */
public final class UserHelpLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final LinearLayout layoutContactService;

  @NonNull
  public final LinearLayout layoutVipGroup;

  @NonNull
  public final TextView tvGroupNumber;

  @NonNull
  public final ImageView ivQqGroup;

  public UserHelpLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuestion,
      @NonNull LinearLayout layoutContactService, @NonNull LinearLayout layoutVipGroup,
      @NonNull TextView tvGroupNumber, @NonNull ImageView ivQqGroup) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.layoutContactService = layoutContactService;
    this.layoutVipGroup = layoutVipGroup;
    this.tvGroupNumber = tvGroupNumber;
    this.ivQqGroup = ivQqGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_help_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHelpLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.layout_contact_service;
      LinearLayout layoutContactService = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactService == null) {
        break missingId;
      }

      id = R.id.layout_vip_group;
      LinearLayout layoutVipGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_number;
      TextView tvGroupNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNumber == null) {
        break missingId;
      }

      id = R.id.iv_qq_group;
      ImageView ivQqGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivQqGroup == null) {
        break missingId;
      }

      return new UserHelpLayoutBinding((LinearLayout) rootView, tvQuestion, layoutContactService,
          layoutVipGroup, tvGroupNumber, ivQqGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
