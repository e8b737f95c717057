/*
 * Activity that shows one of two overlays picked by an integer type. onCreate reads type and a
 * Serializable data value from the "arguments" bundle extra. onNewIntent reads only a top-level
 * "type" extra, defaulting to 0, and keeps the earlier data. Both then call dispatchType. The
 * notice type shows a clickable overlay that finishes the activity and asks the app's dialog
 * manager to show; the VIP-change type shows a popup whose cancel finishes the activity.
 */
package com.prinono.cloud.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ActivityHelper;

import com.ld.playstream.databinding.ViewTransBinding;
import com.ld.projectcore.base.LDActivity;
import com.ld.sdk.account.entry.vip.UserVipChangePopup;

import app.AppContext;

public class TransActivity extends LDActivity<ViewTransBinding> {

    public static final int TYPE_NOTICE = 1000;
    public static final int TYPE_VIP_CHANGE = 1001;

    public int type;
    public Object data;

    @Override
    public ViewTransBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        return ViewTransBinding.inflate(inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getIntent().getBundleExtra("arguments");
        if (arguments != null) {
            type = arguments.getInt("type");
            data = arguments.getSerializable("data");
        }
        dispatchType();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        type = intent.getIntExtra("type", 0);
        dispatchType();
    }

    public final void dispatchType() {
        // Hidden first so the overlay stays visible only for TYPE_NOTICE; any other type,
        // including 0, shows nothing and leaves the activity open.
        binding.overlay.setVisibility(View.GONE);
        if (type == TYPE_NOTICE) {
            ActivityHelper.setupWindow(this);
            binding.overlay.setVisibility(View.VISIBLE);
            binding.overlay.setOnClickListener(this::close);
            AppContext.getInstance().getDialogManager().show();
        } else if (type == TYPE_VIP_CHANGE) {
            // Shown only when data is a UserVipChangePopup, and that data is passed to show.
            if (data instanceof UserVipChangePopup) {
                DialogHelper.Popups.show(this, (UserVipChangePopup) data, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Confirm only runs the default callback and leaves the activity open; in
                        // this popup only cancel finishes it.
                        super.onConfirm();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
        }
    }

    public final void close(View view) {
        finish();
    }
}
