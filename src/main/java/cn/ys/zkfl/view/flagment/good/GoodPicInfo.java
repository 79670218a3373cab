package cn.ys.zkfl.view.flagment.good;

/**
 * 商品详情图：i 为图片地址，w/h 为宽高（像素，未知时为 null）。两张图地址相同即视为同一张。
 */
public class GoodPicInfo {

    private String i;

    private Integer w;

    private Integer h;

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public Integer getW() {
        return w;
    }

    public void setW(Integer w) {
        this.w = w;
    }

    public Integer getH() {
        return h;
    }

    public void setH(Integer h) {
        this.h = h;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GoodPicInfo)) return false;
        GoodPicInfo other = (GoodPicInfo) o;
        return i != null ? i.equals(other.i) : other.i == null;
    }

    @Override
    public int hashCode() {
        return i != null ? i.hashCode() : 0;
    }
}
