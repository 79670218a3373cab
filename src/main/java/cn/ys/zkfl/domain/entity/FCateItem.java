package cn.ys.zkfl.domain.entity;

/**
 * 分类条目（如抖音直播间分类），id 用于按分类加载，name 为显示名称。
 */
public class FCateItem {

    /**
     * Long, so a missing id stays null rather than 0.
     */
    private Long id;

    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
