/*
 * Holds one dictionary entry (its name, its own id and the id of the dictionary it belongs to) so
 * it can be passed between Android components as a Parcel or stored through Java serialization.
 */
package com.aldemex.fxj.fxjlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 字典
 */
public class DictItemList implements Parcelable, Serializable {
    //string 字典名称
    public String name;

    //string 字典id
    public String id;

    //string 所属字典id
    public String dictId;

    public DictItemList() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them, so changing either order
     * on its own would swap values between fields.
     */
    protected DictItemList(Parcel in) {
        name = in.readString();
        id = in.readString();
        dictId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(dictId);
    }

    public static final Creator<DictItemList> CREATOR = new Creator<DictItemList>() {
        @Override
        public DictItemList createFromParcel(Parcel in) {
            return new DictItemList(in);
        }

        @Override
        public DictItemList[] newArray(int size) {
            return new DictItemList[size];
        }
    };
}
