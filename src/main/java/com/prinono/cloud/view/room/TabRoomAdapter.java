/*
 * Feeds a staggered-grid RecyclerView with rooms grouped under header rows. updateRooms copies the
 * incoming list and counts the rooms the current user hosts against the others. It then inserts
 * synthetic Room objects whose roomId is HEADER_ROOM_ID as group headers. getItemViewType and
 * onBindViewHolder recognise headers by that id, so headers and real rooms share the one rooms
 * list and position space. Taps on an item or its menu button are forwarded to the
 * RoomActionListener as "item" or "menu", so setActionListener must be called before any room can
 * be tapped.
 */
package com.prinono.cloud.view.room;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.storage.KvStore;
import app.util.ImageLoader;
import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.RecyclerItemRoomBinding;
import com.ld.playstream.databinding.RecyclerItemRoomHeaderBinding;

import room.Room;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class TabRoomAdapter extends RecyclerView.Adapter<TabRoomAdapter.RoomViewHolder> {
    /**
     * The header type is 2561 and the item type is 2562; these are the only two values
     * getItemViewType returns.
     */
    public final int VIEW_TYPE_HEADER = 2561;
    public final int VIEW_TYPE_ITEM = VIEW_TYPE_HEADER + 1;

    /**
     * Sentinel roomId marking a header row; any Room carrying this id is bound as a header.
     */
    public final static int HEADER_ROOM_ID = -2561;

    /**
     * Holds the header rows as well as the real rooms, so getItemCount and every position count
     * both.
     */
    public List<Room> rooms = new ArrayList<>();

    /**
     * Receives taps on a room item or its menu button, along with the row's root view and the view
     * that was tapped.
     */
    public interface RoomActionListener {
        /**
         * @param rootView 根布局
         * @param viewTrigger 触发事件的视图
         *
         * @param action item/menu
         */
        void onRoomAction(View rootView, View viewTrigger,String action, Room room);
    }

    public Context context;
    public RoomActionListener listener;
    public TabRoomAdapter(Context context) {
        this.context = context;
    }

    public List<Room> getRooms(){
        return rooms;
    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        Room room = rooms.get(position);
        if (room.roomId == HEADER_ROOM_ID) return VIEW_TYPE_HEADER;
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RoomViewHolder holder = null;
        switch (viewType) {
            // Header rows use full span so they stretch across every column of the staggered grid.
            // Item rows get the same size params without full span, so each takes a single column.
            case VIEW_TYPE_HEADER:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_item_room_header, parent, false);
                holder = new HeaderViewHolder(headerView);
                // 设置宽度，占满一行
                StaggeredGridLayoutManager.LayoutParams params =
                        new StaggeredGridLayoutManager.LayoutParams(
                                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                        );
                params.setFullSpan(true); // 占满一行
                holder.itemView.setLayoutParams(params);

                break;
            case VIEW_TYPE_ITEM:
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_item_room, parent, false);
                holder = new RoomItemViewHolder(view);

                StaggeredGridLayoutManager.LayoutParams params2 =
                        new StaggeredGridLayoutManager.LayoutParams(
                                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                        );
                holder.itemView.setLayoutParams(params2);

                break;

        }
        // holder stays null only for an unknown view type, and getItemViewType produces none.
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        Room room = rooms.get(position);
        if (room.roomId == HEADER_ROOM_ID) {
            HeaderViewHolder holderHeader = (HeaderViewHolder) holder;
            // groupType 1000 marks the "created by me" header; any other value, such as the 2000
            // set in updateRooms, gets the joined-rooms text.
            if (room.groupType == 1000) {
                holderHeader.binding.countText.setText(ResourceUtils.getString(R.string.my_room_count, "" + room.total));
            } else {
                // 我加入的
                holderHeader.binding.countText.setText(ResourceUtils.getString(R.string.my_join_room_count, "" + room.total));
            }
            return;
        }

        // The cast holds because getItemViewType and this method test the same roomId sentinel.
        RoomItemViewHolder itemViewHolder = (RoomItemViewHolder) holder;
        ImageLoader.loadImageWithPlaceholder(context, itemViewHolder.binding.avatar, room.host.avatar, R.drawable.ic_room_default_header);
        itemViewHolder.binding.name.setText(room.name);
        itemViewHolder.binding.hostName.setText(room.host.name);

        //  在线人数 设备数
        String peopleTxt = ResourceUtils.getString(R.string.people_count_whit_colon)+ " <font color='#000000'>" + room.onlineCount + "/" + room.total + "</font>";
        String deviceTxt = ResourceUtils.getString(R.string.device_count_with_colon) + " <font color='#000000'>" + room.deviceCount + "</font>";
        itemViewHolder.binding.peopleText.setText(Html.fromHtml(peopleTxt));
        itemViewHolder.binding.deviceText.setText(Html.fromHtml(deviceTxt));
