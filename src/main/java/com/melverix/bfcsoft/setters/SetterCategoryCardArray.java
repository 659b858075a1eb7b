/*
 * Holds the front and back card-face lists for one card as a pair; AdapterFlipView reads the front
 * list for its first page and the back list for its second. Both lists stay null until their
 * setters run.
 */
package com.melverix.bfcsoft.setters;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SetterCategoryCardArray implements Parcelable {
    private ArrayList<SetterCategoryCardFace> categoryCardFacesFront;
    private ArrayList<SetterCategoryCardFace> categoryCardFacesBack;

    public ArrayList<SetterCategoryCardFace> getCategoryCardFacesFront() {
        return this.categoryCardFacesFront;
    }

    public void setCategoryCardFacesFront(ArrayList<SetterCategoryCardFace> categoryCardFacesFront) {
        this.categoryCardFacesFront = categoryCardFacesFront;
    }

    public ArrayList<SetterCategoryCardFace> getCategoryCardFacesBack() {
        return this.categoryCardFacesBack;
    }

    public void setCategoryCardFacesBack(ArrayList<SetterCategoryCardFace> categoryCardFacesBack) {
        this.categoryCardFacesBack = categoryCardFacesBack;
    }

    @Override
    public int describeContents() {
        // A zero mask flags no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
