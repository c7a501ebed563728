package com.orange.zhongzo.pojo;

/**
 * One file inside a parsed link, filled by fastjson from the "files" array.
 */
public class FileDetailPojo {
    private String name;
    private long length;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
