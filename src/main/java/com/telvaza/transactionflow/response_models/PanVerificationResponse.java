/*
 * Models the reply to a PAN check and carries it across Android components as a Parcel. The
 * response wraps a DataBean, which wraps a PanNsdlBean holding the holder's name, PAN number and
 * category along with untyped aadhaar, date-of-birth and contact values. Only the name, PAN number
 * and category are written to and read from the parcel, so after a round trip the three Object
 * fields are null. PanNsdlBean also splits the full name into first, middle and last parts
 * whenever one is asked for.
 */
package com.telvaza.transactionflow.response_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * Response model for PAN verification. Its parcel carries status, success, responseCode,
 * message and data, in that order. The constructor and writeToParcel must list the same fields in the same
 * sequence.
 */
public class PanVerificationResponse implements Parcelable {


    public String status;
    public boolean success;
    public int responseCode;
    public String message;
    public DataBean data;

    public PanVerificationResponse(Parcel in) {
        status = in.readString();
        // One byte per flag: writeToParcel writes 1 or 0, and any nonzero byte reads back as true.
        success = in.readByte() != 0;
        responseCode = in.readInt();
        message = in.readString();
        data = in.readParcelable(DataBean.class.getClassLoader());
    }

    public static final Creator<PanVerificationResponse> CREATOR = new Creator<PanVerificationResponse>() {
        @Override
        public PanVerificationResponse createFromParcel(Parcel in) {
            return new PanVerificationResponse(in);
        }

        @Override
        public PanVerificationResponse[] newArray(int size) {
            return new PanVerificationResponse[size];
        }
    };

    public DataBean getData() {
        return data;
    }

    public int getResponseCode() {
        return responseCode;
    }


    public String getMessage() {
        return message;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(responseCode);
        dest.writeString(message);
        dest.writeParcelable(data, flags);

    }

    public static class DataBean implements Parcelable {
        public PanNsdlBean panDetails;

        public DataBean(Parcel in) {
            // The class loader lets the framework resolve the nested PanNsdlBean class named in
            // the parcel; a null written by writeParcelable reads back as null.
            panDetails = in.readParcelable(PanNsdlBean.class.getClassLoader());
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

        public PanNsdlBean getPanDetails() {
            return panDetails;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(panDetails, flags);
        }

        public static class PanNsdlBean implements Parcelable {

            public String name;
            public String panNumber;
            public String category;

            public Object aadhaar;
            public Object dob;
            public Object contact;

            /**
             * Reads only three strings, matching writeToParcel, so aadhaar, dob and contact stay
             * null on any instance built from a parcel.
             */
            public PanNsdlBean(Parcel in) {
                name = in.readString();
                panNumber = in.readString();
                category = in.readString();
            }

            public static final Creator<PanNsdlBean> CREATOR = new Creator<PanNsdlBean>() {
                @Override
                public PanNsdlBean createFromParcel(Parcel in) {
                    return new PanNsdlBean(in);
                }

                @Override
                public PanNsdlBean[] newArray(int size) {
                    return new PanNsdlBean[size];
                }
            };

            public Object getAadhaar() {
                return aadhaar;
            }


            public Object getContact() {
                return contact;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public Object getDob() {
                return dob;
            }

            public String getPanNumber() {
                return panNumber;
            }

            /**
             * The holder's name comes whole: its first word is the first name, its last word the last
             * name, and any words between them the middle name.
             */
            private String[] nameParts() {
                // Trimming first stops leading spaces from producing an empty first element. The
                // name must be non-null. An empty or blank name yields a single empty element, so
                // the first, middle and last parts all come back empty.
                return name.trim().split("\\s+");
            }

            public String getFirstName() {
                return nameParts()[0];
            }

            public String getMiddleName() {
                String[] parts = nameParts();
                // Joins every word between the first and the last with single spaces, so runs of
                // spaces collapse. For 'A B C D' it copies indexes 1 to 2 and returns 'B C'. With
                // two or fewer words it returns an empty string.
                return parts.length > 2 ? String.join(" ", Arrays.copyOfRange(parts, 1, parts.length - 1)) : "";
            }

            public String getLastName() {
                String[] parts = nameParts();
                // For 'A B C D' this is 'D'. A one-word name gives an empty last name, so that
                // word appears only as the first name.
                return parts.length > 1 ? parts[parts.length - 1] : "";
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(panNumber);
                dest.writeString(category);

            }
        }


    }

}
