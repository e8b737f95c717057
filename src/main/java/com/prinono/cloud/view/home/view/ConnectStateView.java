package com.prinono.cloud.view.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.playstream.R;

/**
 * The guide to connecting a new computer: log in to the same account on the computer. Hidden until
 * show(); closing it by its button reports (false, 0) to the listener.
 */
public class ConnectStateView extends FrameLayout {
    public OnStateChangeListener stateListener;

    public ConnectStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_connect_state, this, true);
        findViewById(R.id.connect_close).setOnClickListener(v -> {
            dismiss();
            if (stateListener != null) {
                stateListener.onStateChanged(false, 0);
            }
        });
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    public interface OnStateChangeListener {
        void onStateChanged(boolean success, int state);
    }
}
