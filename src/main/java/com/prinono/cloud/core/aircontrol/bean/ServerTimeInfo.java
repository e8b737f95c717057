package com.prinono.cloud.core.aircontrol.bean;

public class ServerTimeInfo {
}
