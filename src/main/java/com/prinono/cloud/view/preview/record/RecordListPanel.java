/*
 * Shows and manages the recording files of one player on one device. init stores the views and
 * looks up the device's RecordManager, and setupList installs the adapter, starts an asynchronous
 * file load and registers this panel for state changes. The record button sends start or stop
 * requests, and the merge toggle switches rows into a selection mode whose chosen file ids go to
 * the RecordSelectionListener. Row buttons open the play, delete, settings and rename flows, and a
 * successful result reloads the list. unbind should be called when the panel goes away so the
 * manager drops this listener.
 */
package com.prinono.cloud.view.preview.record;

import device.DeviceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.control.PlayerUtils;
import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.core.control.record.RecordInfo;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.lxj.xpopup.core.BasePopupView;
import com.noober.background.drawable.DrawableCreator;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.XPopup;

import listener.ConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

import device.DeviceNameResolver;

import records.OperationCallback;
import records.RecordFile;
import records.RecordInfoCallback;
import records.RecordListCallback;
import records.RecordManager;
import records.RecordState;
import records.RecordStateListener;

import app.AppContext;

public class RecordListPanel implements View.OnClickListener,RecordStateListener {

    /**
     * Together with playerIndex, picks which recordings this panel works on; both are passed to
     * every RecordManager request.
     */
    private String deviceId;
    private int playerIndex;
    private Activity activity;
    private RecordManager recordManager;
    private View emptyView;
    private RecyclerView recordList;
    private TextView recordButton;
    /**
     * True while the record button shows "stop". Set from statuses 2, 3 and 4 on setup and on
     * state changes, or from the last successful start or stop request.
     */
    private boolean recording;
    private DialogRecordPlayView playDialog;
    private DialogRecordInfoView infoDialog;
    private DialogRecordMergeView mergeDialog;
    private View mergeToggleView;
    private TextView mergeButton;
    /**
     * When true, each row shows a selection icon and its play button toggles selection instead of
     * playing.
     */
    private boolean mergeMode;
    /**
     * Holds file ids, not display names, because selection reads each row's play-button tag and
     * that tag is the fileId. The same list object is handed to onNamesSelected.
     */
    private List<String> selectedNames = new ArrayList<>();
    private RecordSelectionListener selectionListener;
    /**
     * Last list delivered by loadRecords; the merge toggle needs at least two entries here.
     */
    private List<RecordFile> recordFiles;
    /**
     * Replaced by the list passed to init; buildPlayerItems filters it to build the play dialog's
     * choices.
     */
    private List<Player> players = new ArrayList<>();
    /**
     * Only the value 2 changes behaviour: it makes getPlayerLabel use DeviceNameResolver.
     */
    private int deviceType;
    /**
     * Snapshot of the player's execution state that the adapter uses to mark the running file's
     * row. It is re-read on state status 11 and on every play tap.
     */
    private RecordState runningState;

    /**
     * Callbacks to the host. onConfirm fires after a successful record request or a play-dialog
     * confirm, and onNamesSelected fires when the merge button is pressed.
     */
    public interface RecordSelectionListener {

        void onConfirm();

        void onNamesSelected(List<String> names);
    }

    /**
     * Result hook that showRecordSettings passes to startFragment; its body is empty, so the
     * returned data is not used here.
     */
    public static void onSettingResult(int requestCode, Intent data) {
    }

    /**
     * Packs the file id, its RecordInfo, the device and the player index into a Bundle and opens
     * RecordSettingFragment. The context must be an LDActivity, or the cast below throws
     * ClassCastException.
     */
    public void showRecordSettings(Context context, String deviceId, int playIndex, String fileId, RecordInfo info) {
        Bundle args = new Bundle();
        args.putString("title", ResourceUtils.getString(R.string.set_execute_agrs));
        args.putBoolean("isLand", DeviceUtils.isLandscape());
        args.putString("fileId", fileId);
        args.putSerializable("info", info);
        args.putString("deviceId", deviceId);
        args.putInt("index", playIndex);
        LDActivity ldActivity = (LDActivity) context;
        ldActivity.startFragment(RecordSettingFragment.class, args, (requestCode, data) -> RecordListPanel.onSettingResult(requestCode, data));
    }

