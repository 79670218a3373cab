/*
 * Carries the details of an available app update: the version number and name, a description, a
 * download url, the size in bytes and as a preformatted megabyte string, a cancelable flag and an
 * interval. Every field is plain storage except the description, which getDescription unescapes
 * when it is read.
 */
package cn.ys.zkfl.domain.entity;

/**
 * 检测更新信息表，用于检测更新信息
 */
public class UpdateInfo {



    /**
     * 版本号
     */
    private Integer version;

    /**
     * 版本名称
     */
    private String versionName;

    /**
     * 更新描述
     */
    private String description;

    /**
     * 下载链接
     */
    private String url;

    /**
     * 文件大小
     */
    private long fileSize;

    /**
     * Set separately from fileSize, because nothing in this class derives one from the other; a
     * caller that fills only one leaves the other at null or 0.
     */
    private String fileSizeMb;



    /**
     * 是否可取消
     */
    private boolean isCancelable;

    /**
     * 间隔时间
     */
    private int interval;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSizeMb() {
        return fileSizeMb;
    }

    public void setFileSizeMb(String fileSizeMb) {
        this.fileSizeMb = fileSizeMb;
    }

    public String getDescription() {
        // Replaces each two-character sequence of a backslash followed by n with a real line
        // break, so stored text holding one such pair comes back as two lines. The stored field is
        // left as it was, and null is returned unchanged.
        if (description != null && description.contains("\\n")) {
            return description.replace("\\n", "\n");
        } else {
            return description;
        }
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCancelable(boolean cancelable) {
        isCancelable = cancelable;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Reads the value set by setCancelable, which starts as false.
     */
    public boolean isCancelable() {
        return isCancelable;
    }

    /**
     * Returned as set; this class attaches no unit to it.
     */
    public int getInterval() {
        return interval;
    }

}
