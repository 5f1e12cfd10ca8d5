/*
 * Wraps a list of ApplicationPojo; the getter returns the stored list itself, so changes made to
 * it change this object.
 */
package com.telvaza.response;

import java.util.ArrayList;

public class GetApplicationResponse {

    private ArrayList<ApplicationPojo> applications;

    public ArrayList<ApplicationPojo> getApplications() {
        return applications;
    }

    public void setApplications(ArrayList<ApplicationPojo> applications) {
        this.applications = applications;
    }
}
