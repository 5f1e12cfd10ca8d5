/*
 * Holds one key and one value as mutable strings, with no checks on null or empty input; being
 * Serializable lets an instance pass through Java serialization, for example inside a Bundle.
 */
package com.telvaza.model;

import java.io.Serializable;

public class AllowedDocTypeModel implements Serializable {
    private String allowed_key, allowed_value;

    public AllowedDocTypeModel(String allowed_key, String allowed_value) {
        this.allowed_key = allowed_key;
        this.allowed_value = allowed_value;
    }

    public String getAllowed_key() {
        return allowed_key;
    }

    public String getAllowed_value() {
        return allowed_value;
    }

    public void setAllowed_key(String allowed_key) {
        this.allowed_key = allowed_key;
    }

    public void setAllowed_value(String allowed_value) {
        this.allowed_value = allowed_value;
    }
}
