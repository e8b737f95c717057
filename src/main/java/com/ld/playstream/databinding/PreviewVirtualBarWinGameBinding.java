/*
 * Binds the preview_virtual_bar_win_game layout: a FrameLayout root with eighteen required
 * children. These are the nine ids of PreviewVirtualBarWinBinding plus full-screen, game,
 * key-setting and rotate buttons, input, screen and game icons, and keyboard and screen labels.
 * PreviewVideoViewWinBinding calls bind on each of its two included bars, so one class serves both
 * bar instances, each with its own field set. bind checks the children in a fixed order and throws
 * on the first one missing. The inflate overloads build the layout on their own and also end in
 * bind.
 */
package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.prinono.cloud.view.preview.VideoBarLayout;
import com.ruffian.library.widget.RFrameLayout;

public final class PreviewVirtualBarWinGameBinding implements ViewBinding {
  /**
   * Root of one bar instance. When bound from PreviewVideoViewWinBinding, it is the included bar
   * view itself.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout backHomeMenuContainer;

  @NonNull
  public final RFrameLayout btnDebug;

  @NonNull
  public final RFrameLayout btnFullScreen;

  @NonNull
  public final RFrameLayout btnGame;

  @NonNull
  public final RFrameLayout btnKeySetting;

  @NonNull
  public final RFrameLayout btnWindowsBack;

  @NonNull
  public final RFrameLayout btnWindowsKeyboard;

  @NonNull
  public final RFrameLayout btnWindowsMore;

  @NonNull
  public final RFrameLayout btnWindowsRotate;

  @NonNull
  public final RFrameLayout btnWindowsSwitch;

  @NonNull
  public final ImageView ivInput;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final ImageView menuGame;

  @NonNull
  public final ImageView menuWindowsDebug;

  @NonNull
  public final ImageView menuWindowsMore;

  @NonNull
  public final TextView tvKeyboard;

  @NonNull
  public final TextView tvScreen;

  /**
   * Same id as in PreviewVirtualBarWinBinding. Lookup is limited to this root's subtree, so each
   * bar instance resolves its own VideoBarLayout.
   */
  @NonNull
  public final VideoBarLayout virtualBarView;

  public PreviewVirtualBarWinGameBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backHomeMenuContainer, @NonNull RFrameLayout btnDebug,
      @NonNull RFrameLayout btnFullScreen, @NonNull RFrameLayout btnGame,
      @NonNull RFrameLayout btnKeySetting, @NonNull RFrameLayout btnWindowsBack,
      @NonNull RFrameLayout btnWindowsKeyboard, @NonNull RFrameLayout btnWindowsMore,
      @NonNull RFrameLayout btnWindowsRotate, @NonNull RFrameLayout btnWindowsSwitch,
      @NonNull ImageView ivInput, @NonNull ImageView ivScreen, @NonNull ImageView menuGame,
      @NonNull ImageView menuWindowsDebug, @NonNull ImageView menuWindowsMore,
      @NonNull TextView tvKeyboard, @NonNull TextView tvScreen,
      @NonNull VideoBarLayout virtualBarView) {
    // Stores the views as given. Unlike bind, it performs no lookup or null check, so a caller
    // using it directly must supply each view.
    this.rootView = rootView;
    this.backHomeMenuContainer = backHomeMenuContainer;
    this.btnDebug = btnDebug;
    this.btnFullScreen = btnFullScreen;
    this.btnGame = btnGame;
    this.btnKeySetting = btnKeySetting;
    this.btnWindowsBack = btnWindowsBack;
    this.btnWindowsKeyboard = btnWindowsKeyboard;
    this.btnWindowsMore = btnWindowsMore;
    this.btnWindowsRotate = btnWindowsRotate;
    this.btnWindowsSwitch = btnWindowsSwitch;
    this.ivInput = ivInput;
    this.ivScreen = ivScreen;
    this.menuGame = menuGame;
    this.menuWindowsDebug = menuWindowsDebug;
    this.menuWindowsMore = menuWindowsMore;
    this.tvKeyboard = tvKeyboard;
    this.tvScreen = tvScreen;
    this.virtualBarView = virtualBarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewVirtualBarWinGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewVirtualBarWinGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The addView below performs attachment when requested and
    // throws if parent is null at that point.
    View root = inflater.inflate(R.layout.preview_virtual_bar_win_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewVirtualBarWinGameBinding bind(@NonNull View rootView) {
    // Set before every lookup so that after a break it names the first view found missing. For
    // example, if btn_game is absent, id stays R.id.btn_game and the later lookups never run.
    int id;
    missingId: {
      // Order matters only for reporting: the first absent id in this sequence is the one named,
      // even if later ones are also absent.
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

      id = R.id.btn_full_screen;
      RFrameLayout btnFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnFullScreen == null) {
        break missingId;
      }

      id = R.id.btn_game;
      RFrameLayout btnGame = ViewBindings.findChildViewById(rootView, id);
      if (btnGame == null) {
        break missingId;
      }

      id = R.id.btn_key_setting;
      RFrameLayout btnKeySetting = ViewBindings.findChildViewById(rootView, id);
      if (btnKeySetting == null) {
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

      id = R.id.btn_windows_rotate;
      RFrameLayout btnWindowsRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnWindowsRotate == null) {
        break missingId;
      }

      id = R.id.btn_windows_switch;
      RFrameLayout btnWindowsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnWindowsSwitch == null) {
        break missingId;
      }

      id = R.id.iv_input;
      ImageView ivInput = ViewBindings.findChildViewById(rootView, id);
      if (ivInput == null) {
        break missingId;
      }

      id = R.id.iv_screen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.menu_game;
      ImageView menuGame = ViewBindings.findChildViewById(rootView, id);
      if (menuGame == null) {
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

      id = R.id.tv_keyboard;
      TextView tvKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      TextView tvScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.virtualBarView;
      VideoBarLayout virtualBarView = ViewBindings.findChildViewById(rootView, id);
      if (virtualBarView == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The cast throws ClassCastException for a
      // root that is not a FrameLayout.
      return new PreviewVirtualBarWinGameBinding((FrameLayout) rootView, backHomeMenuContainer,
          btnDebug, btnFullScreen, btnGame, btnKeySetting, btnWindowsBack, btnWindowsKeyboard,
          btnWindowsMore, btnWindowsRotate, btnWindowsSwitch, ivInput, ivScreen, menuGame,
          menuWindowsDebug, menuWindowsMore, tvKeyboard, tvScreen, virtualBarView);
    }
    // The resource name comes from the id left by the failed lookup. When this bind runs for an
    // included bar, the exception surfaces from PreviewVideoViewWinBinding.bind with this inner id
    // rather than the include's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
