/*
 * Three wallpaper layouts whose toString gives a lowercase word, such as "landscape";
 * Wallpaper.getPhoto picks a photo by them.
 */
package com.android.wallpaper.model;

public enum Orientation {
    PORTRAIT {
        @Override
        public String toString() {
            return "portrait";
        }
    },
    LANDSCAPE {
        @Override
        public String toString() {
            return "landscape";
        }
    },
    ORIGINAL {
        @Override
        public String toString() {
            return "original";
        }
    }
}
