/*
 * Plain stand-in for the LDGrowing game-wall ad SDK (com.ld.growing). There is no ad network here:
 * the wall lists no games, so no game is installed through it and no balance (reward) is ever
 * reported. Its list page is an empty page that shows the empty view the app hands in.
 */
package com.ld.growing;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public class LDGrowing {

    public interface GameListCallback {
        void invoke(List<GrowingGame> games);
    }

    private static LDGrowingConfig config;
    private static final MutableLiveData<Object> balance = new MutableLiveData<>();

    public static void init(Activity activity, LDGrowingConfig growingConfig) {
        config = growingConfig;
    }

    /** The reward balance; it changes only when a listed game is played, and none is listed here. */
    public static LiveData<Object> getBalanceLiveData() {
        return balance;
    }

    public static void loadGameList(LifecycleOwner owner, boolean refresh, GameListCallback callback) {
        callback.invoke(new ArrayList<>());
    }

    public static Object getGrowingFragment() {
        return new GrowingFragment();
    }

    public static class GrowingFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout page = new FrameLayout(inflater.getContext());
            CpiThemeStyle style = config == null || config.style == null ? null : config.style.cpiThemeStyle;
            View empty = style == null ? null : style.mainLayoutEmptyView;
            if (empty != null) {
                if (empty.getParent() != null) ((ViewGroup) empty.getParent()).removeView(empty);
                page.addView(empty);
            }
            return page;
        }
    }
}
