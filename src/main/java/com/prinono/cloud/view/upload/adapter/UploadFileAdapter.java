package com.prinono.cloud.view.upload.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;

import upload.UploadFile;

/**
 * The files the cloud holds, by name and size.
 */
public class UploadFileAdapter extends BaseQuickAdapter<UploadFile, BaseViewHolder> {

    public UploadFileAdapter() {
        super(R.layout.upload_file_item);
    }

    @Override
    public void convert(BaseViewHolder helper, UploadFile item) {
        helper.setImageResource(R.id.select_img, R.drawable.ic_upload_file);
        helper.setText(R.id.file_name, item.name);
        helper.setText(R.id.file_size, item.size);
    }
}
