/*
 * Pairs a bitmap with the string ID of the image layer it belongs to; both fields stay null until
 * their setters run.
 */
package com.melverix.bfcsoft.setters;

import android.graphics.Bitmap;

public class SetterCategoryImages {
    private Bitmap image;
    private String imageLayerID;

    public String getImageLayerID() {
        return this.imageLayerID;
    }

    public void setImageLayerID(String imageLayerID) {
        this.imageLayerID = imageLayerID;
    }

    public Bitmap getImage() {
        return this.image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
