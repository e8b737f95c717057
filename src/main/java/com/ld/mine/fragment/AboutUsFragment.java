package com.ld.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.AppUtils;
import com.ld.mine.R;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;

import app.control.AppUpdateChecker;

/** About us: the app's version and a manual update check. */
public class AboutUsFragment extends LDFragment<ViewBinding> {

    @Override
    public ViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(R.layout.about_us_layout, container, false);
        return () -> root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = binding.getRoot();
        ((TextView) root.findViewById(R.id.app_version)).setText(getString(R.string.app_version_text, AppUtils.getAppVersionName()));
        root.findViewById(R.id.check_update).setOnClickListener(v -> AppUpdateChecker.checkUpdateManual(activity, true, true, null));
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.about_us));
    }
}
