package com.obdavex.app.model;

import com.obdavex.app.download.DownloadCallback;

/**
 * Holds one download's URL, name, path and state flags. Progress and success are reported through
 * callback.
 */
public class DownloadTask {
    /**
     * The three flags are set independently; nothing here keeps them mutually exclusive.
     */
    boolean paused;
    boolean cancelled;
    boolean finished;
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

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
