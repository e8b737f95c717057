/*
 * Shows a connection-error help page with two links, each opening a page under AppUrls.baseUrl
 * through ApkOpener.openUrl. setupLinks underlines both links and sets their click actions once
 * the view exists.
 */
package com.ld.mine.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.ApkOpener;

import com.ld.mine.R;
import com.ld.mine.databinding.ConnectErrorLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;

import app.config.AppUrls;

public class ConnectErrorFragment extends LDFragment<ConnectErrorLayoutBinding> {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupLinks();
    }

    public void setupLinks() {
        // The OR keeps the text's existing paint flags and only adds underlining.
        binding.link1.setPaintFlags(binding.link1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.link2.setPaintFlags(binding.link2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        binding.link2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // link2 opens the base address itself, while link1 appends a fixed path to it.
                ApkOpener.openUrl(getActivity(), AppUrls.baseUrl);
            }
        });

        binding.link1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkOpener.openUrl(getActivity(), AppUrls.baseUrl + "/ldy2");
            }
        });
    }

    @Override
    public ConnectErrorLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // False leaves attaching the inflated view to the container to the caller.
        return ConnectErrorLayoutBinding.inflate(inflater, container,false);
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);

        toolbar.setTitle(getString(R.string.connect_error_title));
    }

}
