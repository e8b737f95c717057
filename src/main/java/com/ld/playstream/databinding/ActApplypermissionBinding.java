package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.ld.projectcore.view.WJToolbar;
import com.ruffian.library.widget.RTextView;

/**
 * Binding for act_applypermission.
 */
public final class ActApplypermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCenteredLabel;

  @NonNull
  public final WJToolbar titleBar;

  @NonNull
  public final LinearLayout viewWarningTips;

  @NonNull
  public final LinearLayout viewDomesticTip;

  @NonNull
  public final TextView viewDomesticHint;

  @NonNull
  public final LinearLayout viewDomesticOnly;

  @NonNull
  public final LinearLayout llNormaModel;

  @NonNull
  public final LinearLayout llProfessionalModel;

  @NonNull
  public final TextView tvKeepAliveTitle;

  @NonNull
  public final LinearLayout rlAudio;

  @NonNull
  public final LinearLayout clickAudio;

  @NonNull
  public final SwitchCompat switchAudio;

  @NonNull
  public final LinearLayout clickMedia;

  @NonNull
  public final SwitchCompat switchMedia;

  @NonNull
  public final LinearLayout clickAllowAccessibility;

  @NonNull
  public final SwitchCompat switchAccessibility;

  @NonNull
  public final TextView tvAccessibilityTip;

  @NonNull
  public final TextView viewAccessibilityStudy;

  @NonNull
  public final LinearLayout groupApi26Plus;

  @NonNull
  public final LinearLayout clickDev;

  @NonNull
  public final SwitchCompat switchDev;

  @NonNull
  public final LinearLayout clickUsb;

  @NonNull
  public final SwitchCompat switchUsb;

  @NonNull
  public final TextView tvUsbTip;

  @NonNull
  public final LinearLayout clickAllowUsb;

  @NonNull
  public final SwitchCompat switchAllowUsb;

  @NonNull
  public final TextView viewAllowUsbHelp;

  @NonNull
  public final LinearLayout groupBelowApi26;

  @NonNull
  public final LinearLayout llVirtuallyScreen;

  @NonNull
  public final CheckBox cbVirtuallyScreen;

  @NonNull
  public final LinearLayout llAllowPowerOn;

  @NonNull
  public final CheckBox cbAllowPowerOn;

  @NonNull
  public final TextView viewPowerOnStudy1;

  @NonNull
  public final TextView viewPowerOnStudy2;

  @NonNull
  public final TextView viewGoWhite;

  @NonNull
  public final TextView tvAddQq;

  @NonNull
  public final RTextView tvOk;

  public ActApplypermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCenteredLabel, @NonNull WJToolbar titleBar,
      @NonNull LinearLayout viewWarningTips, @NonNull LinearLayout viewDomesticTip,
      @NonNull TextView viewDomesticHint, @NonNull LinearLayout viewDomesticOnly,
      @NonNull LinearLayout llNormaModel, @NonNull LinearLayout llProfessionalModel,
      @NonNull TextView tvKeepAliveTitle, @NonNull LinearLayout rlAudio,
      @NonNull LinearLayout clickAudio, @NonNull SwitchCompat switchAudio,
      @NonNull LinearLayout clickMedia, @NonNull SwitchCompat switchMedia,
      @NonNull LinearLayout clickAllowAccessibility, @NonNull SwitchCompat switchAccessibility,
      @NonNull TextView tvAccessibilityTip, @NonNull TextView viewAccessibilityStudy,
      @NonNull LinearLayout groupApi26Plus, @NonNull LinearLayout clickDev,
      @NonNull SwitchCompat switchDev, @NonNull LinearLayout clickUsb,
      @NonNull SwitchCompat switchUsb, @NonNull TextView tvUsbTip,
      @NonNull LinearLayout clickAllowUsb, @NonNull SwitchCompat switchAllowUsb,
      @NonNull TextView viewAllowUsbHelp, @NonNull LinearLayout groupBelowApi26,
      @NonNull LinearLayout llVirtuallyScreen, @NonNull CheckBox cbVirtuallyScreen,
      @NonNull LinearLayout llAllowPowerOn, @NonNull CheckBox cbAllowPowerOn,
      @NonNull TextView viewPowerOnStudy1, @NonNull TextView viewPowerOnStudy2,
      @NonNull TextView viewGoWhite, @NonNull TextView tvAddQq, @NonNull RTextView tvOk) {
    this.rootView = rootView;
    this.tvCenteredLabel = tvCenteredLabel;
    this.titleBar = titleBar;
    this.viewWarningTips = viewWarningTips;
    this.viewDomesticTip = viewDomesticTip;
    this.viewDomesticHint = viewDomesticHint;
    this.viewDomesticOnly = viewDomesticOnly;
    this.llNormaModel = llNormaModel;
    this.llProfessionalModel = llProfessionalModel;
    this.tvKeepAliveTitle = tvKeepAliveTitle;
    this.rlAudio = rlAudio;
    this.clickAudio = clickAudio;
    this.switchAudio = switchAudio;
    this.clickMedia = clickMedia;
    this.switchMedia = switchMedia;
    this.clickAllowAccessibility = clickAllowAccessibility;
    this.switchAccessibility = switchAccessibility;
    this.tvAccessibilityTip = tvAccessibilityTip;
    this.viewAccessibilityStudy = viewAccessibilityStudy;
    this.groupApi26Plus = groupApi26Plus;
    this.clickDev = clickDev;
    this.switchDev = switchDev;
    this.clickUsb = clickUsb;
    this.switchUsb = switchUsb;
    this.tvUsbTip = tvUsbTip;
    this.clickAllowUsb = clickAllowUsb;
    this.switchAllowUsb = switchAllowUsb;
    this.viewAllowUsbHelp = viewAllowUsbHelp;
    this.groupBelowApi26 = groupBelowApi26;
    this.llVirtuallyScreen = llVirtuallyScreen;
    this.cbVirtuallyScreen = cbVirtuallyScreen;
    this.llAllowPowerOn = llAllowPowerOn;
    this.cbAllowPowerOn = cbAllowPowerOn;
    this.viewPowerOnStudy1 = viewPowerOnStudy1;
    this.viewPowerOnStudy2 = viewPowerOnStudy2;
    this.viewGoWhite = viewGoWhite;
    this.tvAddQq = tvAddQq;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActApplypermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActApplypermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_applypermission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActApplypermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_centered_label;
      TextView tvCenteredLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCenteredLabel == null) {
        break missingId;
      }

      id = R.id.title_bar;
      WJToolbar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.view_warning_tips;
      LinearLayout viewWarningTips = ViewBindings.findChildViewById(rootView, id);
      if (viewWarningTips == null) {
        break missingId;
      }

      id = R.id.view_domestic_tip;
      LinearLayout viewDomesticTip = ViewBindings.findChildViewById(rootView, id);
      if (viewDomesticTip == null) {
        break missingId;
      }

      id = R.id.view_domestic_hint;
      TextView viewDomesticHint = ViewBindings.findChildViewById(rootView, id);
      if (viewDomesticHint == null) {
        break missingId;
      }

      id = R.id.view_domestic_only;
      LinearLayout viewDomesticOnly = ViewBindings.findChildViewById(rootView, id);
      if (viewDomesticOnly == null) {
        break missingId;
      }

      id = R.id.ll_norma_model;
      LinearLayout llNormaModel = ViewBindings.findChildViewById(rootView, id);
      if (llNormaModel == null) {
        break missingId;
      }

      id = R.id.ll_professional_model;
      LinearLayout llProfessionalModel = ViewBindings.findChildViewById(rootView, id);
      if (llProfessionalModel == null) {
        break missingId;
      }

      id = R.id.tv_keep_alive_title;
      TextView tvKeepAliveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvKeepAliveTitle == null) {
        break missingId;
      }

      id = R.id.rl_audio;
      LinearLayout rlAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.click_audio;
      LinearLayout clickAudio = ViewBindings.findChildViewById(rootView, id);
      if (clickAudio == null) {
        break missingId;
      }

      id = R.id.switch_audio;
      SwitchCompat switchAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchAudio == null) {
        break missingId;
      }

      id = R.id.click_media;
      LinearLayout clickMedia = ViewBindings.findChildViewById(rootView, id);
      if (clickMedia == null) {
        break missingId;
      }

      id = R.id.switch_media;
      SwitchCompat switchMedia = ViewBindings.findChildViewById(rootView, id);
      if (switchMedia == null) {
        break missingId;
      }

      id = R.id.click_allow_accessibility;
      LinearLayout clickAllowAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (clickAllowAccessibility == null) {
        break missingId;
      }

      id = R.id.switch_accessibility;
      SwitchCompat switchAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (switchAccessibility == null) {
        break missingId;
      }

      id = R.id.tv_accessibility_tip;
      TextView tvAccessibilityTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessibilityTip == null) {
        break missingId;
      }

      id = R.id.view_accessibility_study;
      TextView viewAccessibilityStudy = ViewBindings.findChildViewById(rootView, id);
      if (viewAccessibilityStudy == null) {
        break missingId;
      }

      id = R.id.group_api26_plus;
      LinearLayout groupApi26Plus = ViewBindings.findChildViewById(rootView, id);
      if (groupApi26Plus == null) {
        break missingId;
      }

      id = R.id.click_dev;
      LinearLayout clickDev = ViewBindings.findChildViewById(rootView, id);
      if (clickDev == null) {
        break missingId;
      }

      id = R.id.switch_dev;
      SwitchCompat switchDev = ViewBindings.findChildViewById(rootView, id);
      if (switchDev == null) {
        break missingId;
      }

      id = R.id.click_usb;
      LinearLayout clickUsb = ViewBindings.findChildViewById(rootView, id);
      if (clickUsb == null) {
        break missingId;
      }

      id = R.id.switch_usb;
      SwitchCompat switchUsb = ViewBindings.findChildViewById(rootView, id);
      if (switchUsb == null) {
        break missingId;
      }

      id = R.id.tv_usb_tip;
      TextView tvUsbTip = ViewBindings.findChildViewById(rootView, id);
      if (tvUsbTip == null) {
        break missingId;
      }

      id = R.id.click_allow_usb;
      LinearLayout clickAllowUsb = ViewBindings.findChildViewById(rootView, id);
      if (clickAllowUsb == null) {
        break missingId;
      }

      id = R.id.switch_allow_usb;
      SwitchCompat switchAllowUsb = ViewBindings.findChildViewById(rootView, id);
      if (switchAllowUsb == null) {
        break missingId;
      }

      id = R.id.view_allow_usb_help;
      TextView viewAllowUsbHelp = ViewBindings.findChildViewById(rootView, id);
      if (viewAllowUsbHelp == null) {
        break missingId;
      }

      id = R.id.group_below_api26;
      LinearLayout groupBelowApi26 = ViewBindings.findChildViewById(rootView, id);
      if (groupBelowApi26 == null) {
        break missingId;
      }

      id = R.id.ll_virtually_screen;
      LinearLayout llVirtuallyScreen = ViewBindings.findChildViewById(rootView, id);
      if (llVirtuallyScreen == null) {
        break missingId;
      }

      id = R.id.cb_virtually_screen;
      CheckBox cbVirtuallyScreen = ViewBindings.findChildViewById(rootView, id);
      if (cbVirtuallyScreen == null) {
        break missingId;
      }

      id = R.id.ll_allow_power_on;
      LinearLayout llAllowPowerOn = ViewBindings.findChildViewById(rootView, id);
      if (llAllowPowerOn == null) {
        break missingId;
      }

      id = R.id.cb_allow_power_on;
      CheckBox cbAllowPowerOn = ViewBindings.findChildViewById(rootView, id);
      if (cbAllowPowerOn == null) {
        break missingId;
      }

      id = R.id.view_power_on_study1;
      TextView viewPowerOnStudy1 = ViewBindings.findChildViewById(rootView, id);
      if (viewPowerOnStudy1 == null) {
        break missingId;
      }

      id = R.id.view_power_on_study2;
      TextView viewPowerOnStudy2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPowerOnStudy2 == null) {
        break missingId;
      }

      id = R.id.view_go_white;
      TextView viewGoWhite = ViewBindings.findChildViewById(rootView, id);
      if (viewGoWhite == null) {
        break missingId;
      }

      id = R.id.tv_add_qq;
      TextView tvAddQq = ViewBindings.findChildViewById(rootView, id);
      if (tvAddQq == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      RTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      return new ActApplypermissionBinding((ConstraintLayout) rootView, tvCenteredLabel, titleBar,
          viewWarningTips, viewDomesticTip, viewDomesticHint, viewDomesticOnly, llNormaModel,
          llProfessionalModel, tvKeepAliveTitle, rlAudio, clickAudio, switchAudio, clickMedia,
          switchMedia, clickAllowAccessibility, switchAccessibility, tvAccessibilityTip,
          viewAccessibilityStudy, groupApi26Plus, clickDev, switchDev, clickUsb, switchUsb,
          tvUsbTip, clickAllowUsb, switchAllowUsb, viewAllowUsbHelp, groupBelowApi26,
          llVirtuallyScreen, cbVirtuallyScreen, llAllowPowerOn, cbAllowPowerOn, viewPowerOnStudy1,
          viewPowerOnStudy2, viewGoWhite, tvAddQq, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
