package com.zenvaro.download.model;

import com.google.gson.Gson;

import java.io.File;
import java.util.Map;

/**
 * One file to download: where it goes, the urls to try in turn, its md5 if known, and how much of
 * it is already on disk. The lengths are saved as JSON so a later run can resume.
 */
public class DownloadInfo {
    private String filePath;
    private String url;
    private String[] urls;
    private int urlIndex;
    private String md5;
    private int totalLength;
    private int downloadedLength;
    private boolean lengthCheck;
    private Map<String, String> header;
    private transient boolean cancel;

    public DownloadInfo(String filePath, String url) {
        this.filePath = filePath;
        this.url = url;
    }

    /** urls are tried in turn after url fails; md5 may be null. */
    public DownloadInfo(String filePath, String[] urls, String url, String md5) {
        this(filePath, url);
        this.urls = urls;
        this.md5 = md5;
    }

    public static DownloadInfo fromJson(String json) {
        try {
            return new Gson().fromJson(json, DownloadInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public String getFilePath() {
        return filePath;
    }

    /** The folder of filePath, ending with a separator. */
    public String getFileDir() {
        String parent = new File(filePath).getParent();
        return parent == null ? "" : parent + File.separator;
    }

    /** The url in use: url itself at index 0, then the list's entries. */
    public String getUrl() {
        if (urlIndex > 0 && urls != null && urlIndex <= urls.length) {
            return urls[urlIndex - 1];
        }
        return url;
    }

    /** The index of the next url to try, or -1 when none is left. */
    public int nextUrlIndex() {
        int next = urlIndex + 1;
        return urls != null && next <= urls.length ? next : -1;
    }

    public void setUrlIndex(int urlIndex) {
        this.urlIndex = urlIndex;
    }

    /** Names the download; the first url. */
    public String getKey() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(int totalLength) {
        this.totalLength = totalLength;
    }

    public int getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(int downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    /** True: a partial file whose length differs from the saved one is downloaded again. */
    public boolean isLengthCheck() {
        return lengthCheck;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
