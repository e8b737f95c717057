package sdk.account;

import java.io.File;
import java.io.IOException;

import app.api.ServiceLocator;
import app.config.AppUrls;
import io.reactivex.rxjava3.core.Observable;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the users' pictures to the file store; the address of the stored file comes back.
 */
public class HwObsUploadManager {

    private static final HwObsUploadManager INSTANCE = new HwObsUploadManager();

    public static HwObsUploadManager getInstance() {
        return INSTANCE;
    }

    /** Stores the avatar picture as avatar/<uid>-<time>-<file name>. */
    public Observable<String> uploadAvatarObservable(String uid, String path) {
        return upload("avatar", uid, path);
    }

    /** Stores a picture sent to the server (an activity's screenshot) as chat/<uid>-<time>-<file name>. */
    public Observable<String> uploadChatImageObservable(String uid, String path) {
        return upload("chat", uid, path);
    }

    private Observable<String> upload(String folder, String uid, String path) {
        return Observable.fromCallable(() -> {
            File file = new File(path);
            String url = AppUrls.baseUrl + "/upload/" + folder + "/" + uid + "-" + System.currentTimeMillis() + "-" + file.getName();
            Request request = new Request.Builder().url(url)
                    .put(RequestBody.create(MediaType.get("application/octet-stream"), file)).build();
            try (Response response = ServiceLocator.getHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("upload failed: " + response.code());
                }
                return url;
            }
        });
    }
}
