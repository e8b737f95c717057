/*
 * Binds the pri_layout layout, whose root is a LinearLayout holding two sections found by id. bind
 * wraps each section's view in its own ItemLayoutBinding, so privacyPolicy and userAgreement
 * expose that section's children rather than a View. inflate creates the layout and delegates to
 * bind.
 */
package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;
import com.ld.projectcore.databinding.ItemLayoutBinding;

public final class PriLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ItemLayoutBinding privacyPolicy;

  @NonNull
  public final ItemLayoutBinding userAgreement;

  public PriLayoutBinding(@NonNull LinearLayout rootView, @NonNull ItemLayoutBinding privacyPolicy,
      @NonNull ItemLayoutBinding userAgreement) {
    this.rootView = rootView;
    this.privacyPolicy = privacyPolicy;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pri_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.privacy_policy;
      View privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      // A null here sends control straight to the throw, before ItemLayoutBinding.bind is reached
      // for either section.
      if (privacyPolicy == null) {
        break missingId;
      }
      // privacy_policy is bound fully before user_agreement is looked up, so an exception from
      // this call surfaces even when the second section is also missing.
      ItemLayoutBinding binding_privacyPolicy = ItemLayoutBinding.bind(privacyPolicy);

      id = R.id.user_agreement;
      View userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }
      ItemLayoutBinding binding_userAgreement = ItemLayoutBinding.bind(userAgreement);

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new PriLayoutBinding((LinearLayout) rootView, binding_privacyPolicy,
          binding_userAgreement);
    }
    // id holds whichever of the two ids was being looked up when the search failed, so the message
    // names that section.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
