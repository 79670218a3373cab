package cn.ys.zkfl.commonlib.utils;

/**
 * 一次页面访问的统计会话：页面编号加进入时间，
 * 由 LocalStatisticInfo.onPageStart / onPageEnd 成对使用。
 */
public class PageSession {

    private final int pageId;

    /**
     * 进入页面的时间（毫秒），创建时为当前时间，onPageStart 时可重新设置。
     */
    private long startTime;

    public PageSession(int pageId) {
        this.pageId = pageId;
        this.startTime = System.currentTimeMillis();
    }

    public int getPageId() {
        return pageId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Lets onPageStart move the start forward. Durations are then measured from the new value.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
