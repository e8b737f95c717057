package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture selector's image loading, through Glide.
 */
public final class ImageEngineProvider {

    private ImageEngineProvider() {
    }

    public static ImageEngine create() {
        return new ImageEngine() {
            @Override
            public void loadImage(Context context, String url, ImageView imageView) {
                ImageLoader.load(context, imageView, url);
            }

            @Override
            public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
                Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
            }

            @Override
            public void loadAlbumCover(Context context, String url, ImageView imageView) {
                ImageLoader.load(context, imageView, url);
            }

            @Override
            public void loadGridImage(Context context, String url, ImageView imageView) {
                ImageLoader.load(context, imageView, url);
            }

            @Override
            public void pauseRequests(Context context) {
                Glide.with(context).pauseRequests();
            }

            @Override
            public void resumeRequests(Context context) {
                Glide.with(context).resumeRequests();
            }
        };
    }
}
