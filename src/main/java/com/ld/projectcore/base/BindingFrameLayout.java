package com.ld.projectcore.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** A FrameLayout that inflates its view binding into itself when it is constructed. */
public abstract class BindingFrameLayout<VB extends ViewBinding> extends FrameLayout {
    public VB binding;

    public BindingFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public BindingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BindingFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = onCreateViewBinding(LayoutInflater.from(context), this);
    }

    public abstract VB onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup);
}
