package com.ld.playstream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.prinono.cloud.core.room.chat.ChatPanel;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import drawing.VoiceWaveView;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Binding for room_small_panel.
 */
public final class RoomSmallPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final View floatBall;

  @NonNull
  public final View panelMask;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView collapseButton;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final TextView inviteButton;

  @NonNull
  public final FrameLayout settingsButton;

  @NonNull
  public final View redPointSmall;

  @NonNull
  public final TextView tvUnreadCountSmall;

  @NonNull
  public final LinearLayout speakerLayout;

  @NonNull
  public final RImageView ivSpeakerAvatar;

  @NonNull
  public final TextView tvSpeakerName;

  @NonNull
  public final VoiceWaveView voiceWave;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final ChatPanel chatView;

  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvUnreadCount;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final TextView chatEnter;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final RImageView ivUserAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final TextView tvJoinTime;

  @NonNull
  public final RTextView tvOperateAuth;

  @NonNull
  public final RTextView tvRemove;

  @NonNull
  public final TextView reportButton;

  public RoomSmallPanelBinding(@NonNull FrameLayout rootView, @NonNull DanmakuView danmakuView,
      @NonNull View floatBall, @NonNull View panelMask, @NonNull LinearLayout toolbar,
      @NonNull TextView collapseButton, @NonNull ImageView ivVoice,
      @NonNull TextView inviteButton, @NonNull FrameLayout settingsButton,
      @NonNull View redPointSmall, @NonNull TextView tvUnreadCountSmall,
      @NonNull LinearLayout speakerLayout, @NonNull RImageView ivSpeakerAvatar,
      @NonNull TextView tvSpeakerName, @NonNull VoiceWaveView voiceWave,
      @NonNull RecyclerView rvUsers, @NonNull LinearLayout chatLayout, @NonNull ChatPanel chatView,
      @NonNull View redPoint, @NonNull TextView tvUnreadCount, @NonNull EditText etMessage,
      @NonNull TextView chatEnter, @NonNull LinearLayout userInfoLayout,
      @NonNull RImageView ivUserAvatar, @NonNull TextView tvNickName,
      @NonNull TextView tvDeviceCount, @NonNull TextView tvJoinTime,
      @NonNull RTextView tvOperateAuth, @NonNull RTextView tvRemove,
      @NonNull TextView reportButton) {
    this.rootView = rootView;
    this.danmakuView = danmakuView;
    this.floatBall = floatBall;
    this.panelMask = panelMask;
    this.toolbar = toolbar;
    this.collapseButton = collapseButton;
    this.ivVoice = ivVoice;
    this.inviteButton = inviteButton;
    this.settingsButton = settingsButton;
    this.redPointSmall = redPointSmall;
    this.tvUnreadCountSmall = tvUnreadCountSmall;
    this.speakerLayout = speakerLayout;
    this.ivSpeakerAvatar = ivSpeakerAvatar;
    this.tvSpeakerName = tvSpeakerName;
    this.voiceWave = voiceWave;
    this.rvUsers = rvUsers;
    this.chatLayout = chatLayout;
    this.chatView = chatView;
    this.redPoint = redPoint;
    this.tvUnreadCount = tvUnreadCount;
    this.etMessage = etMessage;
    this.chatEnter = chatEnter;
    this.userInfoLayout = userInfoLayout;
    this.ivUserAvatar = ivUserAvatar;
    this.tvNickName = tvNickName;
    this.tvDeviceCount = tvDeviceCount;
    this.tvJoinTime = tvJoinTime;
    this.tvOperateAuth = tvOperateAuth;
    this.tvRemove = tvRemove;
    this.reportButton = reportButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSmallPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSmallPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_small_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSmallPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.danmaku_view;
      DanmakuView danmakuView = ViewBindings.findChildViewById(rootView, id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.float_ball;
      View floatBall = ViewBindings.findChildViewById(rootView, id);
      if (floatBall == null) {
        break missingId;
      }

      id = R.id.panel_mask;
      View panelMask = ViewBindings.findChildViewById(rootView, id);
      if (panelMask == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collapse_button;
      TextView collapseButton = ViewBindings.findChildViewById(rootView, id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.invite_button;
      TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
      if (inviteButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      FrameLayout settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.red_point_small;
      View redPointSmall = ViewBindings.findChildViewById(rootView, id);
      if (redPointSmall == null) {
        break missingId;
      }

      id = R.id.tv_unread_count_small;
      TextView tvUnreadCountSmall = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCountSmall == null) {
        break missingId;
      }

      id = R.id.speaker_layout;
      LinearLayout speakerLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakerLayout == null) {
        break missingId;
      }

      id = R.id.iv_speaker_avatar;
      RImageView ivSpeakerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakerAvatar == null) {
        break missingId;
      }

      id = R.id.tv_speaker_name;
      TextView tvSpeakerName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakerName == null) {
        break missingId;
      }

      id = R.id.voice_wave;
      VoiceWaveView voiceWave = ViewBindings.findChildViewById(rootView, id);
      if (voiceWave == null) {
        break missingId;
      }

      id = R.id.rv_users;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_view;
      ChatPanel chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.red_point;
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tv_unread_count;
      TextView tvUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadCount == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.chat_enter;
      TextView chatEnter = ViewBindings.findChildViewById(rootView, id);
      if (chatEnter == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      RImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_device_count;
      TextView tvDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_join_time;
      TextView tvJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTime == null) {
        break missingId;
      }

      id = R.id.tv_operate_auth;
      RTextView tvOperateAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvOperateAuth == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      RTextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.report_button;
      TextView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      return new RoomSmallPanelBinding((FrameLayout) rootView, danmakuView, floatBall, panelMask,
          toolbar, collapseButton, ivVoice, inviteButton, settingsButton, redPointSmall,
          tvUnreadCountSmall, speakerLayout, ivSpeakerAvatar, tvSpeakerName, voiceWave, rvUsers,
          chatLayout, chatView, redPoint, tvUnreadCount, etMessage, chatEnter, userInfoLayout,
          ivUserAvatar, tvNickName, tvDeviceCount, tvJoinTime, tvOperateAuth, tvRemove,
          reportButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
