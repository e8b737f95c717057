package com.ld.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ld.mine.R;

/**
 * Binding for global_ad_list_layout.
 */
public final class GlobalAdListLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView swipeBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final LinearLayout rltAdsContainer;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gameStatus;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvAdRemainTime;

  @NonNull
  public final LinearLayout llWatchVideo;

  @NonNull
  public final TextView tvWatchVideo;

  public GlobalAdListLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull ImageView swipeBack, @NonNull TextView tvTitle, @NonNull ImageView helpIcon,
      @NonNull LinearLayout rltAdsContainer, @NonNull ImageView gameIcon,
      @NonNull TextView gameName, @NonNull TextView gameStatus, @NonNull TextView textView6,
      @NonNull TextView tvRemainingTime, @NonNull TextView textView8,
      @NonNull TextView tvAdRemainTime, @NonNull LinearLayout llWatchVideo,
      @NonNull TextView tvWatchVideo) {
    this.rootView = rootView;
    this.header = header;
    this.swipeBack = swipeBack;
    this.tvTitle = tvTitle;
    this.helpIcon = helpIcon;
    this.rltAdsContainer = rltAdsContainer;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.gameStatus = gameStatus;
    this.textView6 = textView6;
    this.tvRemainingTime = tvRemainingTime;
    this.textView8 = textView8;
    this.tvAdRemainTime = tvAdRemainTime;
    this.llWatchVideo = llWatchVideo;
    this.tvWatchVideo = tvWatchVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalAdListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalAdListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.global_ad_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalAdListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.swipe_back;
      ImageView swipeBack = ViewBindings.findChildViewById(rootView, id);
      if (swipeBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.help_icon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.rlt_ads_container;
      LinearLayout rltAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rltAdsContainer == null) {
        break missingId;
      }

      id = R.id.game_icon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.game_status;
      TextView gameStatus = ViewBindings.findChildViewById(rootView, id);
      if (gameStatus == null) {
        break missingId;
      }

      id = R.id.text_view6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.text_view8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_ad_remain_time;
      TextView tvAdRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRemainTime == null) {
        break missingId;
      }

      id = R.id.ll_watch_video;
      LinearLayout llWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (llWatchVideo == null) {
        break missingId;
      }

      id = R.id.tv_watch_video;
      TextView tvWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchVideo == null) {
        break missingId;
      }

      return new GlobalAdListLayoutBinding((LinearLayout) rootView, header, swipeBack, tvTitle,
          helpIcon, rltAdsContainer, gameIcon, gameName, gameStatus, textView6, tvRemainingTime,
          textView8, tvAdRemainTime, llWatchVideo, tvWatchVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
