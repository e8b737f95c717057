package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;

/**
 * Binding for activity_phone_login.
 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView sendCodeButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView switchUsernameButton;

  @NonNull
  public final TextView sytaRexButton;

  @NonNull
  public final LayoutAgreementBinding agreement;

  public ActivityPhoneLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull EditText phoneInput, @NonNull EditText codeInput, @NonNull TextView sendCodeButton,
      @NonNull TextView loginButton, @NonNull TextView switchUsernameButton,
      @NonNull TextView sytaRexButton, @NonNull LayoutAgreementBinding agreement) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
    this.sendCodeButton = sendCodeButton;
    this.loginButton = loginButton;
    this.switchUsernameButton = switchUsernameButton;
    this.sytaRexButton = sytaRexButton;
    this.agreement = agreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.send_code_button;
      TextView sendCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.switch_username_button;
      TextView switchUsernameButton = ViewBindings.findChildViewById(rootView, id);
      if (switchUsernameButton == null) {
        break missingId;
      }

      id = R.id.syta_rex_button;
      TextView sytaRexButton = ViewBindings.findChildViewById(rootView, id);
      if (sytaRexButton == null) {
        break missingId;
      }

      id = R.id.agreement;
      View agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }
      LayoutAgreementBinding binding_agreement = LayoutAgreementBinding.bind(agreement);

      return new ActivityPhoneLoginBinding((LinearLayout) rootView, backButton, phoneInput,
          codeInput, sendCodeButton, loginButton, switchUsernameButton, sytaRexButton,
          binding_agreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
