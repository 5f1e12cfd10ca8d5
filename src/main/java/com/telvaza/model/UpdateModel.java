/*
 * Holds a response made of a success flag, a numeric response code, a message, a request id and a
 * nested data object that carries one user record. The types nest as UpdateModel, then DataBean,
 * then UserBean, each a plain holder with getters and setters and no logic of its own. Callers
 * reach the user through getData().getUser(); either step returns null when that level was never
 * set, so both need a null check before use. Primitive fields read 0 or false when never assigned,
 * which cannot be told apart from an explicit 0 or false.
 */
package com.telvaza.model;

/**
 * No constructor is declared, so the implicit no-arg one leaves data, message and request_id null,
 * response_code 0 and success false.
 */
public class UpdateModel {


    private DataBean data;

    private String message;

    private String request_id;

    /**
     * An int, so a code that was never set reads as 0 rather than null.
     */
    private int response_code;

    /**
     * Exposed through isSuccess rather than getSuccess. False is both the default and the value
     * stored for an unsuccessful result, so an unset flag reads as failure.
     */
    private boolean success;


    /**
     * Returns the held DataBean reference itself, so changes made through it show up in this
     * object.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getRequest_id() {
        return request_id;
    }

    public int getResponse_code() {
        return response_code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setResponse_code(int response_code) {
        this.response_code = response_code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * A static nested class, so it can be created without an UpdateModel instance. It wraps only
     * the user record, which stays null until setUser is called.
     */
    public static class DataBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * A static class nested inside DataBean, reached from outside as
         * UpdateModel.DataBean.UserBean.
         */
        public static class UserBean {

            /**
             * Fields typed Object, like this one, take whatever value is assigned. Callers must
             * check the runtime type before casting, because casting a non-String value to String
             * throws ClassCastException.
             */
            private Object aadhaar;

            private String dob;

            private String dob_verification_status;

            private String email;

            private String employment_type;

            private String first_name;

            private Object gender;

            private String gender_verification_status;

            /**
             * The verification flags use three types: is_dob_verified and is_name_verified are
             * ints, is_mobile_verified and is_nsdl_pan_verified are Strings, and
             * is_gender_verified and is_pan_verified are Objects. Each getter returns its own
             * type, so compare each flag according to its declared type.
             */
            private int is_dob_verified;

            private Object is_gender_verified;

            private String is_mobile_verified;

            private int is_name_verified;

            private String is_nsdl_pan_verified;

            private Object is_pan_verified;

            private String language_preference;

            private String last_name;

            private Object middle_name;

            private String mobile_number;

            private String mobile_verification_status;

            private String name_verification_status;

            private Object nsdl_pan_user_name;

            private Object pan;

            private String pan_verification_status;

            private Object payment_short_url;

            private Object profile_category;

            private Object reapply_date;

            private Object residence_type;

            private String source_app;

            private String user_reference_number;

            /**
             * Getters return the stored value as is, null included; none derive or convert
             * anything.
             */
            public Object getAadhaar() {
                return aadhaar;
            }

            public String getDob() {
                return dob;
            }

            public String getDob_verification_status() {
                return dob_verification_status;
            }

            public String getEmail() {
                return email;
            }

            public String getEmployment_type() {
                return employment_type;
            }

            public String getFirst_name() {
                return first_name;
            }

            public Object getGender() {
                return gender;
            }

            public String getGender_verification_status() {
                return gender_verification_status;
            }

            /**
             * Returns 0 when never set, the same as an explicit 0.
             */
            public int getIs_dob_verified() {
                return is_dob_verified;
            }

            public Object getIs_gender_verified() {
                return is_gender_verified;
            }

            public String getIs_mobile_verified() {
                return is_mobile_verified;
            }

            public int getIs_name_verified() {
                return is_name_verified;
            }

            public String getIs_nsdl_pan_verified() {
                return is_nsdl_pan_verified;
            }

            public Object getIs_pan_verified() {
                return is_pan_verified;
            }

            public String getLanguage_preference() {
                return language_preference;
            }

