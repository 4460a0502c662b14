/*
 * Holds one wallpaper category as read from JSON (id, title and new-item count) plus two UI-only
 * flags, all and selected, and carries all five fields across a Parcel. getThumb derives the
 * thumbnail address from the id alone. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable {
    @SerializedName("id")
    int id;
    @SerializedName("title")
    String title;
    /**
     * Count of new items under the JSON key count_new; it is kept only for parceling here and has
     * no getter.
     */
    @SerializedName("count_new")
    int newCount;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private boolean all;

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The thumbnail URL is a fixed base path plus the id and ".png", so id 7 ends in "/7.png"; the
     * title plays no part.
     */
    public String getThumb() {
        return "https://cdn.wallpaper-cdn.example/android/img/categories/" + id + ".png";
    }

    public Category() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.newCount);
        // Booleans go out as bytes 1 or 0, and the Parcel constructor reads any nonzero byte as
        // true.
        dest.writeByte(this.all ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected Category(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.newCount = in.readInt();
        this.all = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
