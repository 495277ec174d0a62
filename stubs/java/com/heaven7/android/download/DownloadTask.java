// Stand-in for the heaven7 android download library: one download (url, file, progress).
package com.heaven7.android.download;

/**
 * What to download and where, and how far it got. The id is given by {@link DownloadHelper#download}.
 */
public class DownloadTask {

    static final int STATUS_PENDING = 1;
    static final int STATUS_RUNNING = 2;
    static final int STATUS_SUCCESSFUL = 8;
    static final int STATUS_FAILED = 16;
    static final int STATUS_UNKNOWN_ERROR = 32;

    private long id = -1;
    private String url;
    private String savePath;
    private volatile long downloadBytes;
    private volatile long totalBytes = -1;
    volatile int status;

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /** the bytes written so far */
    public long getDownloadBytes() {
        return downloadBytes;
    }

    void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }

    /** the size of the file, or -1 while it is not known */
    public long getTotalBytes() {
        return totalBytes;
    }

    void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
}
