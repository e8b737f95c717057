package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;

/**
 * Binding for game_key_config_edit_view.
 */
public final class GameKeyConfigEditViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CheckBox darkModeCheckBox;

  @NonNull
  public final EditText configNameInput;

  @NonNull
  public final TextView skillRingTitle;

  @NonNull
  public final RecyclerView combineRecyclerView;

  @NonNull
  public final TextView keyboardTab;

  @NonNull
  public final TextView mouseTab;

  @NonNull
  public final TextView joystickRockerTab;

  @NonNull
  public final TextView mobaTab;

  @NonNull
  public final TextView joystickTab;

  @NonNull
  public final TextView commonKeyTab;

  @NonNull
  public final ImageView keyboardTabIcon;

  @NonNull
  public final ImageView mouseTabIcon;

  @NonNull
  public final ImageView joystickRockerTabIcon;

  @NonNull
  public final ImageView mobaTabIcon;

  @NonNull
  public final ImageView joystickTabIcon;

  @NonNull
  public final ImageView commonKeyTabIcon;

  @NonNull
  public final FrameLayout mousePage;

  @NonNull
  public final FrameLayout mobaPage;

  @NonNull
  public final FrameLayout commonKeyPage;

  @NonNull
  public final FrameLayout previewKeyContainer;

  @NonNull
  public final FrameLayout editKeyContainer;

  @NonNull
  public final FrameLayout delayInputContainer;

  @NonNull
  public final FrameLayout keyboardPage;

  @NonNull
  public final FrameLayout joystickRockerPage;

  @NonNull
  public final FrameLayout joystickPage;

  @NonNull
  public final FrameLayout joystickGroupKeyPage;

  @NonNull
  public final FrameLayout numpadContainer;

  @NonNull
  public final LinearLayout keyboardRow1;

  @NonNull
  public final LinearLayout keyboardRow2;

  @NonNull
  public final LinearLayout keyboardRow3;

  @NonNull
  public final LinearLayout keyboardRow4;

  @NonNull
  public final LinearLayout keyboardRow5;

  @NonNull
  public final LinearLayout keyboardRow6;

  @NonNull
  public final TextView wasdMoveKey;

  @NonNull
  public final TextView directionMoveKey;

  @NonNull
  public final TextView mouseMoveKey;

  @NonNull
  public final TextView leftRightMoveKey;

  @NonNull
  public final View saveButton;

  @NonNull
  public final View panelToggleButton;

  @NonNull
  public final View deleteConfigButton;

  @NonNull
  public final View recoverButton;

  @NonNull
  public final View keyboardTabButton;

  @NonNull
  public final View joystickTabButton;

  @NonNull
  public final View groupKeyTabButton;

  @NonNull
  public final View combineTabButton;

  @NonNull
  public final View guideButton;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View removeKeyButton;

  @NonNull
  public final View showPanelButton;

  @NonNull
  public final View hidePanelButton;

  @NonNull
  public final View saveSkillRingButton;

  @NonNull
  public final View cancelSkillRingButton;

  @NonNull
  public final View previewKeyButton;

  @NonNull
  public final View addComboKeyButton;

  @NonNull
  public final View helpButton;

  @NonNull
  public final View popupButton;

  @NonNull
  public final View popupOverlay;

  @NonNull
  public final View saveEditConfigButton;

  @NonNull
  public final View confirmSaveButton;

  @NonNull
  public final View cancelSaveButton;

  @NonNull
  public final View saveOrCancelButton;

  @NonNull
  public final View inputPanel;

  @NonNull
  public final View bottomPanel;

  @NonNull
  public final View popupBox;

  @NonNull
  public final View topPanel;

  @NonNull
  public final View skillRingPanel;

  @NonNull
  public final View I;

  @NonNull
  public final View P;

  @NonNull
  public final View singleKeyPanel;

  @NonNull
  public final View combineKeyPanel;

  @NonNull
  public final View r;

  @NonNull
  public final View J;

  public GameKeyConfigEditViewBinding(@NonNull FrameLayout rootView,
      @NonNull CheckBox darkModeCheckBox, @NonNull EditText configNameInput,
      @NonNull TextView skillRingTitle, @NonNull RecyclerView combineRecyclerView,
      @NonNull TextView keyboardTab, @NonNull TextView mouseTab,
      @NonNull TextView joystickRockerTab, @NonNull TextView mobaTab, @NonNull TextView joystickTab,
      @NonNull TextView commonKeyTab, @NonNull ImageView keyboardTabIcon,
      @NonNull ImageView mouseTabIcon, @NonNull ImageView joystickRockerTabIcon,
      @NonNull ImageView mobaTabIcon, @NonNull ImageView joystickTabIcon,
      @NonNull ImageView commonKeyTabIcon, @NonNull FrameLayout mousePage,
      @NonNull FrameLayout mobaPage, @NonNull FrameLayout commonKeyPage,
      @NonNull FrameLayout previewKeyContainer, @NonNull FrameLayout editKeyContainer,
      @NonNull FrameLayout delayInputContainer, @NonNull FrameLayout keyboardPage,
      @NonNull FrameLayout joystickRockerPage, @NonNull FrameLayout joystickPage,
      @NonNull FrameLayout joystickGroupKeyPage, @NonNull FrameLayout numpadContainer,
      @NonNull LinearLayout keyboardRow1, @NonNull LinearLayout keyboardRow2,
      @NonNull LinearLayout keyboardRow3, @NonNull LinearLayout keyboardRow4,
      @NonNull LinearLayout keyboardRow5, @NonNull LinearLayout keyboardRow6,
      @NonNull TextView wasdMoveKey, @NonNull TextView directionMoveKey,
      @NonNull TextView mouseMoveKey, @NonNull TextView leftRightMoveKey, @NonNull View saveButton,
      @NonNull View panelToggleButton, @NonNull View deleteConfigButton,
      @NonNull View recoverButton, @NonNull View keyboardTabButton, @NonNull View joystickTabButton,
      @NonNull View groupKeyTabButton, @NonNull View combineTabButton, @NonNull View guideButton,
      @NonNull View closeButton, @NonNull View removeKeyButton, @NonNull View showPanelButton,
      @NonNull View hidePanelButton, @NonNull View saveSkillRingButton,
      @NonNull View cancelSkillRingButton, @NonNull View previewKeyButton,
      @NonNull View addComboKeyButton, @NonNull View helpButton, @NonNull View popupButton,
      @NonNull View popupOverlay, @NonNull View saveEditConfigButton,
      @NonNull View confirmSaveButton, @NonNull View cancelSaveButton,
      @NonNull View saveOrCancelButton, @NonNull View inputPanel, @NonNull View bottomPanel,
      @NonNull View popupBox, @NonNull View topPanel, @NonNull View skillRingPanel, @NonNull View I,
      @NonNull View P, @NonNull View singleKeyPanel, @NonNull View combineKeyPanel, @NonNull View r,
      @NonNull View J) {
    this.rootView = rootView;
    this.darkModeCheckBox = darkModeCheckBox;
    this.configNameInput = configNameInput;
    this.skillRingTitle = skillRingTitle;
    this.combineRecyclerView = combineRecyclerView;
    this.keyboardTab = keyboardTab;
    this.mouseTab = mouseTab;
    this.joystickRockerTab = joystickRockerTab;
    this.mobaTab = mobaTab;
    this.joystickTab = joystickTab;
    this.commonKeyTab = commonKeyTab;
    this.keyboardTabIcon = keyboardTabIcon;
    this.mouseTabIcon = mouseTabIcon;
    this.joystickRockerTabIcon = joystickRockerTabIcon;
    this.mobaTabIcon = mobaTabIcon;
    this.joystickTabIcon = joystickTabIcon;
    this.commonKeyTabIcon = commonKeyTabIcon;
    this.mousePage = mousePage;
    this.mobaPage = mobaPage;
    this.commonKeyPage = commonKeyPage;
    this.previewKeyContainer = previewKeyContainer;
    this.editKeyContainer = editKeyContainer;
    this.delayInputContainer = delayInputContainer;
    this.keyboardPage = keyboardPage;
    this.joystickRockerPage = joystickRockerPage;
    this.joystickPage = joystickPage;
    this.joystickGroupKeyPage = joystickGroupKeyPage;
    this.numpadContainer = numpadContainer;
    this.keyboardRow1 = keyboardRow1;
    this.keyboardRow2 = keyboardRow2;
    this.keyboardRow3 = keyboardRow3;
    this.keyboardRow4 = keyboardRow4;
    this.keyboardRow5 = keyboardRow5;
    this.keyboardRow6 = keyboardRow6;
    this.wasdMoveKey = wasdMoveKey;
    this.directionMoveKey = directionMoveKey;
    this.mouseMoveKey = mouseMoveKey;
    this.leftRightMoveKey = leftRightMoveKey;
    this.saveButton = saveButton;
    this.panelToggleButton = panelToggleButton;
    this.deleteConfigButton = deleteConfigButton;
    this.recoverButton = recoverButton;
    this.keyboardTabButton = keyboardTabButton;
    this.joystickTabButton = joystickTabButton;
    this.groupKeyTabButton = groupKeyTabButton;
    this.combineTabButton = combineTabButton;
    this.guideButton = guideButton;
    this.closeButton = closeButton;
    this.removeKeyButton = removeKeyButton;
    this.showPanelButton = showPanelButton;
    this.hidePanelButton = hidePanelButton;
    this.saveSkillRingButton = saveSkillRingButton;
    this.cancelSkillRingButton = cancelSkillRingButton;
    this.previewKeyButton = previewKeyButton;
    this.addComboKeyButton = addComboKeyButton;
    this.helpButton = helpButton;
    this.popupButton = popupButton;
    this.popupOverlay = popupOverlay;
    this.saveEditConfigButton = saveEditConfigButton;
    this.confirmSaveButton = confirmSaveButton;
    this.cancelSaveButton = cancelSaveButton;
    this.saveOrCancelButton = saveOrCancelButton;
    this.inputPanel = inputPanel;
    this.bottomPanel = bottomPanel;
    this.popupBox = popupBox;
    this.topPanel = topPanel;
    this.skillRingPanel = skillRingPanel;
    this.I = I;
    this.P = P;
    this.singleKeyPanel = singleKeyPanel;
    this.combineKeyPanel = combineKeyPanel;
    this.r = r;
    this.J = J;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameKeyConfigEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameKeyConfigEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_key_config_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameKeyConfigEditViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dark_mode_check_box;
      CheckBox darkModeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (darkModeCheckBox == null) {
        break missingId;
      }

      id = R.id.config_name_input;
      EditText configNameInput = ViewBindings.findChildViewById(rootView, id);
      if (configNameInput == null) {
        break missingId;
      }

      id = R.id.skill_ring_title;
      TextView skillRingTitle = ViewBindings.findChildViewById(rootView, id);
      if (skillRingTitle == null) {
        break missingId;
      }

      id = R.id.combine_recycler_view;
      RecyclerView combineRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (combineRecyclerView == null) {
        break missingId;
      }

      id = R.id.keyboard_tab;
      TextView keyboardTab = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTab == null) {
        break missingId;
      }

      id = R.id.mouse_tab;
      TextView mouseTab = ViewBindings.findChildViewById(rootView, id);
      if (mouseTab == null) {
        break missingId;
      }

      id = R.id.joystick_rocker_tab;
      TextView joystickRockerTab = ViewBindings.findChildViewById(rootView, id);
      if (joystickRockerTab == null) {
        break missingId;
      }

      id = R.id.moba_tab;
      TextView mobaTab = ViewBindings.findChildViewById(rootView, id);
      if (mobaTab == null) {
        break missingId;
      }

      id = R.id.joystick_tab;
      TextView joystickTab = ViewBindings.findChildViewById(rootView, id);
      if (joystickTab == null) {
        break missingId;
      }

      id = R.id.common_key_tab;
      TextView commonKeyTab = ViewBindings.findChildViewById(rootView, id);
      if (commonKeyTab == null) {
        break missingId;
      }

      id = R.id.keyboard_tab_icon;
      ImageView keyboardTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTabIcon == null) {
        break missingId;
      }

      id = R.id.mouse_tab_icon;
      ImageView mouseTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (mouseTabIcon == null) {
        break missingId;
      }

      id = R.id.joystick_rocker_tab_icon;
      ImageView joystickRockerTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (joystickRockerTabIcon == null) {
        break missingId;
      }

      id = R.id.moba_tab_icon;
      ImageView mobaTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (mobaTabIcon == null) {
        break missingId;
      }

      id = R.id.joystick_tab_icon;
      ImageView joystickTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (joystickTabIcon == null) {
        break missingId;
      }

      id = R.id.common_key_tab_icon;
      ImageView commonKeyTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (commonKeyTabIcon == null) {
        break missingId;
      }

      id = R.id.mouse_page;
      FrameLayout mousePage = ViewBindings.findChildViewById(rootView, id);
      if (mousePage == null) {
        break missingId;
      }

      id = R.id.moba_page;
      FrameLayout mobaPage = ViewBindings.findChildViewById(rootView, id);
      if (mobaPage == null) {
        break missingId;
      }

      id = R.id.common_key_page;
      FrameLayout commonKeyPage = ViewBindings.findChildViewById(rootView, id);
      if (commonKeyPage == null) {
        break missingId;
      }

      id = R.id.preview_key_container;
      FrameLayout previewKeyContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewKeyContainer == null) {
        break missingId;
      }

      id = R.id.edit_key_container;
      FrameLayout editKeyContainer = ViewBindings.findChildViewById(rootView, id);
      if (editKeyContainer == null) {
        break missingId;
      }

      id = R.id.delay_input_container;
      FrameLayout delayInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (delayInputContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_page;
      FrameLayout keyboardPage = ViewBindings.findChildViewById(rootView, id);
      if (keyboardPage == null) {
        break missingId;
      }

      id = R.id.joystick_rocker_page;
      FrameLayout joystickRockerPage = ViewBindings.findChildViewById(rootView, id);
      if (joystickRockerPage == null) {
        break missingId;
      }

      id = R.id.joystick_page;
      FrameLayout joystickPage = ViewBindings.findChildViewById(rootView, id);
      if (joystickPage == null) {
        break missingId;
      }

      id = R.id.joystick_group_key_page;
      FrameLayout joystickGroupKeyPage = ViewBindings.findChildViewById(rootView, id);
      if (joystickGroupKeyPage == null) {
        break missingId;
      }

      id = R.id.numpad_container;
      FrameLayout numpadContainer = ViewBindings.findChildViewById(rootView, id);
      if (numpadContainer == null) {
        break missingId;
      }

      id = R.id.keyboard_row_1;
      LinearLayout keyboardRow1 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow1 == null) {
        break missingId;
      }

      id = R.id.keyboard_row_2;
      LinearLayout keyboardRow2 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow2 == null) {
        break missingId;
      }

      id = R.id.keyboard_row_3;
      LinearLayout keyboardRow3 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow3 == null) {
        break missingId;
      }

      id = R.id.keyboard_row_4;
      LinearLayout keyboardRow4 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow4 == null) {
        break missingId;
      }

      id = R.id.keyboard_row_5;
      LinearLayout keyboardRow5 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow5 == null) {
        break missingId;
      }

      id = R.id.keyboard_row_6;
      LinearLayout keyboardRow6 = ViewBindings.findChildViewById(rootView, id);
      if (keyboardRow6 == null) {
        break missingId;
      }

      id = R.id.wasd_move_key;
      TextView wasdMoveKey = ViewBindings.findChildViewById(rootView, id);
      if (wasdMoveKey == null) {
        break missingId;
      }

      id = R.id.direction_move_key;
      TextView directionMoveKey = ViewBindings.findChildViewById(rootView, id);
      if (directionMoveKey == null) {
        break missingId;
      }

      id = R.id.mouse_move_key;
      TextView mouseMoveKey = ViewBindings.findChildViewById(rootView, id);
      if (mouseMoveKey == null) {
        break missingId;
      }

      id = R.id.left_right_move_key;
      TextView leftRightMoveKey = ViewBindings.findChildViewById(rootView, id);
      if (leftRightMoveKey == null) {
        break missingId;
      }

      id = R.id.save_button;
      View saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.panel_toggle_button;
      View panelToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (panelToggleButton == null) {
        break missingId;
      }

      id = R.id.delete_config_button;
      View deleteConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteConfigButton == null) {
        break missingId;
      }

      id = R.id.recover_button;
      View recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      id = R.id.keyboard_tab_button;
      View keyboardTabButton = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTabButton == null) {
        break missingId;
      }

      id = R.id.joystick_tab_button;
      View joystickTabButton = ViewBindings.findChildViewById(rootView, id);
      if (joystickTabButton == null) {
        break missingId;
      }

      id = R.id.group_key_tab_button;
      View groupKeyTabButton = ViewBindings.findChildViewById(rootView, id);
      if (groupKeyTabButton == null) {
        break missingId;
      }

      id = R.id.combine_tab_button;
      View combineTabButton = ViewBindings.findChildViewById(rootView, id);
      if (combineTabButton == null) {
        break missingId;
      }

      id = R.id.guide_button;
      View guideButton = ViewBindings.findChildViewById(rootView, id);
      if (guideButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.remove_key_button;
      View removeKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (removeKeyButton == null) {
        break missingId;
      }

      id = R.id.show_panel_button;
      View showPanelButton = ViewBindings.findChildViewById(rootView, id);
      if (showPanelButton == null) {
        break missingId;
      }

      id = R.id.hide_panel_button;
      View hidePanelButton = ViewBindings.findChildViewById(rootView, id);
      if (hidePanelButton == null) {
        break missingId;
      }

      id = R.id.save_skill_ring_button;
      View saveSkillRingButton = ViewBindings.findChildViewById(rootView, id);
      if (saveSkillRingButton == null) {
        break missingId;
      }

      id = R.id.cancel_skill_ring_button;
      View cancelSkillRingButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSkillRingButton == null) {
        break missingId;
      }

      id = R.id.preview_key_button;
      View previewKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (previewKeyButton == null) {
        break missingId;
      }

      id = R.id.add_combo_key_button;
      View addComboKeyButton = ViewBindings.findChildViewById(rootView, id);
      if (addComboKeyButton == null) {
        break missingId;
      }

      id = R.id.help_button;
      View helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.popup_button;
      View popupButton = ViewBindings.findChildViewById(rootView, id);
      if (popupButton == null) {
        break missingId;
      }

      id = R.id.popup_overlay;
      View popupOverlay = ViewBindings.findChildViewById(rootView, id);
      if (popupOverlay == null) {
        break missingId;
      }

      id = R.id.save_edit_config_button;
      View saveEditConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (saveEditConfigButton == null) {
        break missingId;
      }

      id = R.id.confirm_save_button;
      View confirmSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmSaveButton == null) {
        break missingId;
      }

      id = R.id.cancel_save_button;
      View cancelSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSaveButton == null) {
        break missingId;
      }

      id = R.id.save_or_cancel_button;
      View saveOrCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (saveOrCancelButton == null) {
        break missingId;
      }

      id = R.id.input_panel;
      View inputPanel = ViewBindings.findChildViewById(rootView, id);
      if (inputPanel == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.popup_box;
      View popupBox = ViewBindings.findChildViewById(rootView, id);
      if (popupBox == null) {
        break missingId;
      }

      id = R.id.top_panel;
      View topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.skill_ring_panel;
      View skillRingPanel = ViewBindings.findChildViewById(rootView, id);
      if (skillRingPanel == null) {
        break missingId;
      }

      id = R.id.I;
      View I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      id = R.id.P;
      View P = ViewBindings.findChildViewById(rootView, id);
      if (P == null) {
        break missingId;
      }

      id = R.id.single_key_panel;
      View singleKeyPanel = ViewBindings.findChildViewById(rootView, id);
      if (singleKeyPanel == null) {
        break missingId;
      }

      id = R.id.combine_key_panel;
      View combineKeyPanel = ViewBindings.findChildViewById(rootView, id);
      if (combineKeyPanel == null) {
        break missingId;
      }

      id = R.id.r;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.J;
      View J = ViewBindings.findChildViewById(rootView, id);
      if (J == null) {
        break missingId;
      }

      return new GameKeyConfigEditViewBinding((FrameLayout) rootView, darkModeCheckBox,
          configNameInput, skillRingTitle, combineRecyclerView, keyboardTab, mouseTab,
          joystickRockerTab, mobaTab, joystickTab, commonKeyTab, keyboardTabIcon, mouseTabIcon,
          joystickRockerTabIcon, mobaTabIcon, joystickTabIcon, commonKeyTabIcon, mousePage,
          mobaPage, commonKeyPage, previewKeyContainer, editKeyContainer, delayInputContainer,
          keyboardPage, joystickRockerPage, joystickPage, joystickGroupKeyPage, numpadContainer,
          keyboardRow1, keyboardRow2, keyboardRow3, keyboardRow4, keyboardRow5, keyboardRow6,
          wasdMoveKey, directionMoveKey, mouseMoveKey, leftRightMoveKey, saveButton,
          panelToggleButton, deleteConfigButton, recoverButton, keyboardTabButton,
          joystickTabButton, groupKeyTabButton, combineTabButton, guideButton, closeButton,
          removeKeyButton, showPanelButton, hidePanelButton, saveSkillRingButton,
          cancelSkillRingButton, previewKeyButton, addComboKeyButton, helpButton, popupButton,
          popupOverlay, saveEditConfigButton, confirmSaveButton, cancelSaveButton,
          saveOrCancelButton, inputPanel, bottomPanel, popupBox, topPanel, skillRingPanel, I, P,
          singleKeyPanel, combineKeyPanel, r, J);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
