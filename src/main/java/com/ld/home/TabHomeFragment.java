/*
 * Hosts the home page inside a tab: the fragment builds a HomePageView in onCreateView and adds
 * its root view to the homeContainer. It then passes its own lifecycle events to that view: pause,
 * resume, configuration change, view destruction and destruction. As a PageHost it answers device
 * and current-page queries by delegating to the same HomePageView. Once the view exists, it
 * listens for viewport metric changes on the inherited contentView and hands them on as status bar
 * insets. Every forwarding method depends on onCreateView having already assigned homePageView.
 */
package com.ld.home;

import app.listener.DeviceGroup;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ld.home.databinding.HomeLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.ContentView;

import app.home.PageHost;
import app.home.HomePageView;

import logging.Logger;

public class TabHomeFragment extends LDFragment<HomeLayoutBinding> implements PageHost {

    /**
     * Assigned in onCreateView and not cleared in onDestroyView; it is null until the first
     * onCreateView call.
     */
    public HomePageView homePageView;
    public static final String LOG_TAG = "Home---TabHomeFragment:";

    @Override
    public HomeLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return HomeLayoutBinding.inflate(inflater, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.infoFormatted(LOG_TAG, "onPause");
        homePageView.onPause();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        Logger.infoFormatted(LOG_TAG, "onViewStateRestored");
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.infoFormatted(LOG_TAG, "onResume");
        homePageView.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.infoFormatted(LOG_TAG, "onViewCreated savedInstanceState: %s", savedInstanceState);
        bindViewportListener();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        homePageView.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Logger.infoFormatted(LOG_TAG, "onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class's view is what this method returns; the page view is only added into the
        // binding's homeContainer.
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        Logger.infoFormatted(LOG_TAG, "onCreateView savedInstanceState: %s", savedInstanceState);
        homePageView = new HomePageView(getActivity(), this);
        // Passing -1 for width and height equals ViewGroup.LayoutParams.MATCH_PARENT, so the page
        // view fills the container.
        getBinding().homeContainer.addView(homePageView.getRootView(), -1, -1);
        return superView;
    }

    @Override
    public DeviceGroup getDevice(int pos) {
        // pos is passed through unchanged, so any range checking is left to HomePageView.
        return homePageView.getDevice(pos);
    }

    @Override
    public int getCurrentPosition() {
        return homePageView.getCurrentPageIndex();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        homePageView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homePageView.onDestroyView();
    }

    /**
     * Registered in onViewCreated; each later viewport metrics change goes through
     * onViewportChanged to the page view's status bar insets.
     */
    private void bindViewportListener() {
        TabHomeFragment fragment = this;
        contentView.setOnViewportMetricsChangeListener(metrics -> fragment.onViewportChanged(metrics));
    }

    private void onViewportChanged(ContentView.ViewportMetrics metrics) {
        homePageView.applyStatusBarInsets(metrics);
    }
}
