/*
 * Describes one configuration entry: a form name, a label, and required and enabled values, all
 * stored as strings with getters, setters and a toString.
 */
package com.telvaza.model;

public class OEMConfigModel {
    private String form_name;
    private String label;
    /**
     * Kept as strings, not booleans, and nothing here parses them, so callers must compare the
     * text themselves.
     */
    private String is_required;
    private String is_enabled;


    /**
     * Leaves all four fields null until the setters run.
     */
    public OEMConfigModel() {
    }

    public OEMConfigModel(String form_name, String label, String is_required, String is_enabled) {
        this.form_name = form_name;
        this.label = label;
        this.is_required = is_required;
        this.is_enabled = is_enabled;
    }

    public String getForm_name() {
        return form_name;
    }

    public String getIs_enabled() {
        return is_enabled;
    }

    public String getIs_required() {
        return is_required;
    }

    public String getLabel() {
        return label;
    }

    public void setForm_name(String form_name) {
        this.form_name = form_name;
    }

    public void setIs_enabled(String is_enabled) {
        this.is_enabled = is_enabled;
    }

    public void setIs_required(String is_required) {
        this.is_required = is_required;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Prints each field in single quotes, with a null field shown as null.
        return "OEMConfigModel{" +
                "form_name='" + form_name + '\'' +
                ", label='" + label + '\'' +
                ", is_required='" + is_required + '\'' +
                ", is_enabled='" + is_enabled + '\'' +
                '}';
    }
}
