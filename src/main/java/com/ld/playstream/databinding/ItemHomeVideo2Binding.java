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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.playstream.R;
import com.prinono.cloud.view.home.VideoStatusHomeItemView;
import com.prinono.cloud.view.preview.MyVideoView;

/**
 * Views of item_home_video2 (one phone tile). bind ensures that none of them is null.
 */
public final class ItemHomeVideo2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout tileLayout;

  @NonNull
  public final FrameLayout ratioLayout;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final MyVideoView videoView;

  @NonNull
  public final ImageView coverView;

  @NonNull
  public final ImageView screenshotView;

  @NonNull
  public final ImageView screenshotImage;

  @NonNull
  public final VideoStatusHomeItemView statusView;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final ImageView roomBadge;

  @NonNull
  public final FrameLayout flagLayout;

  @NonNull
  public final ImageView flagImage;

  @NonNull
  public final LinearLayout androidFlagLayout;

  @NonNull
  public final TextView androidVersionText;

  @NonNull
  public final TextView abiText;

  @NonNull
  public final LinearLayout playerContent;

  @NonNull
  public final LinearLayout largeLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final LinearLayout smallLayout;

  @NonNull
  public final TextView secondaryTitleText;

  @NonNull
  public final ImageView secondaryMenuButton;

  @NonNull
  public final LinearLayout addPlaceholder;

  @NonNull
  public final TextView addText;

  private ItemHomeVideo2Binding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.tileLayout = find(rootView, R.id.tile_layout);
    this.ratioLayout = find(rootView, R.id.ratio_layout);
    this.videoLayout = find(rootView, R.id.video_layout);
    this.videoView = find(rootView, R.id.video_view);
    this.coverView = find(rootView, R.id.cover_view);
    this.screenshotView = find(rootView, R.id.screenshot_view);
    this.screenshotImage = find(rootView, R.id.screenshot_image);
    this.statusView = find(rootView, R.id.video_status_view);
    this.overlayLayout = find(rootView, R.id.overlay_layout);
    this.roomBadge = find(rootView, R.id.room_badge);
    this.flagLayout = find(rootView, R.id.flag_layout);
    this.flagImage = find(rootView, R.id.flag_image);
    this.androidFlagLayout = find(rootView, R.id.android_flag_layout);
    this.androidVersionText = find(rootView, R.id.android_version_text);
    this.abiText = find(rootView, R.id.abi_text);
    this.playerContent = find(rootView, R.id.player_content);
    this.largeLayout = find(rootView, R.id.large_layout);
    this.titleText = find(rootView, R.id.title_text);
    this.menuButton = find(rootView, R.id.menu_button);
    this.smallLayout = find(rootView, R.id.small_layout);
    this.secondaryTitleText = find(rootView, R.id.secondary_title_text);
    this.secondaryMenuButton = find(rootView, R.id.secondary_menu_button);
    this.addPlaceholder = find(rootView, R.id.add_placeholder);
    this.addText = find(rootView, R.id.add_text);
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeVideo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeVideo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_video2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeVideo2Binding bind(@NonNull View rootView) {
    return new ItemHomeVideo2Binding((FrameLayout) rootView);
  }
}
