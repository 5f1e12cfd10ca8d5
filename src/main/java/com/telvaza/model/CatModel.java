/*
 * Plain holder for a category's id, name and active flag, all kept as strings. It is filled
 * through the constructor in that order or through the setters.
 */
package com.telvaza.model;

public class CatModel {

    private String category_id;
    private String category_name;
    /**
     * The active flag is text, not a boolean, so callers must compare its string value.
     */
    private String is_active;

    public CatModel(String category_id, String category_name, String is_active) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.is_active = is_active;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    /**
     * A null field prints as 'null' inside the quotes, which cannot be told apart from the
     * four-letter string "null".
     */
    @Override
    public String toString() {
        return "CatModel{" +
                "category_id='" + category_id + '\'' +
                ", category_name='" + category_name + '\'' +
                ", is_active='" + is_active + '\'' +
                '}';
    }
}
