package com.melverix.bfcsoft.setters;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * One layer of a built card face: the layer's fields with its downloaded bitmap (image layers)
 * and its typeface (layers with a font).
 */
public class SetterCategoryCardFace extends SetterCategoryLayer {
    private Bitmap imageBitmap;
    private Typeface typeface;

    public Bitmap getImageBitmap() {
        return this.imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
