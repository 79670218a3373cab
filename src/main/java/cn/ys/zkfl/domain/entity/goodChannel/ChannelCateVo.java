/*
 * Describes a category node that can nest child categories of the same type and can be passed
 * through an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, with the child list in second place and noSort last. toRanks turns the direct
 * children into "name:cate:id" strings and skips deeper levels.
 */
package cn.ys.zkfl.domain.entity.goodChannel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ChannelCateVo implements Parcelable {

    private int catType;
    /**
     * May be null. Both the Parcel round trip and toRanks accept a null list, and each child can
     * hold its own children.
     */
    private List<ChannelCateVo> childCates;
    private int dispSort;
    private int id;
    private String itemGroupType;
    private String name;
    private String nameEn;
    private int parentId;
    private int shopCateId;
    private int shopCateId2;
    private int siteId;
    private int status;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.catType);
        // writeTypedList writes each child through its own writeToParcel, so the whole subtree
        // goes into the same Parcel in depth-first order.
        dest.writeTypedList(this.childCates);
        dest.writeInt(this.dispSort);
        dest.writeInt(this.id);
        dest.writeString(this.itemGroupType);
        dest.writeString(this.name);
        dest.writeString(this.nameEn);
        dest.writeInt(this.parentId);
        dest.writeInt(this.shopCateId);
        dest.writeInt(this.shopCateId2);
        dest.writeInt(this.siteId);
        dest.writeInt(this.status);
        dest.writeInt(this.noSort);
    }

    public ChannelCateVo() {
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Adding a field means adding
     * it at the same position in both methods.
     */
    protected ChannelCateVo(Parcel in) {
        this.catType = in.readInt();
        // Rebuilds the children recursively through CREATOR. Unlike the no-arg constructor, this
        // gives a list (possibly empty) rather than leaving the field null.
        this.childCates = in.createTypedArrayList(ChannelCateVo.CREATOR);
        this.dispSort = in.readInt();
        this.id = in.readInt();
        this.itemGroupType = in.readString();
        this.name = in.readString();
        this.nameEn = in.readString();
        this.parentId = in.readInt();
        this.shopCateId = in.readInt();
        this.shopCateId2 = in.readInt();
        this.siteId = in.readInt();
        this.status = in.readInt();
        this.noSort = in.readInt();
    }

    /**
     * Parcel readers look up this static field by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<ChannelCateVo> CREATOR = new Creator<ChannelCateVo>() {
        @Override
        public ChannelCateVo createFromParcel(Parcel source) {
            return new ChannelCateVo(source);
        }

        @Override
        public ChannelCateVo[] newArray(int size) {
            return new ChannelCateVo[size];
        }
    };

    public void setCatType(int catType) {
        this.catType = catType;
    }

    public int getCatType() {
        return catType;
    }

    public List<ChannelCateVo> getChildCates() {
        return childCates;
    }

    public void setChildCates(List<ChannelCateVo> childCates) {
        this.childCates = childCates;
    }

    public void setDispSort(int dispSort) {
        this.dispSort = dispSort;
    }

    public int getDispSort() {
        return dispSort;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setItemGroupType(String itemGroupType) {
        this.itemGroupType = itemGroupType;
    }

    public String getItemGroupType() {
        return itemGroupType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getParentId() {
        return parentId;
    }

    public void setShopCateId(int shopCateId) {
        this.shopCateId = shopCateId;
    }

    public int getShopCateId() {
        return shopCateId;
    }

    public void setShopCateId2(int shopCateId2) {
        this.shopCateId2 = shopCateId2;
    }

    public int getShopCateId2() {
        return shopCateId2;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Declared after the accessors but still part of the Parcel layout, as its final int.
     */
    private int noSort;

    public int getNoSort() {
        return noSort;
    }

    public void setNoSort(int noSort) {
        this.noSort = noSort;
    }

    /**
     * Returns an empty list when there are no children. For a child named "Shoes" with id 12 the
     * entry is "Shoes:cate:12". A null name becomes "null:cate:12" through string concatenation.
     * Only direct children are listed.
     */
    public List<String> toRanks() {
        List<String> tabList = new ArrayList<>();
        if (childCates == null) {
            return tabList;
        }
        for (ChannelCateVo child : childCates) {
            StringBuilder str = new StringBuilder();
            str.append(child.getName() + ":");
            str.append("cate:" + child.getId());
            tabList.add(str.toString());
        }
        return tabList;
    }
}
