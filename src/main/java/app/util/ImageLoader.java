package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views (Glide).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    /** The picture at url, with placeholder shown while it loads and when it fails. */
    public static void load(Context context, ImageView imageView, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
