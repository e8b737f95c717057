package com.prinono.cloud.view.game.interactionview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ld.playstream.R;
import com.prinono.cloud.view.game.GameKeyConfig;
import com.prinono.cloud.view.game.keywidget.NormalKey;
import com.prinono.cloud.view.game.keywidget.ViewVirtualKey;

/**
 * The game's key layer over the video: shows the keys of the layout in use, which play the game
 * when touched, and while the key editor is open holds the copy being edited, so that only a save
 * changes the layout itself.
 */
public class KeyControlView extends FrameLayout {
    /** Height of a new key as a fraction of the screen's. */
    public static final float KEY_HIGH_PERCENT = 0.12f;

    public interface OnKeyControlViewListener {
        void onConfigChanged(boolean editing);

        void onConfigSaved();
    }

    /** Hands the key picked in the editor to whoever asked for it. */
    public interface KeyPickCallback {
        void onKeyPicked(ViewVirtualKey key, ViewVirtualKey picked);
    }

    public GameKeyConfig gameKeyConfig;
    public GameKeyConfig editGameKeyConfig = new GameKeyConfig();
    public boolean newConfig;
    public boolean editing;
    public boolean combineMode;
    public boolean previewMode;
    public ViewVirtualKey editKeyView;
    public OnKeyControlViewListener onKeyControlViewListener;

    public KeyControlView(Context context) {
        super(context);
    }

    /**
     * Shows the layout (none makes a new, empty one), editable or played. The edit copy starts
     * from it.
     */
    public void applyConfig(GameKeyConfig config, boolean editing, boolean combineMode, boolean previewMode) {
        gameKeyConfig = config;
        newConfig = config == null;
        editGameKeyConfig = config == null ? new GameKeyConfig() : config.copy();
        this.editing = editing;
        this.combineMode = combineMode;
        this.previewMode = previewMode;
        editKeyView = null;
        refreshEditView(true);
    }

    public GameKeyConfig getEditGameKeyConfig() {
        return editGameKeyConfig;
    }

    public void updateGameKeyConfig(GameKeyConfig config) {
        editGameKeyConfig = config;
        refreshEditView(true);
    }

    public boolean isNewConfig() {
        return newConfig;
    }

    public boolean isCombineMode() {
        return combineMode;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public OnKeyControlViewListener getOnKeyControlViewListener() {
        return onKeyControlViewListener;
    }

    public void setOnKeyControlViewListener(OnKeyControlViewListener listener) {
        onKeyControlViewListener = listener;
    }

    /** A key for a picker entry, in the middle of the screen. */
    public GameKeyConfig.GameKey createGameKey(InteractionItem item) {
        GameKeyConfig.GameKey key = new GameKeyConfig.GameKey();
        key.keyCode = item.keyCode;
        key.keyName = item.title == null ? "" : item.title;
        key.describe = item.description;
        key.style = item.actionType;
        key.highPercent = KEY_HIGH_PERCENT;
        key.ratio = 1f;
        key.fTransparency = 1f;
        key.position.posX = 0.5f;
        key.position.posY = 0.5f;
        return key;
    }

    /** The key drawn on its own, as the editor previews it. */
    public View createKeyIcon(GameKeyConfig.GameKey key, int size) {
        NormalKey icon = new NormalKey(getContext());
        icon.setId(R.id.preview_id);
        icon.setGameKey(key);
        icon.refreshViews();
        return icon;
    }

    /** A key dragged from the picker: added to the layout where the finger is. */
    public ViewVirtualKey createDragKey(GameKeyConfig.GameKey key, View from, float rawX, float rawY) {
        key.position.posX = rawX / Math.max(1, getWidth());
        key.position.posY = rawY / Math.max(1, getHeight());
        editGameKeyConfig.keyList.add(key);
        ViewVirtualKey view = addKeyView(key);
        view.setEditing(true);
        return view;
    }

    public ViewVirtualKey getEditKeyView() {
        return editKeyView;
    }

    /** Adds the key to the edited layout; with edit it becomes the key being edited. */
    public void setGameKey(GameKeyConfig.GameKey key, boolean addedNew, boolean edit) {
        if (!editGameKeyConfig.keyList.contains(key)) {
            editGameKeyConfig.keyList.add(key);
        }
        refreshEditView(true);
        ViewVirtualKey view = findKeyView(key);
        if (view != null) {
            view.setIsAddedNew(addedNew);
            if (edit) {
                editKeyView = view;
                view.setEditing(true);
            }
        }
    }

    /** The key being edited becomes this one; with none, the key is added. */
    public void selectGameKey(GameKeyConfig.GameKey key) {
        int index = editKeyView == null ? -1 : editGameKeyConfig.keyList.indexOf(editKeyView.getGameKey());
        if (index < 0) {
            editGameKeyConfig.keyList.add(key);
        } else {
            key.position = editKeyView.getGameKey().position;
            editGameKeyConfig.keyList.set(index, key);
        }
        editKeyView = null;
        refreshEditView(true);
    }

    public void removeKeyView(ViewVirtualKey view) {
        editGameKeyConfig.keyList.remove(view.getGameKey());
        removeView(view);
        if (editKeyView == view) {
            editKeyView = null;
        }
    }

    public void resetEditKey() {
        editKeyView = null;
    }

    /** Draws the keys again: the edited copy while editing, else the layout in use. */
    public void refreshEditView(boolean all) {
        removeAllViews();
        GameKeyConfig config = editing ? editGameKeyConfig : gameKeyConfig;
        GameKeyConfig.GameKey editKey = editKeyView == null ? null : editKeyView.getGameKey();
        editKeyView = null;
        if (config == null) {
            return;
        }
        for (GameKeyConfig.GameKey key : config.keyList) {
            ViewVirtualKey view = addKeyView(key);
            boolean edited = editing && editKey != null && editKey == key;
            view.setEditing(edited);
            if (edited) {
                editKeyView = view;
            }
        }
    }

    private ViewVirtualKey addKeyView(GameKeyConfig.GameKey key) {
        NormalKey view = new NormalKey(getContext());
        view.setGameKey(key);
        view.refreshViews();
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int size = (int) (key.highPercent * height);
        addView(view, new LayoutParams((int) (size * key.ratio), size));
        view.setX(key.position.posX * width);
        view.setY(key.position.posY * height);
        return view;
    }

    private ViewVirtualKey findKeyView(GameKeyConfig.GameKey key) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewVirtualKey && ((ViewVirtualKey) child).getGameKey() == key) {
                return (ViewVirtualKey) child;
            }
        }
        return null;
    }
}
