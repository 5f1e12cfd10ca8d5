/*
 * Models a response whose data holds a list of addresses, with a request id, success flag,
 * response code and message beside it. The outer class, DataBean and AddressBean all implement
 * Parcelable. At the top level the writer emits four values, request_id, success as a byte,
 * response_code and message, and the Parcel constructor reads them back in that order. AddressBean
 * has its own sixteen-value stream, which adds full_address and orders its fields differently from
 * the AddressBean in AddressModelUG, so neither type can read the other's Parcel data.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddressModelUserGateway implements Parcelable {

    /**
     * The Parcel constructor leaves this null; setData fills it.
     */
    private DataBean data;
    private String request_id;
    private boolean success;
    /**
     * Field initializers run before the constructor body, so readInt in the Parcel constructor
     * replaces this -1 with the value that was written.
     */
    private int response_code = -1;
    private String message;

    /**
     * Must read in the writer's order: string, byte, int, string. For example, swapping the two
     * string reads would put the message into request_id.
     */
    public AddressModelUserGateway(Parcel in) {
        request_id = in.readString();
        // The writer stores 1 for true, and any nonzero byte counts as true.
        success = in.readByte() != 0;
        response_code = in.readInt();
        message = in.readString();
    }

    /**
     * Found by reflection under the name CREATOR when this type is read from a Parcel; newArray
     * sizes typed arrays.
     */
    public static final Creator<AddressModelUserGateway> CREATOR = new Creator<AddressModelUserGateway>() {
        @Override
        public AddressModelUserGateway createFromParcel(Parcel in) {
            return new AddressModelUserGateway(in);
        }

        @Override
        public AddressModelUserGateway[] newArray(int size) {
            return new AddressModelUserGateway[size];
        }
    };

    /**
     * Returns the stored holder itself, so changes made to its list are seen through this response
     * too.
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel keeps values by position, not by name, so any change to this sequence needs the
        // same change in the Parcel constructor.
        dest.writeString(request_id);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(response_code);
        dest.writeString(message);
    }

    /**
     * Groups the addresses as a list. getAddress returns the stored list reference, so callers
     * that add or remove entries change this object's contents.
     */
    public static class DataBean implements Parcelable {

        private List<AddressBean> address;

        public DataBean(Parcel in) {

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

        public List<AddressBean> getAddress() {
            return address;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        /**
         * One address in list form, including full_address. Its stream carries sixteen values:
         * address_id, room_number, line_1, line_2, landmark, pincode, city, state, tag, label,
         * source, address_verification_status, is_verified, is_active, full_address and
         * is_pickup_available.
         */
        public static class AddressBean implements Parcelable {

            private int address_id;
            private String address_reference_number;
            private String room_number;
            private String line_1;
            private String line_2;
            private String pincode;
            private String tag;
            private String label;
            private String source;
            private String address_verification_status;
            private int is_verified;
            private String is_active;
            private int is_pickup_available;
            private Object associated_name;
            private Object associated_phone_number;
            private String residence_type;
            private String residing_since;
            private double latitude;
            private double longitude;
            private String landmark;
            private String city;
            private String state;
            /**
             * Present only in this variant; in the Parcel it sits between is_active and
             * is_pickup_available.
             */
            private String full_address;

            /**
             * Reads in writeToParcel's exact order: an int, eleven strings, an int, two strings,
             * then an int. address_reference_number, both associated_ fields, residence_type,
             * residing_since, latitude and longitude are not in the stream, so they read back as
             * null or 0.0.
             */
            public AddressBean(Parcel in) {
                address_id = in.readInt();
                room_number = in.readString();
                line_1 = in.readString();
                line_2 = in.readString();
                landmark = in.readString();
                pincode = in.readString();
                city = in.readString();
                state = in.readString();
                tag = in.readString();
                label = in.readString();
                source = in.readString();
                address_verification_status = in.readString();
                is_verified = in.readInt();
                is_active = in.readString();
                full_address = in.readString();
                is_pickup_available = in.readInt();
            }

            /**
             * Used when an AddressBean is read from a Parcel; newArray sizes typed arrays of this
             * class.
             */
            public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
                @Override
                public AddressBean createFromParcel(Parcel in) {
                    return new AddressBean(in);
                }

                @Override
                public AddressBean[] newArray(int size) {
                    return new AddressBean[size];
                }
            };

            public int getAddress_id() {
                return address_id;
            }

            public String getAddress_reference_number() {
                return address_reference_number;
            }

            public String getAddress_verification_status() {
                return address_verification_status;
            }

            public Object getAssociated_name() {
                return associated_name;
            }

            public Object getAssociated_phone_number() {
                return associated_phone_number;
            }

            public String getCity() {
                return city;
            }

            public String getFull_address() {
                return full_address;
            }

            public String getIs_active() {
                return is_active;
            }

            public int getIs_pickup_available() {
                return is_pickup_available;
            }

            public int getIs_verified() {
                return is_verified;
            }

            public String getLabel() {
                return label;
            }

            public String getLandmark() {
                return landmark;
            }

            /**
             * Returns 0.0 for an object rebuilt from a Parcel, since the coordinates are not in
             * its stream.
             */
            public double getLatitude() {
                return latitude;
            }

            public String getLine_1() {
                return line_1;
            }

            public String getLine_2() {
                return line_2;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getPincode() {
                return pincode;
            }

            public String getResidence_type() {
                return residence_type;
            }

            public String getResiding_since() {
                return residing_since;
            }

            public String getRoom_number() {
                return room_number;
            }

            public String getSource() {
                return source;
            }

            public String getState() {
                return state;
            }

            public String getTag() {
                return tag;
            }


            public void setAddress_id(int address_id) {
                this.address_id = address_id;
            }

            public void setAddress_reference_number(String address_reference_number) {
                this.address_reference_number = address_reference_number;
            }

            public void setAddress_verification_status(String address_verification_status) {
                this.address_verification_status = address_verification_status;
            }

            public void setAssociated_name(Object associated_name) {
                this.associated_name = associated_name;
            }

            public void setAssociated_phone_number(Object associated_phone_number) {
                this.associated_phone_number = associated_phone_number;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setFull_address(String full_address) {
                this.full_address = full_address;
            }

            public void setIs_active(String is_active) {
                this.is_active = is_active;
            }

            public void setIs_pickup_available(int is_pickup_available) {
                this.is_pickup_available = is_pickup_available;
            }

            public void setIs_verified(int is_verified) {
                this.is_verified = is_verified;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public void setLandmark(String landmark) {
                this.landmark = landmark;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public void setLine_1(String line_1) {
                this.line_1 = line_1;
            }

            public void setLine_2(String line_2) {
                this.line_2 = line_2;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public void setPincode(String pincode) {
                this.pincode = pincode;
            }


            public void setResidence_type(String residence_type) {
                this.residence_type = residence_type;
            }

            public void setResiding_since(String residing_since) {
                this.residing_since = residing_since;
            }

            public void setRoom_number(String room_number) {
                this.room_number = room_number;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Reading an int where a string was written, or the reverse, throws off every
                // later value. For example, moving full_address after is_pickup_available here
                // alone makes the constructor read an int where a string sits.
                dest.writeInt(address_id);
                dest.writeString(room_number);
                dest.writeString(line_1);
                dest.writeString(line_2);
                dest.writeString(landmark);
                dest.writeString(pincode);
                dest.writeString(city);
                dest.writeString(state);
                dest.writeString(tag);
                dest.writeString(label);
                dest.writeString(source);
                dest.writeString(address_verification_status);
                dest.writeInt(is_verified);
                dest.writeString(is_active);
                dest.writeString(full_address);
                dest.writeInt(is_pickup_available);
            }
        }
    }
}
