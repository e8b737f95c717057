/*
 * Binds the preview_virtual_bar_win layout, a FrameLayout root holding nine required children: a
 * back-home container, five RFrameLayout buttons, two menu icons and a VideoBarLayout. Both
 * inflate overloads inflate without attaching, optionally add the root to the parent, and then
 * call bind, which resolves the children in declaration order. Its ids are a subset of those in
 * PreviewVirtualBarWinGameBinding, which checks nine more.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.prinono.cloud.view.preview.VideoBarLayout;
import com.ruffian.library.widget.RFrameLayout;

public final class PreviewVirtualBarWinBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind and returned by getRoot. Every child field was found beneath
   * it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout backHomeMenuContainer;

  @NonNull
  public final RFrameLayout btnDebug;

  @NonNull
  public final RFrameLayout btnWindowsBack;

  @NonNull
  public final RFrameLayout btnWindowsKeyboard;

  @NonNull
  public final RFrameLayout btnWindowsMore;

  @NonNull
  public final RFrameLayout btnWindowsSwitch;

  @NonNull
  public final ImageView menuWindowsDebug;

  @NonNull
  public final ImageView menuWindowsMore;

  @NonNull
  public final VideoBarLayout virtualBarView;

  public PreviewVirtualBarWinBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backHomeMenuContainer, @NonNull RFrameLayout btnDebug,
      @NonNull RFrameLayout btnWindowsBack, @NonNull RFrameLayout btnWindowsKeyboard,
      @NonNull RFrameLayout btnWindowsMore, @NonNull RFrameLayout btnWindowsSwitch,
      @NonNull ImageView menuWindowsDebug, @NonNull ImageView menuWindowsMore,
      @NonNull VideoBarLayout virtualBarView) {
    this.rootView = rootView;
    this.backHomeMenuContainer = backHomeMenuContainer;
    this.btnDebug = btnDebug;
    this.btnWindowsBack = btnWindowsBack;
    this.btnWindowsKeyboard = btnWindowsKeyboard;
    this.btnWindowsMore = btnWindowsMore;
    this.btnWindowsSwitch = btnWindowsSwitch;
    this.menuWindowsDebug = menuWindowsDebug;
    this.menuWindowsMore = menuWindowsMore;
    this.virtualBarView = virtualBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewVirtualBarWinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVirtualBarWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honored by the addView below rather than by the inflater. With a null
    // parent and attachToParent set to true, that call throws.
    View root = inflater.inflate(R.layout.preview_virtual_bar_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewVirtualBarWinBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so a break leaves the first missing id for the error
    // message.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first is reported.
      // For example, back_home_menu_container is named whenever it is absent.
      id = R.id.back_home_menu_container;
      LinearLayout backHomeMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (backHomeMenuContainer == null) {
        break missingId;
      }

      id = R.id.btn_debug;
      RFrameLayout btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btn_windows_back;
      RFrameLayout btnWindowsBack = ViewBindings.findChildViewById(rootView, id);
      if (btnWindowsBack == null) {
        break missingId;
      }

      id = R.id.btn_windows_keyboard;
      RFrameLayout btnWindowsKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnWindowsKeyboard == null) {
        break missingId;
      }

      id = R.id.btn_windows_more;
      RFrameLayout btnWindowsMore = ViewBindings.findChildViewById(rootView, id);
      if (btnWindowsMore == null) {
        break missingId;
      }

      id = R.id.btn_windows_switch;
      RFrameLayout btnWindowsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnWindowsSwitch == null) {
        break missingId;
      }

      id = R.id.menu_windows_debug;
      ImageView menuWindowsDebug = ViewBindings.findChildViewById(rootView, id);
      if (menuWindowsDebug == null) {
        break missingId;
      }

      id = R.id.menu_windows_more;
      ImageView menuWindowsMore = ViewBindings.findChildViewById(rootView, id);
      if (menuWindowsMore == null) {
        break missingId;
      }

      id = R.id.virtualBarView;
      VideoBarLayout virtualBarView = ViewBindings.findChildViewById(rootView, id);
      if (virtualBarView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. A root that is not a FrameLayout fails
      // the cast with ClassCastException.
      return new PreviewVirtualBarWinBinding((FrameLayout) rootView, backHomeMenuContainer, btnDebug,
          btnWindowsBack, btnWindowsKeyboard, btnWindowsMore, btnWindowsSwitch, menuWindowsDebug,
          menuWindowsMore, virtualBarView);
    }
    // Converts the remembered id to its resource name. For example, a layout lacking
    // btn_windows_switch produces a message naming that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
