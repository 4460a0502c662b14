/*
 * The Gson-mapped photo can also travel inside intents. writeToParcel and the Parcel constructor
 * must handle url and then resolution in the same order. The nested Resolution is read with its
 * own class loader.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One rendition of a wallpaper: its url and resolution, mapped by Gson from "url" and
 * "resolution".
 */
public class Photo implements Parcelable {
    @SerializedName("url")
    String url;
    @SerializedName("resolution")
    Resolution resolution;

    public String getUrl() {
        return url;
    }

    public Resolution getResolution() {
        return resolution;
    }

    /**
     * Leaves both fields null until Gson fills them.
     */
    public Photo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeParcelable(this.resolution, flags);
    }

    protected Photo(Parcel in) {
        this.url = in.readString();
        // A null resolution written by writeParcelable reads back as null.
        this.resolution = in.readParcelable(Resolution.class.getClassLoader());
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel source) {
            return new Photo(source);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
