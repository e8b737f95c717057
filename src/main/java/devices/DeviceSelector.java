package devices;

import app.storage.KvStore;

import java.util.List;

/**
 * The device the user works on, remembered per user across starts.
 */
public class DeviceSelector {
    public String uid;
    public DeviceItem selected;
    public boolean initialized;

    public void init(String uid) {
        this.uid = uid;
        selected = null;
        initialized = false;
    }

    /** True once a device has been selected for this user. */
    public boolean isInitialized() {
        return initialized;
    }

    public DeviceItem getSelected() {
        return selected;
    }

    public void select(DeviceItem item) {
        selected = item;
        initialized = true;
        KvStore.putString("selected_device_" + uid, item == null ? null : item.id);
    }

    /** The remembered device among these, selected again; null when it is not there. */
    public DeviceItem restore(List<DeviceItem> devices) {
        String id = selected != null ? selected.id : KvStore.getString("selected_device_" + uid, null);
        for (DeviceItem item : devices) {
            if (item.id.equals(id)) {
                select(item);
                return item;
            }
        }
        return null;
    }

    /** Keeps the selection while it is listed, else selects the first; null for an empty list. */
    public DeviceItem selectDefault(List<DeviceItem> devices) {
        DeviceItem item = restore(devices);
        if (item == null && !devices.isEmpty()) {
            item = devices.get(0);
            select(item);
        }
        return item;
    }
}
