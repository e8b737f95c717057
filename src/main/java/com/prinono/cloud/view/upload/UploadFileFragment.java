/*
 * Main upload screen: shows in-progress upload tasks and uploaded files from FileManager in two
 * lists and keeps them current through an UploadListener registered in initData and removed in
 * onDestroyView. Tapping a task retries it once. Long-pressing a task or a file asks for
 * confirmation and then deletes it. Tapping a file opens SyncFileFragment for that file. The
 * toolbar upload action and the empty-state button both go through checkStoragePermission. That
 * method asks for the read-external-storage or the read-media-images permission, depending on
 * PermissionUtils.isNewStorageModel, before launching FileExplorerActivity.
 */
package com.prinono.cloud.view.upload;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DpUtils;
import app.util.PermissionUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import upload.UploadFile;
import upload.UploadTask;
import upload.UploadListener;
import upload.StatusListener;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.ld.playstream.R;
import com.ld.playstream.databinding.ActivityUploadTaskBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.prinono.cloud.core.file.FileManager;
import com.prinono.cloud.view.dialog.DialogPermissionView;
import com.prinono.cloud.view.dialog.DialogHelper;
import com.prinono.cloud.view.upload.adapter.UploadFileAdapter;
import com.prinono.cloud.view.upload.adapter.UploadTaskAdapter;
import com.prinono.cloud.view.upload.select.FileExplorerActivity;
import com.lxj.xpopup.core.BasePopupView;

import java.util.List;

import listener.ConfirmListener;

import popup.ConfirmPopup;

import app.AppContext;

public class UploadFileFragment extends LDFragment<ActivityUploadTaskBinding> implements View.OnClickListener {
    public FileManager uploadManager;

    public UploadTaskAdapter taskAdapter;
    public UploadFileAdapter fileAdapter;

    public RecyclerView taskList;
    public RecyclerView fileList;

    public View taskFooter;
    public View emptyView;

    public TextView fileHeader;
    public TextView emptyTipText;

    public TextView taskEmptyView;

    /**
     * Holds the dialog shown during the system permission request so the result callback can
     * dismiss it.
     */
    public BasePopupView permissionPopup;
    /**
     * Kept so onDestroyView can unregister the same listener instance.
     */
    public UploadListener uploadListener;

    /**
     * Casts the context to LDActivity, so callers must pass one.
     */
    public static void start(Context context) {
        ((LDActivity)context).startFragment(UploadFileFragment.class, null, null);
    }

