package device;

/**
 * What the Windows tool panel knows of the computer it shows.
 */
public interface DeviceInfo {
    boolean isArm();
}
