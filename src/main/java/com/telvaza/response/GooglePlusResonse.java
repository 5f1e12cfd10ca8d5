/*
 * Carries a reply with two user ids, USERID and google_user_id, plus an email, first and last
 * name, a picture URL, and an error code and message, all as strings. Nothing links or checks the
 * two ids, and every field is null until its setter runs. The class has no toString, so printing
 * it gives Object's default class name and hash text.
 */
package com.telvaza.response;

public class GooglePlusResonse {

    private String ERROR_CODE;
    private String USERID;
    private String ERROR_MSG;
    private String email;
    private String first_name;
    private String last_name;
    private String google_user_id;

    public String getERROR_CODE() {
        return ERROR_CODE;
    }

    public String getERROR_MSG() {
        return ERROR_MSG;
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getGoogle_user_id() {
        return google_user_id;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPicture_url() {
        return picture_url;
    }

    public String getUSERID() {
        return USERID;
    }

    /**
     * Declared after the getters; its position has no effect.
     */
    private String picture_url;

    public void setERROR_CODE(String ERROR_CODE) {
        this.ERROR_CODE = ERROR_CODE;
    }

    public void setERROR_MSG(String ERROR_MSG) {
        this.ERROR_MSG = ERROR_MSG;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setGoogle_user_id(String google_user_id) {
        this.google_user_id = google_user_id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setUSERID(String USERID) {
        this.USERID = USERID;
    }
}
