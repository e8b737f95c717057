package com.prinono.cloud.core.device;

/**
 * A game window on a computer, keyed by its gameId in place of a player index.
 */
public class GamePlayer extends Player {
    public int gameId;
    /** LdMessage.GameStatusChangeNotify.Status number. */
    public int status;
    // viewer
    public String name;
    public String icon;

    /** The game list's heading for one computer: its name and how many games it holds. */
    public static class HeaderPlayer extends GamePlayer {
        public int size;
        public boolean expand;
    }
}
