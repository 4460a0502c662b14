/*
 * Three list orderings whose toString gives a lowercase word, such as "rating", in place of the
 * constant name.
 */
package com.android.wallpaper.model;

public enum SortOrder {
    DATE {
        @Override
        public String toString() {
            return "date";
        }
    },
    RATING {
        @Override
        public String toString() {
            return "rating";
        }
    },
    DOWNLOAD {
        @Override
        public String toString() {
            return "download";
        }
    }
}
