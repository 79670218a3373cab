/*
 * Pairs a link URL with an image URL in public mutable fields set by the constructor. toString
 * prints both values quoted.
 */
package cn.ys.zkfl.domain.entity;

public class BannerData {

    public String url;
    public String img;

    public BannerData(String url, String img) {

        this.url = url;
        this.img = img;
    }

    @Override
    public String toString() {
        return "BannerData{" +
                "url='" + url + '\'' +
                ", img='" + img + '\'' +
                '}';
    }
}
