/*
 * Fills a RecyclerView of home-screen device tiles from the players list. Each tile's ratio box
 * takes the adapter's aspectRatio. onBindViewHolder wires click lambdas that forward to
 * itemClickListener with an action string. It then either shows the add placeholder or runs the
 * bind helpers for title, background, room badge, flag and status, in that order. An aspect ratio
 * of exactly "16:9" counts as landscape, which picks backgrounds, screenshot rotation and the
 * status layout. Boot progress for status 2 is animated by Runnables on the shared handler, with
 * progressMap and progressTasks keyed by player so a later bind can cancel the old task.
 */
package com.prinono.cloud.view.home.adpter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.control.PlayerUtils;
import app.control.VideoFrameCache;
import app.util.AppContextHolder;
import app.util.ResourceUtils;

import com.ld.playstream.R;
import com.prinono.cloud.core.device.LinkInfo;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.home.ItemStyle;
import com.prinono.cloud.view.home.VideoStatusHomeItemView;

import cloud.alvanex.CloudLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public static final String TAG = "Home--HomePageAdapter::";
    public Activity activity;
    public List<Player> players = new ArrayList<>();
    public Player selectedPlayer;
    /**
     * The default is replaced by the constructor argument, and isLandscape compares this value
     * with "16:9".
     */
    public String aspectRatio = "16:9";
    public ItemStyle itemStyle;
    public int columns;
    public int displayMode;
    /**
     * Holds the percentage the boot animation last showed for each player, read and advanced by
     * the Runnable built in startBootProgress.
     */
    public Map<Player, Integer> progressMap = new HashMap<>();
    /**
     * Holds the last Runnable posted for each player, so cancelBootProgress and a new
     * startBootProgress can remove it from the handler.
     */
    public Map<Player, Runnable> progressTasks = new HashMap<>();
    public Handler handler;
    public OnItemActionListener itemClickListener;
    public OnDataChangedListener dataListener;

    public HomePageAdapter(Activity activity, int displayMode, ItemStyle itemStyle, int columns, String aspectRatio) {
        this.activity = activity;
        this.displayMode = displayMode;
        this.itemStyle = itemStyle;
        this.columns = columns;
        this.aspectRatio = aspectRatio;
        // The no-argument Handler binds to the looper of the constructing thread, so the adapter
        // must be built on a thread that has one, and every boot tick then runs on that thread.
        handler = new Handler();
        // Stable ids come from getItemId, so the player ids in the list must hash to distinct
        // values for RecyclerView to match items across updates.
        setHasStableIds(true);
    }

    public void setDataChangedListener(OnDataChangedListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setItemActionListener(OnItemActionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedPlayer(Player selectedPlayer) {
        this.selectedPlayer = selectedPlayer;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_home_video2, null, false));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.binding.ratioLayout.getLayoutParams();
        // The ratio is set once, when the holder is created, and is not reapplied on bind, so
        // holders made before aspectRatio changes keep the old ratio.
        layoutParams.dimensionRatio = aspectRatio;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Player player = players.get(position);

        CloudLog.infoFormatted(TAG, "onBindViewHolder holder: %s viewId: %s player ===> %s", holder.hashCode(), holder.binding.videoLayout.hashCode(), player);

        // The boot Runnable compares holder.player with its own player on each tick, so rebinding
        // the holder to another player stops the old animation.
        holder.player = player;
        // The tags let code that holds only the item view find its player and holder;
        // onViewRecycled clears both.
        holder.itemView.setTag(R.id.item, player);
        holder.itemView.setTag(R.id.holder, holder);

        // Listeners are replaced on every bind so the lambdas capture this position's player, not
        // one from an earlier bind of a reused holder.
        bindClickListeners(holder, player);

        if (player instanceof Player.AddPlaceholderPlayer) {
            holder.binding.playerContent.setVisibility(View.GONE);
            holder.binding.addPlaceholder.setVisibility(View.VISIBLE);
            showAddPlaceholder(holder, player);
        } else {
            holder.binding.playerContent.setVisibility(View.VISIBLE);
            holder.binding.addPlaceholder.setVisibility(View.GONE);
            // The overlay is shown again because showAddPlaceholder hides it, and this holder may
            // have shown a placeholder before.
            holder.binding.overlayLayout.setVisibility(View.VISIBLE);

            bindPlayerInfo(holder, player);
            updateItemBackground(holder);
            bindRoomBadge(holder, player);
            bindPlayerFlag(holder, player);
            // Status runs last; it cancels any boot task still running for this player and clears
            // the screenshot before choosing what to show.
            bindPlayerStatus(holder, player);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            holder.itemView.setTag(R.id.item, null);
            holder.itemView.setTag(R.id.holder, null);
        }
        CloudLog.infoFormatted(TAG, "onViewRecycled holder: %s", holder.hashCode());
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type makes every holder interchangeable, so any recycled holder can be
        // rebound to a placeholder or a device.
        return 1000;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public long getItemId(int position) {
        // The player id must be non-null; its String hashCode, widened to long, is the stable id
        // that setHasStableIds relies on.
        return (long) players.get(position).getPlayerId().hashCode();
    }

    public final void updateItemBackground(@NonNull ItemViewHolder holder) {
        if (isLandscape()) {
            holder.binding.screenshotImage.setBackgroundResource(R.drawable.bg_home_item_land);
        } else {
            holder.binding.screenshotImage.setBackgroundResource(R.drawable.bg_home_item_port);
        }
    }

    /**
     * 设备截图
     */
    public boolean bindScreenshot(ImageView iv, Player p) {
        VideoFrameCache.CachedFrame cf = VideoFrameCache.getFrame(p.getPlayerId());
        if (cf != null) {
            Bitmap b = cf.bitmap;
            if (isLandscape()) {
                if (!cf.landscape) {
                    b = VideoFrameCache.rotateBitmap(cf.bitmap, -90.0f);
                }
            } else {
                if (cf.landscape) {
                    b = VideoFrameCache.rotateBitmap(cf.bitmap, 90.0f);
                }
            }
            iv.setImageBitmap(b);
            return true;
        }
        return false;
    }

    public final void cancelBootProgress(ItemViewHolder holder, Player player) {
        handler.removeCallbacks(progressTasks.get(player));
    }

    /**
     * The animation starts at 50 when bootProgress is 94, and at 0 for 50 or any other value. For
     * example, bootProgress 94 starts at 50%, and the Runnable then adds 1 every 100 ms until it
     * reaches 94%.
     */
    public final void startBootProgress(ItemViewHolder holder, Player player) {
        int startProgress = 0;
        if (player.bootProgress == 50) {
            startProgress = 0;
        } else {
            if (player.bootProgress == 94) {
                startProgress = 50;
            }
        }
        progressMap.put(player, startProgress);
        // Removing the earlier task first stops two Runnables from stepping the same counter in
        // progressMap at double speed.
        handler.removeCallbacks(progressTasks.get(player));
        // Shows the starting percentage right away, before the first tick runs.
        holder.binding.statusView.setStatus(itemStyle, isLandscape(), AppContextHolder.context.getString(R.string.starting_booting_with_progress, progressMap.get(player) + "%"), false, 0);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Once the holder is bound to another player, the task returns without
                // rescheduling, so it dies by itself.
                if (holder.player != player) {
                    return;
                }
                int tempProgress = progressMap.get(player);
                // The counter stops at 100 even if bootProgress is larger.
                if (tempProgress < 100) {
                    tempProgress++;
                }
                progressMap.put(player, tempProgress);
                holder.binding.statusView.setStatus(itemStyle, isLandscape(), AppContextHolder.context.getString(R.string.starting_booting_with_progress, tempProgress + "%"), false, 0);
                // The task reschedules only while the counter is below the target. With
                // bootProgress 0 and a start of 0, the first tick shows 1% and stops.
                if (tempProgress < player.bootProgress) {
                    handler.postDelayed(this, 100);
                }
            }
        };
        // The task is stored before it is posted so that a cancel arriving before the first tick
        // still finds it; post runs that first tick on the handler's next loop.
        progressTasks.put(player, runnable);
        handler.post(runnable);
    }

    public final void showAddPlaceholder(@NonNull ItemViewHolder holder, Player player) {
        holder.binding.roomBadge.setVisibility(View.GONE);
        holder.binding.overlayLayout.setVisibility(View.GONE);
        holder.binding.addPlaceholder.setVisibility(View.VISIBLE);
        // Tagging the placeholder view lets code that holds only that view find the player it
        // stands for.
        holder.binding.addPlaceholder.setTag(R.id.item, player);
        // Large tiles use 13sp add text; every other style uses 11sp.
        if (itemStyle == ItemStyle.HOME_LARGE) {
            holder.binding.addText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        } else {
            holder.binding.addText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
    }

    public final void bindPlayerInfo(@NonNull ItemViewHolder holder, Player player) {
        if (player.isWindows()) {
            // For Windows players, display modes 5 and 3 use the plain device title; all other
            // modes use the title built with the monitor flag set to false.
            if (displayMode == 5 || displayMode == 3) {
                holder.binding.titleText.setText(PlayerUtils.buildDeviceTitle(player));
                // Both title views get the same text because the next block shows only one of the
                // large and small layouts.
                holder.binding.secondaryTitleText.setText(PlayerUtils.buildDeviceTitle(player));
            } else {
                holder.binding.titleText.setText(PlayerUtils.buildTitleWithMonitor(player, false));
                holder.binding.secondaryTitleText.setText(PlayerUtils.buildTitleWithMonitor(player, false));
            }
        } else {
            holder.binding.titleText.setText(player.disPlayName());
            holder.binding.secondaryTitleText.setText(player.disPlayName());
        }

        if (itemStyle == ItemStyle.HOME_LARGE) {
            holder.binding.largeLayout.setVisibility(View.VISIBLE);
            holder.binding.smallLayout.setVisibility(View.GONE);
        } else {
            holder.binding.largeLayout.setVisibility(View.GONE);
            holder.binding.smallLayout.setVisibility(View.VISIBLE);
        }

        // Display mode 6 hides the secondary menu button; every other mode shows it.
        if (displayMode == 6) {
            holder.binding.secondaryMenuButton.setVisibility(View.GONE);
        } else {
            holder.binding.secondaryMenuButton.setVisibility(View.VISIBLE);
        }
    }

    public final void bindPlayerFlag(@NonNull ItemViewHolder holder, Player player) {
        View flagRoot = holder.binding.flagLayout;
        ImageView ivFlag = holder.binding.flagImage;
        View flagRootAndroid = holder.binding.androidFlagLayout;
        TextView tvRoot = holder.binding.androidVersionText;
        TextView tvSecondRoot = holder.binding.abiText;
        // Windows shows the win image. Type 0 shows the text "7" with int32 and type 1 shows "7"
        // with int64. Type 5 shows home_flag_9, type 10 shows home_flag_14, and any other type
        // hides both the image and the Android flag.
        if (player.isWindows()) {
            flagRoot.setVisibility(View.VISIBLE);
            ivFlag.setVisibility(View.VISIBLE);
            flagRootAndroid.setVisibility(View.GONE);
            ivFlag.setImageResource(R.drawable.home_flag_win);
        } else {
            flagRoot.setVisibility(View.GONE);
            if (player.getPlayerType() == 0) {
                flagRootAndroid.setVisibility(View.VISIBLE);
                ivFlag.setVisibility(View.GONE);
                tvRoot.setText("7");
                tvSecondRoot.setText(R.string.int32);
            } else {
                if (player.getPlayerType() == 1) {
                    flagRootAndroid.setVisibility(View.VISIBLE);
                    ivFlag.setVisibility(View.GONE);
                    tvRoot.setText("7");
                    tvSecondRoot.setText(R.string.int64);
                } else {
                    if (player.getPlayerType() == 5) {
                        ivFlag.setImageResource(R.drawable.home_flag_9);
                        flagRootAndroid.setVisibility(View.GONE);
                        ivFlag.setVisibility(View.VISIBLE);
                    } else {
                        if (player.getPlayerType() == 10) {
                            ivFlag.setImageResource(R.drawable.home_flag_14);
                            flagRootAndroid.setVisibility(View.GONE);
                            ivFlag.setVisibility(View.VISIBLE);
                        } else {
                            ivFlag.setVisibility(View.GONE);
                            flagRootAndroid.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // In display mode 6, flagRoot's visibility depends only on whether this exact Player
        // instance is selectedPlayer, and this overrides the choice above.
        if (displayMode == 6) {
            if (player == selectedPlayer) {
                flagRoot.setVisibility(View.VISIBLE);
            } else {
                flagRoot.setVisibility(View.GONE);
            }
        }
    }

    public final void bindPlayerStatus(@NonNull ItemViewHolder holder, Player player) {
        VideoStatusHomeItemView statusView = holder.binding.statusView;
        // A recycled holder may still show the previous player's boot text or frame, so the task
        // is cancelled and the view is reset first.
        cancelBootProgress(holder, player);
        statusView.hideStatus();
        holder.binding.screenshotImage.setImageDrawable(null);
        // Link states take priority and return early, so the playerStatus switch and the tag below
        // are skipped. The order is app update first, then remote update status 2, 3 and 4.
        if (player.link != null) {
            String windowsRuntimeTips = AppContextHolder.context.getString(R.string.windows_version_low);
            String windowsLowVersion = windowsRuntimeTips;
            LinkInfo linkInfo = player.link;
            if (linkInfo.isAppNeedUpdate) {
                statusView.setStatus(itemStyle, isLandscape(), AppContextHolder.context.getString(R.string.please_update_app), false, 0);
                return;
            } else {
                if (linkInfo.remoteUpdateStatus == 2) {
                    // Html.fromHtml renders any markup inside the string resource.
                    statusView.setStatus(itemStyle, isLandscape(), Html.fromHtml(windowsLowVersion), false, 0);
                    return;
                } else {
                    if (linkInfo.remoteUpdateStatus == 3) {
                        statusView.setStatus(itemStyle, isLandscape(), AppContextHolder.context.getString(R.string.updating_with_ellipsis), false, 0);
                        return;
                    } else {
                        if (linkInfo.remoteUpdateStatus == 4) {
                            statusView.setStatus(itemStyle, isLandscape(), ResourceUtils.getString(R.string.update_fail), false, 0);
                            return;
                        }
                    }
                }
            }
        }
        // Status 1 shows the cached screenshot, -1 and -4 show offline, 0 shows starting up, 2
        // animates boot progress, 3 shows copying, 4 shows creating and 5 shows a failure. Any
        // other value leaves the status hidden.
        switch (player.playerStatus) {
            case 1:
                bindScreenshot(holder.binding.screenshotImage, player);
                break;
            case -1:
            case -4:
                statusView.showStatusDelayed(itemStyle, isLandscape(), 0, ResourceUtils.getString(R.string.offline), 0);
                break;
            case 0:
                statusView.showStatusDelayed(itemStyle, isLandscape(), R.drawable.ic_room_reboot, ResourceUtils.getString(R.string.starting_up), 0);
                break;
            case 2:
                startBootProgress(holder, player);
                break;
            case 3:
                // Example: bootProgress 0 gives the plain copying text, while 30 gives the
                // with-progress text filled with "30%".
                String text = player.bootProgress == 0 ? ResourceUtils.getString(R.string.copying) : ResourceUtils.formatString(R.string.copying_with_progress, player.bootProgress + "%");
                statusView.setStatus(itemStyle, isLandscape(), text, false, 0);
                break;
            case 4:
                statusView.setStatus(itemStyle, isLandscape(), ResourceUtils.formatString(R.string.creating_with_progress, player.bootProgress + "%"), false, 0);
                break;
            case 5:
                if (player.isWindows()) {
                    statusView.setStatus(itemStyle, isLandscape(), ResourceUtils.formatString(R.string.load_fail_with_code, "10012"), false, 0);
                } else {
                    statusView.setStatus(itemStyle, isLandscape(), ResourceUtils.getString(R.string.cloud_phone_die), false, 0);
                }
                break;
        }
        // The tag records the status just bound, but only on this path; when a link state returned
        // early, the tag keeps its old value.
        statusView.setTag(player.playerStatus);
    }

    public final void bindRoomBadge(@NonNull ItemViewHolder holder, Player player) {
        if (player.isInRoom()) {
            holder.binding.roomBadge.setVisibility(View.VISIBLE);
        } else {
            holder.binding.roomBadge.setVisibility(View.GONE);
        }
        // Display mode 6 always hides the badge, even for a player that is in a room.
        if (displayMode == 6) {
            holder.binding.roomBadge.setVisibility(View.GONE);
        }
    }

    public final void onItemClick(ItemViewHolder holder, Player player, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemAction(holder.itemView, v, "item", player);
        }
    }

    public final void onMenuClick(ItemViewHolder holder, Player player, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemAction(holder.itemView, v, "menu", player);
        }
    }

    /**
     * Shares the "menu" action with onMenuClick, so the listener cannot tell the two buttons apart
     * except by actionView.
     */
    public final void onSecondaryMenuClick(ItemViewHolder holder, Player player, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemAction(holder.itemView, v, "menu", player);
        }
    }

    public final void onInfoClick(ItemViewHolder holder, Player player, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemAction(holder.itemView, v, "info", player);
        }
    }

    /**
     * Shares the "info" action with onInfoClick; only actionView tells them apart.
     */
    public final void onSecondaryInfoClick(ItemViewHolder holder, Player player, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemAction(holder.itemView, v, "info", player);
        }
    }

    public final void onButtonClick(ItemViewHolder holder, Player player, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemAction(holder.itemView, v, "button", player);
        }
    }

    public final void onShareClick(ItemViewHolder holder, Player player, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemAction(holder.itemView, v, "share", player);
        }
    }

    public final void onAddClick(ItemViewHolder holder, Player player, View v) {
        if (this.itemClickListener != null) {
            // The add placeholder is passed instead of v, but bindClickListeners attaches this
            // handler to that same view, so both are the same object.
            this.itemClickListener.onItemAction(holder.itemView, holder.binding.addPlaceholder, "add", player);
        }
    }

    public final void bindClickListeners(@NonNull ItemViewHolder holder, Player player) {
        holder.itemView.setOnClickListener(v -> onItemClick(holder, player, v));
        holder.binding.menuButton.setOnClickListener(v -> onMenuClick(holder, player, v));
        holder.binding.secondaryMenuButton.setOnClickListener(v -> onSecondaryMenuClick(holder, player, v));
        holder.binding.titleText.setOnClickListener(v -> onInfoClick(holder, player, v));
        holder.binding.secondaryTitleText.setOnClickListener(v -> onSecondaryInfoClick(holder, player, v));
        // Clicks on the status view's button arrive as the "button" action.
        holder.binding.statusView.getStatusButton().setOnClickListener(v -> onButtonClick(holder, player, v));
        holder.binding.roomBadge.setOnClickListener(v -> onShareClick(holder, player, v));
        holder.binding.addPlaceholder.setOnClickListener(v -> onAddClick(holder, player, v));
    }

    /**
     * The incoming list is copied, so later changes to the caller's list do not reach the adapter.
     * Every row is rebound, and dataListener runs after the notify call.
     */
    public void setPlayers(List<Player> players) {
        this.players.clear();
        this.players.addAll(players);
        notifyDataSetChanged();
        // The online check runs on the argument list and is used only for this log line.
        CloudLog.infoFormatted(TAG, "onDataSetChangedComplete ==> hasOnePlayerOnline:%s", hasOnlinePlayer(players));
        if (this.dataListener != null) {
            this.dataListener.onChanged();
        }
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public ItemStyle getItemStyle() {
        return itemStyle;
    }

    /**
     * Returns the live internal list; changing it without a notify call leaves the RecyclerView
     * out of step.
     */
    public List<Player> getPlayers() {
        return players;
    }

    /**
     * Stops at the first player that is not offline; an empty list gives false.
     */
    public final boolean hasOnlinePlayer(List<Player> players) {
        for (Player p : players) {
            if (!p.offline()) {
                return true;
            }
        }
        return false;
    }

    public interface OnDataChangedListener {
        void onChanged();
    }

    public interface OnItemActionListener {
        void onItemAction(View item, View actionView, String action, Player player);
    }

    /**
     * Only the exact string "16:9" is landscape, so "9:16" or "4:3" both count as portrait.
     */
    public boolean isLandscape() {
        return "16:9".equals(aspectRatio);
    }
}
