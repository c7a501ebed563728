/*
 * Holds one parsed link as bean fields that fastjson fills through the setters: name, extension,
 * total length and the contained files. files stays null unless setFiles is called.
 */
package com.orange.zhongzo.pojo;

import java.util.List;

/**
 * A parsed link, filled by fastjson from one element of the server's "result" array.
 */
public class MagnetFilePojo {
    private String name;
    private String extension;
    private long length;
    private List<FileDetailPojo> files;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public List<FileDetailPojo> getFiles() {
        return files;
    }

    public void setFiles(List<FileDetailPojo> files) {
        this.files = files;
    }
}
