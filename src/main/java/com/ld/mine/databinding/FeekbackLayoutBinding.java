package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;

/**
 * Binding for feekback_layout.
 */
public final class FeekbackLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final EditText contactEditText;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final TextView submitButton;

  public FeekbackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText descriptionEditText, @NonNull EditText contactEditText,
      @NonNull RecyclerView imageRecyclerView, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.descriptionEditText = descriptionEditText;
    this.contactEditText = contactEditText;
    this.imageRecyclerView = imageRecyclerView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeekbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeekbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feekback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeekbackLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_edit_text;
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.contact_edit_text;
      EditText contactEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactEditText == null) {
        break missingId;
      }

      id = R.id.image_recycler_view;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new FeekbackLayoutBinding((LinearLayout) rootView, descriptionEditText,
          contactEditText, imageRecyclerView, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
