/*
 * Is Parcelable so it can travel inside a Photo. writeToParcel and the Parcel constructor handle
 * width and then height, and if the two orders differed the values would swap. A field missing
 * from the JSON stays 0.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Width and height in pixels, mapped by Gson from "width" and "height".
 */
public class Resolution implements Parcelable {
    @SerializedName("width")
    int width;
    @SerializedName("height")
    int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Gson fills this instance, and both sizes start at 0.
     */
    public Resolution() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected Resolution(Parcel in) {
        // These are read in the order writeToParcel wrote them, width first.
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Parcelable.Creator<Resolution> CREATOR = new Parcelable.Creator<Resolution>() {
        @Override
        public Resolution createFromParcel(Parcel source) {
            return new Resolution(source);
        }

        @Override
        public Resolution[] newArray(int size) {
            return new Resolution[size];
        }
    };
}
