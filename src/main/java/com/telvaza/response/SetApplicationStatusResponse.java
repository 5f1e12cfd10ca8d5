/*
 * Pairs an application id with a reference number, both plain strings that stay null until their
 * setters run.
 */
package com.telvaza.response;

public class SetApplicationStatusResponse {

    private String application_id;
    private String reference_number;

    public String getApplication_id() {
        return application_id;
    }

    public String getReference_number() {
        return reference_number;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setReference_number(String reference_number) {
        this.reference_number = reference_number;
    }
}
