package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;

/**
 * Binding for fragment_setting_layout.
 */
public final class FragmentSettingLayoutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutGroupTop;

  @NonNull
  public final SwitchCompat switchPush;

  @NonNull
  public final SwitchCompat switchNewGamePush;

  @NonNull
  public final SwitchCompat switchRonPush;

  @NonNull
  public final SwitchCompat switchSaveFlow;

  @NonNull
  public final LinearLayout layoutGroupMiddle;

  @NonNull
  public final LinearLayout layoutAirControlOneKey;

  @NonNull
  public final TextView tvAirControlStatus;

  @NonNull
  public final LinearLayout layoutAirControlTips;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final LinearLayout layoutReleaseOnly;

  @NonNull
  public final LinearLayout layoutHiddenInDebug;

  @NonNull
  public final ItemSettingLayoutBinding includePrivacy;

  @NonNull
  public final ItemSettingLayoutBinding includeInfoCollection;

  @NonNull
  public final ItemSettingLayoutBinding includeSdkList;

  public FragmentSettingLayoutBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutGroupTop, @NonNull SwitchCompat switchPush,
      @NonNull SwitchCompat switchNewGamePush, @NonNull SwitchCompat switchRonPush,
      @NonNull SwitchCompat switchSaveFlow, @NonNull LinearLayout layoutGroupMiddle,
      @NonNull LinearLayout layoutAirControlOneKey, @NonNull TextView tvAirControlStatus,
      @NonNull LinearLayout layoutAirControlTips, @NonNull TextView tvLanguage,
      @NonNull LinearLayout layoutReleaseOnly, @NonNull LinearLayout layoutHiddenInDebug,
      @NonNull ItemSettingLayoutBinding includePrivacy,
      @NonNull ItemSettingLayoutBinding includeInfoCollection,
      @NonNull ItemSettingLayoutBinding includeSdkList) {
    this.rootView = rootView;
    this.layoutGroupTop = layoutGroupTop;
    this.switchPush = switchPush;
    this.switchNewGamePush = switchNewGamePush;
    this.switchRonPush = switchRonPush;
    this.switchSaveFlow = switchSaveFlow;
    this.layoutGroupMiddle = layoutGroupMiddle;
    this.layoutAirControlOneKey = layoutAirControlOneKey;
    this.tvAirControlStatus = tvAirControlStatus;
    this.layoutAirControlTips = layoutAirControlTips;
    this.tvLanguage = tvLanguage;
    this.layoutReleaseOnly = layoutReleaseOnly;
    this.layoutHiddenInDebug = layoutHiddenInDebug;
    this.includePrivacy = includePrivacy;
    this.includeInfoCollection = includeInfoCollection;
    this.includeSdkList = includeSdkList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_group_top;
      LinearLayout layoutGroupTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupTop == null) {
        break missingId;
      }

      id = R.id.switch_push;
      SwitchCompat switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.switch_new_game_push;
      SwitchCompat switchNewGamePush = ViewBindings.findChildViewById(rootView, id);
      if (switchNewGamePush == null) {
        break missingId;
      }

      id = R.id.switch_ron_push;
      SwitchCompat switchRonPush = ViewBindings.findChildViewById(rootView, id);
      if (switchRonPush == null) {
        break missingId;
      }

      id = R.id.switch_save_flow;
      SwitchCompat switchSaveFlow = ViewBindings.findChildViewById(rootView, id);
      if (switchSaveFlow == null) {
        break missingId;
      }

      id = R.id.layout_group_middle;
      LinearLayout layoutGroupMiddle = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroupMiddle == null) {
        break missingId;
      }

      id = R.id.layout_air_control_one_key;
      LinearLayout layoutAirControlOneKey = ViewBindings.findChildViewById(rootView, id);
      if (layoutAirControlOneKey == null) {
        break missingId;
      }

      id = R.id.tv_air_control_status;
      TextView tvAirControlStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAirControlStatus == null) {
        break missingId;
      }

      id = R.id.layout_air_control_tips;
      LinearLayout layoutAirControlTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutAirControlTips == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.layout_release_only;
      LinearLayout layoutReleaseOnly = ViewBindings.findChildViewById(rootView, id);
      if (layoutReleaseOnly == null) {
        break missingId;
      }

      id = R.id.layout_hidden_in_debug;
      LinearLayout layoutHiddenInDebug = ViewBindings.findChildViewById(rootView, id);
      if (layoutHiddenInDebug == null) {
        break missingId;
      }

      id = R.id.include_privacy;
      View includePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (includePrivacy == null) {
        break missingId;
      }
      ItemSettingLayoutBinding binding_includePrivacy = ItemSettingLayoutBinding.bind(includePrivacy);

      id = R.id.include_info_collection;
      View includeInfoCollection = ViewBindings.findChildViewById(rootView, id);
      if (includeInfoCollection == null) {
        break missingId;
      }
      ItemSettingLayoutBinding binding_includeInfoCollection = ItemSettingLayoutBinding.bind(includeInfoCollection);

      id = R.id.include_sdk_list;
      View includeSdkList = ViewBindings.findChildViewById(rootView, id);
      if (includeSdkList == null) {
        break missingId;
      }
      ItemSettingLayoutBinding binding_includeSdkList = ItemSettingLayoutBinding.bind(includeSdkList);

      return new FragmentSettingLayoutBinding((ScrollView) rootView, layoutGroupTop, switchPush,
          switchNewGamePush, switchRonPush, switchSaveFlow, layoutGroupMiddle,
          layoutAirControlOneKey, tvAirControlStatus, layoutAirControlTips, tvLanguage,
          layoutReleaseOnly, layoutHiddenInDebug, binding_includePrivacy,
          binding_includeInfoCollection, binding_includeSdkList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
