/*
 * Binds room members to list rows. An InviteRoomUser placeholder row gets the invite label and
 * icon at full opacity. A real member gets their name and avatar, is dimmed to 0.6 alpha when the
 * room does not report them online, and has the mute icon's visibility set from isMicOpen. The
 * role label comes from memberType, with smaller label backgrounds when the context is not a
 * RoomActivity.
 */
package com.prinono.cloud.view.room;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageLoader;
import app.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.prinono.cloud.core.room.RoomUser;
import com.opensource.svgaplayer.SVGAImageView;

import room.Room;

public class RoomUserAdapter extends BaseQuickAdapter<RoomUser, BaseViewHolder> {

  public Context context;
  /**
   * The Room queried on every bind for online state, mic state and authModel.
   */
  public Room roomManager;
  /**
   * Taken from roomManager.owner at construction, so the room must already have an owner.
   */
  public String ownerUid;

  public RoomUserAdapter(Context context, Room roomManager, int layoutResId) {
    super(layoutResId);
    this.context = context;
    this.roomManager = roomManager;
    ownerUid = roomManager.owner.uid;
  }

  @Override
  public void convert(BaseViewHolder holder, RoomUser item) {
    ImageView avatarView = holder.getView(R.id.avatar);
    TextView nameView = holder.getView(R.id.user_name);
    TextView ownerView = holder.getView(R.id.room_owner);
    SVGAImageView bubbleView = holder.getView(R.id.svga);

    // Tags the SVGA view with its member, so the item can be read back from the view later.
    bubbleView.setTag(R.id.item, item);

    // Reset first because rows are recycled. A row that last showed a role label must not keep it
    // when rebound to a member who gets none.
    ownerView.setVisibility(View.GONE);

    if (item instanceof RoomUser.InviteRoomUser) {
      // Alpha is reset here too, since a recycled row may still carry the 0.6 offline dimming.
      avatarView.setAlpha(1f);
      nameView.setAlpha(1f);
      holder.setText(R.id.user_name, ResourceUtils.getString(R.string.invite));
      avatarView.setImageResource(R.drawable.ic_room_default_invite_user);
      holder.setGone(R.id.room_owner, false);
      holder.setGone(R.id.mute_mic, false);
    } else {
      holder.setText(R.id.user_name, item.displayNameInRoom());
      ImageLoader.loadImageWithPlaceholder(context, avatarView, item.avatar,
          R.drawable.ic_room_default_header);
      if (roomManager.isOnline(item.uid)) {
        avatarView.setAlpha(1f);
        nameView.setAlpha(1f);
        // The two calls differ only in their boolean, so the mute icon tracks the mic state each
        // time the row is bound.
        if (!roomManager.isMicOpen(item.uid)) {
          holder.setGone(R.id.mute_mic, true);
        } else {
          holder.setGone(R.id.mute_mic, false);
        }
      } else {
        // Offline members stay listed but dimmed, for example a member absent from the room's
        // online set.
        avatarView.setAlpha(0.6f);
        nameView.setAlpha(0.6f);
        holder.setGone(R.id.mute_mic, false);
      }

      ownerView.getLayoutParams();

      // Label by memberType: 1 shows room_owner and 2 shows can_operate. Any other type shows
      // only_view, and only when authModel is 2. The small backgrounds are used outside
      // RoomActivity.
      if (item.memberType == 1) {
        ownerView.setVisibility(View.VISIBLE);
        // The context type is checked per label, so the same adapter serves both the room screen
        // and smaller lists.
        if (context instanceof RoomActivity) {
          ownerView.setBackgroundResource(R.drawable.room_owner_bg);
        } else {
          ownerView.setBackgroundResource(R.drawable.room_owner_bg_small);
        }
        ownerView.setText(ResourceUtils.getString(R.string.room_owner));
      } else if (item.memberType == 2) {
        ownerView.setVisibility(View.VISIBLE);
        if (context instanceof RoomActivity) {
          ownerView.setBackgroundResource(R.drawable.room_op_bg);
        } else {
          ownerView.setBackgroundResource(R.drawable.room_op_bg_small);
        }
        ownerView.setText(R.string.can_operate);
      } else {
        // Outside authModel 2, ordinary members get no label at all, so the view is set back to
        // GONE.
        if (roomManager.authModel == 2) {
          ownerView.setVisibility(View.VISIBLE);
          if (context instanceof RoomActivity) {
            ownerView.setBackgroundResource(R.drawable.room_viewer_bg);
          } else {
            ownerView.setBackgroundResource(R.drawable.room_viewer_bg_small);
          }
          ownerView.setText(R.string.only_view);
        } else {
          ownerView.setVisibility(View.GONE);
        }
      }
    }
  }
}
