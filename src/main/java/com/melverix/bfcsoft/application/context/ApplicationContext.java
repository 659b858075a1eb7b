/*
 * Application-wide holder for the category list and the card-face container, so screens that share
 * this Application instance read and replace the same objects instead of passing them to each
 * other.
 */
package com.melverix.bfcsoft.application.context;

import android.app.Application;

import com.melverix.bfcsoft.setters.SetterCategories;
import com.melverix.bfcsoft.setters.SetterCategoryCardArray;

import java.util.ArrayList;

public class ApplicationContext extends Application {
    public ArrayList<SetterCategories> arrayListCategories = new ArrayList<>();
    public SetterCategoryCardArray cardArrays = new SetterCategoryCardArray();

    /**
     * Swaps the list reference, so a caller still holding the old list keeps seeing the old one.
     */
    public void setCategoryArray(ArrayList<SetterCategories> arrayCategoies) {
        this.arrayListCategories = arrayCategoies;
    }

    public ArrayList<SetterCategories> getCategoryArray() {
        return this.arrayListCategories;
    }

    public SetterCategoryCardArray getCardArrays() {
        return this.cardArrays;
    }

    public void setCardArrays(SetterCategoryCardArray cardArrays) {
        this.cardArrays = cardArrays;
    }
}
