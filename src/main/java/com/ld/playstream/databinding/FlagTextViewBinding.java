package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for flag_text_view.
 */
public final class FlagTextViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView bitText;

  public FlagTextViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView flagImage, @NonNull TextView nameText, @NonNull LinearLayout versionLayout,
      @NonNull TextView versionText, @NonNull TextView bitText) {
    this.rootView = rootView;
    this.container = container;
    this.flagImage = flagImage;
    this.nameText = nameText;
    this.versionLayout = versionLayout;
    this.versionText = versionText;
    this.bitText = bitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlagTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlagTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flag_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlagTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flag_image;
      ImageView flagImage = ViewBindings.findChildViewById(rootView, id);
      if (flagImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.version_layout;
      LinearLayout versionLayout = ViewBindings.findChildViewById(rootView, id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.bit_text;
      TextView bitText = ViewBindings.findChildViewById(rootView, id);
      if (bitText == null) {
        break missingId;
      }

      return new FlagTextViewBinding((LinearLayout) rootView, container, flagImage, nameText,
          versionLayout, versionText, bitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
