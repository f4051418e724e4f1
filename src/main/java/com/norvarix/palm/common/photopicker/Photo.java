/*
 * Holds one gallery picture's file path, set once; the grid loads and ticks pictures by that
 * string.
 */
package com.norvarix.palm.common.photopicker;

/**
 * One picture of the gallery, by its file path.
 */
public class Photo {
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
