package com.prinono.cloud.view.share;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.AppContext;

import com.ld.projectcore.base.LDFragment;
import com.prinono.cloud.core.device.Player;

import share.ShareHelper;

/**
 * The user's own cloud phones; tapping one shares it with another account.
 */
public class SelectShareDeviceFragment extends LDFragment<ViewBinding> {
    @Override
    public ViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (Player player : AppContext.getInstance().getDeviceManager().getAllPlayers()) {
            if (player.isWindows() || !player.isMyPlayer()) {
                continue;
            }
            Button item = new Button(inflater.getContext());
            item.setText(player.disPlayName());
            item.setOnClickListener(v -> ShareHelper.share(activity, player));
            list.addView(item);
        }
        return () -> list;
    }
}
