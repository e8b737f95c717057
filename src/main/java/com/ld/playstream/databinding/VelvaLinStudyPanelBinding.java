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
import com.prinono.cloud.view.preview.TouchModeLockView;

/**
 * Binding for velva_lin_study_panel.
 */
public final class VelvaLinStudyPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TouchModeLockView padModeLockView;

  @NonNull
  public final LinearLayout velvaLinQuestionContent;

  @NonNull
  public final TextView velvaLinQuestionView;

  @NonNull
  public final TextView velvaLinLearnButton;

  @NonNull
  public final TextView velvaLinExitButton;

  @NonNull
  public final LinearLayout velvaLinExitTipsContainer;

  @NonNull
  public final TextView exitAnswerTipsView;

  @NonNull
  public final LinearLayout continueAnswerLayout;

  @NonNull
  public final TextView exitAnswerView;

  @NonNull
  public final LinearLayout nextQuestionContainerWrapper;

  @NonNull
  public final LinearLayout nextQuestionContainer;

  @NonNull
  public final LinearLayout nextQuestionLayout;

  @NonNull
  public final LinearLayout velvaLinSuccessContainer;

  @NonNull
  public final LinearLayout gotoGetRewardLayout;

  public VelvaLinStudyPanelBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull TouchModeLockView padModeLockView,
      @NonNull LinearLayout velvaLinQuestionContent, @NonNull TextView velvaLinQuestionView,
      @NonNull TextView velvaLinLearnButton, @NonNull TextView velvaLinExitButton,
      @NonNull LinearLayout velvaLinExitTipsContainer, @NonNull TextView exitAnswerTipsView,
      @NonNull LinearLayout continueAnswerLayout, @NonNull TextView exitAnswerView,
      @NonNull LinearLayout nextQuestionContainerWrapper,
      @NonNull LinearLayout nextQuestionContainer, @NonNull LinearLayout nextQuestionLayout,
      @NonNull LinearLayout velvaLinSuccessContainer, @NonNull LinearLayout gotoGetRewardLayout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.padModeLockView = padModeLockView;
    this.velvaLinQuestionContent = velvaLinQuestionContent;
    this.velvaLinQuestionView = velvaLinQuestionView;
    this.velvaLinLearnButton = velvaLinLearnButton;
    this.velvaLinExitButton = velvaLinExitButton;
    this.velvaLinExitTipsContainer = velvaLinExitTipsContainer;
    this.exitAnswerTipsView = exitAnswerTipsView;
    this.continueAnswerLayout = continueAnswerLayout;
    this.exitAnswerView = exitAnswerView;
    this.nextQuestionContainerWrapper = nextQuestionContainerWrapper;
    this.nextQuestionContainer = nextQuestionContainer;
    this.nextQuestionLayout = nextQuestionLayout;
    this.velvaLinSuccessContainer = velvaLinSuccessContainer;
    this.gotoGetRewardLayout = gotoGetRewardLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelvaLinStudyPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelvaLinStudyPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.velva_lin_study_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelvaLinStudyPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.pad_mode_lock_view;
      TouchModeLockView padModeLockView = ViewBindings.findChildViewById(rootView, id);
      if (padModeLockView == null) {
        break missingId;
      }

      id = R.id.velva_lin_question_content;
      LinearLayout velvaLinQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (velvaLinQuestionContent == null) {
        break missingId;
      }

      id = R.id.velva_lin_question_view;
      TextView velvaLinQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (velvaLinQuestionView == null) {
        break missingId;
      }

      id = R.id.velva_lin_learn_button;
      TextView velvaLinLearnButton = ViewBindings.findChildViewById(rootView, id);
      if (velvaLinLearnButton == null) {
        break missingId;
      }

      id = R.id.velva_lin_exit_button;
      TextView velvaLinExitButton = ViewBindings.findChildViewById(rootView, id);
      if (velvaLinExitButton == null) {
        break missingId;
      }

      id = R.id.velva_lin_exit_tips_container;
      LinearLayout velvaLinExitTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (velvaLinExitTipsContainer == null) {
        break missingId;
      }

      id = R.id.exit_answer_tips_view;
      TextView exitAnswerTipsView = ViewBindings.findChildViewById(rootView, id);
      if (exitAnswerTipsView == null) {
        break missingId;
      }

      id = R.id.continue_answer_layout;
      LinearLayout continueAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (continueAnswerLayout == null) {
        break missingId;
      }

      id = R.id.exit_answer_view;
      TextView exitAnswerView = ViewBindings.findChildViewById(rootView, id);
      if (exitAnswerView == null) {
        break missingId;
      }

      id = R.id.next_question_container_wrapper;
      LinearLayout nextQuestionContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionContainerWrapper == null) {
        break missingId;
      }

      id = R.id.next_question_container;
      LinearLayout nextQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionContainer == null) {
        break missingId;
      }

      id = R.id.next_question_layout;
      LinearLayout nextQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextQuestionLayout == null) {
        break missingId;
      }

      id = R.id.velva_lin_success_container;
      LinearLayout velvaLinSuccessContainer = ViewBindings.findChildViewById(rootView, id);
      if (velvaLinSuccessContainer == null) {
        break missingId;
      }

      id = R.id.goto_get_reward_layout;
      LinearLayout gotoGetRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (gotoGetRewardLayout == null) {
        break missingId;
      }

      return new VelvaLinStudyPanelBinding((FrameLayout) rootView, fragmentContainer,
          padModeLockView, velvaLinQuestionContent, velvaLinQuestionView, velvaLinLearnButton,
          velvaLinExitButton, velvaLinExitTipsContainer, exitAnswerTipsView, continueAnswerLayout,
          exitAnswerView, nextQuestionContainerWrapper, nextQuestionContainer, nextQuestionLayout,
          velvaLinSuccessContainer, gotoGetRewardLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
