/*
 * Holds an entry with a code tp, a remark and a type that defaults to TYPE_TXT. It can be passed
 * between Android components as a Parcelable and can also be written with Java serialization.
 */
package com.obdario.live.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class LiveProhibitEntity implements Parcelable, Serializable {

    /**
     * 文字类型
     */
    public static final int TYPE_TXT = 0;
    /**
     * 其他类型
     */
    public static final int TYPE_OTHER = 1;


    /**
     * tp : r3
     * remark : 进入房间
     */
    public String tp;
    public String remark;
    /**
     * 扩展词条的类型
     */
    public int type = TYPE_TXT;

    /**
     * Declared explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public LiveProhibitEntity() {
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes tp, then remark, then type. The Parcel constructor must read them back in exactly
     * this order, or the values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tp);
        dest.writeString(this.remark);
        dest.writeInt(this.type);
    }

    public LiveProhibitEntity(Parcel in) {
        this.tp = in.readString();
        this.remark = in.readString();
        this.type = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays when
     * reading a Parcel.
     */
    public static final Creator<LiveProhibitEntity> CREATOR = new Creator<LiveProhibitEntity>() {
        @Override
        public LiveProhibitEntity createFromParcel(Parcel source) {
            return new LiveProhibitEntity(source);
        }

        @Override
        public LiveProhibitEntity[] newArray(int size) {
            return new LiveProhibitEntity[size];
        }
    };
}
