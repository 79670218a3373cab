/*
 * Holds one live room and its author, and can pass them between Android components through a
 * Parcel. writeToParcel writes the fields in a fixed order. The Parcel constructor, used by
 * CREATOR, and readFromParcel read them back in that same order, so all three must change together
 * whenever a field is added or moved.
 */
package cn.ys.zkfl.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DyRoom implements Parcelable {

    private int authorLevel;
    private String baiyingId;
    private String authorName;
    private String authorPic;
    private String city;
    /**
     * Written and read as a long, so changing its type means changing both writeLong and the two
     * readLong calls.
     */
    private long fansNum;
    private String gender;
    /**
     * A plain int sent through the Parcel with writeInt. This class gives its values no meaning.
     */
    private int isLive;
    private String productCategory;
    private String province;
    private String roomId;

    public int getAuthorLevel() {
        return authorLevel;
    }

    public void setAuthorLevel(int authorLevel) {
        this.authorLevel = authorLevel;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorPic() {
        return authorPic;
    }

    public void setAuthorPic(String authorPic) {
        this.authorPic = authorPic;
    }

    public String getBaiyingId() {
        return baiyingId;
    }

    public void setBaiyingId(String baiyingId) {
        this.baiyingId = baiyingId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getFansNum() {
        return fansNum;
    }

    public void setFansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getIsLive() {
        return isLive;
    }

    public void setIsLive(int isLive) {
        this.isLive = isLive;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public void setProductCategory(String productCategory) {
        this.productCategory = productCategory;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Returns 0 because the class writes no file descriptors into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here has a read at the same position in readFromParcel and the Parcel
     * constructor. If the types or order differ, every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authorLevel);
        dest.writeString(this.baiyingId);
        dest.writeString(this.authorName);
        dest.writeString(this.authorPic);
        dest.writeString(this.city);
        dest.writeLong(this.fansNum);
        dest.writeString(this.gender);
        dest.writeInt(this.isLive);
        dest.writeString(this.productCategory);
        dest.writeString(this.province);
        dest.writeString(this.roomId);
    }

    /**
     * It does the same reads as the Parcel constructor but fills an existing instance instead of
     * making a new one.
     */
    public void readFromParcel(Parcel source) {
        this.authorLevel = source.readInt();
        this.baiyingId = source.readString();
        this.authorName = source.readString();
        this.authorPic = source.readString();
        this.city = source.readString();
        this.fansNum = source.readLong();
        this.gender = source.readString();
        this.isLive = source.readInt();
        this.productCategory = source.readString();
        this.province = source.readString();
        this.roomId = source.readString();
    }

    public DyRoom() {
    }

    /**
     * It is used by CREATOR.createFromParcel and must follow the write order of writeToParcel.
     */
    protected DyRoom(Parcel in) {
        this.authorLevel = in.readInt();
        this.baiyingId = in.readString();
        this.authorName = in.readString();
        this.authorPic = in.readString();
        this.city = in.readString();
        this.fansNum = in.readLong();
        this.gender = in.readString();
        this.isLive = in.readInt();
        this.productCategory = in.readString();
        this.province = in.readString();
        this.roomId = in.readString();
    }

    /**
     * Android uses this creator to rebuild instances and arrays. newArray returns an array with
     * null slots of the given size.
     */
    public static final Parcelable.Creator<DyRoom> CREATOR = new Parcelable.Creator<DyRoom>() {
        @Override
        public DyRoom createFromParcel(Parcel source) {
            return new DyRoom(source);
        }

        @Override
        public DyRoom[] newArray(int size) {
            return new DyRoom[size];
        }
    };
}
