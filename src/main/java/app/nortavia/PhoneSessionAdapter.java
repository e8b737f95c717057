package app.nortavia;

import devices.DeviceListener;

/** The device reports a phone-to-phone screen listens to; it overrides what it needs. */
public class PhoneSessionAdapter implements DeviceListener {
}
