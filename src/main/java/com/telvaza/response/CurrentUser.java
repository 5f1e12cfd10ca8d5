/*
 * Gson model of the user record: an error code and description beside a nested UserData of
 * profile, address and wallet fields, all strings except the eKYC flag.
 */
package com.telvaza.response;

import com.google.gson.annotations.SerializedName;

/** The signed-in user as the login and account APIs return it; SessionManager keeps it. */
public class CurrentUser {
    /**
     * The error fields stay null when the response omits ERROR_CODE or ERROR_DESCRIPTION.
     */
    @SerializedName("ERROR_CODE")
    public String errorCode;
    @SerializedName("ERROR_DESCRIPTION")
    public String errorDescription;
    /**
     * Null when the body has no user_data, so callers of getUserData have to handle null.
     */
    @SerializedName("user_data")
    public UserData userData;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * The outer class's only setter; the error fields have none, though they are public and can be
     * written directly.
     */
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Every field is public and also has a getter; only email, mobile number and PAN have setters.
     */
    public static class UserData {
        @SerializedName("user_id")
        public String userId;
        @SerializedName("user_reference_number")
        public String userReferenceNumber;
        @SerializedName("first_name")
        public String firstName;
        @SerializedName("last_name")
        public String lastName;
        @SerializedName("email")
        public String email;
        @SerializedName("mobile_number")
        public String mobileNumber;
        /**
         * Date of birth is an unparsed string.
         */
        @SerializedName("dob")
        public String dob;
        @SerializedName("gender")
        public String gender;
        @SerializedName("pan")
        public String pan;
        @SerializedName("employment_type")
        public String employmentType;
        /**
         * Kept as a string, so any arithmetic on the salary needs a parse first.
         */
        @SerializedName("gross_monthly_salary")
        public String grossMonthlySalary;
        /**
         * This single address line sits beside the present_address_line_1 and _2 fields below;
         * each is filled only if its own key is in the response.
         */
        @SerializedName("present_address_line")
        public String presentAddressLine;
        @SerializedName("present_address_room_number")
        public String presentAddressRoomNumber;
        @SerializedName("present_address_landmark")
        public String presentAddressLandmark;
        @SerializedName("present_address_city")
        public String presentAddressCity;
        /**
         * The state is held as an id, not as a name.
         */
        @SerializedName("present_address_state_id")
        public String presentAddressStateId;
        @SerializedName("present_address_pincode")
        public String presentAddressPincode;
        /**
         * Also a string: a value such as "1500.00" has to be parsed to 1500.0 before it can be
         * used as a number.
         */
        @SerializedName("wallet_total_amount")
        public String walletTotalAmount;

        public String getUserId() { return userId; }
        public String getUserReferenceNumber() { return userReferenceNumber; }
        public String getFirstName() { return firstName; }
        public String getLastName() { return lastName; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getMobileNumber() { return mobileNumber; }
        public void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }
        public String getDob() { return dob; }
        public String getGender() { return gender; }
        public String getPan() { return pan; }
        public void setPan(String pan) { this.pan = pan; }
        public String getEmploymentType() { return employmentType; }
        public String getGrossMonthlySalary() { return grossMonthlySalary; }
        public String getPresentAddressLine() { return presentAddressLine; }
        public String getPresentAddressRoomNumber() { return presentAddressRoomNumber; }
        public String getPresentAddressLandmark() { return presentAddressLandmark; }
        public String getPresentAddressCity() { return presentAddressCity; }
        public String getPresentAddressStateId() { return presentAddressStateId; }
        public String getPresentAddressPincode() { return presentAddressPincode; }
        public String getWalletTotalAmount() { return walletTotalAmount; }
        @SerializedName("present_address_line_1")
        public String presentAddressLine1;
        @SerializedName("present_address_line_2")
        public String presentAddressLine2;
        /**
         * Boxed Boolean starting at false: it stays false when the key is absent, but an explicit
         * JSON null replaces it with null.
         */
        @SerializedName("is_ekyc_completed")
        public Boolean isEkycCompleted = false;
        public String getPresentAddressLine1() { return presentAddressLine1; }
        public String getPresentAddressLine2() { return presentAddressLine2; }
        /**
         * Returns the boxed value, which may be null; unboxing it into a boolean then throws.
         */
        public Boolean getIsEkycCompleted() { return isEkycCompleted; }
    }
}
