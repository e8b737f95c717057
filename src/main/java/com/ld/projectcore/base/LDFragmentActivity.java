package com.ld.projectcore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ld.projectcore.R;
import com.ld.projectcore.view.WJToolbar;

/**
 * Hosts one LDFragment, named by the "fragment" extra, under a toolbar; the fragment gets the
 * "arguments" extra as its arguments.
 */
public class LDFragmentActivity extends LDActivity<ViewBinding> {

    private WJToolbar toolbar;
    private FrameLayout container;

    @NonNull
    @Override
    public ViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new WJToolbar(this);
        toolbar.setVisibility(View.GONE);
        root.addView(toolbar);
        container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
        return () -> root;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment;
        if (savedInstanceState != null) {
            fragment = getSupportFragmentManager().findFragmentById(container.getId());
        } else {
            fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        }
        if (fragment instanceof LDFragment && ((LDFragment<?>) fragment).isSetupStatusBar()) {
            getContentView().setOnViewportMetricsChangeListener(metrics -> toolbar.setPadding(0, metrics.topInset, 0, 0));
        }
    }

    public WJToolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(container.getId());
        if (fragment instanceof LDFragment && ((LDFragment<?>) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
