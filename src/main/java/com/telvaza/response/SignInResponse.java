/*
 * Holds the details returned on sign-in: names, contact and identity fields, employment data,
 * social login ids, an auth key and login hash, credentials, and an error code and message. The
 * fields are all strings, read and written through plain accessors; nothing is derived, validated
 * or linked between them. It overrides no toString, so printing it gives only the class name and
 * hash code.
 */
package com.telvaza.response;

public class SignInResponse {
    private String address;
    /**
     * first_name, last_name and full_name are stored separately, so setting the parts never
     * updates full_name, nor the reverse.
     */
    private String first_name;
    private String city;
    /**
     * dob and exp_in_yrs are text, so any date or number format is kept as received and must be
     * parsed by the caller.
     */
    private String dob;
    private String last_name;
    private String login_hash;
    private String full_name;
    private String email;
    private String employee_status;
    private String mobile_number;
    private String pan;
    /**
     * Flags such as is_mobile_verified and verified_email are strings, not booleans, so their
     * values compare as text.
     */
    private String is_mobile_verified;
    /**
     * login_type sits beside google_id and facebook_id; nothing here checks that the id matching
     * the login type is set.
     */
    private String login_type;
    private String gender;
    /**
     * photo_url and thumb_url are separate strings; neither is derived from the other.
     */
    private String photo_url;
    private String verified_email;
    private String employer_name;
    private String picture_url;
    private String exp_in_yrs;
    private String thumb_url;
    private String google_id;
    /**
     * auth_key and login_hash are plain strings with no expiry or check in this class, so any
     * holder of the object holds them too.
     */
    private String auth_key;
    private String user_id;
    private String username;
    private String password;
    /**
     * The error pair is independent of the profile fields; nothing here clears profile data when
     * an error is set.
     */
    private String ERROR_CODE;
    private String facebook_id;
    private String ERROR_MSG;


    public String getAddress() {
        return address;
    }

    public String getAuth_key() {
        return auth_key;
    }

    public String getCity() {
        return city;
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

    public String getEmployee_status() {
        return employee_status;
    }

    public String getEmployer_name() {
        return employer_name;
    }

    public String getExp_in_yrs() {
        return exp_in_yrs;
    }

    public String getFacebook_id() {
        return facebook_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getGender() {
        return gender;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getLogin_hash() {
        return login_hash;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public String getPan() {
        return pan;
    }

    public String getPassword() {
        return password;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getVerified_email() {
        return verified_email;
    }

    /**
     * Setters store the value without trimming or null checks, so passing null clears a field.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuth_key(String auth_key) {
        this.auth_key = auth_key;
    }

    public void setCity(String city) {
        this.city = city;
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

    public void setEmployee_status(String employee_status) {
        this.employee_status = employee_status;
    }

    public void setEmployer_name(String employer_name) {
        this.employer_name = employer_name;
    }

    public void setExp_in_yrs(String exp_in_yrs) {
        this.exp_in_yrs = exp_in_yrs;
    }

    public void setFacebook_id(String facebook_id) {
        this.facebook_id = facebook_id;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setLogin_hash(String login_hash) {
        this.login_hash = login_hash;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVerified_email(String verified_email) {
        this.verified_email = verified_email;
    }


}
