package cn.ys.zkfl.ext;

/**
 * 网页传来的待查返利商品：id 为商品 id，ind 为它在页面中的序号（回传时用来对应）。
 */
public class JsGoodPo {

    private String id;

    /**
     * Sent back with the result so the page can match it to its item.
     */
    private int ind;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getInd() {
        return ind;
    }

    public void setInd(int ind) {
        this.ind = ind;
    }
}
