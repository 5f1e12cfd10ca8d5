/*
 * Holds a user profile reply as ten strings. These are the user id, first and last name, mobile
 * number, date of birth, email, a thumbnail URL, an extra location value, and an error code and
 * message. The date of birth is kept as text in whatever form it was set, and no field is parsed,
 * checked or trimmed. Each field is null until its setter runs.
 */
package com.telvaza.response;

public class GetprofileResponse {

    private String ERROR_MSG;
    private String ERROR_CODE;
    private String email;
    private String first_name;
    private String last_name;
    private String mobile_number;
    private String dob;
    private String user_id;
    private String thumb_url;
    private String additional_loc;

    public String getAdditional_loc() {
        return additional_loc;
    }

    public String getDob() {
        return dob;
    }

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

    public String getLast_name() {
        return last_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdditional_loc(String additional_loc) {
        this.additional_loc = additional_loc;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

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

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // The text opens with a bare brace and no class name, unlike the other replies here, so a
        // printed value does not show its type. All ten fields appear, error fields first, each
        // quoted, with null printed as null. Printing the object therefore writes the email,
        // mobile number and date of birth wherever the text goes.
        return "{" +
                "ERROR_MSG='" + ERROR_MSG + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", user_id='" + user_id + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", mobile_number='" + mobile_number + '\'' +
                ", dob='" + dob + '\'' +
                ", email='" + email + '\'' +
                ", thumb_url='" + thumb_url + '\'' +
                ", additional_loc='" + additional_loc + '\'' +
                '}';
    }
}
