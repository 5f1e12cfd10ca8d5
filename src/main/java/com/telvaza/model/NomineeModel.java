/*
 * Mirrors a response envelope whose data holds one contact. The outer class carries the message,
 * request id, response code and success flag; DataBean wraps a single ContactBean; and ContactBean
 * holds the contact's name, number, type, relationship and verification fields. A reader goes
 * through getData(), then getContact(), then a field, and any step can be null if the source had
 * no such object.
 */
package com.telvaza.model;

public class NomineeModel {

    private DataBean data;
    private String message;
    private String request_id;
    /**
     * Defaults to 0 when never set, which looks the same here as a real 0 code.
     */
    private int response_code;
    /**
     * Defaults to false when never set, so an absent flag reads as failure.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public int getResponse_code() {
        return response_code;
    }

    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, which lets it be created without an outer NomineeModel instance.
     */
    public static class DataBean {

        private ContactBean contact;

        /**
         * Null when the data carried no contact.
         */
        public ContactBean getContact() {
            return contact;
        }

        public void setContact(ContactBean contact) {
            this.contact = contact;
        }

        /**
         * Also static nested, so it can be built on its own, without a DataBean.
         */
        public static class ContactBean {

            private String contact_label;
            private String contact_name;
            private String contact_number;
            private String contact_reference_number;
            private String contact_type;
            /**
             * Object fields take whatever value the deserializer produces for that key, so callers
             * must check the runtime type before casting. A JSON null or a missing key leaves
             * null.
             */
            private Object extension_number;
            private Object is_star;
            /**
             * An int, unlike the Object fields beside it, so it defaults to 0 when absent and
             * cannot hold null.
             */
            private int is_verified;
            private String relationship;
            private Object std_code;
            private Object verification_process;
            private Object verification_source;
            private Object verification_status;

            public String getContact_label() {
                return contact_label;
            }

            public void setContact_label(String contact_label) {
                this.contact_label = contact_label;
            }

            public String getContact_name() {
                return contact_name;
            }

            public void setContact_name(String contact_name) {
                this.contact_name = contact_name;
            }

            public String getContact_number() {
                return contact_number;
            }

            public void setContact_number(String contact_number) {
                this.contact_number = contact_number;
            }

            public String getContact_reference_number() {
                return contact_reference_number;
            }

            public void setContact_reference_number(String contact_reference_number) {
                this.contact_reference_number = contact_reference_number;
            }

            public String getContact_type() {
                return contact_type;
            }

            public void setContact_type(String contact_type) {
                this.contact_type = contact_type;
            }

            /**
             * Returns the Object as stored, and the caller must do any type check.
             */
            public Object getExtension_number() {
                return extension_number;
            }

            public void setExtension_number(Object extension_number) {
                this.extension_number = extension_number;
            }

            public Object getIs_star() {
                return is_star;
            }

            public void setIs_star(Object is_star) {
                this.is_star = is_star;
            }

            /**
             * Reports 0 both for an explicit 0 and for a contact built without this value.
             */
            public int getIs_verified() {
                return is_verified;
            }

            public void setIs_verified(int is_verified) {
                this.is_verified = is_verified;
            }

            public String getRelationship() {
                return relationship;
            }

            public void setRelationship(String relationship) {
                this.relationship = relationship;
            }

            public Object getStd_code() {
                return std_code;
            }

            public void setStd_code(Object std_code) {
                this.std_code = std_code;
            }

            public Object getVerification_process() {
                return verification_process;
            }

            public void setVerification_process(Object verification_process) {
                this.verification_process = verification_process;
            }

            public Object getVerification_source() {
                return verification_source;
            }

            public void setVerification_source(Object verification_source) {
                this.verification_source = verification_source;
            }

            /**
             * Like the other Object getters, this may return null or a value of any type.
             */
            public Object getVerification_status() {
                return verification_status;
            }

            public void setVerification_status(Object verification_status) {
                this.verification_status = verification_status;
            }
        }
    }
}
