package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.playstream.R;

/**
 * Binding for record_value_layout: one number and one switch of a macro's settings.
 */
public final class RecordValueLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText value;

  @NonNull
  public final CheckBox check;

  public RecordValueLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText value, @NonNull CheckBox check) {
    this.rootView = rootView;
    this.value = value;
    this.check = check;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordValueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_value_layout, parent, false);
    if (attachToParent && parent != null) {
      parent.addView(root);
    }
    return new RecordValueLayoutBinding((LinearLayout) root, root.findViewById(R.id.value), root.findViewById(R.id.check));
  }
}
