package com.prinono.cloud.core.server.bean;

public class UploadFileBean {
    public int id;
    public String fileMd5;
    public String fileName;
    public long size;
    public String url;
    public String exdesc;
}
