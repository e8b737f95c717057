package com.prinono.cloud.core.server.entity;

public class GPerInfo {
}
