package com.ld.projectcore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ld.projectcore.view.WJToolbar;

/**
 * A web page under the toolbar: arguments "title" and "url".
 */
public class LDWebViewFragment extends LDFragment<ViewBinding> {

    public WebView webView;

    @NonNull
    @Override
    public ViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebViewClient());
        return () -> webView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView.loadUrl(requireArguments().getString("url"));
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(requireArguments().getString("title"));
    }
}
