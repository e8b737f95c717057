/*
 * Binds device items into home-grid cells, each with a video view, title, share and platform
 * flags, and a status overlay. setNewData keeps a copy of the list, and convert removes each item
 * from it as it is bound, so the empty listener fires once after every item of that batch has been
 * drawn. Display mode, title mode, the alt-title flag and item size are read on every bind, so
 * their setters must run before binding. Child views are tagged with their item for click
 * handling, and status text comes from the item's link info first, then its status code.
 */
package com.prinono.cloud.view.home.adpter;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.util.Size;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.server.bean.OpLogBean;
import com.prinono.cloud.view.home.VideoStatusHomeItemView;
import com.prinono.cloud.view.preview.MyVideoView;
import com.prinono.cloud.view.preview.PreviewActivity;

import java.util.ArrayList;
import java.util.List;

import kb.DeviceItem;

import qb.AppLogger;

import r9.AppHolder;
import r9.DateUtils;
import r9.ResUtils;

import sb.ApiManager;
import sb.ApiObserver;

import vb.SchedulerProvider;

import wb.ItemTextHelper;
import wb.VideoHelper;

import tc.ShareHelper;

public class HomeAdapter2 extends BaseQuickAdapter<DeviceItem, BaseViewHolder> {
    public static final String TAG = "Home--HomeAdapter2::";

    /**
     * Items of the current batch not yet bound; convert removes each one as it draws it.
     */
    public List<DeviceItem> items = new ArrayList<>();
    /**
     * 3 selects the large layout (big title, landscape background, large status style); 9 shrinks
     * newly-added text to 11sp; any other value uses the small layout.
     */
    public int displayMode = 3;
    public int listStyle = 0;


    public HomeAdapter2() {
        super(R.layout.item_home_video);
    }


