package indicator;

/**
 * A tab's title view: told when its tab is selected, deselected, entered or left while paging.
 */
public interface TabTitleView {
    void onSelected(int index, int total);

    void onDeselected(int index, int total);

    void onLeave(int index, int total, float leavePercent, boolean leftToRight);

    void onEnter(int index, int total, float enterPercent, boolean leftToRight);
}
