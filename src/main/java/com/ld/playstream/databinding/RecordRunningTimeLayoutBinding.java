package com.ld.playstream.databinding;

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

import com.ld.playstream.R;
import widget.TimeSelectionView;

/**
 * Binding for record_running_time_layout.
 */
public final class RecordRunningTimeLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final EditText b;

  @NonNull
  public final LinearLayout e;

  @NonNull
  public final ImageView f;

  @NonNull
  public final TextView g;

  @NonNull
  public final TimeSelectionView j;

  @NonNull
  public final LinearLayout h;

  @NonNull
  public final ImageView i;

  public RecordRunningTimeLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout c,
      @NonNull ImageView d, @NonNull EditText b, @NonNull LinearLayout e, @NonNull ImageView f,
      @NonNull TextView g, @NonNull TimeSelectionView j, @NonNull LinearLayout h,
      @NonNull ImageView i) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.b = b;
    this.e = e;
    this.f = f;
    this.g = g;
    this.j = j;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordRunningTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordRunningTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_running_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordRunningTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.record_running_count_layout;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.b;
      EditText b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.record_running_time_layout;
      LinearLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      ImageView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.j;
      TimeSelectionView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.record_running_forever_layout;
      LinearLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      ImageView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      return new RecordRunningTimeLayoutBinding((LinearLayout) rootView, c, d, b, e, f, g, j, h, i);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
