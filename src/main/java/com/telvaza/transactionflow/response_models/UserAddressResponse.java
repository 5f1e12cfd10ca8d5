/*
 * Gson maps the saved-addresses answer onto this plain class, which reads success, message and
 * response_code itself rather than through a shared base. The list sits under data.addresses, and
 * each AddressBean carries three groups of keys: the plain address lines, the reference and
 * residence details, and an id with line_1 and line_2. Only the keys present in a given answer get
 * values.
 */
package com.telvaza.transactionflow.response_models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The user's saved addresses (GET /api/v1/transactions/users/address). */
public class UserAddressResponse {
    /**
     * When these keys are missing from the JSON, success reads false and responseCode reads 0,
     * since both are primitives.
     */
    @SerializedName("success")
    private boolean success;
    @SerializedName("message")
    private String message;
    @SerializedName("response_code")
    private int responseCode;
    @SerializedName("data")
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("addresses")
        private List<AddressBean> addresses = new ArrayList<>();

        public List<AddressBean> getAddresses() {
            return addresses;
        }

        /**
         * getAddresses, getAddressList and getData all hand back the same list instance, so a
         * change made through one shows through the others.
         */
        public List<AddressBean> getAddressList() {
            return addresses;
        }

        public List<AddressBean> getData() {
            return addresses;
        }

        public static class AddressBean {
            @SerializedName("address_id")
            private String addressId;
            @SerializedName("address_line")
            private String addressLine;
            @SerializedName("landmark")
            private String landmark;
            @SerializedName("area")
            private String area;
            @SerializedName("city")
            private String city;
            @SerializedName("state")
            private String state;
            @SerializedName("pincode")
            private String pincode;

            public String getAddressId() { return addressId; }
            public String getAddressLine() { return addressLine; }
            public String getLandmark() { return landmark; }
            public String getArea() { return area; }
            public String getCity() { return city; }
            public String getState() { return state; }
            public String getPincode() { return pincode; }
            @SerializedName("address_reference_number")
            private String addressReferenceNumber;
            @SerializedName("residence_type")
            private String residenceType;
            @SerializedName("residing_since")
            private String residingSince;

            public String getAddressReferenceNumber() { return addressReferenceNumber; }
            public String getResidenceType() { return residenceType; }
            public String getResidingSince() { return residingSince; }
            /**
             * id is a boxed Integer, so an answer without "id" leaves it null instead of 0; every
             * String field likewise stays null when its key is missing.
             */
            @SerializedName("id")
            private Integer id;
            @SerializedName("line_1")
            private String line1;
            @SerializedName("line_2")
            private String line2;

            public Integer getId() { return id; }
            public String getLine1() { return line1; }
            public String getLine2() { return line2; }
        }
    }
}
