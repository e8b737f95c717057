package com.prinono.cloud.view.group;

public class GroupingUpdateInfo {
}
