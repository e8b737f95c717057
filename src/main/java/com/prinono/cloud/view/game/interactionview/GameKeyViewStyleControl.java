package com.prinono.cloud.view.game.interactionview;

import app.util.AppContextHolder;

/**
 * The looks a game key can take by name: a built-in one is the drawable of that name.
 */
public final class GameKeyViewStyleControl {

    public static class ViewStyle {
        public String name;
        public boolean builtIn;
        public int resId = -1;
        public String imagePath;
    }

    private GameKeyViewStyleControl() {
    }

    /** The style of that name, or null when there is none. */
    public static ViewStyle getViewStyle(String name) {
        int resId = getStyleResId(name);
        if (resId == -1) {
            return null;
        }
        ViewStyle style = new ViewStyle();
        style.name = name;
        style.builtIn = true;
        style.resId = resId;
        return style;
    }

    public static int getStyleResId(String name) {
        int resId = AppContextHolder.context.getResources().getIdentifier(name, "drawable", AppContextHolder.context.getPackageName());
        return resId == 0 ? -1 : resId;
    }
}
