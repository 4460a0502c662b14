/*
 * Describes one wallpaper as parsed from JSON: ids, text, rating, counts, direct image URLs, tags
 * and a Variation of sized photos, and carries all twelve fields across a Parcel.
 * getUrlPreviewSmall and getPhoto choose which image to show. The first prefers a direct URL, and
 * the second picks a Variation photo by Orientation. writeToParcel and the Parcel constructor must
 * stay in the same field order.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Wallpaper implements Parcelable {
    @SerializedName("id")
    int id;
    @SerializedName("category_id")
    int categoryId;
    @SerializedName("description")
    String description;
    @SerializedName("rating")
    float rating;
    @SerializedName("downloads")
    int downloads;
    @SerializedName("uploaded_at")
    String uploadedAt;

    /**
     * The JSON key is variations, but it maps to a single Variation object that holds the
     * per-orientation photos.
     */
    @SerializedName("variations")
    Variation variation;
    @SerializedName("size")
    Resolution size;
    @SerializedName("url_download")
    String urlDownload;
    @SerializedName("url_preview_large")
    String urlPreviewLarge;
    /**
     * Direct small preview URL; when present it takes precedence over the Variation preview in
     * getUrlPreviewSmall.
     */
    @SerializedName("url_preview_small")
    String urlPreviewSmall;
    @SerializedName("tags")
    List<String> tags;

    public int getId() {
        return id;
    }

    public Variation getVariation() {
        return variation;
    }

    public String getUrlPreviewSmall() {
        // A top-level urlPreviewSmall wins. Otherwise the URL comes from variation's small
        // preview. If that lookup throws, the whole object is logged as JSON and the adapted photo
        // URL is returned, or null without a variation.
        String smallUrl = null;
        try {
            smallUrl = urlPreviewSmall != null ? urlPreviewSmall : variation.getPreviewSmall().getUrl();
        } catch (Exception e) {
            Log.wtf("json", new Gson().toJson(this));
            return variation != null ? variation.getAdapted().getUrl() : null;
        }
        return smallUrl;
    }

    /**
     * PORTRAIT gives the adapted photo, LANDSCAPE gives the adapted landscape photo, and ORIGINAL
     * or null gives the original; every branch dereferences the Variation, so it must be set.
     */
    public Photo getPhoto(Orientation orientation) {
        if (orientation == Orientation.PORTRAIT)
            return getVariation().getAdapted();
        else if (orientation == Orientation.LANDSCAPE)
            return getVariation().getAdaptedLandscape();
        else
            return getVariation().getOriginal();
    }

    public List<String> getTags() {
        return tags;
    }

    public Wallpaper() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the Parcel constructor below: twelve values, with
        // variation and size as nested Parcelables and tags as a string list.
        dest.writeInt(this.id);
        dest.writeInt(this.categoryId);
        dest.writeString(this.description);
        dest.writeFloat(this.rating);
        dest.writeInt(this.downloads);
        dest.writeString(this.uploadedAt);
        dest.writeParcelable(this.variation, flags);
        dest.writeParcelable(this.size, flags);
        dest.writeString(this.urlDownload);
        dest.writeString(this.urlPreviewLarge);
        dest.writeString(this.urlPreviewSmall);
        dest.writeStringList(this.tags);
    }

    protected Wallpaper(Parcel in) {
        this.id = in.readInt();
        this.categoryId = in.readInt();
        this.description = in.readString();
        this.rating = in.readFloat();
        this.downloads = in.readInt();
        this.uploadedAt = in.readString();
        this.variation = in.readParcelable(Variation.class.getClassLoader());
        this.size = in.readParcelable(Resolution.class.getClassLoader());
        this.urlDownload = in.readString();
        this.urlPreviewLarge = in.readString();
        this.urlPreviewSmall = in.readString();
        // createStringArrayList rebuilds the list written by writeStringList and gives back null
        // for a list written as null.
        this.tags = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Wallpaper> CREATOR = new Parcelable.Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel source) {
            return new Wallpaper(source);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };
}
