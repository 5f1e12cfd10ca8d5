/*
 * Holds one offer's monetary figures and terms as strings, plus a selection flag and an optional
 * JSON object, and lets them pass between Android components as a Parcel. Instances come either
 * from the all-fields constructor or, on the receiving side, from CREATOR, which calls the Parcel
 * constructor. writeToParcel and that constructor must list the fields in the same order, because
 * the parcel holds no field names. The JSON object never enters the parcel, so an unparcelled copy
 * has it null, and no field is validated or converted.
 */
package com.telvaza.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class OffersObj  implements Parcelable{

    /**
     * Required by the Parcelable contract: the platform looks up this static field by name to
     * rebuild OffersObj instances, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<OffersObj> CREATOR = new Parcelable.Creator<OffersObj>() {

        @Override
        public OffersObj createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads values in the order writeToParcel
            // wrote them.
            return new OffersObj(source);
        }

        @Override
        public OffersObj[] newArray(int size) {
            // Returns an array of nulls of the requested length, used by the platform when reading
            // arrays of offers.
            return new OffersObj[size];
        }
        
    };

    /**
     * Amounts, rates and the tenure are kept as unparsed strings, so any numeric formatting or
     * conversion happens wherever they are read, not here.
     */
    private String installment_amount;
    private String tenure;
    private String interest_component;
    private String interest_rate;
    private String product_value;
    private String down_payment_amount;
    private String total_payment_amount;
    private String procesing_fee;
    private String original_procesing_fee;
    private String social_discount;
    private String perfios_discount_amount;
    private String aadhaar_ekyc_discount;
    private String discount_amount_from_accumulated_processing_fee;
    private String service_tax;
    private String procesing_fee_plus_service_tax;
    private String description;
    private String discount_amount;
    private String offer_id;
    private String loan_amount;
    private String interest_amount;
    /**
     * Written to the parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean offer_IsSelected;

    /**
     * Parcelled last among the strings, just before the selection byte.
     */
    private String process_payment;

    // Not written to the parcel
    private JSONObject jsonObject;

        /**
         * Stores every argument unchanged, with no parsing or null checks. The argument order
         * differs from the parcel layout: interest_rate and product_value are the fourth and fifth
         * parameters here but the first and second values in the parcel.
         */
        public OffersObj(String installment_amount, String tenure, String interest_component, String interest_rate,
                         String product_value, String down_payment_amount, String total_payment_amount,
                         String procesing_fee, String original_procesing_fee, String social_discount,
                         String perfios_discount_amount, String aadhaar_ekyc_discount, String discount_amount_from_accumulated_processing_fee
                , String service_tax, String procesing_fee_plus_service_tax, String description,
                         String discount_amount, String offer_id, String loan_amount, String interest_amount, Boolean offer_IsSelected, JSONObject jsonObject,
                         String process_payment) {
        this.installment_amount = installment_amount;
        this.tenure = tenure;
        this.interest_component = interest_component;
        this.down_payment_amount = down_payment_amount;
        this.total_payment_amount = total_payment_amount;
        this.procesing_fee = procesing_fee;
        this.original_procesing_fee = original_procesing_fee;
        this.social_discount = social_discount;
        this.perfios_discount_amount = perfios_discount_amount;
        this.aadhaar_ekyc_discount = aadhaar_ekyc_discount;
        this.discount_amount_from_accumulated_processing_fee = discount_amount_from_accumulated_processing_fee;
        this.service_tax = service_tax;
        this.procesing_fee_plus_service_tax = procesing_fee_plus_service_tax;
        this.description = description;
        this.discount_amount = discount_amount;
        this.offer_id = offer_id;
        this.loan_amount = loan_amount;
        this.interest_amount = interest_amount;
        // The parameter is a boxed Boolean, so passing null makes this unboxing throw
        // NullPointerException; callers must pass true or false.
        this.offer_IsSelected = offer_IsSelected;
        // Kept only in memory; writeToParcel skips it, so this reference is lost when the object
        // crosses a parcel boundary.
        this.jsonObject = jsonObject;
        this.interest_rate= interest_rate;
        this.product_value = product_value;
        this.process_payment = process_payment;
    }

    /**
     * Rebuilds an offer by reading twenty-one strings and then one byte. Each read must mirror the
     * matching write in writeToParcel, or values land in the wrong fields. The jsonObject field is
     * not read and stays null.
     */
    public OffersObj(Parcel in) {
        // interest_rate and product_value are read first because writeToParcel writes them first,
        // even though other fields are declared before them.
        this.interest_rate = in.readString();
            this.product_value = in.readString();
        this.installment_amount = in.readString();
        this.tenure = in.readString();
        this.interest_component = in.readString();
        this.down_payment_amount = in.readString();
        this.total_payment_amount = in.readString();
        this.procesing_fee = in.readString();
        this.original_procesing_fee = in.readString();
        this.social_discount = in.readString();
        this.perfios_discount_amount = in.readString();
        this.aadhaar_ekyc_discount = in.readString();
        this.discount_amount_from_accumulated_processing_fee = in.readString();
        this.service_tax = in.readString();
        this.procesing_fee_plus_service_tax = in.readString();
        this.description = in.readString();
        this.discount_amount = in.readString();
        this.offer_id = in.readString();
        this.loan_amount = in.readString();
        this.interest_amount = in.readString();
        this.process_payment = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0, so the flag
        // round-trips unchanged.
        this.offer_IsSelected = in.readByte() != 0;
    }

    public String getAadhaar_ekyc_discount() {
        return aadhaar_ekyc_discount;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscount_amount() {
        return discount_amount;
    }

    public String getDiscount_amount_from_accumulated_processing_fee() {
        return discount_amount_from_accumulated_processing_fee;
    }

    public String getDown_payment_amount() {
        return down_payment_amount;
    }

    public String getInstallment_amount() {
        return installment_amount;
    }

    public String getInterest_amount() {
        return interest_amount;
    }

    public String getInterest_component() {
        return interest_component;
    }

    public String getInterest_rate() {
        return interest_rate;
    }

    /**
     * Returns null for instances created from a parcel, since the JSON object is not carried
     * through it.
     */
    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getLoan_amount() {
        return loan_amount;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public String getOriginal_procesing_fee() {
        return original_procesing_fee;
    }

    public String getPerfios_discount_amount() {
        return perfios_discount_amount;
    }

    public String getProcesing_fee() {
        return procesing_fee;
    }

    public String getProcesing_fee_plus_service_tax() {
        return procesing_fee_plus_service_tax;
    }

    public String getProcess_payment() {
        return process_payment;
    }

    public String getProduct_value() {
        return product_value;
    }

    public String getService_tax() {
        return service_tax;
    }

    public String getSocial_discount() {
        return social_discount;
    }

    public String getTenure() {
        return tenure;
    }

    public String getTotal_payment_amount() {
        return total_payment_amount;
    }

    /**
     * Reflects the last value set by the constructor, the parcel or setOffer_IsSelected.
     */
    public boolean isOffer_IsSelected() {
        return offer_IsSelected;
    }

    public void setAadhaar_ekyc_discount(String aadhaar_ekyc_discount) {
        this.aadhaar_ekyc_discount = aadhaar_ekyc_discount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount_amount(String discount_amount) {
        this.discount_amount = discount_amount;
    }

    public void setDiscount_amount_from_accumulated_processing_fee(String discount_amount_from_accumulated_processing_fee) {
        this.discount_amount_from_accumulated_processing_fee = discount_amount_from_accumulated_processing_fee;
    }

    public void setDown_payment_amount(String down_payment_amount) {
        this.down_payment_amount = down_payment_amount;
    }

    public void setInstallment_amount(String installment_amount) {
        this.installment_amount = installment_amount;
    }

    public void setInterest_amount(String interest_amount) {
        this.interest_amount = interest_amount;
    }

    public void setInterest_component(String interest_component) {
        this.interest_component = interest_component;
    }

    public void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public void setOffer_IsSelected(boolean offer_IsSelected) {
        this.offer_IsSelected = offer_IsSelected;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public void setOriginal_procesing_fee(String original_procesing_fee) {
        this.original_procesing_fee = original_procesing_fee;
    }

    public void setPerfios_discount_amount(String perfios_discount_amount) {
        this.perfios_discount_amount = perfios_discount_amount;
    }

    public void setProcesing_fee(String procesing_fee) {
        this.procesing_fee = procesing_fee;
    }

    public void setProcesing_fee_plus_service_tax(String procesing_fee_plus_service_tax) {
        this.procesing_fee_plus_service_tax = procesing_fee_plus_service_tax;
    }

    public void setProcess_payment(String process_payment) {
        this.process_payment = process_payment;
    }

    public void setService_tax(String service_tax) {
        this.service_tax = service_tax;
    }

    public void setSocial_discount(String social_discount) {
        this.social_discount = social_discount;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public void setTotal_payment_amount(String total_payment_amount) {
        this.total_payment_amount = total_payment_amount;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors; every value written is a string
        // or a byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: interest_rate, product_value, then
        // installment_amount through process_payment, then the selection byte. A new field must go
        // at the same position here and in the Parcel constructor.
        dest.writeString(this.interest_rate);
        dest.writeString(this.product_value);
        dest.writeString(this.installment_amount);
        dest.writeString(this.tenure);
        dest.writeString(this.interest_component);
        dest.writeString(this.down_payment_amount);
        dest.writeString(this.total_payment_amount);
        dest.writeString(this.procesing_fee);
        dest.writeString(this.original_procesing_fee);
        dest.writeString(this.social_discount);
        dest.writeString(this.perfios_discount_amount);
        dest.writeString(this.aadhaar_ekyc_discount);
        dest.writeString(this.discount_amount_from_accumulated_processing_fee);
        dest.writeString(this.service_tax);
        dest.writeString(this.procesing_fee_plus_service_tax);
        dest.writeString(this.description);
        dest.writeString(this.discount_amount);
        dest.writeString(this.offer_id);
        dest.writeString(this.loan_amount);
        dest.writeString(this.interest_amount);
        dest.writeString(this.process_payment);
        // Pairs with readByte in the Parcel constructor; for example, a selected offer writes 1
        // and reads back as true.
        dest.writeByte(this.offer_IsSelected ? (byte) 1 : (byte) 0);
    }
}
