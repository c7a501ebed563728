/*
 * Holds one favourite as read from the magneto table: an immutable record of id, name, size,
 * magnet text and URL, all set by the constructor and exposed only through getters.
 */
package com.orange.zhongzo.db;

/**
 * One favourite: a row of SqlDbHelper's magneto table.
 */
public class LinkInfo {
    private int id;
    private String fileName;
    private String fileSize;
    private String fileMagnet;
    private String fileUrl;

    public LinkInfo(int id, String fileName, String fileSize, String fileMagnet, String fileUrl) {
        this.id = id;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileMagnet = fileMagnet;
        this.fileUrl = fileUrl;
    }

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileMagnet() {
        return fileMagnet;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
