/*
 * Holds a registered user's profile and moves it to and from JSON with Gson: create parses a
 * string into a new instance and serialize writes the current fields back out. Gson maps JSON keys
 * to field names exactly, so renaming a field changes the key it reads and writes. toString gives
 * a log form that hides the password value.
 */
package com.telvaza.response;

import com.google.gson.Gson;

public class RegisterResponseNew {
    private String first_name;
    private String last_name;
    private String email;
    private String verified_email;
    private String is_account_permanent;
    private String password;
    private String user_id;

    /**
     * Builds a fresh Gson on each call; null input yields null, malformed JSON throws
     * JsonSyntaxException, unknown keys are ignored and missing keys leave fields null.
     */
    public static RegisterResponseNew create(String jsonString) {
        return new Gson().fromJson(jsonString, RegisterResponseNew.class);
    }

    public String getEmail() {
        return email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getIs_account_permanent() {
        return is_account_permanent;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPassword() {
        return password;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getVerified_email() {
        return verified_email;
    }

    public String serialize() {
        // Gson's default output omits null fields, so an instance with only email set serializes
        // to a one-key object.
        return new Gson().toJson(this);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setIs_account_permanent(String is_account_permanent) {
        this.is_account_permanent = is_account_permanent;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVerified_email(String verified_email) {
        this.verified_email = verified_email;
    }

    @Override
    public String toString() {
        // Prints password as '****' whenever it is non-null, whatever its length, and as bare null
        // otherwise, so the output shows only whether a password is set.
        return "RegisterResponseNew{" +
                "first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", email='" + email + '\'' +
                ", verified_email='" + verified_email + '\'' +
                ", is_account_permanent='" + is_account_permanent + '\'' +
                ", password=" + (password == null ? "null" : "'****'") +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
