package com.prinono.cloud.view.home;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.AppContext;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDFragment;
import com.prinono.cloud.core.channel.netty.bean.MnqAttrInfo;
import com.prinono.cloud.core.device.DeviceController;
import com.prinono.cloud.core.device.Player;

/**
 * A cloud phone's hardware settings ("channelId", "Indexemu"): CPU cores, memory, resolution and
 * root. Saving hands the result to the home page (DeviceHandler.deviceSettingData), which sends it.
 */
public class DeviceSettingFragment extends LDFragment<ViewBinding> {

    public static class SettingResult {
        public Player player;
        public MnqAttrInfo attrInfo;
    }

    @Override
    public ViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        LinearLayout form = new LinearLayout(inflater.getContext());
        form.setOrientation(LinearLayout.VERTICAL);
        EditText cpu = field(form, R.string.home_cpu_cores, InputType.TYPE_CLASS_NUMBER);
        EditText memory = field(form, R.string.home_memory_mb, InputType.TYPE_CLASS_NUMBER);
        EditText resolution = field(form, R.string.home_resolution, InputType.TYPE_CLASS_TEXT);
        CheckBox root = new CheckBox(inflater.getContext());
        root.setText("root");
        form.addView(root);
        Button save = new Button(inflater.getContext());
        save.setText(R.string.save);
        form.addView(save);
        save.setOnClickListener(v -> {
            SettingResult result = new SettingResult();
            result.player = DeviceController.findPlayer(requireArguments().getString("channelId"), requireArguments().getInt("Indexemu"));
            result.attrInfo = new MnqAttrInfo();
            result.attrInfo.isModify = true;
            result.attrInfo.cpu = Integer.parseInt("0" + cpu.getText());
            result.attrInfo.memory = Integer.parseInt("0" + memory.getText());
            result.attrInfo.resolution = resolution.getText().toString();
            result.attrInfo.isRoot = root.isChecked();
            AppContext.getInstance().getHomeViewModel().deviceSettingData.setValue(result);
            activity.finish();
        });
        return () -> form;
    }

    private static EditText field(LinearLayout form, int hint, int inputType) {
        EditText field = new EditText(form.getContext());
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }
}
