package records;

/**
 * What a player does with its macros: status 1 recording stopped, 2 recording, 11 run stopped,
 * 12 running; fileId is the macro being run.
 */
public class RecordState {
    public volatile int status;
    public String fileId;

    public RecordState(int status, String fileId) {
        this.status = status;
        this.fileId = fileId;
    }
}
