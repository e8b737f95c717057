package com.prinono.cloud.view.aircontrol.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.ld.playstream.databinding.ActivityInstructionBinding;
import com.ld.projectcore.base.LDActivity;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0003\u0010\u0004J\u0010\u0010\u0005\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0007H\u0014J\u0012\u0010\b\u001a\u00020\t2\b\u0010\n\u001a\u0004\u0018\u00010\u000bH\u0014J\b\u0010\f\u001a\u00020\tH\u0002\u00a8\u0006\r", d2 = {"Lcom/prinono/cloud/view/aircontrol/view/InstructionActivity;",
        "Lcom/ld/projectcore/base/LDActivity;", "Lcom/ld/playstream/databinding/ActivityInstructionBinding;", "<init>",
        "()V", "onCreateViewBinding", "layoutInflater", "Landroid/view/LayoutInflater;", "onCreate", "",
        "savedInstanceState", "Landroid/os/Bundle;", "initTitle", "playStream_release"}, k = 1, mv = {2, 3, 0}, xi = 48)
public final class InstructionActivity extends LDActivity<ActivityInstructionBinding> {
    private final void initTitle() {
        ((ActivityInstructionBinding) this.binding).titleBar.tvTitle.setText("\u6211\u662f\u6807\u9898");
        ((ActivityInstructionBinding) this.binding).ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                InstructionActivity.initTitle$lambda$1(InstructionActivity.this, v);
            }
        });
    }

    public static final void initTitle$lambda$1(InstructionActivity instructionActivity, View view) {
        instructionActivity.finish();
    }

    @Override
    @NotNull
    public ActivityInstructionBinding onCreateViewBinding(@NotNull LayoutInflater layoutInflater) {
        Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
        ActivityInstructionBinding activityInstructionBindingC = ActivityInstructionBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(activityInstructionBindingC, "inflate(...)");
        return activityInstructionBindingC;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
    }
}
