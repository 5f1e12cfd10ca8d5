/*
 * Groups an id, a name, an active value and a list of OEMConfigModel entries into one object. The
 * object is built through its only constructor and then changed field by field.
 */
package com.telvaza.model;

import java.util.ArrayList;

public class OEMModel {

    private String oem_id;
    private String oem_name;
    private String is_active;
    private ArrayList<OEMConfigModel> oem_configuration;

    public OEMModel(String oem_id, String oem_name, String is_active, ArrayList<OEMConfigModel> oem_configuration) {
        this.oem_id = oem_id;
        this.oem_name = oem_name;
        this.is_active = is_active;
        // Stores the caller's list itself, not a copy, so later changes to that list show up here.
        this.oem_configuration = oem_configuration;
    }

    public String getIs_active() {
        return is_active;
    }

    /**
     * Returns the same list, so edits made through it change this model.
     */
    public ArrayList<OEMConfigModel> getOem_configuration() {
        return oem_configuration;
    }

    public String getOem_id() {
        return oem_id;
    }

    public String getOem_name() {
        return oem_name;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public void setOem_configuration(ArrayList<OEMConfigModel> oem_configuration) {
        this.oem_configuration = oem_configuration;
    }

    public void setOem_id(String oem_id) {
        this.oem_id = oem_id;
    }

    public void setOem_name(String oem_name) {
        this.oem_name = oem_name;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, which calls each OEMConfigModel.toString, and
        // the result is wrapped in single quotes; a null list prints as null.
        return "OEMModel{" +
                "oem_id='" + oem_id + '\'' +
                ", oem_name='" + oem_name + '\'' +
                ", is_active='" + is_active + '\'' +
                ", oem_configuration='" + oem_configuration + '\'' +
                '}';
    }
}
