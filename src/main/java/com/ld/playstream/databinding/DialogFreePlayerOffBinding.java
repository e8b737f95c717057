package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ruffian.library.widget.RTextView;

/**
 * Binding for dialog_free_player_off.
 */
public final class DialogFreePlayerOffBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout landscapeLayout;

  @NonNull
  public final RTextView landscapeContinue;

  @NonNull
  public final TextView landscapeBuyVip;

  @NonNull
  public final LinearLayout portraitLayout;

  @NonNull
  public final TextView portraitContinue;

  @NonNull
  public final TextView portraitBuyVip;

  public DialogFreePlayerOffBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView content, @NonNull LinearLayout landscapeLayout,
      @NonNull RTextView landscapeContinue, @NonNull TextView landscapeBuyVip,
      @NonNull LinearLayout portraitLayout, @NonNull TextView portraitContinue,
      @NonNull TextView portraitBuyVip) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.landscapeLayout = landscapeLayout;
    this.landscapeContinue = landscapeContinue;
    this.landscapeBuyVip = landscapeBuyVip;
    this.portraitLayout = portraitLayout;
    this.portraitContinue = portraitContinue;
    this.portraitBuyVip = portraitBuyVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreePlayerOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreePlayerOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_free_player_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreePlayerOffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.landscape_layout;
      LinearLayout landscapeLayout = ViewBindings.findChildViewById(rootView, id);
      if (landscapeLayout == null) {
        break missingId;
      }

      id = R.id.landscape_continue;
      RTextView landscapeContinue = ViewBindings.findChildViewById(rootView, id);
      if (landscapeContinue == null) {
        break missingId;
      }

      id = R.id.landscape_buy_vip;
      TextView landscapeBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (landscapeBuyVip == null) {
        break missingId;
      }

      id = R.id.portrait_layout;
      LinearLayout portraitLayout = ViewBindings.findChildViewById(rootView, id);
      if (portraitLayout == null) {
        break missingId;
      }

      id = R.id.portrait_continue;
      TextView portraitContinue = ViewBindings.findChildViewById(rootView, id);
      if (portraitContinue == null) {
        break missingId;
      }

      id = R.id.portrait_buy_vip;
      TextView portraitBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (portraitBuyVip == null) {
        break missingId;
      }

      return new DialogFreePlayerOffBinding((FrameLayout) rootView, container, content,
          landscapeLayout, landscapeContinue, landscapeBuyVip, portraitLayout, portraitContinue,
          portraitBuyVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
