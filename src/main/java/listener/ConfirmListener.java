package listener;

public interface ConfirmListener {
    void onConfirm();
}
