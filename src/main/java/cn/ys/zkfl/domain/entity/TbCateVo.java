/*
 * Holds one category as a serializable value with an id string, a numeric level, a display name
 * and a red flag.
 */
package cn.ys.zkfl.domain.entity;

import java.io.Serializable;

public class TbCateVo implements Serializable {

    private boolean isRed = false;

    public TbCateVo(){
    }

    /**
     * Sets the id, level and name only; isRed keeps its initial false until setRed is called.
     */
    public TbCateVo(String catId, int level, String cateName) {
        this.CatId = catId;
        this.level = level;
        this.CateName = cateName;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }

    public String getCateName() {
        return CateName;
    }
    public void setCateName(String cateName) {
        this.CateName = cateName;
    }
    public String getCatId() {
        return CatId;
    }
    public void setCatId(String catId) {
        this.CatId = catId;
    }
    public int getLevel() {
        return level;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    /**
     * The fields sit after the accessors, but that placement does not change behaviour or the
     * serialized form.
     */
    private String CatId;
    private int level;
    private String CateName;
}
