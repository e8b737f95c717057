package com.prinono.cloud.core.server.bean;

public class AcMirrorQrCodeVerify {
}
