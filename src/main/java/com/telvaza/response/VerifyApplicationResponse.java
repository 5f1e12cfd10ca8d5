/*
 * Carries an application verification result: the user and application ids it concerns, a status,
 * and an error message and code, all strings.
 */
package com.telvaza.response;

public class VerifyApplicationResponse {

    private String user_id;
    private String application_id;
    private String status;
    private String ERROR_MESSAGE;
    private String ERROR_CODE;

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public VerifyApplicationResponse() {
    }

    /**
     * Sets only the two ids; status and both error fields stay null until their setters run.
     */
    public VerifyApplicationResponse(String user_id, String application_id) {
        this.user_id = user_id;
        this.application_id = application_id;
    }

    public String getApplication_id() {
        return application_id;
    }

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MESSAGE() {
        return ERROR_MESSAGE;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MESSAGE(String ERROR_MESSAGE) {
        this.ERROR_MESSAGE = ERROR_MESSAGE;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Prints the error pair and status ahead of the ids, unlike the field order; unset fields
        // show as 'null'.
        return "VerifyApplicationResponse{" +
                "ERROR_MESSAGE='" + ERROR_MESSAGE + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", status='" + status + '\'' +
                ", user_id='" + user_id + '\'' +
                ", application_id='" + application_id + '\'' +
                '}';
    }
}
