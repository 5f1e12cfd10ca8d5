/*
 * Serializable holder for one product's catalog data: identifiers, names, price, rating,
 * descriptions, an image reference and a list of image URL strings. The single constructor
 * supplies every field except the category id. The setters allow later changes, and nothing is
 * validated.
 */
package com.telvaza.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; changing members
 * changes it, and previously serialized instances then fail to deserialize.
 */
public class ProductObj implements Serializable {
    /**
     * The empty list is only a declaration default; the constructor always overwrites it with its
     * argument, so the field is null if null is passed.
     */
    private ArrayList<String> imgUrlArrayList = new ArrayList<>();

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * in this product. prod_cat_id is not a parameter and stays 0 until setProd_cat_id is called.
     */
    public ProductObj(String prod_id, String prod_name, String prod_cat_name, int prod_price, String prod_long_desc, float prod_rating, String prod_image, String prod_sku, String prod_technical_details, ArrayList<String> imgUrlArrayList, String prod_short_desc,String cat_name) {
        this.prod_id = prod_id;
        this.prod_name = prod_name;
        this.prod_cat_name = prod_cat_name;
        this.prod_price = prod_price;
        this.prod_long_desc = prod_long_desc;
        this.prod_rating = prod_rating;
        this.prod_image = prod_image;
        this.prod_sku = prod_sku;
        this.prod_technical_details = prod_technical_details;
        this.imgUrlArrayList = imgUrlArrayList;
        this.prod_short_desc = prod_short_desc;
        this.cat_name = cat_name;
    }

    public String getCat_name() {
        return cat_name;
    }

    private String cat_name;

    /**
     * Returns the stored list itself, so a caller that modifies it changes this product's image
     * URLs.
     */
    public ArrayList<String> getImgUrlArrayList() {
        return imgUrlArrayList;
    }

    public int getProd_cat_id() {
        return prod_cat_id;
    }

    public String getProd_cat_name() {
        return prod_cat_name;
    }

    public String getProd_id() {
        return prod_id;
    }

    public String getProd_image() {
        return prod_image;
    }

    public String getProd_long_desc() {
        return prod_long_desc;
    }

    public String getProd_name() {
        return prod_name;
    }

    /**
     * The price is an int, so only whole values can be stored; any fractional amount must be
     * rounded or scaled before it reaches the constructor or setter.
     */
    public int getProd_price() {
        return prod_price;
    }

    public float getProd_rating() {
        return prod_rating;
    }

    public String getProd_short_desc() {
        return prod_short_desc;
    }

    public String getProd_sku() {
        return prod_sku;
    }

    public String getProd_technical_details() {
        return prod_technical_details;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public void setImgUrlArrayList(ArrayList<String> imgUrlArrayList) {
        this.imgUrlArrayList = imgUrlArrayList;
    }

    public void setProd_cat_id(int prod_cat_id) {
        this.prod_cat_id = prod_cat_id;
    }

    public void setProd_cat_name(String prod_cat_name) {
        this.prod_cat_name = prod_cat_name;
    }

    public void setProd_id(String prod_id) {
        this.prod_id = prod_id;
    }

    public void setProd_image(String prod_image) {
        this.prod_image = prod_image;
    }

    public void setProd_long_desc(String prod_long_desc) {
        this.prod_long_desc = prod_long_desc;
    }

    public void setProd_name(String prod_name) {
        this.prod_name = prod_name;
    }

    public void setProd_price(int prod_price) {
        this.prod_price = prod_price;
    }

    public void setProd_rating(float prod_rating) {
        this.prod_rating = prod_rating;
    }

    public void setProd_short_desc(String prod_short_desc) {
        this.prod_short_desc = prod_short_desc;
    }

    public void setProd_sku(String prod_sku) {
        this.prod_sku = prod_sku;
    }

    public void setProd_technical_details(String prod_technical_details) {
        this.prod_technical_details = prod_technical_details;
    }

    private String prod_id;
    private String prod_name;
    private String prod_cat_name;
    private int prod_cat_id;
    private int prod_price;
    private String prod_long_desc;
    private String prod_short_desc;
    private float prod_rating;
    private String prod_image;
    private String prod_sku;
    private String prod_technical_details;

}
