/*
 * Bundles a button's jump target (action code, id and url), its login and minimum Android version
 * requirements, and a WeChat openid and unionid, so the whole set can pass between Android
 * components as a Parcelable. writeToParcel, readFromParcel and the Parcel constructor all use one
 * field order: int, string, string, int, int, string, string. CREATOR rebuilds instances through
 * that constructor.
 */
package cn.ys.zkfl.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WxJumpPo implements Parcelable {

    private int buttonAction;
    private String buttonId;
    private String buttonUrl;
    private int necessarylogin;
    private int necessaryVersionAndroid;
    private String wxOpenid;
    private String wxUnionid;

    public int getButtonAction() {
        return buttonAction;
    }

    public void setButtonAction(int buttonAction) {
        this.buttonAction = buttonAction;
    }

    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public int getNecessarylogin() {
        return necessarylogin;
    }

    public void setNecessarylogin(int necessarylogin) {
        this.necessarylogin = necessarylogin;
    }

    public int getNecessaryVersionAndroid() {
        return necessaryVersionAndroid;
    }

    public void setNecessaryVersionAndroid(int necessaryVersionAndroid) {
        this.necessaryVersionAndroid = necessaryVersionAndroid;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }

    public void setWxOpenid(String wxOpenid) {
        this.wxOpenid = wxOpenid;
    }

    public String getWxUnionid() {
        return wxUnionid;
    }

    public void setWxUnionid(String wxUnionid) {
        this.wxUnionid = wxUnionid;
    }


    /**
     * The Parcelable contract requires this field. createFromParcel delegates to the protected
     * Parcel constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<WxJumpPo> CREATOR = new Parcelable.Creator<WxJumpPo>() {
        @Override
        public WxJumpPo createFromParcel(Parcel source) {
            return new WxJumpPo(source);
        }

        @Override
        public WxJumpPo[] newArray(int size) {
            return new WxJumpPo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added here must be read at the same position in readFromParcel and in the Parcel
        // constructor; any mismatch shifts every later value and can fail on a type mismatch.
        dest.writeInt(this.buttonAction);
        dest.writeString(this.buttonId);
        dest.writeString(this.buttonUrl);
        dest.writeInt(this.necessarylogin);
        dest.writeInt(this.necessaryVersionAndroid);
        dest.writeString(this.wxOpenid);
        dest.writeString(this.wxUnionid);
    }

    /**
     * Refills an existing instance with the same reads the constructor performs. The parcel must
     * be positioned at the start of data written by writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.buttonAction = source.readInt();
        this.buttonId = source.readString();
        this.buttonUrl = source.readString();
        this.necessarylogin = source.readInt();
        this.necessaryVersionAndroid = source.readInt();
        this.wxOpenid = source.readString();
        this.wxUnionid = source.readString();
    }

    /**
     * Lets callers build an empty instance and fill it through the setters, alongside the Parcel
     * constructor that CREATOR uses.
     */
    public WxJumpPo() {
    }

    protected WxJumpPo(Parcel in) {
        this.buttonAction = in.readInt();
        this.buttonId = in.readString();
        this.buttonUrl = in.readString();
        this.necessarylogin = in.readInt();
        this.necessaryVersionAndroid = in.readInt();
        this.wxOpenid = in.readString();
        this.wxUnionid = in.readString();
    }
}
