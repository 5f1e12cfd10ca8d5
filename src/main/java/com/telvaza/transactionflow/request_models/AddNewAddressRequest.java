package com.telvaza.transactionflow.request_models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the add-address call: the present address a user enters during a transaction.
 */
public class AddNewAddressRequest {
    @SerializedName("room_number")
    private String roomNumber;
    @SerializedName("line_1")
    private String addressLine1;
    @SerializedName("line_2")
    private String addressLine2;
    @SerializedName("landmark")
    private String landmark;
    @SerializedName("pincode")
    private String pincode;
    @SerializedName("residence_type")
    private String residenceType;
    @SerializedName("residing_since")
    private String residingSince;
    @SerializedName("label")
    private String addressLabel;
    @SerializedName("tag")
    private String addressTag;
    @SerializedName("property_type")
    private String propertyType;
    @SerializedName("source")
    private String source;
    @SerializedName("address_type")
    private String addressType;

    public void setRoomNumber(String roomNumber) { this.roomNumber = roomNumber; }
    public void setAddressLine1(String addressLine1) { this.addressLine1 = addressLine1; }
    public void setAddressLine2(String addressLine2) { this.addressLine2 = addressLine2; }
    public void setLandmark(String landmark) { this.landmark = landmark; }
    public void setPincode(String pincode) { this.pincode = pincode; }
    public void setResidenceType(String residenceType) { this.residenceType = residenceType; }
    public void setResidingSince(String residingSince) { this.residingSince = residingSince; }
    public void setAddressLabel(String addressLabel) { this.addressLabel = addressLabel; }
    public void setAddressTag(String addressTag) { this.addressTag = addressTag; }
    public void setPropertyType(String propertyType) { this.propertyType = propertyType; }
    public void setSource(String source) { this.source = source; }
    public void setAddressType(String addressType) { this.addressType = addressType; }
}
