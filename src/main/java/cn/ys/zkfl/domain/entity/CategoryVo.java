package cn.ys.zkfl.domain.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类，按 level 分级（1 为一级分类）；next 为子分类，topId 为所属一级分类的 id（一级分类自身为 0），
 * index 为在同级中的位置。
 */
public class CategoryVo implements Serializable {

    /**
     * id and topId may be null, while level and index default to 0.
     */
    private Integer id;

    private String name;

    private String img;

    private int level;

    private int index;

    private Integer topId;

    private List<CategoryVo> next;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * index has no getter, so it is filled when parsed but never written back to JSON.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public Integer getTopId() {
        return topId;
    }

    public void setTopId(Integer topId) {
        this.topId = topId;
    }

    public List<CategoryVo> getNext() {
        return next;
    }

    public void setNext(List<CategoryVo> next) {
        this.next = next;
    }

    /**
     * 没有子分类的为末级分类
     */
    @JSONField(serialize = false)
    public boolean isLeaf() {
        // A null list and an empty list both count as a leaf.
        return next == null || next.isEmpty();
    }
}
