package com.prinono.cloud.view.preview.record;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import listener.ConfirmListener;
import records.RecordFile;
import records.RecordManager;

/** The tool panel's merge page: the macros picked, in order; confirming joins them into a new one. */
public class RecordMergeView {
    private ConfirmListener confirmListener;

    public void bind(Context context, String deviceId, int playerIndex, RecyclerView list, TextView sure, List<String> fileIds) {
        RecordManager manager = AppContext.getInstance().getDeviceManager().getRecordManager(deviceId);
        List<RecordFile> files = new ArrayList<>();
        for (String fileId : fileIds) {
            files.add(manager.find(fileId));
        }
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new BaseQuickAdapter<RecordFile, BaseViewHolder>(android.R.layout.simple_list_item_1, files) {
            @Override
            protected void convert(BaseViewHolder helper, RecordFile item) {
                helper.setText(android.R.id.text1, item.name);
            }
        });
        List<String> merged = new ArrayList<>(fileIds);
        sure.setOnClickListener(v -> manager.mergeRecords(merged, success -> {
            ToastUtils.show(ResourceUtils.getString(success ? R.string.modify_success : R.string.modify_fail));
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }));
    }

    public void setOnConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
