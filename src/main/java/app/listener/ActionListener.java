package app.listener;

/**
 * Callback for an action code applied to a device group.
 */
public interface ActionListener {
    void onAction(DeviceGroup group, int action);
}
