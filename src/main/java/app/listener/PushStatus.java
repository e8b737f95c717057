package app.listener;

/**
 * One file pushed to one player: 1 pushing, 0 done, -3000/-3001 failed (the long link's error).
 */
public class PushStatus {
    public int status;
    public String installName;

    public boolean isFinished() {
        return status == 0;
    }
}
