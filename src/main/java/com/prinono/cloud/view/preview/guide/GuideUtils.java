package com.prinono.cloud.view.preview.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ld.playstream.R;

import app.storage.KvStore;

/**
 * The key editor's first-time guides: a note at the given screen point over the whole screen,
 * shown once per kind; a tap closes it.
 */
public final class GuideUtils {

    public interface GuideActionCallback {
        void onAction();
    }

    private GuideUtils() {
    }

    public static void showTopGuide(Context context, int x, int y) {
        showGuide(context, "guideKeyEditTop", x, y, null);
    }

    public static void showBottomGuide(Context context, int x, int y) {
        showGuide(context, "guideKeyEditBottom", x, y, null);
    }

    /** Shown each time it is asked for; the callback runs when it is closed. */
    public static void showGuideWithCallback(Context context, int x, int y, GuideActionCallback callback) {
        showGuide(context, null, x, y, callback);
    }

    private static void showGuide(Context context, String onceKey, int x, int y, GuideActionCallback callback) {
        if (!(context instanceof Activity) || onceKey != null && KvStore.getBoolean(onceKey, false)) {
            return;
        }
        if (onceKey != null) {
            KvStore.putBoolean(onceKey, true);
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        FrameLayout layer = new FrameLayout(context);
        layer.setBackgroundColor(Color.parseColor("#99000000"));
        TextView note = new TextView(context);
        note.setText(R.string.game_key_desc);
        note.setTextColor(Color.WHITE);
        note.setX(x);
        note.setY(y);
        layer.addView(note);
        layer.setOnClickListener(v -> {
            decor.removeView(layer);
            if (callback != null) {
                callback.onAction();
            }
        });
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
