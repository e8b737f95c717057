package stream;

/** An event of a played room stream (PlayEventListener.onPlayEvent); the room code reads none of it. */
public class PlayEvent {
}
