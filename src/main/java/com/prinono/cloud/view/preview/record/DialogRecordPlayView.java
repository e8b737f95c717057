package com.prinono.cloud.view.preview.record;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;

import app.AppContext;
import listener.ConfirmListener;

/** Picks the players that run a macro; confirming starts it on each checked one. */
public class DialogRecordPlayView extends CenterPopupView {

    public static class PlayerItem {
        public String name;
        public boolean checked;
        public int playerIndex;
        public boolean current;
    }

    private ConfirmListener confirmListener;

    public DialogRecordPlayView(@NonNull Context context, String title, String deviceId, String fileId, List<PlayerItem> items) {
        super(context);
        addInnerContent();
        ((TextView) findViewById(R.id.title)).setText(title);
        LinearLayout list = findViewById(R.id.items);
        for (PlayerItem item : items) {
            CheckBox box = new CheckBox(context);
            box.setText(item.name);
            box.setTextColor(0xFFFFFFFF);
            box.setChecked(item.checked);
            box.setOnCheckedChangeListener((v, checked) -> item.checked = checked);
            list.addView(box);
        }
        findViewById(R.id.confirm).setOnClickListener(v -> {
            for (PlayerItem item : items) {
                if (item.checked) {
                    AppContext.getInstance().getDeviceManager().getRecordManager(deviceId).sendExecuteRequest(12, item.playerIndex, fileId,
                            success -> ToastUtils.show(ResourceUtils.getString(success ? R.string.exe_has_start : R.string.send_fail)));
                }
            }
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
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
