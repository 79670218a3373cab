package cn.ys.zkfl.domain.entity;

/**
 * 消息中心的一条消息。subType 为 -1 的是官方公告（显示 summary），其他为用户消息：
 * 1 订单消息（mallType 为商城类型，-1 表示未给出），100~102 提现消息，200 用户中心消息。
 * 系统公告列表的数据不带 subType，所以 subType 和 mallType 默认都是 -1。
 */
public class MessageInfo {

    private int id;
    private String title;
    private String summary;
    private String content;
    private String gmtCreateStr;
    /**
     * Stays -1 when the JSON carries no subType, and that default is exactly what isOfficialMsg
     * treats as an official notice.
     */
    private int subType = -1;
    private int mallType = -1;
    /** 是否已读 */
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGmtCreateStr() {
        return gmtCreateStr;
    }

    public void setGmtCreateStr(String gmtCreateStr) {
        this.gmtCreateStr = gmtCreateStr;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getMallType() {
        return mallType;
    }

    public void setMallType(int mallType) {
        this.mallType = mallType;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean hasRead() {
        return read;
    }

    /**
     * 官方公告（已读状态记在本地）
     */
    public boolean isOfficialMsg() {
        // A user message that arrives without subType would count as official, since -1 is also
        // the default.
        return subType == -1;
    }
}
