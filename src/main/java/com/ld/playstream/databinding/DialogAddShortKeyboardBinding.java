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
 * Binding for dialog_add_short_keyboard.
 */
public final class DialogAddShortKeyboardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView shortcutKeyText;

  @NonNull
  public final TextView tvShortcutKey;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout line2;

  @NonNull
  public final LinearLayout line3;

  @NonNull
  public final LinearLayout line4;

  @NonNull
  public final LinearLayout line5;

  @NonNull
  public final LinearLayout line6;

  @NonNull
  public final LinearLayout rightLine1;

  @NonNull
  public final LinearLayout rightLine2;

  @NonNull
  public final LinearLayout rightLine3;

  @NonNull
  public final LinearLayout rightLine4;

  @NonNull
  public final LinearLayout rightLine5;

  @NonNull
  public final LinearLayout rightLine6;

  @NonNull
  public final LinearLayout rightLine7;

  @NonNull
  public final LinearLayout rightLine8;

  @NonNull
  public final LinearLayout rightLine9;

  @NonNull
  public final LinearLayout rightLine10;

  @NonNull
  public final LinearLayout rightLine11;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final TextView btnSave;

  public DialogAddShortKeyboardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView btnClose,
      @NonNull TextView shortcutKeyText, @NonNull TextView tvShortcutKey,
      @NonNull LinearLayout line1, @NonNull LinearLayout line2, @NonNull LinearLayout line3,
      @NonNull LinearLayout line4, @NonNull LinearLayout line5, @NonNull LinearLayout line6,
      @NonNull LinearLayout rightLine1, @NonNull LinearLayout rightLine2,
      @NonNull LinearLayout rightLine3, @NonNull LinearLayout rightLine4,
      @NonNull LinearLayout rightLine5, @NonNull LinearLayout rightLine6,
      @NonNull LinearLayout rightLine7, @NonNull LinearLayout rightLine8,
      @NonNull LinearLayout rightLine9, @NonNull LinearLayout rightLine10,
      @NonNull LinearLayout rightLine11, @NonNull TextView createButton,
      @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.btnClose = btnClose;
    this.shortcutKeyText = shortcutKeyText;
    this.tvShortcutKey = tvShortcutKey;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.rightLine1 = rightLine1;
    this.rightLine2 = rightLine2;
    this.rightLine3 = rightLine3;
    this.rightLine4 = rightLine4;
    this.rightLine5 = rightLine5;
    this.rightLine6 = rightLine6;
    this.rightLine7 = rightLine7;
    this.rightLine8 = rightLine8;
    this.rightLine9 = rightLine9;
    this.rightLine10 = rightLine10;
    this.rightLine11 = rightLine11;
    this.createButton = createButton;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddShortKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddShortKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_short_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddShortKeyboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.shortcut_key_text;
      TextView shortcutKeyText = ViewBindings.findChildViewById(rootView, id);
      if (shortcutKeyText == null) {
        break missingId;
      }

      id = R.id.tv_shortcut_key;
      TextView tvShortcutKey = ViewBindings.findChildViewById(rootView, id);
      if (tvShortcutKey == null) {
        break missingId;
      }

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      LinearLayout line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      LinearLayout line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      LinearLayout line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      LinearLayout line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      LinearLayout line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.right_line1;
      LinearLayout rightLine1 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine1 == null) {
        break missingId;
      }

      id = R.id.right_line2;
      LinearLayout rightLine2 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine2 == null) {
        break missingId;
      }

      id = R.id.right_line3;
      LinearLayout rightLine3 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine3 == null) {
        break missingId;
      }

      id = R.id.right_line4;
      LinearLayout rightLine4 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine4 == null) {
        break missingId;
      }

      id = R.id.right_line5;
      LinearLayout rightLine5 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine5 == null) {
        break missingId;
      }

      id = R.id.right_line6;
      LinearLayout rightLine6 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine6 == null) {
        break missingId;
      }

      id = R.id.right_line7;
      LinearLayout rightLine7 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine7 == null) {
        break missingId;
      }

      id = R.id.right_line8;
      LinearLayout rightLine8 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine8 == null) {
        break missingId;
      }

      id = R.id.right_line9;
      LinearLayout rightLine9 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine9 == null) {
        break missingId;
      }

      id = R.id.right_line10;
      LinearLayout rightLine10 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine10 == null) {
        break missingId;
      }

      id = R.id.right_line11;
      LinearLayout rightLine11 = ViewBindings.findChildViewById(rootView, id);
      if (rightLine11 == null) {
        break missingId;
      }

      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      return new DialogAddShortKeyboardBinding((LinearLayout) rootView, closeButton, btnClose,
          shortcutKeyText, tvShortcutKey, line1, line2, line3, line4, line5, line6, rightLine1,
          rightLine2, rightLine3, rightLine4, rightLine5, rightLine6, rightLine7, rightLine8,
          rightLine9, rightLine10, rightLine11, createButton, btnSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
