package records;

public interface RecordStateListener {
    void onStateChanged(int playIndex, RecordState state);
}
