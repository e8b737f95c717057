package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Loads images into views with Glide. */
public final class ImageLoader {

    public static void load(Context context, ImageView view, String url) {
        Glide.with(context).load(url).into(view);
    }

    public static void load(Context context, ImageView view, File file) {
        Glide.with(context).load(file).into(view);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        load(context, view, url);
    }

    public static void loadImageWithPlaceholder(Context context, ImageView view, String url, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    /** The picture at url, with placeholder shown while it loads and when it fails. */
    public static void load(Context context, ImageView view, String url, int placeholder) {
        loadImageWithPlaceholder(context, view, url, placeholder);
    }

    /** The picture at url, with placeholder shown while it loads and error when it fails. */
    public static void load(Context context, ImageView view, String url, int placeholder, int error) {
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    public static void load(Context context, ImageView view, int resId) {
        view.setImageResource(resId);
    }
}