            public String getLast_name() {
                return last_name;
            }

            public Object getMiddle_name() {
                return middle_name;
            }

            public String getMobile_number() {
                return mobile_number;
            }

            public String getMobile_verification_status() {
                return mobile_verification_status;
            }

            public String getName_verification_status() {
                return name_verification_status;
            }

            public Object getNsdl_pan_user_name() {
                return nsdl_pan_user_name;
            }

            public Object getPan() {
                return pan;
            }

            public String getPan_verification_status() {
                return pan_verification_status;
            }

            public Object getPayment_short_url() {
                return payment_short_url;
            }

            public Object getProfile_category() {
                return profile_category;
            }

            public Object getReapply_date() {
                return reapply_date;
            }

            public Object getResidence_type() {
                return residence_type;
            }

            public String getSource_app() {
                return source_app;
            }

            public String getUser_reference_number() {
                return user_reference_number;
            }

            /**
             * Setters overwrite the field with no checks. The Object-typed ones accept a value of
             * any type, not only String.
             */
            public void setAadhaar(Object aadhaar) {
                this.aadhaar = aadhaar;
            }

            public void setDob(String dob) {
                this.dob = dob;
            }

            public void setDob_verification_status(String dob_verification_status) {
                this.dob_verification_status = dob_verification_status;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEmployment_type(String employment_type) {
                this.employment_type = employment_type;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public void setGender(Object gender) {
                this.gender = gender;
            }

            public void setGender_verification_status(String gender_verification_status) {
                this.gender_verification_status = gender_verification_status;
            }

            /**
             * Accepts any int, negative values included; nothing limits the range.
             */
            public void setIs_dob_verified(int is_dob_verified) {
                this.is_dob_verified = is_dob_verified;
            }

            public void setIs_gender_verified(Object is_gender_verified) {
                this.is_gender_verified = is_gender_verified;
            }

            public void setIs_mobile_verified(String is_mobile_verified) {
                this.is_mobile_verified = is_mobile_verified;
            }

            /**
             * Like is_dob_verified, this stores any int unchanged, whereas the other verification
             * flags take a String or an Object.
             */
            public void setIs_name_verified(int is_name_verified) {
                this.is_name_verified = is_name_verified;
            }

            public void setIs_nsdl_pan_verified(String is_nsdl_pan_verified) {
                this.is_nsdl_pan_verified = is_nsdl_pan_verified;
            }

            public void setIs_pan_verified(Object is_pan_verified) {
                this.is_pan_verified = is_pan_verified;
            }

            public void setLanguage_preference(String language_preference) {
                this.language_preference = language_preference;
            }

            public void setLast_name(String last_name) {
                this.last_name = last_name;
            }

            public void setMiddle_name(Object middle_name) {
                this.middle_name = middle_name;
            }

            public void setMobile_number(String mobile_number) {
                this.mobile_number = mobile_number;
            }

            public void setMobile_verification_status(String mobile_verification_status) {
                this.mobile_verification_status = mobile_verification_status;
            }

            public void setName_verification_status(String name_verification_status) {
                this.name_verification_status = name_verification_status;
            }

            public void setNsdl_pan_user_name(Object nsdl_pan_user_name) {
                this.nsdl_pan_user_name = nsdl_pan_user_name;
            }

            public void setPan(Object pan) {
                this.pan = pan;
            }

            public void setPan_verification_status(String pan_verification_status) {
                this.pan_verification_status = pan_verification_status;
            }

            public void setPayment_short_url(Object payment_short_url) {
                this.payment_short_url = payment_short_url;
            }

            public void setProfile_category(Object profile_category) {
                this.profile_category = profile_category;
            }

            public void setReapply_date(Object reapply_date) {
                this.reapply_date = reapply_date;
            }

            public void setResidence_type(Object residence_type) {
                this.residence_type = residence_type;
            }

            public void setSource_app(String source_app) {
                this.source_app = source_app;
            }

            public void setUser_reference_number(String user_reference_number) {
                this.user_reference_number = user_reference_number;
            }
        }
    }
}
