package com.prinono.cloud.view.preview;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * The input connection of SimulatorEditText: what the keyboard does goes to its listener first,
 * then to the field it wraps.
 */
public class SimulatorConnection extends InputConnectionWrapper {
    private Listener listener;

    public SimulatorConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
        listener.commitText(String.valueOf(text));
        return super.commitText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        listener.setComposingText(String.valueOf(text));
        return super.setComposingText(text, newCursorPosition);
    }

    @Override
    public boolean setComposingRegion(int start, int end) {
        listener.setComposingRegion(start, end);
        return super.setComposingRegion(start, end);
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        listener.deleteSurroundingText(beforeLength, afterLength);
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        listener.sendKeyEvent(event);
        return super.sendKeyEvent(event);
    }

    /** What the keyboard did; the device gets what sendText and delete send. */
    public interface Listener {
        default void commitText(String text) {
        }

        default void setComposingText(String text) {
        }

        default void setComposingRegion(int start, int end) {
        }

        default void deleteSurroundingText(int beforeLength, int afterLength) {
        }

        default void sendText(String text) {
        }

        default void sendKeyEvent(KeyEvent event) {
        }

        default void delete() {
        }
    }
}
