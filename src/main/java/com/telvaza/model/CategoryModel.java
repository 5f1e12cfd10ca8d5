/*
 * Holds one document's URL, underwriter status and rework reason as strings, set through the
 * constructor in that order or later by setters. toString renders all three for logging.
 */
package com.telvaza.model;

public class CategoryModel {

    private String document_url;
    private String underwriter_status;
    /**
     * Nothing here ties rework_reason to underwriter_status: any combination of values is
     * accepted, including nulls.
     */
    private String rework_reason;

    public CategoryModel(String document_url, String underwriter_status, String rework_reason) {
        this.document_url = document_url;
        this.underwriter_status = underwriter_status;
        this.rework_reason = rework_reason;
    }

    public String getDocument_url() {
        return document_url;
    }

    public void setDocument_url(String document_url) {
        this.document_url = document_url;
    }

    public String getUnderwriter_status() {
        return underwriter_status;
    }

    public void setUnderwriter_status(String underwriter_status) {
        this.underwriter_status = underwriter_status;
    }

    public String getRework_reason() {
        return rework_reason;
    }

    public void setRework_reason(String rework_reason) {
        this.rework_reason = rework_reason;
    }

    /**
     * A null field prints as 'null' inside quotes, the same as a stored string "null".
     */
    @Override
    public String toString() {
        return "CategoryModel{" +
                "document_url='" + document_url + '\'' +
                ", underwriter_status='" + underwriter_status + '\'' +
                ", rework_reason='" + rework_reason + '\'' +
                '}';
    }
}
