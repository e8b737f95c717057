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
 * Binding for act_login.
 */
public final class ActLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText usernameInput;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView forgetPwdText;

  @NonNull
  public final TextView phoneLoginText;

  @NonNull
  public final TextView sytaRexButton;

  @NonNull
  public final LayoutAgreementBinding agreement;

  public ActLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull EditText usernameInput, @NonNull EditText passwordInput,
      @NonNull TextView loginButton, @NonNull TextView forgetPwdText,
      @NonNull TextView phoneLoginText, @NonNull TextView sytaRexButton,
      @NonNull LayoutAgreementBinding agreement) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.loginButton = loginButton;
    this.forgetPwdText = forgetPwdText;
    this.phoneLoginText = phoneLoginText;
    this.sytaRexButton = sytaRexButton;
    this.agreement = agreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.username_input;
      EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.forget_pwd_text;
      TextView forgetPwdText = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdText == null) {
        break missingId;
      }

      id = R.id.phone_login_text;
      TextView phoneLoginText = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginText == null) {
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

      return new ActLoginBinding((LinearLayout) rootView, backButton, usernameInput, passwordInput,
          loginButton, forgetPwdText, phoneLoginText, sytaRexButton, binding_agreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
