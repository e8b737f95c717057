package com.prinono.cloud.view.upload.select;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.AppContext;
import app.common.AppInfo;
import app.common.FileSizeFormatter;
import app.upload.AppUploadManager;
import app.upload.SelectableApp;

/**
 * Lists the files in the device's Download folder; the picked ones (AppUploadManager's limits)
 * become upload tasks.
 */
public class FileExplorerActivity extends AppCompatActivity {
    public AppUploadManager uploadManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_explorer);
        TextView status = findViewById(R.id.upload_status);
        uploadManager = new AppUploadManager(status, getString(R.string.upload_file_type));
        status.setText(getString(R.string.upload_type, uploadManager.uploadType));

        List<SelectableApp> rows = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile()) {
                SelectableApp row = new SelectableApp();
                row.app = new AppInfo();
                row.app.packageName = file.getPath();
                row.app.size = file.length();
                rows.add(row);
            }
        }
        findViewById(R.id.empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);

        BaseQuickAdapter<SelectableApp, BaseViewHolder> adapter = new BaseQuickAdapter<SelectableApp, BaseViewHolder>(R.layout.upload_file_item) {
            @Override
            public void convert(BaseViewHolder helper, SelectableApp item) {
                helper.setImageResource(R.id.select_img, item.selected ? R.drawable.check_on : R.drawable.check_off);
                helper.setText(R.id.file_name, new File(item.app.packageName).getName());
                helper.setText(R.id.file_size, FileSizeFormatter.formatSize(item.app.size));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> uploadManager.toggleSelection(a, rows.get(position), position));
        RecyclerView list = findViewById(R.id.file_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setNewData(rows);

        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            for (AppInfo app : uploadManager.getSelectedApps()) {
                AppContext.getInstance().getFileManager().addUploadTask(new File(app.packageName));
            }
            finish();
        });
    }
}
