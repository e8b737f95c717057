package com.prinono.cloud.view.preview.record;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import app.util.ResourceUtils;
import app.util.ToastUtils;
import listener.ConfirmListener;
import records.RecordFile;

/** Picks macros to join into one, in the order they are checked. */
public class DialogRecordMergeView extends CenterPopupView {
    private ConfirmListener confirmListener;

    public DialogRecordMergeView(@NonNull Context context, int playerIndex, String deviceId, List<RecordFile> files) {
        super(context);
        addInnerContent();
        ((TextView) findViewById(R.id.title)).setText(R.string.record_merge);
        List<String> selected = new ArrayList<>();
        LinearLayout list = findViewById(R.id.items);
        for (RecordFile file : files) {
            CheckBox box = new CheckBox(context);
            box.setText(file.name);
            box.setTextColor(0xFFFFFFFF);
            box.setOnCheckedChangeListener((v, checked) -> {
                selected.remove(file.fileId);
                if (checked) {
                    selected.add(file.fileId);
                }
            });
            list.addView(box);
        }
        findViewById(R.id.confirm).setOnClickListener(v -> {
            if (selected.size() < 2) {
                return;
            }
            AppContext.getInstance().getDeviceManager().getRecordManager(deviceId).mergeRecords(selected, success -> {
                if (!success) {
                    ToastUtils.show(ResourceUtils.getString(R.string.modify_fail));
                    return;
                }
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_record_list;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
