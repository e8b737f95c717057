/*
 * Wraps a BroadcastReceiver for screen-on, screen-off and user-present broadcasts and forwards
 * each one to a single optional ScreenStateListener. The filter is built in the constructor,
 * register and unregister attach and detach the receiver on the stored context, and setListener
 * may be called before or after registering because each broadcast reads the listener field when
 * it arrives.
 */
package app.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 动态监听锁屏和解锁广播
 */
public class ScreenStateReceiver {
    public interface ScreenStateListener {
        /**
         * 屏幕点亮
         */
        void onScreenOn();

        /**
         * 锁屏后，解锁屏幕
         */
        void onUserPresent();

        /**
         * 屏幕熄灭 (锁屏)
         */
        void onScreenOff();
    }

    public Context context = null;
    public IntentFilter filter = null;
    public ScreenStateListener listener = null;

    public ScreenStateReceiver(Context context) {
        this.context = context;
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON); // 开屏
        filter.addAction(Intent.ACTION_SCREEN_OFF); // 锁屏
        filter.addAction(Intent.ACTION_USER_PRESENT); // 解锁
    }

    public void setListener(ScreenStateListener l) {
        listener = l;
    }

    /**
     * register and unregister must be paired; Android throws IllegalArgumentException when
     * unregistering a receiver that is not registered. A null context makes both calls do nothing.
     */
    public void register() {
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action is forwarded to its listener method only when a listener is set;
            // broadcasts that arrive before setListener are dropped.
            String action = intent.getAction();
            // 屏幕点亮
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (listener != null) {
                    listener.onScreenOn();
                }
            }
            // 屏幕锁定
            else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (listener != null) {
                    listener.onScreenOff();
                }
            }
            // 解锁
            else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                if (listener != null) {
                    listener.onUserPresent();
                }
            }
        }

    };
}
