package com.prinono.cloud.core.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ld.sdk.account.api.result.ApiResponse;
import com.prinono.cloud.core.server.bean.UploadFileBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.ApiClient;
import app.common.FileSizeFormatter;
import app.config.AppUrls;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import session.UserSession;
import upload.ProgressListener;
import upload.StatusListener;
import upload.TaskDatabase;
import upload.UploadFile;
import upload.UploadListener;
import upload.UploadTask;

/**
 * The user's uploads: the task list, kept in TaskDatabase, and the files the cloud holds
 * (file/all_file). A task sends its file to the server's "upload/" store, then registers it with
 * file/add; a failed task stays in the list, marked failed, until it is retried or deleted.
 */
public class FileManager {
    public static final int STATE_UPLOADING = UploadTask.STATE_ERROR_201;

    public final Context context;
    public final OkHttpClient client = new OkHttpClient();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Set<UploadListener> listeners = new CopyOnWriteArraySet<>();
    public String uid;
    public TaskDatabase database;
    public List<UploadTask> tasks;
    public List<UploadFile> files;

    public FileManager(Context context) {
        this.context = context;
    }

    public void registerUploadListener(UploadListener listener) {
        listeners.add(listener);
    }

    public void unregisterUploadListener(UploadListener listener) {
        listeners.remove(listener);
    }

    /**
     * The tasks of the signed-in user, read from the user's database when the user changes.
     */
    public List<UploadTask> getUploadTasks() {
        if (tasks == null || !Objects.equals(uid, UserSession.getUid())) {
            uid = UserSession.getUid();
            database = new TaskDatabase(context, uid);
            tasks = new ArrayList<>(database.queryAllTasks());
            files = null;
        }
        return tasks;
    }

    /**
     * The files known so far; the first call asks the cloud, whose list follows through
     * onTasksDeleted.
     */
    public List<UploadFile> getUploadFiles() {
        getUploadTasks(); // drops another user's files
        if (files != null) {
            return files;
        }
        List<UploadFile> pending = new ArrayList<>();
        files = pending;
        ApiClient.getInstance().getUploadFiles().subscribeOn(Schedulers.io()).subscribe(resp -> {
            if (resp.isSuccess() && resp.data != null) {
                List<UploadFile> list = new ArrayList<>();
                for (UploadFileBean bean : resp.data) {
                    list.add(toUploadFile(bean));
                }
                mainHandler.post(() -> setFiles(list));
            } else {
                mainHandler.post(() -> {
                    if (files == pending) files = null;
                });
            }
        }, e -> {
            e.printStackTrace();
            mainHandler.post(() -> {
                if (files == pending) files = null;
            });
        });
        return files;
    }

    public UploadFile getUploadFile(String fileMd5) {
        for (UploadFile file : getUploadFiles()) {
            if (file.path.equals(fileMd5)) {
                return file;
            }
        }
        return null;
    }

    /**
     * Adds a task for a local file and starts it.
     */
    public UploadTask addUploadTask(File file) {
        UploadTask task = new UploadTask();
        task.taskId = String.valueOf(System.currentTimeMillis()) + file.hashCode();
        task.taskName = file.getName();
        task.taskSize = FileSizeFormatter.formatSize(file.length());
        task.srcFilePath = file.getPath();
        task.srcFileName = file.getName();
        task.uploadFileSize = file.length();
        task.fileType = file.getName().endsWith(".apk") ? 1 : 0;
        task.status = UploadTask.STATE_PENDING;
        getUploadTasks().add(task);
        database.insertTask(task);
        notifyTasks();
        upload(task);
        return task;
    }

    public void retryTask(UploadTask task) {
        task.status = UploadTask.STATE_PENDING;
        task.progress = 0;
        database.updateTaskStatus(task);
        notifyTask(task);
        upload(task);
    }

    public void deleteUploadTask(UploadTask task) {
        getUploadTasks().remove(task);
        database.deleteTask(task);
        notifyTasks();
    }

    public void deleteUploadFile(UploadFile file, StatusListener listener) {
        ApiClient.getInstance().deleteByIds(file.kind).subscribeOn(Schedulers.io()).subscribe(resp -> mainHandler.post(() -> {
            if (resp.isSuccess()) {
                List<UploadFile> list = new ArrayList<>(getUploadFiles());
                list.remove(file);
                setFiles(list);
            }
            listener.onStatusChanged(resp.isSuccess() ? 0 : resp.code);
        }), e -> mainHandler.post(() -> listener.onStatusChanged(-1)));
    }

    public void upload(UploadTask task) {
        executor.execute(() -> {
            try {
                File file = new File(task.srcFilePath);
                String md5 = md5(file);
                String url = AppUrls.baseUrl + "/upload/file/" + md5 + "/" + file.getName();
                setStatus(task, STATE_UPLOADING, 0);
                put(file, url, (progress, totalSize) -> setStatus(task, STATE_UPLOADING, (int) (progress * 100)));
                ApiResponse<UploadFileBean> resp = ApiClient.getInstance()
                        .uploadFile(md5, file.getName(), file.length(), url, task.fileType == 1 ? "apk" : "file").blockingFirst();
                if (!resp.isSuccess() || resp.data == null) {
                    throw new IOException("file/add: " + resp.message);
                }
                task.unloadFileId = md5;
                task.uploadFileUrl = url;
                UploadFile uploaded = toUploadFile(resp.data);
                mainHandler.post(() -> {
                    task.status = UploadTask.STATE_SUCCESS;
                    deleteUploadTask(task);
                    List<UploadFile> list = new ArrayList<>(getUploadFiles());
                    list.remove(uploaded);
                    list.add(uploaded);
                    setFiles(list);
                });
            } catch (Exception e) {
                e.printStackTrace();
                setStatus(task, UploadTask.STATE_FAILED, task.progress);
            }
        });
    }

    public void put(File file, String url, ProgressListener listener) throws IOException {
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[64 * 1024];
                long sent = 0;
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        sink.write(buffer, 0, n);
                        sent += n;
                        listener.onProgress((double) sent / Math.max(1, file.length()), (int) Math.min(Integer.MAX_VALUE, file.length()));
                    }
                }
            }
        };
        try (Response response = client.newCall(new Request.Builder().url(url).put(body).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("upload failed: " + response.code());
        }
    }

    public void setStatus(UploadTask task, int status, int progress) {
        mainHandler.post(() -> {
            task.status = status;
            task.progress = progress;
            database.updateTaskStatus(task);
            notifyTask(task);
        });
    }

    public void setFiles(List<UploadFile> list) {
        files = list;
        for (UploadListener listener : listeners) {
            listener.onTasksDeleted(files);
        }
    }

    public void notifyTasks() {
        for (UploadListener listener : listeners) {
            listener.onTasksLoaded(tasks);
        }
    }

    public void notifyTask(UploadTask task) {
        for (UploadListener listener : listeners) {
            listener.onTaskUpdated(task);
        }
    }

    public static UploadFile toUploadFile(UploadFileBean bean) {
        UploadFile file = new UploadFile();
        file.path = bean.fileMd5;
        file.kind = bean.id;
        file.name = bean.fileName;
        file.extra = bean.url;
        file.tag = bean.exdesc;
        file.size = FileSizeFormatter.formatSize(bean.size);
        file.state = "apk".equals(bean.exdesc) ? 1 : 0;
        return file;
    }

    public static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
