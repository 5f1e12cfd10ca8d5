/*
 * Carries a profile-update result, an error message and code plus the updated names, dob, mobile
 * number, password and image name, and moves it to and from JSON with Gson. create parses a string
 * into a new instance and serialize writes it back, using field names as keys. toString gives a
 * quoted name='value' line.
 */
package com.telvaza.response;

import com.google.gson.Gson;

public class UpdateprofileResponse {

    private String ERROR_MSG;
    private String ERROR_CODE;
    private String first_name;
    private String last_name;
    private String dob;
    private String mobile_number;
    private String password;
    /**
     * Holds only an image name string; no image data is kept or loaded here.
     */
    private String image_name;

    /**
     * Each call builds its own Gson; null input gives null, malformed JSON throws
     * JsonSyntaxException, and absent keys leave fields null.
     */
    public static UpdateprofileResponse create(String jsonString) {
        return new Gson().fromJson(jsonString, UpdateprofileResponse.class);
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

    public String getFirst_name() {
        return first_name;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getPassword() {
        return password;
    }

    public String serialize() {
        // Gson's defaults leave null fields out, so an instance with only ERROR_CODE set becomes a
        // single-key object.
        return new Gson().toJson(this);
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

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // Quotes every field, null ones included, so an unset dob prints as dob='null'.
        return "UpdateprofileResponse{" +
                "ERROR_MSG='" + ERROR_MSG + '\'' +
                ", ERROR_CODE='" + ERROR_CODE + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", dob='" + dob + '\'' +
                ", mobile_number='" + mobile_number + '\'' +
                ", password='" + password + '\'' +
                ", image_name='" + image_name + '\'' +
                '}';
    }
}
