package com.prinono.cloud.view.preview.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ld.playstream.databinding.VelvaLinStudyPanelBinding;

/**
 * The PC tutorial's panel over the practice desktop: the question, the study video, the answer
 * and exit prompts.
 */
public class VelvaLinStudyPanel extends FrameLayout {
    public final VelvaLinStudyPanelBinding binding;

    public VelvaLinStudyPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = VelvaLinStudyPanelBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
