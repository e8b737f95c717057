package listener;

public interface CancelListener {
    void onCancel();
}
