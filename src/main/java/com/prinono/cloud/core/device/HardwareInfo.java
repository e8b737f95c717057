package com.prinono.cloud.core.device;

import java.io.Serializable;

/**
 * A player's screen (rotation and size as it reports them) and hardware settings.
 */
public class HardwareInfo implements Serializable {
    public int rotation;
    public int width;
    public int height;
    public int dpi;
    public int cpu;
    public int memory;
    public boolean isRoot;

    @Override
    public String toString() {
        return String.format("[%sx%s %s cpu:%s mem:%s root:%s rot:%s]", width, height, dpi, cpu, memory, isRoot, rotation);
    }
}
