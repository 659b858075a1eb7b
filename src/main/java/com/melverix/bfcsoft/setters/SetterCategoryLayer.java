/*
 * Plain holder for one layer's values. Each value is kept as a String exactly as set, numbers
 * included, so any reader that needs a position, size or colour channel as a number must parse it
 * itself. Every field stays null until its setter runs.
 */
package com.melverix.bfcsoft.setters;

/**
 * One layer of a card face as the template feed gives it: its ID, position, size, colour, whether
 * it is an image or text, its data (the image URL or the text) and its font ("0" for none).
 */
public class SetterCategoryLayer {
    /**
     * ActivityCustomizeImage finds a layer by comparing this ID without regard to case, while
     * CardTest's helper compares it exactly.
     */
    private String layerID;
    private String xPosition;
    private String yPosition;
    /**
     * In CardsFixture the z values of each face run 0, 1, 2 in the same order as the layers are
     * listed.
     */
    private String zPosition;
    private String width;
    private String height;
    /**
     * One channel per field, for example "200", "40" and "40" for the fixture's front text layer.
     */
    private String redColor;
    private String greenColor;
    private String blueColor;
    /**
     * CardsFixture uses the values "image" and "text" here.
     */
    private String imageORtext;
    /**
     * For an image layer the fixture puts the picture's URL here; for a text layer it is the shown
     * text, such as "Hello", which the text editor replaces.
     */
    private String data;
    private String font;

    public String getLayerID() {
        return this.layerID;
    }

    public void setLayerID(String layerID) {
        this.layerID = layerID;
    }

    public String getxPosition() {
        return this.xPosition;
    }

    public void setxPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public String getyPosition() {
        return this.yPosition;
    }

    public void setyPosition(String yPosition) {
        this.yPosition = yPosition;
    }

    public String getzPosition() {
        return this.zPosition;
    }

    public void setzPosition(String zPosition) {
        this.zPosition = zPosition;
    }

    public String getWidth() {
        return this.width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return this.height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getRedColor() {
        return this.redColor;
    }

    public void setRedColor(String redColor) {
        this.redColor = redColor;
    }

    public String getGreenColor() {
        return this.greenColor;
    }

    public void setGreenColor(String greenColor) {
        this.greenColor = greenColor;
    }

    public String getBlueColor() {
        return this.blueColor;
    }

    public void setBlueColor(String blueColor) {
        this.blueColor = blueColor;
    }

    public String getImageORtext() {
        return this.imageORtext;
    }

    public void setImageORtext(String imageORtext) {
        this.imageORtext = imageORtext;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFont() {
        return this.font;
    }

    public void setFont(String font) {
        this.font = font;
    }
}
