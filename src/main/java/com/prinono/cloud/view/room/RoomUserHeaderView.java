/*
 * Shows the current room's members in a five-column grid, padded with invite slots, plus a
 * mic-state icon and invite and settings buttons. Construction runs init, which gets the player
 * controller, starts decoding the voice animation, builds the grid and its click handlers, then
 * fills the list and mic icon. Each attach fetches the controller again, refreshes both, and
 * registers a RoomListener and an event-bus observer; detach removes both. Listener callbacks
 * refresh the list or icon, or start and stop a member's voice animation by sound level. Item
 * clicks go to the ItemViewClickListener the host sets.
 */
package com.prinono.cloud.view.room;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.ResourceUtils;
import app.util.ScreenUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ld.playstream.R;
import com.ld.playstream.databinding.RoomUserHeaderViewBinding;
import com.ld.projectcore.base.BindingFrameLayout;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.core.room.RoomUser;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfRoomEvent;

import cloud.alvanex.CloudLog;

import java.util.Collections;
import java.util.List;

import room.Room;
import room.RoomController;
import room.RoomListener;

import app.AppContext;

public class RoomUserHeaderView extends BindingFrameLayout<RoomUserHeaderViewBinding> {
  public static final String TAG = "Room--RoomUserHeaderView:";
  public RoomListener roomListener;
  /**
   * Set in init and again on every attach; refresh and click code calls getCurrentRoom() on it and
   * dereferences the result, so a current room must exist whenever those run.
   */
  public RoomController roomManager;
  public RoomUserAdapter userAdapter;
  public SVGAParser svgaParser;
  /**
   * Null until the asset decode completes; onSoundLevel hands whatever is here to setVideoItem.
   */
  public SVGAVideoEntity svgaEntity;
  public Observer roomUserObserver;
  public ItemViewClickListener itemViewClickListener;
  public boolean voiceOn = true;

  public RoomUserHeaderView(@NonNull Context context) {
    super(context);
    init();
  }

