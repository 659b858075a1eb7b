/*
 * Plain holder filled field by field through its setters. Only the ID, the image link and the two
 * layer lists have getters, so the name and the category can be set here but not read back from
 * this class.
 */
package com.melverix.bfcsoft.setters;

import java.util.ArrayList;

/**
 * One card template of the template feed: its ID, name, category, image and the layers of its
 * front and back.
 */
public class SetterCategoryDetails {
    private String templateID;
    private String templateName;
    private String templateCategory;
    private String imageLink;
    /**
     * Each face's layers are kept as the list handed in, in the given order; either list stays
     * null until its setter runs.
     */
    private ArrayList<SetterCategoryLayer> layersFront;
    private ArrayList<SetterCategoryLayer> layersBack;

    public String getTemplateID() {
        return this.templateID;
    }

    public void setTemplateID(String templateID) {
        this.templateID = templateID;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateCategory(String templateCategory) {
        this.templateCategory = templateCategory;
    }

    /**
     * Null until setImageLink runs; nothing here checks that it holds a URL.
     */
    public String getImageLink() {
        return this.imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public ArrayList<SetterCategoryLayer> getLayersFront() {
        return this.layersFront;
    }

    public void setLayersFront(ArrayList<SetterCategoryLayer> layersFront) {
        this.layersFront = layersFront;
    }

    public ArrayList<SetterCategoryLayer> getLayersBack() {
        return this.layersBack;
    }

    public void setLayersBack(ArrayList<SetterCategoryLayer> layersBack) {
        this.layersBack = layersBack;
    }
}
