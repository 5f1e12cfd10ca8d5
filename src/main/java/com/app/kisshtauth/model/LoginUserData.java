package com.app.kisshtauth.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's login data from the user gateway. Stored as JSON under "login_data" in the
 * "KisshtAuth" preferences, in the same shape as the login response the app reads.
 */
public class LoginUserData {

    @SerializedName("ERROR_CODE")
    public String ERRORCODE;

    @SerializedName("ERROR_DESCRIPTION")
    public String ERRORDESCRIPTION;

    @SerializedName("user_data")
    private UserData userData;

    public String getERRORCODE() {
        return ERRORCODE;
    }

    public String getERRORDESCRIPTION() {
        return ERRORDESCRIPTION;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * user_id and user_reference_number are not read here; they are kept so that login_data still
     * holds them for the app.
     */
    public static class UserData {
        @SerializedName("email")
        private String email;
        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("mobile_number")
        private String mobileNumber;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_reference_number")
        private String userReferenceNumber;

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }
    }
}
