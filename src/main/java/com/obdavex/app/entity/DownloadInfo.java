/*
 * Holds one download's record as it is read from or written to DownloadDatabase; each field
 * matches a column of its table, and finished is stored there as 1 or 0.
 */
package com.obdavex.app.entity;

/**
 * One row of the download database: what the server said about a url's file, and whether it is complete.
 */
public class DownloadInfo {
    /**
     * The table's primary key; queryInfo leaves it null when the url has no row.
     */
    private String url;
    private String fileName;
    private long lastModified;
    private long fileSize;
    private String suffix;
    /**
     * Like the numeric fields, which stay 0, it keeps its default of false until a stored row
     * fills it in.
     */
    private boolean finished;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
