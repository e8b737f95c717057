package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for record_info_setting.
 */
public final class RecordInfoSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecordSettingItemBinding d;

  @NonNull
  public final RecordSettingItemBinding c;

  @NonNull
  public final RecordSettingItemBinding e;

  @NonNull
  public final RecordSettingItemBinding b;

  public RecordInfoSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecordSettingItemBinding d, @NonNull RecordSettingItemBinding c,
      @NonNull RecordSettingItemBinding e, @NonNull RecordSettingItemBinding b) {
    this.rootView = rootView;
    this.d = d;
    this.c = c;
    this.e = e;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordInfoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordInfoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_info_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordInfoSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.running_count_layout;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      RecordSettingItemBinding binding_d = RecordSettingItemBinding.bind(d);

      id = R.id.loop_interval_layout;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      RecordSettingItemBinding binding_c = RecordSettingItemBinding.bind(c);

      id = R.id.speed_type_layout;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }
      RecordSettingItemBinding binding_e = RecordSettingItemBinding.bind(e);

      id = R.id.launch_type_layout;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }
      RecordSettingItemBinding binding_b = RecordSettingItemBinding.bind(b);

      return new RecordInfoSettingBinding((LinearLayout) rootView, binding_d, binding_c, binding_e,
          binding_b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
