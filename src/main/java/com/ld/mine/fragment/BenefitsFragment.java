package com.ld.mine.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.mine.R;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;

/** The VIP benefits, one a line. */
public class BenefitsFragment extends LDFragment<ViewBinding> {

    @Override
    public ViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(R.layout.benefits_layout, container, false);
        ((TextView) root.findViewById(R.id.benefits_text)).setText(TextUtils.join("\n\n", root.getResources().getStringArray(R.array.vip_benefits)));
        return () -> root;
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.vip_benefits_title));
    }
}
