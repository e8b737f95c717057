package com.prinono.cloud.core.device;

/**
 * A game window on a computer, keyed by its gameId in place of a player index.
 */
public class GamePlayer extends Player {
    public int gameId;
    /** LdMessage.GameStatusChangeNotify.Status number. */
    public int status;
}
