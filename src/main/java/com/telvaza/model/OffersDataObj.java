/*
 * Holds one offer as a key and value string pair that can be Java-serialized, since both fields
 * are strings.
 */
package com.telvaza.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape.
 */
public class OffersDataObj implements Serializable {

    private String offer_key;
    private String offer_value;

    public OffersDataObj(String offer_key, String offer_value) {
        this.offer_key = offer_key;
        this.offer_value = offer_value;
    }

    public String getOffer_key() {
        return offer_key;
    }

    public String getOffer_value() {
        return offer_value;
    }

    public void setOffer_key(String offer_key) {
        this.offer_key = offer_key;
    }

    public void setOffer_value(String offer_value) {
        this.offer_value = offer_value;
    }
}
