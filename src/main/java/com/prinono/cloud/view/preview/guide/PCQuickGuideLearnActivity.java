package com.prinono.cloud.view.preview.guide;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.playstream.databinding.ActPcQuickGuideLearnBinding;
import com.ld.projectcore.base.LDActivity;

/**
 * The PC quick-start tutorial's screen: hosts PCQuickGuideLearnFragment, which gets this screen's
 * "arguments" extra (the exam questions) as its arguments.
 */
public class PCQuickGuideLearnActivity extends LDActivity<ActPcQuickGuideLearnBinding> {

    @NonNull
    @Override
    public ActPcQuickGuideLearnBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ActPcQuickGuideLearnBinding.inflate(inflater);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PCQuickGuideLearnFragment fragment = new PCQuickGuideLearnFragment();
        fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
        getSupportFragmentManager().beginTransaction().replace(getBinding().fragmentContainer.getId(), fragment).commitNow();
    }
}