//  是否置顶标志
        String topRoomsKey = UserSession.getUid() + "-" +room.roomId;
        if (KvStore.getBoolean(topRoomsKey, false)) {
            itemViewHolder.binding.pinBadge.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.binding.pinBadge.setVisibility(View.GONE);
        }

        // The lambdas capture this row's Room at bind time, so a tap reports the room that was
        // bound, not one looked up by position.
        itemViewHolder.binding.roomItem.setOnClickListener(v -> {
            onItemClick(holder,room, v);
        });
        itemViewHolder.binding.menuButton.setOnClickListener(v -> {
            onMenuClick(holder,room, v);
        });
    }

    /**
     * Finds the room with List.indexOf (equals) and does nothing if it is absent. The header
     * totals are left as they were.
     */
    public void removeRoom(Room removeRoom) {
        int removeIndex = rooms.indexOf(removeRoom);

        if (removeIndex != -1) {
            rooms.remove(removeIndex);

            notifyItemRemoved(removeIndex);
        }
    }

    /**
     * Rebuilds the list and inserts the headers. For example, input [A(mine), B(mine), C, D] gives
     * [H1, A, B, C, D] after the first header, then [H1, A, B, H2, C, D] with H1.total 2 and
     * H2.total 2. The joined header goes in front of the first non-hosted room only, so the
     * grouping relies on the input order.
     */
    public void updateRooms(List<Room> newRooms) {
        rooms.clear();
        rooms.addAll(newRooms);

        // 计算 Header 数量
        int myCreatedCount = 0;
        int myJoinedCount = 0;
        Room firstJoinedRoom = null;

        for (Room newRoom : newRooms) {
            // A room counts as created when its host uid equals the session uid, so every incoming
            // room needs a non-null host.
            if (UserSession.getUid().equals(newRoom.host.uid)) {
                myCreatedCount++;
            } else {
                // Only the first non-hosted room is kept, because the joined header is placed in
                // front of it.
                if (myJoinedCount == 0) {
                    firstJoinedRoom = newRoom;
                }
                myJoinedCount++;
            }
        }

        // 添加 Header(我创建的)
        if (myCreatedCount > 0) {
            Room headerRoom = new Room();
            headerRoom.roomId = HEADER_ROOM_ID;
            headerRoom.total = myCreatedCount;
            headerRoom.groupType = 1000;
            rooms.add(0, headerRoom);
        }

        // 添加 Header(我加入的)
        if (firstJoinedRoom != null) {
            // The index is looked up after the created header has been inserted, so it already
            // includes that shift.
            int headerIndex = rooms.indexOf(firstJoinedRoom);
            Room headerRoom = new Room();
            headerRoom.roomId = HEADER_ROOM_ID;
            headerRoom.total = myJoinedCount;
            headerRoom.groupType = 2000;

            rooms.add(headerIndex, headerRoom);
        }
        // Both headers can shift positions, so the whole list is refreshed instead of sending
        // item-level notifications.
        notifyDataSetChanged();
    }

    public final void onItemClick(RoomViewHolder holder,Room room, View view) {

        // listener is used without a null check, so a tap before setActionListener throws.
        listener.onRoomAction(holder.itemView, view,"item",room);
    }

    public final void onMenuClick(RoomViewHolder holder,Room room, View v) {
        listener.onRoomAction(holder.itemView, v,"menu",room);
    }

    public class HeaderViewHolder extends RoomViewHolder {
        public RecyclerItemRoomHeaderBinding binding;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            binding = RecyclerItemRoomHeaderBinding.bind(itemView);
        }
    }

    public class RoomItemViewHolder extends RoomViewHolder {
        public RecyclerItemRoomBinding binding;

        public RoomItemViewHolder(View itemView) {
            super(itemView);
            binding = RecyclerItemRoomBinding.bind(itemView);
        }
    }

    /**
     * The common holder type lets the adapter declare one ViewHolder class while onBindViewHolder
     * casts to the concrete subclass for each view type.
     */
    public abstract class RoomViewHolder extends RecyclerView.ViewHolder {

        public RoomViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setActionListener(RoomActionListener listener) {
        this.listener = listener;
    }
}
