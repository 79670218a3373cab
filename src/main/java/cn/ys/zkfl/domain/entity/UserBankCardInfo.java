package cn.ys.zkfl.domain.entity;

/**
 * 用户绑定的银行卡：cardNo 卡号，cardPublisher 发卡行名称，cardPublisherNo 发卡行编号，uname 持卡人。
 */
public class UserBankCardInfo {

    /**
     * Integer fields stay null when absent, instead of 0.
     */
    private Integer id;
    /**
     * userId, cardPublisherNo, channelType and uname have setters only, so they are read from JSON
     * but dropped when serialized.
     */
    private Integer userId;
    private String cardNo;
    private String cardPublisher;
    private String cardPublisherNo;
    private Integer channelType;
    private String uname;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPublisher() {
        return cardPublisher;
    }

    public void setCardPublisher(String cardPublisher) {
        this.cardPublisher = cardPublisher;
    }

    public void setCardPublisherNo(String cardPublisherNo) {
        this.cardPublisherNo = cardPublisherNo;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
