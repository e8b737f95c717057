package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;

/**
 * Binding for activity_forget_pwd.
 */
public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout topBar;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView btnConfirm;

  public ActivityForgetPwdBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout topBar,
      @NonNull EditText etPhone, @NonNull EditText etVerifyCode, @NonNull TextView tvSendCode,
      @NonNull EditText etPassword, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.tvSendCode = tvSendCode;
    this.etPassword = etPassword;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_bar;
      FrameLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new ActivityForgetPwdBinding((LinearLayout) rootView, topBar, etPhone, etVerifyCode,
          tvSendCode, etPassword, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
