package com.melverix.bfcsoft.setters;

/**
 * One entry of the home feed: its ID, its link and the path of its image.
 */
public class SetterHomeRotatingImage {
    private String ID;
    private String link;
    private String path;

    public void setID(String ID) {
        this.ID = ID;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
