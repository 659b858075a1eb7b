package com.melverix.bfcsoft.setters;

/**
 * One category of the category feed: its ID and its name.
 */
public class SetterCategories {
    private String categoriId;
    private String categoriName;

    public SetterCategories(String categoriId, String categoriName) {
        this.categoriId = categoriId;
        this.categoriName = categoriName;
    }

    public String getCategoriId() {
        return this.categoriId;
    }

    public String getCategoriName() {
        return this.categoriName;
    }
}
