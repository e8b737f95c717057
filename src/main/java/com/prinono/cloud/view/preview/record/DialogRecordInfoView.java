package com.prinono.cloud.view.preview.record;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ld.playstream.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.prinono.cloud.core.control.record.RecordInfo;

/** Edits how many times a macro runs; confirming hands the info on. */
public class DialogRecordInfoView extends CenterPopupView {

    public interface InfoConfirmListener {
        void onConfirm(RecordInfo info);
    }

    private InfoConfirmListener confirmListener;

    public DialogRecordInfoView(@NonNull Context context, RecordInfo info) {
        super(context);
        addInnerContent();
        ((TextView) findViewById(R.id.title)).setText(R.string.execute_count);
        EditText times = new EditText(context);
        times.setInputType(InputType.TYPE_CLASS_NUMBER);
        times.setText(String.valueOf(info.loopTimes));
        ((LinearLayout) findViewById(R.id.items)).addView(times);
        findViewById(R.id.confirm).setOnClickListener(v -> {
            try {
                info.loopTimes = Integer.parseInt(times.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(info);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_record_list;
    }

    public void setConfirmListener(InfoConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
