package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;
import com.ruffian.library.widget.RTextView;

/**
 * Binding for replace_bind_phone_layout.
 */
public final class ReplaceBindPhoneLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCurrentPhone;

  @NonNull
  public final TextView tvCurrentPhone;

  @NonNull
  public final TextView btnSendCode;

  @NonNull
  public final LinearLayout layoutVerifyCode;

  @NonNull
  public final TextView tvSendTip;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final LinearLayout layoutNewPhone;

  @NonNull
  public final EditText etNewPhone;

  @NonNull
  public final RTextView btnConfirm;

  public ReplaceBindPhoneLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutCurrentPhone, @NonNull TextView tvCurrentPhone,
      @NonNull TextView btnSendCode, @NonNull LinearLayout layoutVerifyCode,
      @NonNull TextView tvSendTip, @NonNull EditText etVerifyCode, @NonNull TextView tvCountdown,
      @NonNull TextView btnNext, @NonNull LinearLayout layoutNewPhone, @NonNull EditText etNewPhone,
      @NonNull RTextView btnConfirm) {
    this.rootView = rootView;
    this.layoutCurrentPhone = layoutCurrentPhone;
    this.tvCurrentPhone = tvCurrentPhone;
    this.btnSendCode = btnSendCode;
    this.layoutVerifyCode = layoutVerifyCode;
    this.tvSendTip = tvSendTip;
    this.etVerifyCode = etVerifyCode;
    this.tvCountdown = tvCountdown;
    this.btnNext = btnNext;
    this.layoutNewPhone = layoutNewPhone;
    this.etNewPhone = etNewPhone;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceBindPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceBindPhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.replace_bind_phone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceBindPhoneLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_current_phone;
      LinearLayout layoutCurrentPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutCurrentPhone == null) {
        break missingId;
      }

      id = R.id.tv_current_phone;
      TextView tvCurrentPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPhone == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      TextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.layout_verify_code;
      LinearLayout layoutVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_send_tip;
      TextView tvSendTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTip == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout_new_phone;
      LinearLayout layoutNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPhone == null) {
        break missingId;
      }

      id = R.id.et_new_phone;
      EditText etNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (etNewPhone == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      return new ReplaceBindPhoneLayoutBinding((LinearLayout) rootView, layoutCurrentPhone,
          tvCurrentPhone, btnSendCode, layoutVerifyCode, tvSendTip, etVerifyCode, tvCountdown,
          btnNext, layoutNewPhone, etNewPhone, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
