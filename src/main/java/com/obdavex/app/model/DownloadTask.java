/*
 * Mutable record for a single download, read and written through plain getters and setters with no
 * checks. The fields are package-private, so other classes in this package can also access them
 * directly.
 */
package com.obdavex.app.model;

import com.obdavex.app.download.DownloadCallback;

/**
 * Holds one download's URL, name, path and its notification, mobile-data and install switches.
 * Progress and success are reported through callback.
 */
public class DownloadTask {
    /**
     * All three switches default to false until they are set.
     */
    boolean showNotification;
    boolean allow3G;
    boolean allowInstall;
    /**
     * url, name, path and callback stay null until their setters are called, and nothing here
     * validates them or derives one from another.
     */
    String url;
    String name;
    String path;
    DownloadCallback callback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isAllow3G() {
        return allow3G;
    }

    public void setAllow3G(boolean allow3G) {
        this.allow3G = allow3G;
    }

    public boolean isAllowInstall() {
        return allowInstall;
    }

    public void setAllowInstall(boolean allowInstall) {
        this.allowInstall = allowInstall;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
