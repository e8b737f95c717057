package com.prinono.cloud.view.game;

import com.ld.cloud.core.LdMessage;

/**
 * The game preview's answers from the computer: a game added, started, and its window.
 */
public class GamePreviewView {

    public interface AddGameCallback {
        void onResult(boolean success);
    }

    public interface StartGameCallback {
        void onResult(boolean success);
    }

    public interface GameWindowInfoCallback {
        void onResult(LdMessage.QueGameWndInfoRsp rsp);
    }
}
