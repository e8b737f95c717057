package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;

/**
 * Binding for layout_agreement.
 */
public final class LayoutAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout agreeArea;

  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final TextView userPolicyText;

  public LayoutAgreementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout agreeArea,
      @NonNull CheckBox agreeCheckBox, @NonNull TextView userAgreementText,
      @NonNull TextView userPolicyText) {
    this.rootView = rootView;
    this.agreeArea = agreeArea;
    this.agreeCheckBox = agreeCheckBox;
    this.userAgreementText = userAgreementText;
    this.userPolicyText = userPolicyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree_area;
      LinearLayout agreeArea = ViewBindings.findChildViewById(rootView, id);
      if (agreeArea == null) {
        break missingId;
      }

      id = R.id.agree_check_box;
      CheckBox agreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheckBox == null) {
        break missingId;
      }

      id = R.id.user_agreement_text;
      TextView userAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementText == null) {
        break missingId;
      }

      id = R.id.user_policy_text;
      TextView userPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (userPolicyText == null) {
        break missingId;
      }

      return new LayoutAgreementBinding((LinearLayout) rootView, agreeArea, agreeCheckBox,
          userAgreementText, userPolicyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
