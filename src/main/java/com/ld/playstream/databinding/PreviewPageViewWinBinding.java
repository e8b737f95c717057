/*
 * Binds the preview_page_view_win layout, a FrameLayout root with eight required child views
 * (including a ViewStub and a ToolLayoutWin), into final fields. Both inflate overloads end in
 * bind. bind resolves each child by id in a fixed order and either builds the binding or throws,
 * naming the first missing id. Callers then reach the views through the fields and through
 * getRoot, which returns the same FrameLayout passed to bind.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.prinono.cloud.view.preview.ToolLayoutWin;
import com.ruffian.library.widget.RLinearLayout;

public final class PreviewPageViewWinBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView barScrollMenuView;

  @NonNull
  public final ImageView ivLunchKeyClose;

  @NonNull
  public final ImageView ivShowInput;

  @NonNull
  public final FrameLayout previewWinNormal;

  @NonNull
  public final RLinearLayout showGameKey;

  @NonNull
  public final FrameLayout viewVelvaLinPanel;

  /**
   * Holds the stub itself rather than its inflated content. Once the stub is inflated it leaves
   * the hierarchy, so a later bind on the same tree can no longer find this id and throws.
   */
  @NonNull
  public final ViewStub viewRoomPanel;

  @NonNull
  public final ToolLayoutWin windowToolLayout;

  public PreviewPageViewWinBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView barScrollMenuView, @NonNull ImageView ivLunchKeyClose,
      @NonNull ImageView ivShowInput, @NonNull FrameLayout previewWinNormal,
      @NonNull RLinearLayout showGameKey, @NonNull FrameLayout viewVelvaLinPanel,
      @NonNull ViewStub viewRoomPanel, @NonNull ToolLayoutWin windowToolLayout) {
    this.rootView = rootView;
    this.barScrollMenuView = barScrollMenuView;
    this.ivLunchKeyClose = ivLunchKeyClose;
    this.ivShowInput = ivShowInput;
    this.previewWinNormal = previewWinNormal;
    this.showGameKey = showGameKey;
    this.viewVelvaLinPanel = viewVelvaLinPanel;
    this.viewRoomPanel = viewRoomPanel;
    this.windowToolLayout = windowToolLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewPageViewWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPageViewWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters.
    // Attachment is done by the addView below, which throws if attachToParent is true with a null
    // parent.
    View root = inflater.inflate(R.layout.preview_page_view_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPageViewWinBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break out of the labeled block it still holds
    // the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.barScrollMenuView;
      ImageView barScrollMenuView = ViewBindings.findChildViewById(rootView, id);
      if (barScrollMenuView == null) {
        break missingId;
      }

      id = R.id.iv_lunch_key_close;
      ImageView ivLunchKeyClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLunchKeyClose == null) {
        break missingId;
      }

      id = R.id.iv_show_input;
      ImageView ivShowInput = ViewBindings.findChildViewById(rootView, id);
      if (ivShowInput == null) {
        break missingId;
      }

      id = R.id.preview_win_normal;
      FrameLayout previewWinNormal = ViewBindings.findChildViewById(rootView, id);
      if (previewWinNormal == null) {
        break missingId;
      }

      id = R.id.show_game_key;
      RLinearLayout showGameKey = ViewBindings.findChildViewById(rootView, id);
      if (showGameKey == null) {
        break missingId;
      }

      id = R.id.viewVelvaLinPanel;
      FrameLayout viewVelvaLinPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewVelvaLinPanel == null) {
        break missingId;
      }

      id = R.id.view_room_panel;
      ViewStub viewRoomPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomPanel == null) {
        break missingId;
      }

      id = R.id.window_tool_layout;
      ToolLayoutWin windowToolLayout = ViewBindings.findChildViewById(rootView, id);
      if (windowToolLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new PreviewPageViewWinBinding((FrameLayout) rootView, barScrollMenuView,
          ivLunchKeyClose, ivShowInput, previewWinNormal, showGameKey, viewVelvaLinPanel,
          viewRoomPanel, windowToolLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. For
    // example, a missing show_game_key is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
