package com.melverix.bfcsoft.setters;

/**
 * One row of the fixed category list: its icon resource and its name.
 */
public class SetterCategoryNames {
    private int categoryIcon;
    private String categoryName;

    public SetterCategoryNames(int categoryIcon, String categoryName) {
        this.categoryIcon = categoryIcon;
        this.categoryName = categoryName;
    }

    public int getCategoryIcon() {
        return this.categoryIcon;
    }

    public String getCategoryName() {
        return this.categoryName;
    }
}
