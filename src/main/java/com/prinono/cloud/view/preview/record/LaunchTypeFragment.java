package com.prinono.cloud.view.preview.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.playstream.R;
import com.ld.playstream.databinding.RecordValueLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;

/**
 * 启动选项设置: the reboot timing and whether the macro runs when the player boots, handed back as
 * "rebootTiming" and "playOnBoot" on exit.
 */
public class LaunchTypeFragment extends LDFragment<RecordValueLayoutBinding> {

    public int rebootTiming;

    @Override
    public RecordValueLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return RecordValueLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rebootTiming = getArguments().getInt("rebootTiming", 0);
        binding.value.setText(String.valueOf(rebootTiming));
        binding.check.setText(R.string.play_on_boot);
        binding.check.setChecked(getArguments().getBoolean("playOnBoot", false));
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getArguments().getString("title"));
        toolbar.getBackButton().setOnClickListener(v -> finishWithResult());
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return super.onBackPressed();
    }

    /** A number that can't be read keeps the incoming timing. */
    public void finishWithResult() {
        try {
            rebootTiming = Integer.parseInt(binding.value.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("rebootTiming", rebootTiming);
        intent.putExtra("playOnBoot", binding.check.isChecked());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
