package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.prinono.cloud.view.preview.ScrollBarMenuViewVertical;
import com.prinono.cloud.view.preview.WinMenuView;
import com.prinono.cloud.view.preview.guide.VelvaLinStudyPanel;
import com.ruffian.library.widget.RTextView;

/**
 * Binding for frag_pc_quick_guide_learn.
 */
public final class FragPcQuickGuideLearnBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FrameLayout guideContainer;

  @NonNull
  public final ImageView desktopImage;

  @NonNull
  public final ImageView folderView;

  @NonNull
  public final ImageView rightMenuImage;

  @NonNull
  public final ImageView cursorView;

  @NonNull
  public final View touchOverlay;

  @NonNull
  public final RTextView leftMenuView;

  @NonNull
  public final ScrollBarMenuViewVertical scrollBarMenu;

  @NonNull
  public final WinMenuView winMenuView;

  @NonNull
  public final VelvaLinStudyPanel studyPanel;

  public FragPcQuickGuideLearnBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull FrameLayout guideContainer,
      @NonNull ImageView desktopImage, @NonNull ImageView folderView,
      @NonNull ImageView rightMenuImage, @NonNull ImageView cursorView, @NonNull View touchOverlay,
      @NonNull RTextView leftMenuView, @NonNull ScrollBarMenuViewVertical scrollBarMenu,
      @NonNull WinMenuView winMenuView, @NonNull VelvaLinStudyPanel studyPanel) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.guideContainer = guideContainer;
    this.desktopImage = desktopImage;
    this.folderView = folderView;
    this.rightMenuImage = rightMenuImage;
    this.cursorView = cursorView;
    this.touchOverlay = touchOverlay;
    this.leftMenuView = leftMenuView;
    this.scrollBarMenu = scrollBarMenu;
    this.winMenuView = winMenuView;
    this.studyPanel = studyPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPcQuickGuideLearnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPcQuickGuideLearnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_pc_quick_guide_learn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPcQuickGuideLearnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.guide_container;
      FrameLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.desktop_image;
      ImageView desktopImage = ViewBindings.findChildViewById(rootView, id);
      if (desktopImage == null) {
        break missingId;
      }

      id = R.id.folder_view;
      ImageView folderView = ViewBindings.findChildViewById(rootView, id);
      if (folderView == null) {
        break missingId;
      }

      id = R.id.right_menu_image;
      ImageView rightMenuImage = ViewBindings.findChildViewById(rootView, id);
      if (rightMenuImage == null) {
        break missingId;
      }

      id = R.id.cursor_view;
      ImageView cursorView = ViewBindings.findChildViewById(rootView, id);
      if (cursorView == null) {
        break missingId;
      }

      id = R.id.touch_overlay;
      View touchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (touchOverlay == null) {
        break missingId;
      }

      id = R.id.left_menu_view;
      RTextView leftMenuView = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuView == null) {
        break missingId;
      }

      id = R.id.scroll_bar_menu;
      ScrollBarMenuViewVertical scrollBarMenu = ViewBindings.findChildViewById(rootView, id);
      if (scrollBarMenu == null) {
        break missingId;
      }

      id = R.id.win_menu_view;
      WinMenuView winMenuView = ViewBindings.findChildViewById(rootView, id);
      if (winMenuView == null) {
        break missingId;
      }

      id = R.id.study_panel;
      VelvaLinStudyPanel studyPanel = ViewBindings.findChildViewById(rootView, id);
      if (studyPanel == null) {
        break missingId;
      }

      return new FragPcQuickGuideLearnBinding((FrameLayout) rootView, contentContainer,
          guideContainer, desktopImage, folderView, rightMenuImage, cursorView, touchOverlay,
          leftMenuView, scrollBarMenu, winMenuView, studyPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
