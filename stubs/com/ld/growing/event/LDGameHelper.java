/*
 * Plain stand-in for the LDGrowing ad SDK's game actions (see com.ld.growing.LDGrowing): no game
 * is listed or installed through the stand-in, so starting one fails and no award is received.
 */
package com.ld.growing.event;

import androidx.lifecycle.MutableLiveData;

import com.ld.growing.GrowingGame;

public class LDGameHelper {

    public interface AwardCallback {
        void invoke(Boolean received);
    }

    public static final MutableLiveData<GrowingGame> mStartFailedGameLiveData = new MutableLiveData<>();

    public static void startGame(GrowingGame game) {
        mStartFailedGameLiveData.setValue(game);
    }

    public static void receiveAward(GrowingGame game, boolean auto, AwardCallback callback) {
        callback.invoke(false);
    }
}
