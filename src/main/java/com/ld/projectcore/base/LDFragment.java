package com.ld.projectcore.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.ld.projectcore.view.ContentView;
import com.ld.projectcore.view.WJToolbar;

/**
 * Base fragment: inflates its view binding inside its own ContentView and sets up the host's
 * toolbar.
 */
public abstract class LDFragment<VB extends ViewBinding> extends Fragment {

    public VB binding;
    public LDActivity activity;
    public ContentView contentView;

    public abstract VB onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (LDActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = onCreateViewBinding(inflater, container);
        contentView = new ContentView(inflater.getContext());
        contentView.addView(binding.getRoot());
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WJToolbar toolbar = getToolBar();
        if (toolbar != null) {
            setupToolbar(toolbar);
        }
    }

    public VB getBinding() {
        return binding;
    }

    /** The toolbar of the hosting LDFragmentActivity; null where the page has none. */
    public WJToolbar getToolBar() {
        return activity instanceof LDFragmentActivity ? ((LDFragmentActivity) activity).getToolbar() : null;
    }

    public void setupToolbar(WJToolbar toolbar) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.getBackButton().setOnClickListener(v -> activity.onBackPressed());
    }

    /** Whether the host keeps the toolbar below the status bar. */
    public boolean isSetupStatusBar() {
        return true;
    }

    /** Returns true when the fragment handled the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void startFragment(Class<?> fragmentClass, Bundle arguments, OnResultListener listener) {
        activity.startFragment(fragmentClass, arguments, listener);
    }

    public void startFragment(String fragmentClassName, Bundle arguments, OnResultListener listener) {
        activity.startFragment(fragmentClassName, arguments, listener);
    }

    public void startActivity(Class<?> cls, Bundle arguments, OnResultListener listener) {
        activity.startActivity(cls, arguments, listener);
    }

    public void showLoading(String message) {
        activity.showLoading(message);
    }

    public void hideLoading() {
        activity.hideLoading();
    }
}
