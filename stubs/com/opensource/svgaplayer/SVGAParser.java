// Stand-in for SVGAPlayer (com.opensource.svgaplayer), written for this project: reads an .svga asset (a zip of
// images with movie.binary/movie.spec, or the zlib-packed movie of format 2) into its images, frame rate and
// frame count. Sprite layout is not rendered. A missing or unreadable file reports onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.CodedInputStream;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback, null);
    }

    /** Decodes now; the callback runs on the main thread afterwards. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        SVGAVideoEntity entity;
        try (InputStream in = context.getAssets().open(name)) {
            entity = decode(readAll(in));
        } catch (IOException | RuntimeException e) {
            entity = null;
        }
        SVGAVideoEntity result = entity;
        handler.post(() -> {
            if (callback == null) return;
            if (result != null) callback.onComplete(result);
            else callback.onError();
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static SVGAVideoEntity decode(byte[] data) throws IOException {
        TreeMap<String, Bitmap> images = new TreeMap<>();
        int[] params = new int[2];
        if (data.length > 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    byte[] bytes = readAll(zip);
                    if (entry.getName().endsWith("movie.binary")) {
                        readMovie(bytes, images, params);
                    } else if (entry.getName().endsWith("movie.spec")) {
                        try {
                            JSONObject movie = new JSONObject(new String(bytes, StandardCharsets.UTF_8)).getJSONObject("movie");
                            params[0] = movie.optInt("fps");
                            params[1] = movie.optInt("frames");
                        } catch (org.json.JSONException e) {
                            throw new IOException(e);
                        }
                    } else {
                        addImage(images, entry.getName(), bytes);
                    }
                }
            }
        } else {
            readMovie(readAll(new InflaterInputStream(new ByteArrayInputStream(data))), images, params);
        }
        if (images.isEmpty()) throw new IOException("no images in the animation");
        return new SVGAVideoEntity(new ArrayList<>(images.values()), params[0], params[1]);
    }

    private static void addImage(TreeMap<String, Bitmap> images, String key, byte[] bytes) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap != null) images.put(key, bitmap);
    }

    /** MovieEntity: 2 params {3 fps, 4 frames}, 3 images map {1 key, 2 png bytes}. */
    private static void readMovie(byte[] bytes, TreeMap<String, Bitmap> images, int[] params) throws IOException {
        CodedInputStream movie = CodedInputStream.newInstance(bytes);
        for (int tag; (tag = movie.readTag()) != 0; ) {
            int field = tag >>> 3;
            if (field == 2) {
                CodedInputStream in = CodedInputStream.newInstance(movie.readByteArray());
                for (int t; (t = in.readTag()) != 0; ) {
                    if (t >>> 3 == 3) params[0] = in.readInt32();
                    else if (t >>> 3 == 4) params[1] = in.readInt32();
                    else in.skipField(t);
                }
            } else if (field == 3) {
                CodedInputStream in = CodedInputStream.newInstance(movie.readByteArray());
                String key = "";
                byte[] png = null;
                for (int t; (t = in.readTag()) != 0; ) {
                    if (t >>> 3 == 1) key = in.readString();
                    else if (t >>> 3 == 2) png = in.readByteArray();
                    else in.skipField(t);
                }
                if (png != null) addImage(images, key, png);
            } else {
                movie.skipField(tag);
            }
        }
    }
}
