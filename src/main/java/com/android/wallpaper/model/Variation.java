/*
 * Groups the four renditions of one wallpaper, each a Photo, as filled from JSON keys such as
 * preview_small and adapted_landscape, and carries them across a Parcel. Wallpaper picks among
 * them by orientation and for its small preview.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Variation implements Parcelable {
    @SerializedName("original")
    Photo original;
    @SerializedName("preview_small")
    Photo previewSmall;
    @SerializedName("adapted_landscape")
    Photo adaptedLandscape;
    @SerializedName("adapted")
    Photo adapted;

    public Photo getOriginal() {
        return original;
    }

    public Photo getPreviewSmall() {
        return previewSmall;
    }

    public Photo getAdaptedLandscape() {
        return adaptedLandscape;
    }

    public Photo getAdapted() {
        return adapted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order original, small preview, landscape, adapted; the Parcel constructor
        // reads them in the same order, so reordering one side swaps photos.
        dest.writeParcelable(this.original, flags);
        dest.writeParcelable(this.previewSmall, flags);
        dest.writeParcelable(this.adaptedLandscape, flags);
        dest.writeParcelable(this.adapted, flags);
    }

    public Variation() {
    }

    protected Variation(Parcel in) {
        // Photo's class loader lets the Parcel rebuild Photo objects; a photo written as null
        // reads back as null.
        this.original = in.readParcelable(Photo.class.getClassLoader());
        this.previewSmall = in.readParcelable(Photo.class.getClassLoader());
        this.adaptedLandscape = in.readParcelable(Photo.class.getClassLoader());
        this.adapted = in.readParcelable(Photo.class.getClassLoader());
    }

    public static final Parcelable.Creator<Variation> CREATOR = new Parcelable.Creator<Variation>() {
        @Override
        public Variation createFromParcel(Parcel source) {
            return new Variation(source);
        }

        @Override
        public Variation[] newArray(int size) {
            return new Variation[size];
        }
    };
}
