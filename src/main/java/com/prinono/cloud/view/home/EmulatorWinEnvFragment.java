package com.prinono.cloud.view.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.playstream.R;
import com.ld.projectcore.base.LDFragment;

/**
 * Shown when the computer lacks the Android image a new cloud phone needs ("title"): how to get it.
 */
public class EmulatorWinEnvFragment extends LDFragment<ViewBinding> {
    @Override
    public ViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        TextView text = new TextView(inflater.getContext());
        text.setPadding(48, 48, 48, 48);
        text.setText(getString(R.string.home_install_on_pc, requireArguments().getString("title")));
        return () -> text;
    }
}
