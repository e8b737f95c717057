package com.prinono.cloud.view.upload.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;

import upload.UploadTask;

/**
 * Upload tasks: name, progress and state (waiting, uploading, failed: tap to retry).
 */
public class UploadTaskAdapter extends BaseQuickAdapter<UploadTask, BaseViewHolder> {

    public UploadTaskAdapter() {
        super(R.layout.upload_task_item);
    }

    @Override
    public void convert(BaseViewHolder helper, UploadTask item) {
        helper.setText(R.id.task_name, item.taskName + "  " + item.taskSize);
        ((ProgressBar) helper.getView(R.id.progressBar)).setProgress(item.progress);
        if (item.status == UploadTask.STATE_FAILED) {
            helper.setText(R.id.task_status, R.string.upload_failed_retry);
        } else if (item.status == UploadTask.STATE_ERROR_201) {
            helper.setText(R.id.task_status, mContext.getString(R.string.upload_progress, String.valueOf(item.progress)));
        } else {
            helper.setText(R.id.task_status, R.string.upload_waiting);
        }
    }
}
