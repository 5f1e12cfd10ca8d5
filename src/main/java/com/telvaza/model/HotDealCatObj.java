/*
 * Holds one hot-deal category, an id and a name kept as Strings, together with the list of
 * ProductObj items attached to it.
 */
package com.telvaza.model;

import java.util.ArrayList;

public class HotDealCatObj {
    private String hotdealcat_id,hotdealcat_name;
    private ArrayList<ProductObj> productObj;

    /**
     * Leaves productObj null, so callers must call setProductObj or check for null before using
     * the list.
     */
    public HotDealCatObj(String hotdealcat_id, String hotdealcat_name) {
        this.hotdealcat_id = hotdealcat_id;
        this.hotdealcat_name = hotdealcat_name;
    }

    public HotDealCatObj(String hotdealcat_id, String hotdealcat_name, ArrayList<ProductObj> productObj) {
        this.hotdealcat_id = hotdealcat_id;
        this.hotdealcat_name = hotdealcat_name;
        this.productObj = productObj;
    }

    public String getHotdealcat_id() {
        return hotdealcat_id;
    }

    public String getHotdealcat_name() {
        return hotdealcat_name;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this object.
     */
    public ArrayList<ProductObj> getProductObj() {
        return productObj;
    }

    public void setHotdealcat_id(String hotdealcat_id) {
        this.hotdealcat_id = hotdealcat_id;
    }

    public void setHotdealcat_name(String hotdealcat_name) {
        this.hotdealcat_name = hotdealcat_name;
    }

    public void setProductObj(ArrayList<ProductObj> productObj) {
        this.productObj = productObj;
    }
}
