package com.prinono.cloud.view.preview.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.playstream.databinding.RecordValueLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;

/**
 * 循环间隔设置: the seconds between two runs of a macro, handed back as "loopInterval" on exit.
 */
public class LoopIntervalFragment extends LDFragment<RecordValueLayoutBinding> {

    public int loopInterval;

    @Override
    public RecordValueLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return RecordValueLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loopInterval = getArguments().getInt("loopInterval", 0);
        binding.value.setText(String.valueOf(loopInterval));
        binding.check.setVisibility(View.GONE);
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

    /** A number that can't be read keeps the incoming interval. */
    public void finishWithResult() {
        try {
            loopInterval = Integer.parseInt(binding.value.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.putExtra("loopInterval", loopInterval);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