    @Override
    public ActivityUploadTaskBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ActivityUploadTaskBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // bindViews runs first so the empty-state button listener and views are in place before
        // the lists are filled.
        initData();
    }

    public void bindViews() {
        fileHeader = binding.fileTitle;
        emptyTipText = binding.uploadingTitle;
        taskEmptyView = binding.taskEmpty;
        taskList = binding.taskList;
        fileList = binding.fileList;
        taskFooter = binding.taskFooter;
        emptyView = binding.emptyLayout;
        binding.emptyUploadBtn.setOnClickListener(this);
    }

    public void initData() {
        uploadManager = AppContext.getInstance().getFileManager();

        emptyTipText = binding.uploadingTitle;
        taskEmptyView = binding.taskEmpty;
        taskAdapter = new UploadTaskAdapter();
        taskList = binding.taskList;
        taskList.setLayoutManager(new LinearLayoutManager(activity));
        taskList.setAdapter(taskAdapter);

        fileAdapter = new UploadFileAdapter();
        fileList = binding.fileList;
        fileList.setLayoutManager(new LinearLayoutManager(activity));
        fileList.setAdapter(fileAdapter);

        // Initial fill from FileManager's current lists; later changes arrive through the listener
        // below.
        setFileList(uploadManager.getUploadFiles());
        setTaskList(uploadManager.getUploadTasks());
        updateEmptyState(uploadManager.getUploadTasks(), uploadManager.getUploadFiles());

        uploadManager.registerUploadListener(uploadListener = new UploadListener() {
            @Override
            public void onTasksDeleted(List<UploadFile> tasks) {
                setFileList(tasks);
                updateEmptyState(uploadManager.getUploadTasks(), uploadManager.getUploadFiles());
            }

            @Override
            public void onTasksLoaded(List<UploadTask> tasks) {
                setTaskList(tasks);
                updateEmptyState(uploadManager.getUploadTasks(), uploadManager.getUploadFiles());
            }

            @Override
            public void onTaskUpdated(UploadTask task) {
                try {
                    // Tasks not currently in the adapter give -1 and are skipped.
                    int index = taskAdapter.getData().indexOf(task);
                    if (index != -1) {
                        // 上传中只刷新进度条
                        if (task.status == 201) {
                            taskAdapter.notifyItemChanged(index, R.id.progressBar);
                        } else {
                            taskAdapter.notifyItemChanged(index);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Returning true consumes the long press, so the click listener below does not also fire.
        taskAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            try{
                UploadTask tmpTask = (UploadTask) adapter.getData().get(position);
                confirmDeleteTask(tmpTask);
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        });

        taskAdapter.setOnItemClickListener((adapter, view, position) -> {
            try{
                UploadTask task = (UploadTask) adapter.getData().get(position);
                // The retried flag is set before retryTask, so each task is retried at most once
                // from this screen and repeated taps do nothing.
                if(task != null && !task.retried) {
                    task.retried = true;
                    uploadManager.retryTask(task);
                }
            }catch (Exception e){
                ToastUtils.show(ResourceUtils.getString(R.string.data_fetch_error));
                e.printStackTrace();
            }
        });

        fileAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            try{
                UploadFile file = (UploadFile)adapter.getData().get(position);
                // Deletion happens only after the user confirms in the popup.
                confirmDeleteFile(file);
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        });

        fileAdapter.setOnItemClickListener((adapter, view, position) -> {
            try{
                 UploadFile uploadFile = (UploadFile)adapter.getData().get(position);
                if(uploadFile != null){
                    Bundle bundle = new Bundle();
                    // Passes the file's path under the "fileMd5" key, which SyncFileFragment hands
                    // to getUploadFile.
                    bundle.putString("fileMd5", uploadFile.path);
                    startFragment(SyncFileFragment.class, bundle, null);
                }
            }catch (Exception e){
                ToastUtils.show(ResourceUtils.getString(R.string.data_fetch_error));
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The empty-state button starts the same permission-then-picker flow as the toolbar upload
        // action.
        if(v.getId() == R.id.empty_upload_btn) {
            checkStoragePermission();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener points back at this fragment's views, so it is removed with the view.
        uploadManager.unregisterUploadListener(uploadListener);
    }

    public void confirmDeleteFile(UploadFile file){
        new ConfirmPopup.PopupBuilder(activity)
                .setConfirm("", ResourceUtils.getString(R.string.sure_to_del_file), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The name is captured before deletion so the result toast can still show
                        // it.
                        String delFileName = file.name;
                        uploadManager.deleteUploadFile(file, new StatusListener() {
                            @Override
                            public void onStatusChanged(int ret) {
                                // A return code of 0 is reported as success, and any other value
                                // as failure.
                                if(ret == 0){
                                    ToastUtils.show(delFileName + ResourceUtils.getString(R.string.del_success));
                                } else
                                    ToastUtils.show(delFileName + ResourceUtils.getString(R.string.del_fail));

                            }
                        });
                    }
                })
                .show();
    }

    public void confirmDeleteTask(UploadTask task){
        new ConfirmPopup.PopupBuilder(activity)
                .setConfirm("", ResourceUtils.getString(R.string.sure_to_del_task), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The success toast is shown right after the delete call, without waiting
                        // for any result.
                        uploadManager.deleteUploadTask(task);
                        ToastUtils.show(task.taskName + ResourceUtils.getString(R.string.del_success));
                    }
                })
                .show();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);

        toolbar.setTitle(ResourceUtils.getString(R.string.upload_app_file));
        toolbar.getRightText().setVisibility(View.VISIBLE);
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized to 20dp
        // square first. Without the bounds it would not appear.
        int iconPx = (int) DpUtils.dpToPxInContext(activity, 20);
        Drawable dr = getResources().getDrawable(R.drawable.ic_upload_file);
        dr.setBounds(0, 0, iconPx, iconPx);

        toolbar.getRightText().setCompoundDrawablePadding((int) DpUtils.dpToPxInContext(activity, 3));
        toolbar.getRightText().setCompoundDrawables(dr, null, null, null);
        toolbar.getRightText().setText(R.string.upload);
        toolbar.getRightText().setTextColor(Color.parseColor("#006FFF"));
        toolbar.getRightText().setOnClickListener(v-> checkStoragePermission());
    }

    /**
     * Older storage models check read-external-storage and newer ones check read-media-images. If
     * the permission is already granted, the explorer opens directly; otherwise an explanation
     * dialog leads into requestPermission.
     */
    public final void checkStoragePermission() {
        if (!PermissionUtils.isNewStorageModel()) {
            if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getReadExternalStoragePermission())) {
                DialogHelper.showPermissionDialog(activity, true,
                        (validate, view) -> confirmStorageRequest(validate, view));
            } else {
                launchFileExplorer();
            }
        } else {
            if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getReadMediaImagesPermission())) {
                DialogHelper.showPermissionDialog(activity, true,
                        (validate, view) -> acceptMediaImagesRequest(validate, view));
            } else {
                launchFileExplorer();
            }
        }
    }

    public final void acceptMediaImagesRequest(Boolean validate, DialogPermissionView view) {
        // Requests read-media-images regardless of the dialog's validate flag.
        requestPermission(PermissionLists.getReadMediaImagesPermission());
    }


    public final void confirmMediaImagesRequest(Boolean validate, DialogPermissionView view) {
        requestPermission(PermissionLists.getReadMediaImagesPermission());
    }

    public final void confirmStorageRequest(Boolean validate, DialogPermissionView view) {
        // Requests read-external-storage regardless of the dialog's validate flag.
        requestPermission(PermissionLists.getReadExternalStoragePermission());
    }

    public final void requestPermission(IPermission permission) {
        // Shows a second permission dialog while the system request is pending; onResult dismisses
        // it before acting on the outcome.
        permissionPopup = DialogHelper.showPermissionDialog(activity, false,
                (validate, view) -> confirmMediaImagesRequest(validate, view));
        XXPermissions.with(this)
                .permission(permission)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onResult(@NonNull List<IPermission> granted,@NonNull  List<IPermission> denied) {
                        if (permissionPopup != null) {
                            permissionPopup.dismiss();
                        }
                        // On any denial the explorer is not opened. Only when the denial is
                        // permanent is the user offered a shortcut to the app's settings page.
                        if (!denied.isEmpty()) {
                            if (XXPermissions.isDoNotAskAgainPermissions(activity, denied)) {
                                DialogHelper.showConfirmDialog(activity, ResourceUtils.getString(R.string.storage_space_permissions_are_required),
                                        ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.goto_authorization), new DialogHelper.DialogCallback() {
                                            @Override
                                            public void onCancel() {

                                            }

                                            @Override
                                            public void onConfirm() {
                                                AppUtils.launchAppDetailsSettings();
                                            }
                                        });
                            }
                            return;
                        }
                        // Reached only when nothing was denied.
                        launchFileExplorer();
                    }
                });
    }

    public final void launchFileExplorer() {
        Bundle bundle = new Bundle();
        // Starts FileExplorerActivity with an empty bundle.
        startActivity(FileExplorerActivity.class, bundle, null);
    }

    public final void updateEmptyState(List<UploadTask> tasks, List<UploadFile> files) {
        // The shared empty layout shows only when both lists are empty. Both arguments must be
        // non-null.
        if(tasks.isEmpty() && files.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void setFileList(List<UploadFile> files){
        // A null or empty list hides the list and its header but leaves the adapter's previous
        // data in place.
        if(files == null || files.isEmpty()){
            fileList.setVisibility(View.GONE);
            fileHeader.setVisibility(View.GONE);
        }else{
            fileList.setVisibility(View.VISIBLE);
            fileHeader.setVisibility(View.VISIBLE);
            fileAdapter.setNewData(files);
        }

    }

    public final void setTaskList(List<UploadTask> tasks){
        if(tasks == null || tasks.isEmpty()) {
            // The uploading title shows the task count. Example: three tasks give the formatted
            // string with "3", and no tasks give it with "0".
            emptyTipText.setText(ResourceUtils.getFormattedString(R.string.file_uploading_with_size, "0"));
            taskList.setVisibility(View.GONE);
            taskEmptyView.setVisibility(View.VISIBLE);
            taskFooter.setVisibility(View.GONE);
        }else {
            taskList.setVisibility(View.VISIBLE);
            taskEmptyView.setVisibility(View.GONE);
            taskFooter.setVisibility(View.VISIBLE);
            taskAdapter.setNewData(tasks);
            emptyTipText.setText(ResourceUtils.getFormattedString(R.string.file_uploading_with_size, "" + tasks.size()));
        }
    }
}
