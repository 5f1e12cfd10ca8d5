/*
 * Models a response that carries one address, with a request id, success flag, response code and
 * message beside it, and lets it travel between Android components as a Parcelable. The outer
 * class, DataBean and AddressBean nest inside each other, and each writeToParcel hands its child
 * to writeParcelable. So one call on the outer object writes the whole tree, and the CREATOR on
 * each class rebuilds it level by level. Every reader must take values in exactly the order its
 * writer produced them. Fields that are not written come back with Java defaults in a copy.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response wrapper for a single address. The four top-level scalar fields and data cross a
 * Parcel.
 */
public class AddressModelUG implements Parcelable {

    /**
     * Null is allowed here: writeParcelable records a null marker and readParcelable then returns
     * null, so a missing data survives a round trip as null.
     */
    private DataBean data;
    private String request_id;
    private boolean success;
    private int response_code;
    private String message;

    /**
     * Reads must follow the exact order of writeToParcel: request_id, success, response_code,
     * message, data. Reordering either side shifts every later value.
     */
    public AddressModelUG(Parcel in) {
        request_id = in.readString();
        // The writer stores 1 or 0, and any nonzero byte reads as true.
        success = in.readByte() != 0;
        response_code = in.readInt();
        message = in.readString();
        // The class loader lets readParcelable find DataBean from the class name that
        // writeParcelable stored ahead of its fields.
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static final field, by the name CREATOR, when it unparcels the
     * type, so renaming it or making it non-static breaks readParcelable for this class.
     */
    public static final Creator<AddressModelUG> CREATOR = new Creator<AddressModelUG>() {
        @Override
        public AddressModelUG createFromParcel(Parcel in) {
            return new AddressModelUG(in);
        }

        @Override
        public AddressModelUG[] newArray(int size) {
            return new AddressModelUG[size];
        }
    };

    /**
     * Returns null when no data was set or the Parcel held a null marker in its place.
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
        // Zero says the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(request_id);
        // The boolean is stored as a byte, and the constructor's readByte must stay at this same
        // position in the sequence.
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(response_code);
        dest.writeString(message);
        // Writes DataBean's class name and then whatever DataBean.writeToParcel emits, which in
        // turn nests the AddressBean.
        dest.writeParcelable(data, flags);
    }

    /**
     * Holds one address. Its Parcel form carries the address as a nested Parcelable.
     */
    public static class DataBean implements Parcelable {

        private AddressBean address;

        public DataBean(Parcel in) {
            // Mirrors writeToParcel below, which writes only the address.
            address = in.readParcelable(AddressBean.class.getClassLoader());
        }

        /**
         * Reached through the class loader that the outer constructor passes to readParcelable.
         */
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

        /**
         * May be null if the Parcel carried a null address.
         */
        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Flags pass through unchanged, so the nested writer sees the same write context.
            dest.writeParcelable(address, flags);
        }

        /**
         * Carries the address fields. Its Parcel stream holds thirteen values, from address_id
         * through is_pickup_available. associated_name, associated_phone_number, residence_type,
         * residing_since, latitude, longitude, landmark, city and state are not in it, so they
         * read back as null or 0.0 in a copy.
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
            /**
             * is_verified and is_pickup_available are ints but is_active is a String, and
             * writeToParcel uses writeInt or writeString to match. Changing a field's type means
             * changing both the writer and the constructor.
             */
            private int is_verified;
            private String is_active;
            private int is_pickup_available;
            /**
             * Typed as Object, so callers of the getter must check and cast the value themselves.
             */
            private Object associated_name;
            private Object associated_phone_number;
            private String residence_type;
            private String residing_since;
            /**
             * Defaults to 0.0 when never set, and 0.0 is also a valid coordinate, so the value
             * alone does not show that one was present.
             */
            private double latitude;
            private double longitude;
            private String landmark;
            private String city;
            private String state;

            /**
             * Reads the thirteen values in the order writeToParcel writes them: an int, nine
             * strings, an int, a string, then an int.
             */
            public AddressBean(Parcel in) {
                address_id = in.readInt();
                address_reference_number = in.readString();
                room_number = in.readString();
                line_1 = in.readString();
                line_2 = in.readString();
                pincode = in.readString();
                tag = in.readString();
                label = in.readString();
                source = in.readString();
                address_verification_status = in.readString();
                is_verified = in.readInt();
                is_active = in.readString();
                is_pickup_available = in.readInt();
            }

            /**
             * Called when DataBean reads its address; newArray sizes typed arrays of this class.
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
                // Any value added here must be read at the matching position in the constructor.
                // For example, writing one extra string before tag without reading it makes tag
                // receive that string and label receive tag's value.
                dest.writeInt(address_id);
                dest.writeString(address_reference_number);
                dest.writeString(room_number);
                dest.writeString(line_1);
                dest.writeString(line_2);
                dest.writeString(pincode);
                dest.writeString(tag);
                dest.writeString(label);
                dest.writeString(source);
                dest.writeString(address_verification_status);
                dest.writeInt(is_verified);
                dest.writeString(is_active);
                dest.writeInt(is_pickup_available);
            }
        }
    }
}
