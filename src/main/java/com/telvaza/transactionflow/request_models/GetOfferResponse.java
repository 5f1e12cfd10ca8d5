/*
 * Models an offer lookup result as a tree of Parcelables: the response holds a DataBean with a
 * credit limit and a list of OfferDataBean entries, each with its own fee breakdown and EMI
 * schedule. At each level the Parcel constructor and writeToParcel form a matched pair, and a
 * parent writes its children through writeParcelable or writeTypedList so that each child's
 * CREATOR rebuilds them. In places the parcel order differs from the order the fields are declared
 * in, so any new field must go into both methods at the same position.
 */
package com.telvaza.transactionflow.request_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetOfferResponse implements Parcelable {

    public String message;
    public boolean success;
    public int code;
    public DataBean offer;
    public String description;

    public GetOfferResponse(Parcel in) {
        message = in.readString();
        success = in.readByte() != 0;
        code = in.readInt();
        // description is read before offer, matching writeToParcel, although it is declared after
        // it.
        description = in.readString();
        // A null offer writes only a null marker and reads back as null, so getOffer can return
        // null after a round trip.
        offer = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<GetOfferResponse> CREATOR = new Creator<GetOfferResponse>() {
        @Override
        public GetOfferResponse createFromParcel(Parcel in) {
            return new GetOfferResponse(in);
        }

        @Override
        public GetOfferResponse[] newArray(int size) {
            return new GetOfferResponse[size];
        }
    };

    public DataBean getOffer() {
        return offer;
    }

    public int getCode() {
        return code;
    }

    /**
     * 0 because no field holds a file descriptor; every class in this tree returns the same.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(code);
        dest.writeString(description);
        dest.writeParcelable(offer, flags);
    }

    public static class DataBean implements Parcelable {

        public double limit;
        /**
         * Elements must be OfferDataBean or null: writeTypedList calls each element's own
         * writeToParcel, while the reader rebuilds every entry with OfferDataBean.CREATOR.
         */
        public List offers;

        public DataBean(Parcel in) {
            limit = in.readDouble();
            // writeTypedList stores a count and then a presence flag for each element; a null list
            // is stored as count -1 and createTypedArrayList returns null for it, while an empty
            // list round-trips as empty.
            offers = in.createTypedArrayList(OfferDataBean.CREATOR);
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

        public List getOffers() {
            return offers;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeDouble(limit);
            // For limit 50000.0 and two offers, the parcel holds the double, the count 2, and then
            // for each offer a flag 1 followed by that offer's fields.
            dest.writeTypedList(offers);
        }

        /**
         * One repayment offer: amounts, rates and charges as doubles, counts as ints, plus a
         * nested fee breakdown and a schedule of instalments.
         */
        public static class OfferDataBean implements Parcelable {

            public int id;
            public String name;
            public String description;
            public int tenureMonths;
            public double minAmount;
            public double maxAmount;
            public double emi;
            public int frequency;
            public double interestRate;
            public double apr;
            public double penalty;
            public double cashback;
            public double processingFeeRate;
            public double totalCost;
            public ProcessingFeeBean processingFee;
            public List emiSchedule;

            public OfferDataBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
                description = in.readString();
                tenureMonths = in.readInt();
                minAmount = in.readDouble();
                maxAmount = in.readDouble();
                emi = in.readDouble();
                frequency = in.readInt();
                // processingFeeRate comes right after frequency, ahead of interestRate, here and
                // in writeToParcel, which departs from the declaration order; both methods must
                // move together.
                processingFeeRate = in.readDouble();
                interestRate = in.readDouble();
                apr = in.readDouble();
                penalty = in.readDouble();
                cashback = in.readDouble();
                totalCost = in.readDouble();
                // processingFee may be null; writeParcelable records the class name before the
                // fields, so readParcelable can pick the creator through the given class loader.
                processingFee = in.readParcelable(ProcessingFeeBean.class.getClassLoader());
                // Read last, after processingFee, as on the write side; a null schedule comes back
                // null and an empty one as an empty list.
                emiSchedule = in.createTypedArrayList(EmiScheduleBean.CREATOR);
            }

            /**
             * Passed straight to createTypedArrayList in DataBean, so it is called once for each
             * present list element.
             */
            public static final Creator<OfferDataBean> CREATOR = new Creator<OfferDataBean>() {
                @Override
                public OfferDataBean createFromParcel(Parcel in) {
                    return new OfferDataBean(in);
                }

                @Override
                public OfferDataBean[] newArray(int size) {
                    return new OfferDataBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeString(description);
                dest.writeInt(tenureMonths);
                dest.writeDouble(minAmount);
                dest.writeDouble(maxAmount);
                dest.writeDouble(emi);
                dest.writeInt(frequency);
                dest.writeDouble(processingFeeRate);
                dest.writeDouble(interestRate);
                dest.writeDouble(apr);
                dest.writeDouble(penalty);
                dest.writeDouble(cashback);
                dest.writeDouble(totalCost);
                dest.writeParcelable(processingFee, flags);
                dest.writeTypedList(emiSchedule);
            }

            /**
             * Fee breakdown for one offer; its nine doubles go into the parcel in declaration
             * order, eight bytes each, 72 in all.
             */
            public static class ProcessingFeeBean implements Parcelable {

                public double flatFee;
                public double minFee;
                public double maxFee;
                public double percentage;
                public double gst;
                public double fixedCharge;
                public double discount;
                public double waiver;
                public double total;

                public ProcessingFeeBean(Parcel in) {
                    flatFee = in.readDouble();
                    minFee = in.readDouble();
                    maxFee = in.readDouble();
                    percentage = in.readDouble();
                    gst = in.readDouble();
                    fixedCharge = in.readDouble();
                    discount = in.readDouble();
                    waiver = in.readDouble();
                    total = in.readDouble();
                }

                public static final Creator<ProcessingFeeBean> CREATOR = new Creator<ProcessingFeeBean>() {
                    @Override
                    public ProcessingFeeBean createFromParcel(Parcel in) {
                        return new ProcessingFeeBean(in);
                    }

                    @Override
                    public ProcessingFeeBean[] newArray(int size) {
                        return new ProcessingFeeBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeDouble(flatFee);
                    dest.writeDouble(minFee);
                    dest.writeDouble(maxFee);
                    dest.writeDouble(percentage);
                    dest.writeDouble(gst);
                    dest.writeDouble(fixedCharge);
                    dest.writeDouble(discount);
                    dest.writeDouble(waiver);
                    dest.writeDouble(total);
                }
            }

            /**
             * One row of an EMI schedule; dueDate is kept as a String and sits second in the
             * parcel, between principalPart and interestPart.
             */
            public static class EmiScheduleBean implements Parcelable {

                public double principalPart;
                public String dueDate;
                public double interestPart;
                public double balance;

                /**
                 * The field order here is double, String, double, double; the write side must keep
                 * the String in that second slot or every later read shifts.
                 */
                public EmiScheduleBean(Parcel in) {
                    principalPart = in.readDouble();
                    dueDate = in.readString();
                    interestPart = in.readDouble();
                    balance = in.readDouble();
                }

                /**
                 * Serves the same role for emiSchedule: createTypedArrayList in OfferDataBean
                 * calls it once for each non-null entry.
                 */
                public static final Creator<EmiScheduleBean> CREATOR = new Creator<EmiScheduleBean>() {
                    @Override
                    public EmiScheduleBean createFromParcel(Parcel in) {
                        return new EmiScheduleBean(in);
                    }

                    @Override
                    public EmiScheduleBean[] newArray(int size) {
                        return new EmiScheduleBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeDouble(principalPart);
                    dest.writeString(dueDate);
                    dest.writeDouble(interestPart);
                    dest.writeDouble(balance);
                }
            }
        }
    }
}
