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
 * Binding for cancel_user_layout.
 */
public final class CancelUserLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView sendCodeView;

  @NonNull
  public final RTextView confirmButton;

  public CancelUserLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView noticeText,
      @NonNull TextView phoneText, @NonNull EditText codeInput, @NonNull TextView sendCodeView,
      @NonNull RTextView confirmButton) {
    this.rootView = rootView;
    this.noticeText = noticeText;
    this.phoneText = phoneText;
    this.codeInput = codeInput;
    this.sendCodeView = sendCodeView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cancel_user_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelUserLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notice_text;
      TextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.send_code_view;
      TextView sendCodeView = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      RTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new CancelUserLayoutBinding((LinearLayout) rootView, noticeText, phoneText, codeInput,
          sendCodeView, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
