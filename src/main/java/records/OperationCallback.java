package records;

/** The result of a record request: true when done. */
public interface OperationCallback {
    void onResult(boolean success);
}
