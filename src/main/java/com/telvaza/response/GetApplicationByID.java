/*
 * Wraps a single ApplicationPojo under the field name applications; it is null until set.
 */
package com.telvaza.response;

public class GetApplicationByID {

    private ApplicationPojo applications;

    public ApplicationPojo getApplications() {
        return applications;
    }

    public void setApplications(ApplicationPojo applications) {
        this.applications = applications;
    }
}
