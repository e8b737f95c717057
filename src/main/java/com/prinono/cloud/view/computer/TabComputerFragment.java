/*
 * Hosts a ComputerPageView, which does the page's work, inside the binding's content container. It
 * forwards the fragment's lifecycle to it: pause, resume, destroy and configuration changes, plus
 * viewport metric changes from the inherited contentView. The page view is created in
 * onCreateView, so the forwarding methods expect it to exist by the time they run. Lifecycle steps
 * are also logged under TAG.
 */
package com.prinono.cloud.view.computer;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cloud.alvanex.CloudLog;

import com.ld.playstream.databinding.TabComputerViewBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.ContentView;

public class TabComputerFragment extends LDFragment<TabComputerViewBinding> {

    public static final String TAG = "Home---TabComputerFragment:";
    public ComputerPageView computerView;

    /**
     * Passes viewport metrics on to the page view as an inset change.
     */
    private void onViewportChanged(ContentView.ViewportMetrics metrics) {
        computerView.onInsetsChanged(metrics);
    }

    private void bindViewportListener() {
        // Needs contentView to exist, which is why it is called from onViewCreated.
        contentView.setOnViewportMetricsChangeListener(this::onViewportChanged);
    }

    @Override
    public TabComputerViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return TabComputerViewBinding.inflate(inflater, parent, false);
    }


    /**
     * Called by ALLDeviceFragment's header menu. The null check covers a click that arrives before
     * onCreateView has built the page view.
     */
    public void onActionClick(View view) {
        if (computerView != null) {
            computerView.showMainMenu(view);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        CloudLog.infoFormatted(TAG,"onConfigurationChanged");
        // Skips forwarding when there is no binding, for example before the view is created.
        if (binding == null) return;
        computerView.onConfigurationChanged(newConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        CloudLog.infoFormatted(TAG,"onCreateView savedInstanceState: %s",savedInstanceState);
        computerView = new ComputerPageView(getActivity(),this);
        // getBinding() is read right after super.onCreateView, so the base class must have created
        // the binding there. The page view fills the container in both directions.
        getBinding().contentContainer.addView(computerView.getRootView(),ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        computerView.onDestroyPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        CloudLog.infoFormatted(TAG,"onPause");
        computerView.onPausePage();
    }

    @Override
    public void onResume() {
        super.onResume();
        CloudLog.infoFormatted(TAG,"onResume");
        computerView.onResumePage();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        CloudLog.infoFormatted(TAG,"onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CloudLog.infoFormatted(TAG,"onViewCreated savedInstanceState: %s",savedInstanceState);
        bindViewportListener();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        CloudLog.infoFormatted(TAG,"onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);
    }


}
