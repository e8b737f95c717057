package listener;

public interface TextConfirmListener {
    void onConfirm(String text);
}
