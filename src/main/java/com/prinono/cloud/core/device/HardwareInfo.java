package com.prinono.cloud.core.device;

import java.io.Serializable;

/**
 * What a device reports about its hardware.
 */
public class HardwareInfo implements Serializable {
}
