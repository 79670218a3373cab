/*
 * Mutable holder for one ad placement: a CSJ id, a GDT id and the pn string. All three start as
 * empty strings, not null.
 */
package com.raltatix.ad;

public class AdMeta {

    private String csjId = "";
    private String gdtId = "";
    private String pn = "";

    public String getCsjId() {
        return csjId;
    }

    public void setCsjId(String csjId) {
        this.csjId = csjId;
    }

    public String getGdtId() {
        return gdtId;
    }

    public void setGdtId(String gdtId) {
        this.gdtId = gdtId;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }
}
