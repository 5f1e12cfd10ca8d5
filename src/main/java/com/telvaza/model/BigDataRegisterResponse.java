/*
 * Models the reply to a device registration. Gson fills the outer status fields and a DataBean
 * holding the user's names, email, reference number and a list of PhonesBean entries, each with an
 * imei, two approximate counts and several last-updated datetime strings. All three classes
 * implement Parcelable by hand, each pairing a Parcel constructor with a writeToParcel that must
 * use the same field order. Only part of each object crosses a parcel: the outer class sends
 * message, responseCode and success, DataBean its five strings and PhonesBean its imei. Everything
 * else comes back null or zero on the copy.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BigDataRegisterResponse implements Parcelable {

    @SerializedName("success")
    private boolean success;
    /**
     * Set only by Gson; the Parcel constructor leaves it null, so a copy rebuilt from a parcel has
     * no user data.
     */
    @SerializedName("data")
    private DataBean data;
    @SerializedName("message")
    private String message;
    /**
     * The Java name differs from the wire key "response_code". Renaming the field keeps parsing
     * intact, but changing the annotation string does not.
     */
    @SerializedName("response_code")
    private int responseCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Carries the registered user's profile; phones keeps the JSON array's order and stays null
     * when the key is absent.
     */
    public static class DataBean implements Parcelable {

        @SerializedName("first_name")
        private String firstName;
        @SerializedName("last_name")
        private String lastName;
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("email")
        private String email;
        @SerializedName("user_reference_number")
        private String userReferenceNumber;
        /**
         * Gson builds one PhonesBean per array element; this list is neither written to nor read
         * from a parcel.
         */
        @SerializedName("phones")
        private List<PhonesBean> phones;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUserReferenceNumber() {
            return userReferenceNumber;
        }

        public void setUserReferenceNumber(String userReferenceNumber) {
            this.userReferenceNumber = userReferenceNumber;
        }

        public List<PhonesBean> getPhones() {
            return phones;
        }

        public void setPhones(List<PhonesBean> phones) {
            this.phones = phones;
        }

        /**
         * Per-device record. Every datetime is kept as the raw JSON string with no parsing, so
         * comparing or formatting them is up to callers.
         */
        public static class PhonesBean implements Parcelable {

            @SerializedName("imei")
            private String imei;
            /**
             * Both approximate counts are ints and stay 0 when the JSON omits them, which looks
             * the same as a real zero.
             */
            @SerializedName("approximate_contacts")
            private int approximateContacts;
            @SerializedName("approximate_sms")
            private int approximateSms;
            @SerializedName("contacts_last_updated_datetime")
            private String contactsLastUpdatedDatetime;
            @SerializedName("apps_last_updated_datetime")
            private String appsLastUpdatedDatetime;
            @SerializedName("contact_book_last_file_uploaded_datetime")
            private String contactBookLastFileUploadedDatetime;
            @SerializedName("docs_last_updated_datetime")
            private String docsLastUpdatedDatetime;
            /**
             * This key, "messages_meta_last_updated_datetime", and the next one,
             * "message_last_updated_datetime", differ in form. Each annotation string must match
             * the server's key exactly, or the field stays null.
             */
            @SerializedName("messages_meta_last_updated_datetime")
            private String messageMetaLastUpdatedDateTime;
            @SerializedName("message_last_updated_datetime")
            private String messageLastUpdatedDatetime;
            @SerializedName("wifi_networks_last_updated_datetime")
            private String wifiNetworksLastUpdatedDatetime;
            @SerializedName("call_log_last_updated_datetime")
            private String callLogLastUpdatedDatetime;
            @SerializedName("location_coordinates_last_updated_datetime")
            private String locationCoordinatesLastUpdatedDatetime;

            public String getImei() {
                return imei;
            }

            public void setImei(String imei) {
                this.imei = imei;
            }

            public int getApproximateContacts() {
                return approximateContacts;
            }

            public void setApproximateContacts(int approximateContacts) {
                this.approximateContacts = approximateContacts;
            }

            public int getApproximateSms() {
                return approximateSms;
            }

            public void setApproximateSms(int approximateSms) {
                this.approximateSms = approximateSms;
            }

            public String getContactsLastUpdatedDatetime() {
                return contactsLastUpdatedDatetime;
            }

            public void setContactsLastUpdatedDatetime(String contactsLastUpdatedDatetime) {
                this.contactsLastUpdatedDatetime = contactsLastUpdatedDatetime;
            }

            public String getAppsLastUpdatedDatetime() {
                return appsLastUpdatedDatetime;
            }

            public void setAppsLastUpdatedDatetime(String appsLastUpdatedDatetime) {
                this.appsLastUpdatedDatetime = appsLastUpdatedDatetime;
            }

            public String getContactBookLastFileUploadedDatetime() {
                return contactBookLastFileUploadedDatetime;
            }

            public void setContactBookLastFileUploadedDatetime(String contactBookLastFileUploadedDatetime) {
                this.contactBookLastFileUploadedDatetime = contactBookLastFileUploadedDatetime;
            }

            public String getLocationCoordinatesLastUpdatedDatetime() {
                return locationCoordinatesLastUpdatedDatetime;
            }

            public void setLocationCoordinatesLastUpdatedDatetime(String mLocationCoordinatesLastUpdatedDatetime) {
                this.locationCoordinatesLastUpdatedDatetime = mLocationCoordinatesLastUpdatedDatetime;
            }

            public String getDocsLastUpdatedDatetime() {
                return docsLastUpdatedDatetime;
            }

            public void setDocsLastUpdatedDatetime(String docsLastUpdatedDatetime) {
                this.docsLastUpdatedDatetime = docsLastUpdatedDatetime;
            }

            public String getMessageMetaLastUpdatedDateTime() {
                return messageMetaLastUpdatedDateTime;
            }

            public void setMessageMetaLastUpdatedDateTime(String messageMetaLastUpdatedDateTime) {
                this.messageMetaLastUpdatedDateTime = messageMetaLastUpdatedDateTime;
            }

            public String getMessageLastUpdatedDatetime() {
                return messageLastUpdatedDatetime;
            }

            public void setMessageLastUpdatedDatetime(String messageLastUpdatedDatetime) {
                this.messageLastUpdatedDatetime = messageLastUpdatedDatetime;
            }

            public String getWifiNetworksLastUpdatedDatetime() {
                return wifiNetworksLastUpdatedDatetime;
            }

            public void setWifiNetworksLastUpdatedDatetime(String wifiNetworksLastUpdatedDatetime) {
                this.wifiNetworksLastUpdatedDatetime = wifiNetworksLastUpdatedDatetime;
            }

            public String getCallLogLastUpdatedDatetime() {
                return callLogLastUpdatedDatetime;
            }

            public void setCallLogLastUpdatedDatetime(String callLogLastUpdatedDatetime) {
                this.callLogLastUpdatedDatetime = callLogLastUpdatedDatetime;
            }


            //Parcelling part
            public PhonesBean(Parcel in) {
                // Restores only imei, matching writeToParcel's single string. The counts come back
                // as 0 and every datetime as null.
                imei = in.readString();

            }

            /**
             * The platform calls createFromParcel to rebuild one object and newArray to allocate
             * typed arrays of them.
             */
            public static final Creator<PhonesBean> CREATOR = new Creator<PhonesBean>() {
                @Override
                public PhonesBean createFromParcel(Parcel in) {
                    return new PhonesBean(in);
                }

                @Override
                public PhonesBean[] newArray(int size) {
                    return new PhonesBean[size];
                }
            };

            @Override
            public int describeContents() {
                // No file descriptors are written, so no content flags are reported.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Must stay in step with the Parcel constructor above: a field added here has to
                // be read there in the same position.
                dest.writeString(imei);
            }

        }


        //Parcelling part
        public DataBean(Parcel in) {
            // Reads the five strings in the order writeToParcel writes them; phones is not read
            // and comes back null.
            firstName = in.readString();
            lastName = in.readString();
            fullName = in.readString();
            email = in.readString();
            userReferenceNumber = in.readString();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order (first name, last name, full name, email, reference number) is the
            // sequence the Parcel constructor depends on.
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(fullName);
            dest.writeString(email);
            dest.writeString(userReferenceNumber);
        }
    }

    /**
     * Mirrors writeToParcel: a string, an int, then a byte that becomes true when nonzero. The
     * data field is not restored.
     */
    public BigDataRegisterResponse(Parcel in) {
        message = in.readString();
        responseCode = in.readInt();
        success = in.readByte() != 0;
    }

    public static final Creator<BigDataRegisterResponse> CREATOR = new Creator<BigDataRegisterResponse>() {
        @Override
        public BigDataRegisterResponse createFromParcel(Parcel in) {
            return new BigDataRegisterResponse(in);
        }

        @Override
        public BigDataRegisterResponse[] newArray(int size) {
            return new BigDataRegisterResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(responseCode);
        // Written as 1 or 0 and read back with a nonzero test, so the round trip keeps the
        // boolean's value.
        dest.writeByte((byte) (success ? 1 : 0));
    }
}