    /**
     * Refills the pending list and re-arms the one-time empty notification, so the next full pass
     * of binds fires the listener again; a null list leaves nothing pending.
     */
    @Override
    public void setNewData(@Nullable List<DeviceItem> data) {
        super.setNewData(data);
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        emptyNotified=false;
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(BaseViewHolder helper, DeviceItem item) {
        // Marks the holder as not recyclable, so its views are not handed to another item while
        // the tags, listeners and booting animation set below still refer to this one.
        helper.setIsRecyclable(false);

        MyVideoView myVideoView = helper.getView(R.id.video);
        View itemBg = helper.getView(R.id.item_layout);
        View flagShare = helper.getView(R.id.share_flag);
        FrameLayout flagLayout = helper.getView(R.id.bottom_title);
        View newlyInfoLayout = helper.getView(R.id.newly_added_layout);
        TextView newlyInfoView = helper.getView(R.id.newly_added_tv);
        VideoStatusHomeItemView statusView = helper.getView(R.id.video_status_view);
        View titleBig = helper.getView(R.id.title_big);
        View titleSmall = helper.getView(R.id.title_small);
        ImageView background = helper.getView(R.id.item_background);
        ImageView videoBg = helper.getView(R.id.video_bg);


        applyItemSize(itemBg);

        // Newly-added placeholders get only the info layout; their text is 11sp in mode 9 and 13sp
        // in every other mode.
        if (item instanceof DeviceItem.NewlyAddedItem) {
            if (displayMode == 9) {
                newlyInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            } else {
                newlyInfoView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            bindNewlyAdded(helper, ((DeviceItem.NewlyAddedItem) item), flagShare, flagLayout, newlyInfoLayout);
        } else {
            flagLayout.setVisibility(View.VISIBLE);
            newlyInfoLayout.setVisibility(View.GONE);
            if (displayMode == 3) {
                titleBig.setVisibility(View.VISIBLE);
                titleSmall.setVisibility(View.GONE);
            } else {
                titleBig.setVisibility(View.GONE);
                titleSmall.setVisibility(View.VISIBLE);
            }
            if (!item.isWindows()) {
                helper.setText(R.id.item_title_big, item.getTitle());
                helper.setText(R.id.item_title_small, item.getTitle());
            } else {
                // Windows titles use the alt title when titleMode is 3 or useAltTitle is set;
                // otherwise buildTitle runs, and in that branch isMaxLarge is always false.
                boolean isMaxLarge = titleMode == 3;
                if (useAltTitle || isMaxLarge) {
                    helper.setText(R.id.item_title_big, ItemTextHelper.buildAltTitle(item));
                    helper.setText(R.id.item_title_small, ItemTextHelper.buildAltTitle(item));
                } else {
                    helper.setText(R.id.item_title_big, ItemTextHelper.buildTitle(item, isMaxLarge));
                    helper.setText(R.id.item_title_small, ItemTextHelper.buildTitle(item, isMaxLarge));
                }
            }

            // Each clickable child carries its item under R.id.item, so the child-click handler
            // registered below can tell which device was tapped.
            helper.itemView.setTag(R.id.item, item);
            helper.getView(R.id.item_setting_small).setTag(R.id.item, item);
            helper.getView(R.id.item_setting_big).setTag(R.id.item, item);
            helper.getView(R.id.item_title_small).setTag(R.id.item, item);
            helper.getView(R.id.item_title_big).setTag(R.id.item, item);
            helper.getView(R.id.share_flag).setTag(R.id.item, item);
            statusView.getStatusButton().setTag(R.id.item, item);

            // These register the ids with the library's item-child click listener; the clicks are
            // handled by whoever set that listener, not here.
            helper.addOnClickListener(R.id.item_setting_small, R.id.item_setting_big);
            helper.addOnClickListener(R.id.item_title_small, R.id.item_title_big);
            helper.addOnClickListener(R.id.status_button);
            helper.addOnClickListener(R.id.share_flag);

            if (displayMode == 3) {
                background.setImageResource(R.drawable.bg_home_item_land);
            } else {
                background.setImageResource(R.drawable.bg_home_item_port);
            }

            updateShareVisibility(item, helper.getView(R.id.share_flag));
            bindStatusFlags(helper, item);

            handleItemStatus(videoBg, myVideoView, statusView, item);
            // Tapping the cell itself goes to openPreview, which only opens a preview for items
            // with status 1.
            helper.itemView.setOnClickListener(v -> openPreview(item, v));
        }
        // Removes one equal entry from the pending list; once it is empty the listener fires, at
        // most once per setNewData. Example: a batch of 4 items fires after the fourth distinct
        // bind, and rebinding an already removed item changes nothing.
        items.remove(item);
        if (items.isEmpty() && !emptyNotified) {
            emptyNotified = true;
            emptyListener.onEmpty();
        }
    }
    /**
     * Guards the empty callback; set true when it fires and reset by setNewData.
     */
    public boolean emptyNotified;


    /**
     * Hides the share flag and title bar, shows the info layout, and makes it clickable with the
     * item attached.
     */
    public final void bindNewlyAdded(BaseViewHolder helper, DeviceItem.NewlyAddedItem item, View flagShare, FrameLayout flagLayout, View newlyInfoLayout) {
        flagShare.setVisibility(View.GONE);
        flagLayout.setVisibility(View.GONE);
        newlyInfoLayout.setVisibility(View.VISIBLE);
        helper.getView(R.id.newly_added_layout).setTag(R.id.item, item);
        helper.addOnClickListener(R.id.newly_added_layout);
    }

    /**
     * Picks the platform badge: Windows items get the border and an image flag; others use
     * systemType, where 0 and 1 show the text pair with R.string.int32 or R.string.int64, 5 shows
     * an image flag, and any other value hides both.
     */
    public final void bindStatusFlags(BaseViewHolder helper, DeviceItem item) {
        View borderView = helper.getView(R.id.border_view_win);
        ImageView infoFlagView = helper.getView(R.id.info_flag);
        View infoFlagLayout = helper.getView(R.id.info_flag_container);
        TextView infoFlag1 = helper.getView(R.id.info_flag_1);
        TextView infoFlag2 = helper.getView(R.id.info_flag_2);
        if (item.isWindows()) {
            borderView.setVisibility(View.VISIBLE);
            infoFlagView.setVisibility(View.VISIBLE);
            infoFlagLayout.setVisibility(View.GONE);
            infoFlagView.setImageResource(R.drawable.home_flag_win);
        } else {
            borderView.setVisibility(View.GONE);
            if (item.getSystemType() == 0) {
                infoFlagLayout.setVisibility(View.VISIBLE);
                infoFlagView.setVisibility(View.GONE);

                infoFlag1.setText("7");
                infoFlag2.setText(R.string.int32);
            } else if (item.getSystemType() == 1) {
                infoFlagLayout.setVisibility(View.VISIBLE);
                infoFlagView.setVisibility(View.GONE);

                infoFlag1.setText("7");
                infoFlag2.setText(R.string.int64);
            } else if (item.getSystemType() == 5) {
                infoFlagView.setImageResource(R.drawable.home_flag_9);
                infoFlagLayout.setVisibility(View.GONE);
                infoFlagView.setVisibility(View.VISIBLE);
            } else {
                infoFlagView.setVisibility(View.GONE);
                infoFlagLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Launches PreviewActivity with type 3 when useAltTitle is set and 1 otherwise, only for items
     * whose status is 1; mContext must be an Activity for the cast.
     */
    private void openPreview(DeviceItem item, View view) {
        AppLogger.info(TAG, "Click to open PreviewActivity from home");
        int type = 3;
        if (!useAltTitle) {
            type = 1;
        }
        if (item.status == 1) {
            PreviewActivity.start((Activity) mContext, item.deviceId, item.previewParam, type, -1, false);
        }
    }

    /**
     * Shows the video views only for status 1, using INVISIBLE so the cell keeps its size.
     * Link-info states are checked first, in the order update-app, linkState 2, 3, 4, and each
     * returns early, so statusView's tag is only written when the switch runs.
     */
    public final void handleItemStatus(ImageView videoBg, MyVideoView textureView, VideoStatusHomeItemView statusView, DeviceItem item) {
        AppLogger.info(TAG, "handleItemStatus textureView: %s, player: %s", textureView.hashCode(), item);
        if (item.status != 1) {
            videoBg.setVisibility(View.INVISIBLE);
            textureView.setVisibility(View.INVISIBLE);
        } else {
            videoBg.setVisibility(View.VISIBLE);
            textureView.setVisibility(View.VISIBLE);
        }

        VideoStatusHomeItemView.Style style;
        if (displayMode == 3) {
            style = VideoStatusHomeItemView.Style.HOME_LARGE;
        } else {
            style = VideoStatusHomeItemView.Style.HOME_SMALL;
        }

        if (item.linkInfo != null && item.linkInfo.needsAppUpdate) {
            statusView.showStatus(style, AppHolder.context.getString(R.string.please_update_app), false, 0);
            return;
        }
        if (item.linkInfo != null && item.linkInfo.linkState == 2) {
            String string_ = AppHolder.context.getString(R.string.windows_version_low);
            statusView.showStatus(style, Html.fromHtml(string_), false, 0);
            return;
        }


        if (item.linkInfo != null && item.linkInfo.linkState == 3) {
            statusView.showStatus(style, AppHolder.context.getString(R.string.updating_with_ellipsis), false, 0);
            return;
        }
        if ((item.linkInfo != null && item.linkInfo.linkState == 4)) {
            statusView.showStatus(style, ResUtils.getString(R.string.update_fail), false, 0);
            return;
        }


        // The status text view's tag is the start value for startBootingProgress; -1 stops any
        // animation still running on that view, which is why most branches reset it. Status -2
        // changes nothing and leaves the previous overlay in place.
        switch (item.status) {
            case -4:
            case -1:
                statusView.showIconStatus(style, 0, ResUtils.getString(R.string.offline), 0);
                break;
            case -2:
                break;
            case 0:
                statusView.getStatusTextView().setTag(-1);
                statusView.showIconStatus(style, R.drawable.ic_room_reboot,
                        ResUtils.getString(R.string.starting_up), 0);
                break;
            case 2:
                // The booting count starts below the reported value: reported 50 counts up from 0,
                // reported 94 from 50, and any other value shows the number without counting.
                if (item.progress == 50) {
                    statusView.getStatusTextView().setTag(0);
                } else if (item.progress == 94) {
                    statusView.getStatusTextView().setTag(50);
                } else {
                    statusView.getStatusTextView().setTag(-1);
                }
                statusView.showStatus(style, AppHolder.context.getString(R.string.starting_booting_with_progress, item.progress + "%"), false, 0);
                startBootingProgress(statusView.getStatusTextView(), item.progress);
                break;
            case 3:
                statusView.getStatusTextView().setTag(-1);
                statusView.showStatus(style,
                        item.progress == 0 ? ResUtils.getString(R.string.copying) : ResUtils.formatString(R.string.copying_with_progress, item.progress + "%"),
                        false, 0);
                break;
            case 4:
                statusView.getStatusTextView().setTag(-1);
                statusView.showStatus(style, ResUtils.formatString(R.string.creating_with_progress, item.progress + "%"), false, 0);
                break;
            case 1:
                statusView.getStatusTextView().setTag(-1);
                // For running items the video view's R.id.item_status tag picks the text: -1
                // loading, 1 resource limit, 2 load failure, any other integer hides the overlay,
                // and a missing or non-integer tag means loading. The 2500 value is passed only
                // when loading is to be shown.
                boolean shouldShowingLoading = VideoHelper.shouldShowLoading(item, videoBg, displayMode);
                Object instatus = textureView.getTag(R.id.item_status);
                if (instatus instanceof Integer) {
                    int status = (int) instatus;
                    if (status == -1) {
                        statusView.showStatus(style, ResUtils.getString(R.string.loading), shouldShowingLoading, shouldShowingLoading ? 2500 : 0);
                    } else if (status == 1) {
                        statusView.showStatus(style, ResUtils.getString(R.string.resource_exceeds_max_value), shouldShowingLoading, 0);
                    } else if (status == 2) {
                        statusView.showStatus(style, ResUtils.getString(R.string.load_fail), shouldShowingLoading, 0);
                    } else {
                        statusView.hideStatus();
                    }
                } else {
                    statusView.showStatus(style, ResUtils.getString(R.string.loading), shouldShowingLoading, shouldShowingLoading ? 2500 : 0);
                }
                break;
            case 5:
                if (item.isWindows()) {
                    statusView.showStatus(style, ResUtils.formatString(R.string.load_fail_with_code, "10012"), false, 0);
                } else {
                    statusView.showStatus(style, ResUtils.getString(R.string.cloud_phone_die), false, 0);
                }
                break;
            default:
                statusView.getStatusTextView().setTag(-1);
                statusView.showIconStatus(style, R.drawable.ic_room_reboot,
                        ResUtils.getString(R.string.starting_up), 0);
                break;
        }

        // Records the status drawn; skipped whenever a link-info state returned early.
        statusView.setTag(item.status);
    }

    public final void updateShareVisibility(DeviceItem item, View shareFlag) {
        if (item.isShared()) {
            shareFlag.setVisibility(View.VISIBLE);
        } else {
            shareFlag.setVisibility(View.GONE);
        }
    }


    /**
     * The id is the hash of the unique id, so a given unique id always maps to the same id
     * whatever its position.
     */
    @Override
    public long getItemId(int position) {
        return mData.get(position).getUniqueId().hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Fetches the item's op logs on the IO scheduler and handles them on the main thread. Only the
     * first entry is used, and only if the anchor is still tagged with the same device, since the
     * view may show another item by the time the reply arrives; the red point then follows
     * ShareHelper's check with that entry's uid and update time in milliseconds.
     */
    public final void loadShareTipsRedPoint(DeviceItem item, View anchor) {
        ApiManager.getInstance().getOpLogs(item).q0(SchedulerProvider.ioToMain()).subscribe(new ApiObserver<ApiResponse<List<OpLogBean>>>() {
            @Override
            public void onNext(@NonNull ApiResponse<List<OpLogBean>> response) {
                if (response.data != null && response.data.size() > 0) {
                    OpLogBean bean = response.data.get(0);
                    Object itemTag = anchor.getTag(R.id.item);
                    if (itemTag instanceof DeviceItem && ((DeviceItem) itemTag).getUniqueId().equals(item.getUniqueId())) {
                        boolean isGotShareTips = ShareHelper.hasUnreadShare(item, bean.uid, DateUtils.parse(bean.updatetime).getTime());
                        if (isGotShareTips) {
                            anchor.findViewById(R.id.share_tips_red_point).setVisibility(View.VISIBLE);
                        } else {
                            anchor.findViewById(R.id.share_tips_red_point).setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Counts the booting text from the view's tag value up to progress, one percent per step.
     * Example: tag 0 and progress 50 shows 1% first, then 2% up to 50% every 100 ms, and leaves 50
     * in the tag. A tag of -1 at any step stops it, so a later bind can cancel it; the tag must
     * hold an Integer, which case 2 of handleItemStatus sets before calling.
     */
    public final void startBootingProgress(TextView targetView, int progress) {
        targetView.post(new Runnable() {
            @Override
            public void run() {
                int currentProgress = (int) targetView.getTag();
                if (currentProgress == -1) return;
                if (currentProgress < 100) {
                    currentProgress++;
                }
                targetView.setText(AppHolder.context.getString(R.string.starting_booting_with_progress, currentProgress + "%"));
                // step the shown progress every 100 ms until it reaches the reported value
                if (currentProgress < progress) {
                    targetView.postDelayed(this, 100);
                }
                // Written after scheduling the next step, which still reads this value because it
                // runs later on the same UI thread.
                targetView.setTag(currentProgress);
            }
        });
    }

    /**
     * convert treats 3 as forcing the alt title for Windows items.
     */
    public int titleMode = -1;


    public void setTitleMode(int mode) {
        titleMode = mode;
    }

    /**
     * Also picks the preview type in openPreview: 3 when true, 1 when false.
     */
    public boolean useAltTitle = false;

    public void setUseAltTitle(boolean useAltTitle) {
        this.useAltTitle = useAltTitle;
    }


    public Size itemSize;

    public void setItemSize(Size itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * itemBg must sit in a FrameLayout, and itemSize must be set before the first bind, since the
     * params are cast to FrameLayout.LayoutParams and the size is read directly.
     */
    public final void applyItemSize(View itemBg) {
        ViewGroup.LayoutParams params = itemBg.getLayoutParams();
        ((FrameLayout.LayoutParams) params).width = itemSize.getWidth();
        ((FrameLayout.LayoutParams) params).height = itemSize.getHeight();
        itemBg.setLayoutParams(params);
    }

    /**
     * Called once per batch when the last pending item is bound, so it must be set before binding.
     */
    public ItemsEmptyListener emptyListener;

    public void setEmptyListener(ItemsEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public void setListStyle(int listStyle) {
        this.listStyle = listStyle;
    }


    /**
     * Callback for when every item passed to setNewData has been bound.
     */
    public interface ItemsEmptyListener {
        void onEmpty();
    }
}
