package widget;

public interface TimeSelectionListener {
    void onTimeSelected(int hours, int minutes, int seconds);
}
