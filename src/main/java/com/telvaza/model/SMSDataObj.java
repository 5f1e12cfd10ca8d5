/*
 * Serializable value object for one SMS record: an id, a short and a full sender id, the raw
 * message text and the received time stamp. All are kept as strings exactly as passed, and setters
 * replace single fields. Nothing is parsed, so the time stamp keeps whatever format the caller
 * supplied.
 */
package com.telvaza.model;

import java.io.Serializable;

public class SMSDataObj implements Serializable{
    private String sms_id;

    /**
     * Sets all five fields, so none is left unset unless null is passed. No serialVersionUID is
     * declared, so the serialized form depends on the class structure.
     */
    public SMSDataObj(String sms_id, String sms_sender_id, String sms_full_sender_id, String sms_raw_text, String sms_received_time_stamp) {
        this.sms_id = sms_id;
        this.sms_sender_id = sms_sender_id;
        this.sms_full_sender_id = sms_full_sender_id;
        this.sms_raw_text = sms_raw_text;
        this.sms_received_time_stamp = sms_received_time_stamp;
    }

    public String getSms_full_sender_id() {
        return sms_full_sender_id;
    }

    public String getSms_id() {
        return sms_id;
    }

    public String getSms_raw_text() {
        return sms_raw_text;
    }

    public String getSms_received_time_stamp() {
        return sms_received_time_stamp;
    }

    public String getSms_sender_id() {
        return sms_sender_id;
    }

    public void setSms_full_sender_id(String sms_full_sender_id) {
        this.sms_full_sender_id = sms_full_sender_id;
    }

    public void setSms_id(String sms_id) {
        this.sms_id = sms_id;
    }

    public void setSms_raw_text(String sms_raw_text) {
        this.sms_raw_text = sms_raw_text;
    }

    public void setSms_received_time_stamp(String sms_received_time_stamp) {
        this.sms_received_time_stamp = sms_received_time_stamp;
    }

    public void setSms_sender_id(String sms_sender_id) {
        this.sms_sender_id = sms_sender_id;
    }

    private String sms_sender_id;
    private String sms_full_sender_id;
    private String sms_raw_text;
    private String sms_received_time_stamp;
}
