package room;

/** A voice room the user is in. */
public class Room {
    public long id;

    public String getRoomId() {
        return "" + id;
    }
}
