package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for game_mouse_config_menu_view.
 */
public final class GameMouseConfigMenuViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tabLeft;

  @NonNull
  public final TextView tabRight;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final SeekBar seekBarSpeed;

  @NonNull
  public final TextView btnClickMode;

  @NonNull
  public final TextView btnLongPressMode;

  @NonNull
  public final TextView btnNoneMode;

  @NonNull
  public final TextView btnSecondClickMode;

  @NonNull
  public final TextView btnSecondLongPressMode;

  @NonNull
  public final TextView btnSecondNoneMode;

  public GameMouseConfigMenuViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tabLeft,
      @NonNull TextView tabRight, @NonNull TextView tvSpeedValue, @NonNull SeekBar seekBarSpeed,
      @NonNull TextView btnClickMode, @NonNull TextView btnLongPressMode,
      @NonNull TextView btnNoneMode, @NonNull TextView btnSecondClickMode,
      @NonNull TextView btnSecondLongPressMode, @NonNull TextView btnSecondNoneMode) {
    this.rootView = rootView;
    this.tabLeft = tabLeft;
    this.tabRight = tabRight;
    this.tvSpeedValue = tvSpeedValue;
    this.seekBarSpeed = seekBarSpeed;
    this.btnClickMode = btnClickMode;
    this.btnLongPressMode = btnLongPressMode;
    this.btnNoneMode = btnNoneMode;
    this.btnSecondClickMode = btnSecondClickMode;
    this.btnSecondLongPressMode = btnSecondLongPressMode;
    this.btnSecondNoneMode = btnSecondNoneMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameMouseConfigMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameMouseConfigMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_mouse_config_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameMouseConfigMenuViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_left;
      TextView tabLeft = ViewBindings.findChildViewById(rootView, id);
      if (tabLeft == null) {
        break missingId;
      }

      id = R.id.tab_right;
      TextView tabRight = ViewBindings.findChildViewById(rootView, id);
      if (tabRight == null) {
        break missingId;
      }

      id = R.id.tv_speed_value;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.seek_bar_speed;
      SeekBar seekBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (seekBarSpeed == null) {
        break missingId;
      }

      id = R.id.btn_click_mode;
      TextView btnClickMode = ViewBindings.findChildViewById(rootView, id);
      if (btnClickMode == null) {
        break missingId;
      }

      id = R.id.btn_long_press_mode;
      TextView btnLongPressMode = ViewBindings.findChildViewById(rootView, id);
      if (btnLongPressMode == null) {
        break missingId;
      }

      id = R.id.btn_none_mode;
      TextView btnNoneMode = ViewBindings.findChildViewById(rootView, id);
      if (btnNoneMode == null) {
        break missingId;
      }

      id = R.id.btn_second_click_mode;
      TextView btnSecondClickMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondClickMode == null) {
        break missingId;
      }

      id = R.id.btn_second_long_press_mode;
      TextView btnSecondLongPressMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondLongPressMode == null) {
        break missingId;
      }

      id = R.id.btn_second_none_mode;
      TextView btnSecondNoneMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondNoneMode == null) {
        break missingId;
      }

      return new GameMouseConfigMenuViewBinding((LinearLayout) rootView, tabLeft, tabRight,
          tvSpeedValue, seekBarSpeed, btnClickMode, btnLongPressMode, btnNoneMode,
          btnSecondClickMode, btnSecondLongPressMode, btnSecondNoneMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
