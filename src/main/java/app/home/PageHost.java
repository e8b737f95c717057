package app.home;

import app.listener.DeviceGroup;

/**
 * The fragment hosting the home pages: the device group of a page and the page shown.
 */
public interface PageHost {
    DeviceGroup getDevice(int pos);

    int getCurrentPosition();
}
