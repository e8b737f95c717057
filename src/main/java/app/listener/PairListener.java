package app.listener;

/**
 * Callback with a group id and an int pairing result code.
 */
public interface PairListener {
    void onPair(int groupId, int pairingResult);
}