    public void setSelectionListener(RecordSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Styles the record button: a red pressed-state background with the stop label while
     * recording, blue with the start label otherwise, both with 4dp corners.
     */
    private void updateRecordButton(boolean recording) {
        float cornerRadius = DpUtils.dpToPxInContext(activity, 4);
        if (recording) {
            Drawable startBtnDrawable = new DrawableCreator.Builder()
                    .setCornersRadius(cornerRadius) // Corner radius
                    .setPressedSolidColor(Color.parseColor("#E8211A"), Color.parseColor("#FF443E")) // Press effect
                    .build();
            recordButton.setText(R.string.stop_record);
            recordButton.setBackground(startBtnDrawable);
        } else {
            Drawable stopBtnDrawable = new DrawableCreator.Builder()
                    .setCornersRadius(cornerRadius) // Corner radius
                    .setPressedSolidColor(Color.parseColor("#0062E0"), Color.parseColor("#006FFF")) // Press effect
                    .build();
            recordButton.setText(R.string.start_record);
            recordButton.setBackground(stopBtnDrawable);
        }

    }

    /**
     * Views are stored before setupList runs because setupList and the adapter use recordList and
     * the buttons. If the device has no RecordManager, the list is never set up, runningState
     * stays null and the record button's click returns early.
     */
    public void init(Activity ctx, String deviceId, int playIndex, List<Player> players,View empty, RecyclerView list, TextView recordBtn, View mergeToggle, TextView mergeBtn) {
        activity = ctx;
        this.deviceId = deviceId;
        this.playerIndex = playIndex;
        this.players = players;
        mergeMode = false;
        emptyView = empty;
        recordList = list;
        recordButton = recordBtn;
        mergeToggleView = mergeToggle;
        mergeButton = mergeBtn;
        recordButton.setOnClickListener(this);
        mergeToggle.setOnClickListener(this);
        mergeBtn.setOnClickListener(this);
        recordManager = AppContext.getInstance().getDeviceManager().getRecordManager(deviceId);
        if (recordManager != null) {
            setupList();
            runningState = recordManager.getState(playIndex);
        }
    }

    /**
     * A null or empty list shows the empty view and hides the RecyclerView. Otherwise the rows are
     * rebound through the adapter that setupList installed, which must be a RecordListAdapter.
     */
    private void refreshRecordList(List<RecordFile> recordFiles) {
        if (recordFiles == null || recordFiles.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recordList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recordList.setVisibility(View.VISIBLE);
            RecordListAdapter adapter = (RecordListAdapter) recordList.getAdapter();
            adapter.setNewData(recordFiles);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns null without doing anything while an info dialog is already showing. Otherwise it
     * builds an XPopup that can be dismissed by back or outside touch and that takes focus once
     * shown.
     */
    public BasePopupView showRecordInfoDialog(Activity ctx, String fileId, RecordInfo info) {
        if (infoDialog != null && infoDialog.isShow()) {
            return null;
        }
        infoDialog = (DialogRecordInfoView) new XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isViewMode(true)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onCreated(BasePopupView pop) {

                    }

                    @Override
                    public boolean onBackPressed(BasePopupView pop) {
                        return false;
                    }

                    @Override
                    public void onShow(BasePopupView pop) {
                        infoDialog.requestFocus();
                    }

                    @Override
                    public void onDrag(BasePopupView pop, int offset, float progress, boolean end) {

                    }

                    @Override
                    public void beforeShow(BasePopupView pop) {

                    }

                    @Override
                    public void onDismiss(BasePopupView pop) {

                    }

                    @Override
                    public void onKeyBoardStateChanged(BasePopupView pop, int targetSize) {

                    }

                    @Override
                    public void beforeDismiss(BasePopupView pop) {
                    }

                    @Override
                    public void onClickOutside(BasePopupView pop) {
                    }
                })
                .asCustom(new DialogRecordInfoView(ctx, info));

        infoDialog.setConfirmListener(new DialogRecordInfoView.InfoConfirmListener() {
            @Override
            public void onConfirm(RecordInfo info) {
                // Request type 21 saves the edited RecordInfo for this file and player; the result
                // is only reported by a toast and the list is not reloaded.
                recordManager.modifyRecordInfo(21, playerIndex, fileId, info, new OperationCallback() {
                    @Override
                    public void onResult(boolean success) {
                        ToastUtils.show(ResourceUtils.getString(success ? R.string.modify_success : R.string.modify_fail));
                    }
                });
            }
        });
        infoDialog.show();
        return infoDialog;
    }

    /**
     * Returns null if a merge dialog is already up. A confirm in the dialog triggers reloadList,
     * so the merged result appears in a freshly built list.
     */
    public BasePopupView showMergeDialog(Activity ctx, String fileId, List<RecordFile> recordFileList) {
        if (mergeDialog != null && mergeDialog.isShow()) {
            return null;
        }
        mergeDialog = (DialogRecordMergeView) new XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isViewMode(true)
                .asCustom(new DialogRecordMergeView(ctx, playerIndex, deviceId, recordFileList));

        mergeDialog.setConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                reloadList();
            }
        });
        mergeDialog.show();
        return mergeDialog;
    }

    /**
     * Returns null if a play dialog is already showing. The popup is capped at 280 by 300 dp, and
     * its player choices come from buildPlayerItems.
     */
    public BasePopupView showPlayDialog(Activity ctx, String title, String fileId) {
        if (playDialog != null && playDialog.isShow()) {
            return null;
        }
        playDialog = (DialogRecordPlayView) new XPopup.Builder(ctx)
                .isDestroyOnDismiss(true)
                .maxWidth((int) DpUtils.dpToPxInContext(ctx, 280))
                .maxHeight((int) DpUtils.dpToPxInContext(ctx, 300))
                .borderRadius(DpUtils.dpToPxInContext(ctx, 8))
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isViewMode(true)
                .asCustom(new DialogRecordPlayView(ctx, title, deviceId, fileId, buildPlayerItems()));

        // A confirm in the play dialog is forwarded to the host through
        // selectionListener.onConfirm, if one is set.
        playDialog.setConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                if (selectionListener != null) {
                    selectionListener.onConfirm();
                }
            }
        });

        playDialog.show();
        return playDialog;
    }

    /**
     * Asks for confirmation first. On confirm, request type 23 is sent for the file, and the list
     * is reloaded only when the manager reports success.
     */
    public BasePopupView showDeleteDialog(Activity ctx, String fileId) {
        return DialogHelper.showConfirmDialog(ctx,
                "",
                ResourceUtils.getString(R.string.sure_to_del),
                "",
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.sure),
                true, false, false, false,
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        recordManager.sendRecordRequest(23, playerIndex, fileId, new OperationCallback() {
                            @Override
                            public void onResult(boolean success) {
                                ToastUtils.show(ResourceUtils.getString(success ? R.string.del_success : R.string.send_fail));
                                if (success) {
                                    loadRecords();  // Refresh list
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Checks the input in a fixed order: empty, contains a space, then already used. Each failed
     * check shows a toast and returns before dismiss, so the input dialog stays open for
     * correction.
     */
    private void showRenameDialog(Activity ctx, String fileId, String oldName) {
        DialogHelper.showInputDialog(ctx, ResourceUtils.getString(R.string.modify_name), "", oldName,
                ResourceUtils.getString(R.string.please_input_name),
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.sure), new DialogHelper.DialogCallback() {
                    @Override
                    public void onInputConfirm(BasePopupView dialogView,String name) {
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.show(ResourceUtils.getString(R.string.input_cannot_empty));
                            return;
                        }

                        if (name.contains(" ")) {
                            ToastUtils.show(ResourceUtils.getString(R.string.input_name_cannot_space));
                            return;
                        }

                        // The duplicate check compares the typed text, before the suffix is added,
                        // against each file's name in the manager's current list. For example,
                        // typing "demo" is rejected if a file named "demo" exists.
                        List<RecordFile> allFiles = recordManager.getRecordFiles();
                        if (allFiles != null && !allFiles.isEmpty()) {
                            for (RecordFile file : allFiles) {
                                if (file.name.equals(name)) {
                                    ToastUtils.show(ResourceUtils.getString(R.string.name_exist));
                                    return;
                                }
                            }
                        }

                        // Request type 24 renames the file to the input plus ".record". The list
                        // is reloaded only on success.
                        recordManager.renameRecord(24, playerIndex, fileId, name + ".record", new OperationCallback() {
                            @Override
                            public void onResult(boolean success) {
                                ToastUtils.show(ResourceUtils.getString(success ? R.string.modify_success : R.string.modify_fail));
                                if (success) {
                                    loadRecords();
                                }
                            }
                        });
                        // Dismisses right after sending the request, without waiting for the
                        // result; the outcome arrives later as a toast.
                        dialogView.dismiss();
                    }
                });
    }

    /**
     * Loads asynchronously. The callback both caches the list for the merge toggle and redraws the
     * rows, so recordFiles can be stale until it fires.
     */
    private void loadRecords() {
        recordManager.loadRecordFiles(playerIndex, new RecordListCallback() {
            @Override
            public void onLoaded(List<RecordFile> files) {
                recordFiles = files;
                refreshRecordList(files);
            }
        });
    }

    /**
     * The merge button becomes clickable with a blue style only once at least two files are
     * selected. For example, one selection keeps it grey and disabled, and a second selection
     * enables it.
     */
    private void updateMergeState(Context ctx) {
        float cornerRadius = DpUtils.dpToPxInContext(ctx, 4);
        if (selectedNames.size() >= 2) {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(cornerRadius)
                    .setPressedSolidColor(Color.parseColor("#4C006FFF"),
                            Color.parseColor("#006FFF"))
                    .build();
            mergeButton.setClickable(true);
            mergeButton.setBackground(drawable);
        } else {
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(cornerRadius)
                    .setPressedSolidColor(Color.parseColor("#4C3D3D3D"),
                            Color.parseColor("#3D3D3D"))
                    .build();
            mergeButton.setClickable(false);
            mergeButton.setBackground(drawable);
        }
    }

    /**
     * Every call creates a new adapter, starts a new load, re-reads the player's recording status
     * and adds this panel as a state listener again.
     */
    public final void setupList() {
        recordList.setLayoutManager(new LinearLayoutManager(activity));
        RecordListAdapter adapter = new RecordListAdapter();
        recordList.setAdapter(adapter);
        loadRecords();
        int status = recordManager.getStatus(playerIndex);
        // statuses 2, 3 and 4 show the button as a running recording
        recording = status == 2 || status == 4 || status == 3;
        updateRecordButton(recording);
        recordManager.addStateListener(this);
    }

    /**
     * Ignores events for other players and null states. Status 1 reloads the files, and status 11
     * re-reads runningState and rebinds every row so the "executing" label moves to the right
     * file.
     */
    @Override
    public void onStateChanged(int playIndex, RecordState state) {
        if (playIndex == playerIndex && state != null) {
            boolean isRecording = state.status == 2 ||
                    state.status == 4 ||
                    state.status == 3;
            recording = isRecording;
            updateRecordButton(recording);
            if (state.status == 1) {
                loadRecords();
            }else if (state.status == 11) {
                runningState = recordManager.getState(playerIndex);
                RecordListAdapter adapter = (RecordListAdapter) recordList.getAdapter();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the record button, the merge toggle and the merge button, which are the three views
     * init wired to this listener.
     */
    @Override
    public void onClick(View v) {
        if (v == recordButton) {
            if (recordManager == null) {
                return;
            }
            // Sends stop (1) while recording and start (2) otherwise. The button and the recording
            // flag change only after the manager reports success.
            int requestType = recording ? 1 : 2;

            recordManager.sendRecordRequest(requestType, playerIndex, "", new OperationCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        // After a successful request the flag is true only for a start. For
                        // example, a successful stop (1) sets it to false and shows the start
                        // label.
                        recording = requestType == 2;
                        if (requestType == 2 || requestType == 4) {
                            ToastUtils.show(ResourceUtils.getString(R.string.start_record));
                        } else if (requestType == 1) {
                            ToastUtils.show(ResourceUtils.getString(R.string.record_has_stop));
                        }
                        updateRecordButton(recording);
                        if (selectionListener != null) {
                            selectionListener.onConfirm();
                        }
                    } else {
                        ToastUtils.show(ResourceUtils.getString(R.string.send_fail));
                    }
                }
            });
        } else if (v == mergeToggleView) {
            // Merging needs two or more loaded files. With fewer, a toast is shown and the mode
            // does not flip.
            if (recordFiles == null || recordFiles.size() < 2) {
                ToastUtils.show(ResourceUtils.getString(R.string.no_merge_record_file));
                return;
            }
            mergeMode = !mergeMode;
            if (mergeMode) {
                // Entering merge mode drops any earlier selection, so the merge button starts
                // disabled.
                selectedNames.clear();
                updateMergeState(activity);
                mergeButton.setVisibility(View.VISIBLE);
            } else {
                mergeButton.setVisibility(View.GONE);
            }
            // Rebinds all rows so the selection icons and the play-button behaviour follow the new
            // mode.
            refreshRecordList(recordFiles);
        } else if (v == mergeButton) {
            // Hands the live selection list to the host and clears mergeMode. It does not hide the
            // merge button or rebind the rows.
            if (selectionListener != null) {
                mergeMode = false;
                selectionListener.onNamesSelected(selectedNames);
            }
        }
    }

    /**
     * Inner adapter that reads the panel's mergeMode, selectedNames and runningState while binding
     * each row, so those fields must be current before notifyDataSetChanged.
     */
    public class RecordListAdapter extends BaseQuickAdapter<RecordFile, BaseViewHolder> {

        public RecordListAdapter() {
            super(R.layout.item_tool_record);
        }

        @Override
        public void convert(BaseViewHolder helper, RecordFile item) {
            helper.setText(R.id.record_file_name, item.name);
            TextView name = (TextView) helper.getView(R.id.record_file_name);
            // Limits the name width to 7 ems in landscape and 15 in portrait.
            if (DeviceUtils.isLandscape()) {
                name.setMaxEms(7);
            } else {
                name.setMaxEms(15);
            }
            View playBtn = helper.getView(R.id.record_play);
            // Only the row whose fileId matches runningState can show the green "executing" label,
            // and only for statuses 12, 13 and 14. Every other case shows the creation time in the
            // muted colour.
            if (runningState != null && runningState.fileId.equals(item.fileId)) {
                // 12, 13 and 14 are shown as executing
                if (runningState.status == 12 || runningState.status == 13 || runningState.status == 14) {
                    helper.setText(R.id.record_file_create, R.string.executing);
                    helper.setTextColor(R.id.record_file_create, Color.parseColor("#1FC91F"));
                } else {
                    helper.setTextColor(R.id.record_file_create, Color.parseColor("#80B8C1E5"));
                    helper.setText(R.id.record_file_create, item.createTime);
                }
            } else {
                helper.setTextColor(R.id.record_file_create, Color.parseColor("#80B8C1E5"));
                helper.setText(R.id.record_file_create, item.createTime);
            }
            // The fileId is stored as the play button's tag and read back by both the play handler
            // and the merge selection handler.
            playBtn.setTag(item.fileId);
            View setting = helper.getView(R.id.record_setting);
            View delete = helper.getView(R.id.record_delete);
            View rename = helper.getView(R.id.record_file_rename);
            ImageView select = helper.getView(R.id.record_select);
            // Re-reads the state on each tap and chooses an action. If another file is executing
            // (12, 13 or 14), it stops that file with 11 and opens the play dialog for this one.
            // Status 12 or 14 sends 11, status 13 sends 12, and any other status opens the dialog.
            // For example, if file A is at 13, tapping A sends 12, while tapping B stops A and
            // opens B's dialog.
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = null;
                    try {
                        name = v.getTag().toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (name == null) {
                        ToastUtils.show(mContext.getString(R.string.donot_exe_with_empty_space));
                        return;
                    }
                    // This also updates the shared field that other rows read the next time they
                    // bind.
                    runningState = recordManager.getState(playerIndex);
                    int status = runningState == null ? 0 : runningState.status;
                    boolean isExecuting = status == 12 || status == 13 || status == 14;
                    if (runningState != null && runningState.fileId != null && !runningState.fileId.equals(name) && isExecuting) {
                        recordManager.sendExecuteRequest(11, playerIndex, runningState.fileId, new OperationCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    ToastUtils.show(ResourceUtils.getString(R.string.stop_exe));
                                }
                            }
                        });
                        showPlayDialog(activity, ResourceUtils.getString(R.string.select_cloud_phone), item.fileId);
                    } else if (status == 12 || status == 14) {
                        recordManager.sendExecuteRequest(11, playerIndex, runningState.fileId, new OperationCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    ToastUtils.show(ResourceUtils.getString(R.string.has_stop_exe));
                                }
                            }
                        });
                    } else if (status == 13) {
                        recordManager.sendExecuteRequest(12, playerIndex, runningState.fileId, new OperationCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    ToastUtils.show(ResourceUtils.getString(R.string.exe_has_start));
                                }
                            }
                        });
                    } else {
                        showPlayDialog(activity, ResourceUtils.getString(R.string.select_cloud_phone), item.fileId);
                    }
                }
            });
            // A row without a fileId cannot be deleted; a toast is shown instead.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.fileId == null) {
                        ToastUtils.show(ResourceUtils.getString(R.string.donot_exe_with_empty_space));
                        return;
                    }
                    showDeleteDialog(activity, item.fileId);
                }
            });
            // Fetches the file's RecordInfo asynchronously and opens the settings fragment only if
            // info arrives. A null result shows an error toast.
            setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.fileId == null) {
                        ToastUtils.show(ResourceUtils.getString(R.string.donot_exe_with_empty_space));
                        return;
                    }
                    recordManager.fetchRecordInfo(playerIndex, item.fileId, new RecordInfoCallback() {
                        @Override
                        public void onInfoLoaded(RecordInfo info) {
                            if (info != null) {
                                showRecordSettings(activity, deviceId, playerIndex, item.fileId, info);
                            } else {
                                ToastUtils.show(mContext.getString(R.string.error_fetch_info));
                            }
                        }
                    });
                }
            });
            rename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRenameDialog(activity, item.fileId, item.name);
                }
            });
            // In merge mode the icon shows whether this row's fileId is selected. The play
            // listener set above is replaced, so a tap toggles selection instead of running the
            // file.
            if (mergeMode) {
                select.setVisibility(View.VISIBLE);
                if (selectedNames.contains(item.fileId)) {
                    select.setImageResource(R.mipmap.record_select);
                } else {
                    select.setImageResource(R.mipmap.record_unselect);
                }
                playBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any exception, such as a missing tag, is caught and printed, and the tap
                        // is then ignored.
                        try {
                            String name = v.getTag().toString();
                            if (name == null) {
                                ToastUtils.show(ResourceUtils.getString(R.string.donot_exe_with_empty_space));
                                return;
                            }
                            if (!selectedNames.contains(name)) {
                                selectedNames.add(name);
                                select.setImageResource(R.mipmap.record_select);
                            } else {
                                selectedNames.remove(name);
                                select.setImageResource(R.mipmap.record_unselect);
                            }
                            // Re-evaluates the merge button after each toggle, so it becomes
                            // enabled as soon as two files are selected.
                            updateMergeState(activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                select.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes this panel from the manager's state listeners. Without it, state events keep
     * reaching this panel and its views.
     */
    public void unbind() {
        if (recordManager != null) {
            recordManager.removeStateListener(this);
        }
    }

    /**
     * A full rebuild through setupList, with a new adapter, a new load, a fresh status read and
     * another listener registration, rather than just a data refresh.
     */
    public final void reloadList() {
        setupList();
    }

    /**
     * Keeps players that have status 1, are not Windows, are on this device, are owned by the user
     * or allow operation, and share the current player's type. For example, with same-type players
     * 0, 1 and 2 and the panel on 1, all three are listed and only 1 is pre-checked and marked
     * current.
     */
    public final List<DialogRecordPlayView.PlayerItem> buildPlayerItems() {
        int currentType = Player.getPlayerType(playerIndex);
        List<DialogRecordPlayView.PlayerItem> items = new ArrayList<>();
        for (Player p : players) {
            if (p.playerStatus == 1 &&
                    !p.isWindows() &&
                    p.deviceId.equals(deviceId) &&
                    (p.isMyPlayer() || p.user.isEnableOperate) &&
                    currentType == Player.getPlayerType(p.playerIndex)) {
                DialogRecordPlayView.PlayerItem item = new DialogRecordPlayView.PlayerItem();
                item.name = getPlayerLabel(p);
                item.checked = p.playerIndex == playerIndex;
                item.playerIndex = p.playerIndex;
                item.current = p.playerIndex == playerIndex;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * A device type of 2 takes the name from DeviceNameResolver; any other type uses
     * PlayerUtils.buildDeviceName.
     */
    private String getPlayerLabel(Player player) {
        if (deviceType == 2) {
            return DeviceNameResolver.getName(player);
        } else {
            return PlayerUtils.buildDeviceName(player);
        }
    }
}
