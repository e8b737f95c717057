/*
 * Bottom popup showing one room member's details and the actions the current user may take on
 * them. onCreate reads the current room from the player controller and picks the visible buttons.
 * The owner can remove others and, in authModel 2, grant or revoke operate permission; a non-owner
 * sees only quit on their own entry. Remove and quit go to the callback set by setCallback1, and
 * report opens a feedback screen. Permission changes go through a confirm dialog whose callbacks
 * update user.memberType and dismiss this popup.
 */
package com.prinono.cloud.view.room;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ImageLoader;
import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.core.room.RoomUser;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

import java.text.SimpleDateFormat;
import java.util.Date;

import callback.ActionCallback;

import app.AppContext;

import room.Room;

import session.UserSession;

public class RoomRemoveUserView extends BottomPopupView {

  public TextView removeButton;
  public TextView userNameView;
  public RoomUser user;
  public ImageView avatarView;
  public View reportButton;
  /**
   * Receives user when remove or quit is tapped. setCallback1 must have set it before then.
   */
  public ActionCallback<RoomUser> callback;
  /**
   * Shown as-is in the room_device_count text.
   */
  public int deviceCount;
  /**
   * The open permission confirm dialog. It is replaced on each permission click and dismissed by
   * the permission callbacks after a successful change.
   */
  public BasePopupView popup;

  public RoomRemoveUserView(@NonNull Context context, RoomUser user, int deviceCount) {
    super(context);
    this.user = user;
    this.deviceCount = deviceCount;
  }

  private void onRemoveClick(View v) {
    callback.invoke(user);
  }

  @Override
  public int getImplLayoutId() {
    return R.layout.room_remove_user;
  }

  // Binds the user's details and actions once the popup content exists.
  @Override
  public void onCreate() {
    super.onCreate();
    removeButton = this.findViewById(R.id.remove_user);
    userNameView = this.findViewById(R.id.user_name);
    avatarView = this.findViewById(R.id.user_avatar);
    TextView playerCountView = this.findViewById(R.id.player_count);
    TextView joinTimeView = this.findViewById(R.id.join_time);
    TextView addOpPermissionView = this.findViewById(R.id.add_op_permission);
    reportButton = this.findViewById(R.id.report_user);

    Room room = AppContext.getInstance().getDeviceManager().getPlayerController().getCurrentRoom();

    // Hidden by default. Only an owner in authModel 2 sees it, and only for memberType 0 or 2.
    addOpPermissionView.setVisibility(INVISIBLE);
    if (room.isOwner()) {
      // The owner's own entry hides the remove button, so it offers neither removal nor quitting.
      if (user.uid.equals(room.owner.uid)) {
        removeButton.setVisibility(INVISIBLE);
      } else {
        removeButton.setVisibility(VISIBLE);
        removeButton.setText(R.string.remove_from_room);
      }

      if (room.authModel == 2) {
        if (user.memberType == 2) {
          addOpPermissionView.setText(R.string.room_delete_operate_auth);
          addOpPermissionView.setVisibility(VISIBLE);
        } else if (user.memberType == 0) {
          addOpPermissionView.setText(ResourceUtils.getString(R.string.room_add_operate_auth));
          addOpPermissionView.setVisibility(VISIBLE);
        }
      }
    } else {
      // For non-owners the same button reads quit_room and appears only on their own entry.
      if (user.uid.equals(UserSession.getUid())) {
        removeButton.setVisibility(VISIBLE);
        removeButton.setText(R.string.quit_room);
      } else {
        removeButton.setVisibility(INVISIBLE);
      }
    }

    // Runs after both branches, so the user's own entry never shows the permission action or
    // report, whatever the checks above set.
    if (user.uid.equals(UserSession.getUid())) {
      addOpPermissionView.setVisibility(INVISIBLE);
      reportButton.setVisibility(GONE);
    }

    // jointime is taken as seconds and multiplied by 1000L, so the product is computed as a long
    // number of milliseconds. It is formatted as year-month-day in the device's default time zone.
    String dateFormat = new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.jointime * 1000L));
    joinTimeView.setText(getContext().getString(R.string.join_room_time, dateFormat));
    // Concatenation turns the count into a String to fill the format argument.
    playerCountView.setText(getContext().getString(R.string.room_device_count, "" + deviceCount));
    removeButton.setOnClickListener(this::onRemoveClick);
    ImageLoader.loadImageWithPlaceholder(getContext(), avatarView, user.avatar, R.drawable.ic_room_default_header);
    userNameView.setText(user.name);

    reportButton.setOnClickListener(this::onReportClick);
    // The room read above is passed on, so the confirm callbacks send the request with that room's
    // id.
    addOpPermissionView.setOnClickListener(v -> onOperatePermissionClick(room, v));
  }

  private void onReportClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("title", ResourceUtils.getString(R.string.room_report));
    bundle.putString("uid", user.uid);
    // The popup's context must be an LDActivity, or this cast throws ClassCastException.
    LDActivity activity = (LDActivity) getContext();
    activity.startFragment("com.ld.mine.fragment.FeedbackFragment", bundle,
        RoomRemoveUserView::onFeedbackResult);
  }

  public static void onFeedbackResult(int result, Intent data) {

  }

  private void onOperatePermissionClick(Room room, View v) {
    // The member type at click time picks the dialog: 0 offers to grant and 2 offers to revoke.
    // Other types do nothing. Any earlier confirm dialog is closed first.
    if (user.memberType == 0) {
      if (popup != null) {
        popup.dismiss();
      }
      popup = DialogHelper.showConfirmDialog(
          getContext(),
          "",
          ResourceUtils.getString(R.string.room_allows_operate_auth_tips),
          "",
          ResourceUtils.getString(R.string.cancel),
          ResourceUtils.getString(R.string.sure),
          false,
          true,
          true,
          new SetOperatePermissionConfirm(this, room));
    } else if (user.memberType == 2) {
      if (popup != null) {
        popup.dismiss();
      }
      popup = DialogHelper.showConfirmDialog(
          getContext(),
          ResourceUtils.getString(R.string.room_delete_operate_auth_tips),
          "",
          ResourceUtils.getString(R.string.cancel),
          ResourceUtils.getString(R.string.sure),
          new RevokeOperatePermissionConfirm(this, room));
    }
  }

  /**
   * Sets the target of onRemoveClick, which is invoked with this popup's user.
   */
  public void setCallback1(ActionCallback<RoomUser> callback) {
    this.callback = callback;
  }
}
