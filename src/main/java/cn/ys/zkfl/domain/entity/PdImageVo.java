/*
 * Describes a selectable image given by a URL, a resource id or both, with a checked flag and an
 * optional width and height pair. The bind methods set a value and return this, so they chain
 * after construction, for example new PdImageVo(url, null).bindChecked(true).
 */
package cn.ys.zkfl.domain.entity;

import android.support.v4.util.Pair;

public class PdImageVo {

    private String url;
    /**
     * Boxed, so it can be null when only a URL is given.
     */
    private Integer resId;

    private boolean checked = false;

    /**
     * Null until bindWhDetail or setWhDetail is called. bindWhDetail(300, 200) stores first=300
     * from w and second=200 from h.
     */
    private Pair<Integer , Integer> whDetail;

    public PdImageVo() {
    }

    public PdImageVo(String url, Integer resId) {
        this.url = url;
        this.resId = resId;
    }

    public PdImageVo bindChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public PdImageVo bindWhDetail(int w, int h) {
        this.whDetail = new Pair<>(w, h);
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getResId() {
        return resId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Pair<Integer, Integer> getWhDetail() {
        return whDetail;
    }

    public void setWhDetail(Pair<Integer, Integer> whDetail) {
        this.whDetail = whDetail;
    }
}
