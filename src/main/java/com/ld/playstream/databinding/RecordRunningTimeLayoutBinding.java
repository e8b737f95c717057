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
  public final LinearLayout recordRunningCountLayout;

  @NonNull
  public final ImageView recordRunningCountIcon;

  @NonNull
  public final EditText recordRunningCountEdit;

  @NonNull
  public final LinearLayout recordRunningTimeLayout;

  @NonNull
  public final ImageView recordRunningForeverIcon;

  @NonNull
  public final TextView recordRunningTimeText;

  @NonNull
  public final TimeSelectionView recordRunningTimePicker;

  @NonNull
  public final LinearLayout recordRunningForeverLayout;

  @NonNull
  public final ImageView recordRunningTimeIcon;

  public RecordRunningTimeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout recordRunningCountLayout, @NonNull ImageView recordRunningCountIcon,
      @NonNull EditText recordRunningCountEdit, @NonNull LinearLayout recordRunningTimeLayout,
      @NonNull ImageView recordRunningForeverIcon, @NonNull TextView recordRunningTimeText,
      @NonNull TimeSelectionView recordRunningTimePicker,
      @NonNull LinearLayout recordRunningForeverLayout, @NonNull ImageView recordRunningTimeIcon) {
    this.rootView = rootView;
    this.recordRunningCountLayout = recordRunningCountLayout;
    this.recordRunningCountIcon = recordRunningCountIcon;
    this.recordRunningCountEdit = recordRunningCountEdit;
    this.recordRunningTimeLayout = recordRunningTimeLayout;
    this.recordRunningForeverIcon = recordRunningForeverIcon;
    this.recordRunningTimeText = recordRunningTimeText;
    this.recordRunningTimePicker = recordRunningTimePicker;
    this.recordRunningForeverLayout = recordRunningForeverLayout;
    this.recordRunningTimeIcon = recordRunningTimeIcon;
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
      LinearLayout recordRunningCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningCountLayout == null) {
        break missingId;
      }

      id = R.id.record_running_count_icon;
      ImageView recordRunningCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningCountIcon == null) {
        break missingId;
      }

      id = R.id.record_running_count_edit;
      EditText recordRunningCountEdit = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningCountEdit == null) {
        break missingId;
      }

      id = R.id.record_running_time_layout;
      LinearLayout recordRunningTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningTimeLayout == null) {
        break missingId;
      }

      id = R.id.record_running_forever_icon;
      ImageView recordRunningForeverIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningForeverIcon == null) {
        break missingId;
      }

      id = R.id.record_running_time_text;
      TextView recordRunningTimeText = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningTimeText == null) {
        break missingId;
      }

      id = R.id.record_running_time_picker;
      TimeSelectionView recordRunningTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningTimePicker == null) {
        break missingId;
      }

      id = R.id.record_running_forever_layout;
      LinearLayout recordRunningForeverLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningForeverLayout == null) {
        break missingId;
      }

      id = R.id.record_running_time_icon;
      ImageView recordRunningTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordRunningTimeIcon == null) {
        break missingId;
      }

      return new RecordRunningTimeLayoutBinding((LinearLayout) rootView, recordRunningCountLayout,
          recordRunningCountIcon, recordRunningCountEdit, recordRunningTimeLayout,
          recordRunningForeverIcon, recordRunningTimeText, recordRunningTimePicker,
          recordRunningForeverLayout, recordRunningTimeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
