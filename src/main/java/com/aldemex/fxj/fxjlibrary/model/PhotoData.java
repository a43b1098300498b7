/*
 * Carries one photo's numeric id, file path, orientation value and selection flag. Each
 * constructor sets only some of these, and the rest keep Java defaults: a null path, 0 orientation
 * and false select.
 */
package com.aldemex.fxj.fxjlibrary.model;

import java.io.Serializable;

public class PhotoData implements Serializable {
    private static final long serialVersionUID = 8682674788506891598L;

    public int photoID;
    public int orientation;
    public String path;
    public boolean select;

    public PhotoData(int id) {
        photoID = id;
        select = false;
    }

    public PhotoData(int id, boolean select) {
        this.photoID = id;
        this.select = select;
    }

    public PhotoData(int id, String path) {
        photoID = id;
        this.path = path;
    }

    public PhotoData(int id, String path, int orientation) {
        photoID = id;
        this.path = path;
        this.orientation = orientation;
    }
}
