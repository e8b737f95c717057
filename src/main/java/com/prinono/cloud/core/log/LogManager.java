package com.prinono.cloud.core.log;

import android.os.Handler;
import android.os.Looper;

import com.ld.projectcore.entity.BaseItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.config.AppUrls;
import cloud.alvanex.CloudLog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.Logger;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import session.UserSession;

/**
 * Uploads the app log (Logger's CloudLog.getLogDirectory()/app.log) and feedback images to the
 * file store under the server's "upload/" path, and reports VIP activity steps.
 */
public class LogManager {

    public interface LogUploadListener {
        void onSuccess(String url);

        void onFailure(LogUploadException e);
    }

    public static class LogUploadException extends Exception {
        public LogUploadException(String message) {
            super(message);
        }
    }

    private static final LogManager INSTANCE = new LogManager();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void uploadLogs() {
        uploadLog(null);
    }

    public void uploadLog(LogUploadListener listener) {
        Logger.flush();
        File log = new File(CloudLog.getLogDirectory(), Logger.FILE_NAME);
        new Thread(() -> {
            String url = null;
            String error = null;
            try {
                url = !log.isFile() ? null : upload(log, "log/" + UserSession.getUserId() + "-" + System.currentTimeMillis() + ".log");
                if (url == null) error = "no log file";
            } catch (IOException e) {
                error = e.getMessage();
            }
            if (listener == null) return;
            String result = url, message = error;
            mainHandler.post(() -> {
                if (result != null) listener.onSuccess(result);
                else listener.onFailure(new LogUploadException(message));
            });
        }).start();
    }

    /** Uploads each picked image (its path in icon) and emits their URLs in order. */
    public Observable<List<String>> uploadImages(List<BaseItem> images) {
        List<BaseItem> items = new ArrayList<>(images);
        return Observable.fromCallable(() -> {
            List<String> urls = new ArrayList<>();
            for (BaseItem item : items) {
                File file = new File(item.icon);
                urls.add(upload(file, "img/" + UserSession.getUserId() + "-" + System.currentTimeMillis() + "-" + file.getName()));
            }
            return urls;
        }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    private String upload(File file, String name) throws IOException {
        String url = AppUrls.baseUrl + "/upload/" + name;
        Request request = new Request.Builder().url(url)
                .put(RequestBody.create(MediaType.get("application/octet-stream"), file)).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IOException("upload failed: " + response.code());
            return url;
        }
    }

    public static void reportEvent(int eventId, int step) {
        report(ApiClient.getInstance().reportActivityStep(1, eventId, step));
    }

    public static void logEvent(int eventId, int step) {
        reportEvent(eventId, step);
    }

    public static void reportEvent(int activType, int activId, int step, int imgSerial) {
        report(ApiClient.getInstance().reportActivityStep(activType, activId, step, imgSerial));
    }

    public static void logActivityAction(int activType, int activId, int step, int imgSerial) {
        reportEvent(activType, activId, step, imgSerial);
    }

    public static void reportAdEvent(int activType, int activId, int step) {
        report(ApiClient.getInstance().reportActivityStep(activType, activId, step));
    }

    private static void report(Observable<?> request) {
        request.subscribeOn(Schedulers.io()).subscribe(response -> { }, error -> CloudLog.infoFormatted("LogManager", "report ==> %s", error));
    }
}