  public RoomUserHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RoomUserHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  @Override
  public RoomUserHeaderViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup) {
    return RoomUserHeaderViewBinding.inflate(inflater, viewGroup, true);
  }


  /**
   * Order matters: roomManager must be set before initRecycler and bindClickListeners read the
   * current room, and userAdapter must exist before refreshUserList fills it.
   */
  private void init() {
    roomManager = AppContext.getInstance().getDeviceManager().getPlayerController();
    loadVoiceSvga();
    initRecycler();
    bindClickListeners();
    refreshUserList();
    refreshVoiceState();
  }

  public static void onSvgaError(List list) {

  }

  /**
   * Decoding runs through SVGAParser's callback, so svgaEntity is filled in only once onComplete
   * fires.
   */
  public final void loadVoiceSvga() {
    svgaParser = new SVGAParser(getContext());
    svgaParser.decodeFromAssets("svga/voice.svga", new SVGAParser.ParseCompletion() {
      @Override
      public void onError() {
      }

      @Override
      public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
        RoomUserHeaderView.this.svgaEntity = svgaVideoEntity;
      }
    }, RoomUserHeaderView::onSvgaError);


  }

  /**
   * A new listener object is built on each attach, and it is registered only when a controller is
   * present.
   */
  private void setupRoomListener() {
    roomListener = new RoomListener() {
      @Override
      public void onStreamChange(String roomId, String joinId, String streamId, boolean isOnline) {
        userAdapter.notifyDataSetChanged();
      }

      @Override
      public void onUserChange(String roomId, String joinId, String streamId, boolean isOnline) {
        refreshUserList();
      }

      @Override
      public void onPlayerChange(Player player) {

      }

      @Override
      public void onRoomsLoaded(int result, List<Room> roomList) {

      }

      @Override
      public void onRoomChange(Room room) {
        CloudLog.infoFormatted(TAG, "onRoomChange room: %s", room);
        // Only an update to the room whose id matches the current room rebuilds the list; other
        // rooms' changes are logged and dropped.
        if (room != null && roomManager.getCurrentRoom() != null && room.id == roomManager.getCurrentRoom().id) {
          refreshUserList();
        }
      }

      @Override
      public void onPublishState(String roomId, int from, int content) {
        // Only from values 200 and 400 refresh the list and mic icon; any other from value is
        // ignored.
        if (from == 200 || from == 400) {
          refreshUserList();
          refreshVoiceState();
        }
      }

      @Override
      public void onLoudestSpeaker(String roomId, String joinId, String streamId, float level) {

      }

      @Override
      public void onLoginState(String roomId, int result) {
        // Logins are acted on only for the current room, matched by its room key; result 0
        // rebuilds the list, and any other result is only logged.
        if (roomManager.getCurrentRoom() == null) return;
        if (roomId.equals(roomManager.getCurrentRoom().getRoomKey())) {
          switch (result) {
            case 0:
              CloudLog.infoFormatted(TAG, "enterRoom end: %s", roomId);
              refreshUserList();
              break;
            default:
              CloudLog.infoFormatted(TAG, "enterRoom fail: %s", roomId);
              break;
          }
        }
      }

      @Override
      public void onSoundLevel(String roomId, String uid, float level) {
        // Only uids with a dash are handled, and the part before the first dash is matched against
        // each member's uid, e.g. "42-1" matches uid "42". Only child views currently attached to
        // the RecyclerView are visited, each read through the RoomUser stored under the R.id.item
        // tag of its svga view.
        if (uid.contains("-")) {
          String suid = uid.split("-")[0];
          int childCount = binding.rvUsers.getChildCount();
          for (int i = 0; i < childCount; i++) {
            SVGAImageView svgaView = binding.rvUsers.getChildAt(i).findViewById(R.id.svga);
            RoomUser user = (RoomUser) svgaView.getTag(R.id.item);
            if (suid.equals(user.uid)) {
              // Quiet speakers stop the voice animation, louder ones start it
              if (level < 3) {
                svgaView.stopAnimation();
              } else if (!svgaView.isAnimating()) {
                svgaView.setVideoItem(svgaEntity);
                svgaView.startAnimation();
              }
            }
          }
        }
      }

      @Override
      public void onOperateAuth(String roomId, String joinId, int streamId, int state) {

      }

    };

    if (roomManager != null)
      roomManager.addListener(roomListener);


  }


  private void initRecycler() {
    int itemResId = R.layout.recycler_item_room_user;
    // Tablets use a separate item layout; the column count stays the same.
    if (ScreenUtils.isTablet(getContext())) {
      itemResId = R.layout.recycler_item_room_user_tablet;
    }
    userAdapter = new RoomUserAdapter(getContext(), roomManager.getCurrentRoom(), itemResId);
    // Five columns match the padding in refreshUserList, so the invite slots fill out whole rows.
    binding.rvUsers.setLayoutManager(new GridLayoutManager(getContext(), 5));
    binding.rvUsers.setAdapter(userAdapter);
  }

  private void bindClickListeners() {
    Bundle args = new Bundle();
    args.putLong("roomId", roomManager.getCurrentRoom().id);
    binding.ivInvite.setOnClickListener(this::onInviteClick);
    binding.ivSetting.setOnClickListener(this::onSettingsClick);
  }

  /**
   * Reads this user's own mic state from the current room by the controller's user id.
   */
  public void refreshVoiceState() {
    boolean ownVoiceOpened = roomManager.getCurrentRoom().isMicOpen(roomManager.getUserId());
    if (ownVoiceOpened) {
      updateVoiceIcon(true);
    } else {
      updateVoiceIcon(false);
    }
  }

  private void updateVoiceIcon(boolean opened) {
    if (opened) {
      binding.ivVoice.setImageResource(R.drawable.room_voice_open);
    } else {
      binding.ivVoice.setImageResource(R.drawable.room_voice_close);
    }
  }

  private void refreshUserList() {
    List<RoomUser> userList = roomManager.getCurrentRoom().getUsers();
    // Sorting and padding act on the list object getUsers returns. Padding example: 3 users get 2
    // invite slots (5), 7 users get 3 (10), and 12 users get none.
    Collections.sort(userList, RoomUserHeaderView::compareByJoinTime);
    // Pad with invite slots up to one row of 5 or two rows of 10
    int userSize = userList.size();
    if (userSize < 5) {
      for (int i = userSize; i < 5; i++) {
        userList.add(new RoomUser.InviteRoomUser());
      }
    } else if (userSize < 10) {
      for (int i = userSize; i < 10; i++) {
        userList.add(new RoomUser.InviteRoomUser());
      }
    }
    userAdapter.setNewData(userList);
    // The click handler is set again on every refresh.
    userAdapter.setOnItemClickListener(this::onItemClick);
  }
  /**
   * Returns the sign instead of casting the long difference to int, which could overflow; e.g.
   * jointime 100 against 250 gives -1, so earlier joiners come first.
   */
  public static int compareByJoinTime(RoomUser first, RoomUser second) {
    long distance = first.jointime - second.jointime;
    if (distance > 0)
      return 1;
    else if(distance < 0)
      return -1;
    return 0;
  }

  private void observeUserOpChange() {
    if (roomUserObserver != null) {
      EventDefineOfRoomEvent.onRoomUserOpChange().removeObserver(roomUserObserver);
    }
    // This runs on every attach, so any earlier observer is removed first. The context must be
    // a LifecycleOwner, or the cast throws.
    roomUserObserver = (Observer<String>) this::onUserOpChanged;
    EventDefineOfRoomEvent.onRoomUserOpChange().observe((LifecycleOwner) getContext(), roomUserObserver);
  }

  /**
   * Rebinds every item, whichever uid changed.
   */
  public final void onUserOpChanged(String uid) {
    if (userAdapter != null) {
      userAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Fetched again so the listener attaches to the controller current at attach time; the list
    // and icon refresh before the listener is added.
    roomManager = AppContext.getInstance().getDeviceManager().getPlayerController();
    refreshUserList();
    refreshVoiceState();
    setupRoomListener();
    observeUserOpChange();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    CloudLog.infoFormatted(TAG, "onDetachedFromWindow");
    // Removing the same listener object registered on attach stops callbacks from reaching a
    // detached view.
    if (roomManager != null)
      roomManager.removeListener(roomListener);
    unobserveUserOpChange();
  }

  private void unobserveUserOpChange() {
    if (roomUserObserver != null) {
      EventDefineOfRoomEvent.onRoomUserOpChange().removeObserver(roomUserObserver);
    }
  }

  public final void onInviteClick(View view) {
    // Non-owners get a toast and nothing else happens.
    if (!roomManager.getCurrentRoom().isOwner()) {
      ToastUtils.show(ResourceUtils.getString(R.string.room_owner_can_invite));
      return;
    }
  }

  public final void onSettingsClick(View view) {
    // The hosting context must be an Activity, or the cast throws.
    roomManager.showSettings((Activity) getContext());
  }

  public final void onItemClick(BaseQuickAdapter adapter, View container, int position) {
    // The item may be an invite placeholder rather than a real member. setOnItemViewClickListener
    // must have been called before any click.
    RoomUser user = userAdapter.getItem(position);
    itemViewClickListener.onItemViewClick(container, container, user);
  }


  /**
   * Receives the clicked item view twice, along with its RoomUser.
   */
  public interface ItemViewClickListener {
    void onItemViewClick(View view, View view1, RoomUser item);
  }

  public void setOnItemViewClickListener(ItemViewClickListener l) {
    itemViewClickListener = l;
  }
}
