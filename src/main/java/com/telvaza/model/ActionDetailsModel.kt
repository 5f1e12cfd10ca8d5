/*
 * Models a server response that Gson fills from JSON and that Android components can pass to one
 * another as a Parcelable. ActionDetailsModel holds the status fields and a Data payload. Data
 * holds a list of action steps, e-sign details, two Transaction records and order identifiers.
 * ActionDetailsModel, Data and the e-sign types write and read their parcels by hand: each field
 * goes in a fixed order, nullable non-string values get an int marker, and nested objects go
 * through their own writeToParcel and creators. Transaction and the types under it use @Parcelize
 * instead, and OEMDetails is a plain Gson holder. Because a hand-written creator reads fields in
 * exactly the order the writer wrote them, any field that is added, removed or moved must change
 * on both sides.
 */
package com.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.ListUtils
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import kotlinx.parcelize.parcelableCreator

/**
 * Top-level response. For request_id and response_code, Gson accepts either the snake_case key or
 * the camelCase alternate when reading, and writes the value name when serialising. Every
 * constructor parameter has a default, so Kotlin also emits a no-argument constructor, and keys
 * missing from the JSON leave these defaults in place.
 */
data class ActionDetailsModel(
    @SerializedName("data")
    var `data`: Data? = Data(),
    @SerializedName("message")
    var message: String? = "",
    @SerializedName(value = "request_id", alternate = ["requestId"])
    var requestId: String? = "",
    @SerializedName(value = "response_code", alternate = ["responseCode"])
    var responseCode: Int? = 0,
    @SerializedName("success")
    var success: Boolean? = false,
    @SerializedName("status")
    var status: String? = null
) : Parcelable {

    // Nullable values are preceded by a 0 (null) or 1 (present) marker.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is copied into a local because a mutable var property cannot be smart-cast
        // after the null check. A null data writes only the 0 marker and nothing of Data, so the
        // reader must not call Data.CREATOR when it sees 0.
        val data = this.`data`
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        // Parcel.writeString accepts null itself and readString returns it, so message, requestId
        // and status need no marker of their own.
        parcel.writeString(message)
        parcel.writeString(requestId)
        // Example: responseCode = 200 writes 1 then 200, while null writes only 0. For this reason
        // the reader calls readInt a second time only after a non-zero marker.
        val responseCode = this.responseCode
        if (responseCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(responseCode)
        }
        // A Boolean travels as two ints: true writes 1 then 1, false writes 1 then 0, and null
        // writes only 0. This keeps null apart from false, which a single int could not do.
        val success = this.success
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        parcel.writeString(status)
    }

    /**
     * 0 tells the framework that the parcel carries no special objects such as file descriptors.
     * The nested classes return the same value for the same reason.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so the JVM class gets a static CREATOR field, which is where
     * the Android framework looks when it unparcels this type.
     */
    companion object CREATOR : Parcelable.Creator<ActionDetailsModel> {
        override fun createFromParcel(parcel: Parcel): ActionDetailsModel {
            // Kotlin evaluates arguments left to right, so the reads follow the write order: data,
            // message, requestId, responseCode, success, status. A 0 marker yields null rather
            // than the constructor default, so a field written as null stays null after the round
            // trip instead of turning into an empty Data or 0.
            return ActionDetailsModel(
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * The framework calls this to allocate typed arrays when it unparcels arrays of this
         * model. The slots start as null and are filled by createFromParcel.
         */
        override fun newArray(size: Int): Array<ActionDetailsModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Payload of the response. transaction and transactionData share the Transaction type but come
     * from different JSON keys. Only transactionData defaults to null, so a response without a
     * transaction key still yields an empty Transaction, while a missing transaction_data stays
     * null.
     */
    data class Data(
        @SerializedName(value = "action_details", alternate = ["actiondetails"])
        var actionDetails: ArrayList<ActionDetail>? = arrayListOf(),
        @SerializedName(value = "esign_success_details", alternate = ["e_sign_success_details"])
        var esignSuccessDetails: EsignSuccessDetails? = EsignSuccessDetails(),
        @SerializedName("transaction")
        var transaction: Transaction? = Transaction(),
        @SerializedName("transaction_data")
        var transactionData: Transaction? = null,
        @SerializedName("fb_order_id")
        var fbOrderId: String? = null,
        @SerializedName("fb_payment_session_id")
        var fbPaymentSessionId: String? = null,
        @SerializedName("fb_payment_order_id")
        var fbPaymentOrderId: String? = null,
        @SerializedName("status")
        var status: String? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Fields are written in declaration order. The creator below depends on that order and on
         * the 0/1 marker scheme used by the outer class.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The list is written as a presence marker, then its size, then for each entry a
            // marker followed by the entry itself. Example: [ActionDetail("done", "KYC")] produces
            // 1, 1, 1, "done", "KYC". A null list produces just 0, and an empty list produces 1,
            // 0.
            val actionDetails = this.actionDetails
            if (actionDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(actionDetails.size)
                for (detail in actionDetails) {
                    // A null entry writes only 0. The reader then adds nothing for it, so the
                    // restored list is shorter by one entry for each null written here.
                    if (detail == null) {
                        parcel.writeInt(0)
                        continue
                    }
                    parcel.writeInt(1)
                    detail.writeToParcel(parcel, flags)
                }
            }
            // Nested objects follow the same scheme: marker 1 followed by the object's own
            // writeToParcel output, or marker 0 alone.
            val esignSuccessDetails = this.esignSuccessDetails
            if (esignSuccessDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                esignSuccessDetails.writeToParcel(parcel, flags)
            }
            val transaction = this.transaction
            if (transaction == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Transaction's writeToParcel is generated by @Parcelize, so its layout is
                // whatever the plugin emits. It must be read back with the matching generated
                // creator, which the reader obtains through parcelableCreator.
                transaction.writeToParcel(parcel, flags)
            }
            // transactionData is written right after transaction, in the same form, and the reader
            // uses the same Transaction creator for both.
            val transactionData = this.transactionData
            if (transactionData == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                transactionData.writeToParcel(parcel, flags)
            }
            // These four strings close the layout and match the last four readString calls in
            // createFromParcel.
            parcel.writeString(fbOrderId)
            parcel.writeString(fbPaymentSessionId)
            parcel.writeString(fbPaymentOrderId)
            parcel.writeString(status)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            // Reads back exactly what writeToParcel writes, in the same order.
            override fun createFromParcel(parcel: Parcel): Data {
                // The list marker is read first. If it is non-zero, the size read next drives
                // repeat, and `also` fills the ArrayList in place before it is passed as the first
                // argument. parcelableCreator<Transaction>() returns the creator that @Parcelize
                // generated, and it is used twice: first for transaction, then for
                // transactionData.
                return Data(
                    if (parcel.readInt() == 0) null else ArrayList<ActionDetail>().also { list ->
                        repeat(parcel.readInt()) {
                            // Only a non-zero marker adds an entry. Example: a written sequence of
                            // size 2 with markers 0 and 1 restores a list of one ActionDetail.
                            if (parcel.readInt() != 0) list.add(ActionDetail.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) null else EsignSuccessDetails.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Transaction>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Transaction>().createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * One step in the action list, holding its status and title as raw strings. No markers are
         * needed because writeString carries null itself.
         */
        data class ActionDetail(
            @SerializedName("status")
            var status: String? = "",
            @SerializedName("title")
            var title: String? = ""
        ) : Parcelable {
            /**
             * Writes status and then title. The creator reads them back in that order because of
             * the argument order of its constructor call.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(status)
                parcel.writeString(title)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<ActionDetail> {
                override fun createFromParcel(parcel: Parcel): ActionDetail {
                    // The first readString becomes status and the second becomes title, by
                    // Kotlin's left-to-right argument evaluation.
                    return ActionDetail(parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<ActionDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }
    

        /**
         * E-sign result: the allowed types, the chosen type key and the scheduling details.
         * Reading lives in a secondary Parcel constructor that CREATOR only delegates to, unlike
         * Data and ActionDetail, which read inside their creators.
         */
        data class EsignSuccessDetails(
            @SerializedName("allowed_types") var allowedTypes: List<AllowedType?>? = ListUtils.emptyList(),
            @SerializedName("esign_type_key") var esignTypeKey: String? = "",
            @SerializedName("scheduling_details") var schedulingDetails: SchedulingDetails? = SchedulingDetails()
        ) : Parcelable {
            /**
             * Reads the layout that writeToParcel produces: list marker, size, a marker and entry
             * for each item, then esignTypeKey, then the scheduling marker and object. The
             * if-block evaluates to the built list, which becomes the first constructor argument.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The capacity is set to the count that was written, so the list does not grow
                    // while it is filled.
                    val list = ArrayList<AllowedType?>(size)
                    for (i in 0 until size) {
                        // Unlike Data's action list, an entry with marker 0 is kept as a null
                        // element, so the list comes back with its original size and positions.
                        // Example: [null, t] is written as 1, 2, 0, 1, followed by t's fields, and
                        // is read back as [null, t].
                        list.add(if (parcel.readInt() == 0) null else AllowedType.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                parcel.readString(),
                if (parcel.readInt() != 0) SchedulingDetails.CREATOR.createFromParcel(parcel) else null
            ) {
            }

            /**
             * Mirror of the Parcel constructor above. Changing either side alone shifts every
             * later read, including the fields of any outer object written after this one.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // The shadowing local gives the null check a stable value to smart-cast, which the
                // mutable property cannot offer.
                val allowedTypes = allowedTypes
                if (allowedTypes == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(allowedTypes.size)
                    for (type in allowedTypes) {
                        if (type == null) {
                            parcel.writeInt(0)
                            continue
                        }
                        parcel.writeInt(1)
                        type.writeToParcel(parcel, flags)
                    }
                }
                // esignTypeKey sits between the list and schedulingDetails, matching the second
                // argument that the Parcel constructor reads.
                parcel.writeString(esignTypeKey)
                val schedulingDetails = schedulingDetails
                if (schedulingDetails == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    schedulingDetails.writeToParcel(parcel, flags)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<EsignSuccessDetails> {
                override fun createFromParcel(parcel: Parcel): EsignSuccessDetails {
                    return EsignSuccessDetails(parcel)
                }

                override fun newArray(size: Int): Array<EsignSuccessDetails?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * One selectable e-sign type as the server sends it: status, a numeric id, a key and a
             * display value.
             */
            data class AllowedType(
                @SerializedName("status") var status: String? = "",
                @SerializedName("type_id") var typeId: Int? = 0,
                @SerializedName("type_key") var typeKey: String? = "",
                @SerializedName("type_value") var typeValue: String? = ""
            ) : Parcelable {
                /**
                 * Reads status, then typeId behind its marker, then typeKey and typeValue. A
                 * typeId of 0 is written as 1, 0 and restored as 0, not null; only a 0 marker
                 * restores null.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                ) {
                }

                /**
                 * Writes in the order the Parcel constructor reads: status, typeId marker and
                 * value, typeKey, typeValue.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(status)
                    val typeId = typeId
                    if (typeId == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(typeId)
                    }
                    parcel.writeString(typeKey)
                    parcel.writeString(typeValue)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<AllowedType> {
                    override fun createFromParcel(parcel: Parcel): AllowedType {
                        return AllowedType(parcel)
                    }

                    override fun newArray(size: Int): Array<AllowedType?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Appointment data for the scheduling step. Every field except the fee is a string,
             * and the JSON key scheduling_pick_up_fee fills schedulePickUpFee.
             */
            data class SchedulingDetails(
                @SerializedName("appointment_reference_number") var appointmentReferenceNumber: String? = "",
                @SerializedName("cancelled_by") var cancelledBy: String? = "",
                @SerializedName("scheduling_date") var schedulingDate: String? = "",
                @SerializedName("scheduling_status") var schedulingStatus: String? = "",
                @SerializedName("scheduling_time") var schedulingTime: String? = "",
                @SerializedName("scheduling_pick_up_fee") var schedulePickUpFee: Int? = 0
            ) : Parcelable {
                /**
                 * Reads the five strings in declaration order, then the fee as a marker plus a
                 * value. Example: a fee of 150 is written as 1, 150, and a null fee is written as
                 * 0 and read back as null.
                 */
                constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                ) {
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(appointmentReferenceNumber)
                    parcel.writeString(cancelledBy)
                    parcel.writeString(schedulingDate)
                    parcel.writeString(schedulingStatus)
                    parcel.writeString(schedulingTime)
                    // The fee is written last so that it lines up with the final argument the
                    // Parcel constructor reads.
                    val schedulePickUpFee = schedulePickUpFee
                    if (schedulePickUpFee == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(schedulePickUpFee)
                    }
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<SchedulingDetails> {
                    override fun createFromParcel(parcel: Parcel): SchedulingDetails {
                        return SchedulingDetails(parcel)
                    }

                    override fun newArray(size: Int): Array<SchedulingDetails?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        @Parcelize
        data class Transaction(
            @SerializedName("amount_disbursed") var amountDisbursed: Double? = 0.0,
            @SerializedName("amount_disbursed_ca") var amountDisbursedCa: Double? = 0.0,
            @SerializedName("assigned_financier_id") var assignedFinancierId: Int? = 0,
            @SerializedName("channel") var channel: String? = "",
            @SerializedName("created_at") var createdAt: String? = "",
            @SerializedName("down_payment_amount") var downPaymentAmount: Double? = 0.0,
            @SerializedName("emi_amount") var emiAmount: Double? = 0.0,
            @SerializedName("emi_date") var emiDate: String? = "",
            @SerializedName("fb_transaction_id") var fbTransactionId: String? = "",
            @SerializedName("interest") var interest: Double? = 0.0,
            @SerializedName("interest_rate") var interestRate: Double? = 0.0,
            @SerializedName("monthly_applicable_interest_rate") var montlyApplicableInterestRate: Double? = 0.0,
            @SerializedName("loan_amount") var loanAmount: Double? = 0.0,
            @SerializedName("loan_tenure") var loanTenure: Int? = 0,
            @SerializedName("gst_amount") var gstAmount: Double? = 0.0,
            @SerializedName("base_proc_fee_amount") var baseProcFeeAmount: Double? = 0.0,
            @SerializedName("initiation_fee_amount") var initiationFeeAmount: Double? = 0.0,
            @SerializedName("mandate_user_bank_reference_number") var mandateUserBankReferenceNumber: String? = "",
            @SerializedName("merchant_name") var merchantName: String? = "",
            @SerializedName("merchant_reference_number") var merchantReferenceNumber: String? = "",
            @SerializedName("payment_reference_number") var paymentReferenceNumber: String? = "",
            @SerializedName("present_address_id") var presentAddressId: Int? = 0,
            @SerializedName("processing_fee") var processingFee: Double? = 0.0,
            @SerializedName("product_value") var productValue: Double? = 0.0,
            @SerializedName("profile_category") var profileCategory: Int? = 0,
            @SerializedName("site_reference_number") var siteReferenceNumber: String? = "",
            @SerializedName("sku_details") var skuDetails: List<SkuDetail>? = ArrayList(),
            @SerializedName("status") var status: String? = "",
            @SerializedName("total_payment") var totalPayment: Double? = 0.0,
            @SerializedName("transaction_closing_date") var transactionClosingDate: String? = "",
            @SerializedName("user_reference_number") var userReferenceNumber: String? = "",
            @SerializedName("ready_for_fa") var readyForFA: Boolean? = false,
            @SerializedName("mandate_details") var mandateDetails: MandateStatusModel.Data? = MandateStatusModel.Data(),
            @SerializedName("bank_details") var bankDetails: BankDetails? = BankDetails(),
            @SerializedName("loan_disbursement_time") var loanDisbursementTime: String? = "",
            @SerializedName("id") var id: String? = null,
            @SerializedName("payment_session_id") var paymentSessionId: String? = null,
            @SerializedName("merchant_id") var merchantId: String? = null,
            @SerializedName("payment_gateway") var paymentGateway: String? = null,
            @SerializedName("store_quote_id") var storeQuoteId: String? = null,
            @SerializedName("app_order_id") var appOrderId: String? = null,
            @SerializedName("payment_gateway_transaction_id") var paymentGatewayTransactionId: String? = null,
            @SerializedName("payment_gateway_order_id") var paymentGatewayOrderId: String? = null,
            @SerializedName("payment_gateway_order_amount") var paymentGatewayOrderAmount: Double? = null,
            // Each entry is the gateway's own object, kept as Gson reads it (a map).
            @SerializedName("additional_data") var additionalData: @RawValue ArrayList<Any?>? = null,
            @SerializedName("payment_method") var paymentMethod: String? = null,
            @SerializedName("transaction_time") var transactionTime: String? = null,
            @SerializedName("updated_at") var updatedAt: String? = null,
            @SerializedName("init_status_check_status") var initStatusCheckStatus: String? = null,
            @SerializedName("bill_generated") var billGenerated: String? = null,
            @SerializedName("files") var files: ArrayList<String?>? = null,
            @SerializedName("risk_status") var riskStatus: String? = null,
            @SerializedName("product_status") var productStatus: String? = null,
            @SerializedName("eoc_bank_account_id") var eocBankAccountId: String? = null,
            @SerializedName("currency") var currency: String? = null,
            @SerializedName("total_amount") var totalAmount: Double? = 0.0,
            @SerializedName("outstanding_order_amount") var outstandingOrderAmount: Double? = 0.0,
            @SerializedName("kyc_status") var kycStatus: Int? = -1,
            @SerializedName("bse_order_status") var bseOrderStatus: String? = "",
            @SerializedName("bse_remarks") var bseRemarks: String? = "",
            @SerializedName("combo_order_id") var comboOrderId: Double? = 0.0,
            @SerializedName("order_id") var orderId: Double? = 0.0,
            @SerializedName("order_id_str") var orderIdStr: String? = "",
            @SerializedName("amount") var amount: Double? = 0.0,
            @SerializedName("amount_with_charges") var amountWithCharges: Double? = 0.0,
            @SerializedName("charges") var charges: Double? = 0.0,
            @SerializedName("plan_id") var planId: Double? = 0.0,
            @SerializedName("transaction_type") var transactionType: Int? = 0,
            @SerializedName("amount_availble_for_withdraw") var amountAvailbleForWithdraw: Double? = 0.0,
            @SerializedName("portfolio_balance_initial_value") var portfolioBalanceInitialValue: Double? = 0.0,
            @SerializedName("portfolio_balance_current_value") var portfolioBalanceCurrentValue: Double? = 0.0,
            @SerializedName("transaction_date") var transactionDate: String? = "",
            @SerializedName("investment_schemes") var investmentSchemes: String? = "",
            @SerializedName("reference_id") var referenceId: String? = "",
            @SerializedName("order_status") var orderStatus: String? = "",
            @SerializedName("goal_status") var goalStatus: Int? = 0,
            @SerializedName("xsip_reg_id") var xsipRegId: Double? = 0.0,
            @SerializedName("paid_order_amount") var paidOrderAmount: Double? = 0.0,
            @SerializedName("digital_trigger") var digitalTrigger: Int? = 0,
            @SerializedName("digital_trigger_remarks") var digitalTriggerRemarks: String? = "",
            @SerializedName("items") var items: ArrayList<SkuDetail?>? = arrayListOf(),
            @SerializedName("transfer_transaction_id") var transferTransactionId: String? = "",
            @SerializedName("otm_amount") var otmAmount: Double? = 0.0,
            @SerializedName("cart_id") var cartId: String? = "",
            @SerializedName("goal_id") var goalId: String? = "",
            @SerializedName("canstartcart") var canstartcart: Boolean? = false,
            @SerializedName("mandate_status") var mandateStatus: MandateStatusModel.Data? = MandateStatusModel.Data(),
            @SerializedName("home_bank_status") var homeBankStatus: String? = ""
        ):Parcelable {
            // Bank account attached to the transaction, parcelled by @Parcelize. All five fields
            // are strings that default to empty.
            @Parcelize
            data class BankDetails(
                @SerializedName("bank_name")
                var bankName: String? = "",
                @SerializedName("bank_account_holder_name")
                var bankAccountHolderName: String? = "",
                @SerializedName("bank_account_no")
                var bankAccountNo: String? = "",
                @SerializedName("bank_branch_ifsc")
                var bankBranchIfsc: String? = "",
                @SerializedName("logo_link")
                var logoLink: String? = ""
            ) : Parcelable

            // One item of a transaction, used by both skuDetails and the items list, which allows
            // null elements. The JSON keys come from the annotations, not from the mixed camelCase
            // and snake_case property names. Values such as amount and sipAmount are kept as
            // strings exactly as sent, while others are Double or Int. addonData and
            // add_on_details are two separate AddonData lists filled from different keys.
            @Parcelize
            data class SkuDetail(
                @SerializedName("added_by_user_id")
                var addedByUserId: String? = "",

                @SerializedName("added_by_user_type")
                var addedByUserType: String? = "",

                @SerializedName("addon_data")
                var addonData: ArrayList<AddonData>? = ArrayList(),

                @SerializedName("created_at")
                var createdAt: String? = "",

                @SerializedName("fb_transaction_id")
                var fbTransactionId: String? = "",

                @SerializedName("is_configuration_verified")
                var isConfigurationVerified: Int? = 0,

                @SerializedName("oem_response_log")
                var oemResponseLog: String? = "",

                @SerializedName("oem_verification_data")
                var oemVerificationData: String? = "",

                @SerializedName("other_details")
                var otherDetails: String? = "",

                @SerializedName("possible_rejection_reason")
                var possibleRejectionReason: String? = "",

                @SerializedName("sku_category")
                var skuCategory: String? = "",

                @SerializedName("sku_category_id")
                var skuCategoryId: Int? = 0,

                @SerializedName("sku_code")
                var skuCode: String? = "",

                @SerializedName("sku_description")
                var skuDescription: String? = "",

                @SerializedName("sku_discount")
                var skuDiscount: Double? = 0.0,

                @SerializedName("sku_id")
                var skuId: Int? = 0,

                @SerializedName("sku_imei_number")
                var skuImeiNumber: String? = "",

                @SerializedName("sku_oem_id")
                var skuOemId: String? = "",

                @SerializedName("sku_oem_name")
                var skuOemName: String? = "",

                @SerializedName("sku_price")
                var skuPrice: Double? = 0.0,

                @SerializedName("sku_product_id")
                var skuProductId: String? = "",

                @SerializedName("sku_reference_number")
                var skuReferenceNumber: String? = "",

                @SerializedName("sku_serial_no")
                var skuSerialNo: String? = "",

                @SerializedName("updated_at")
                var updatedAt: String? = "",
                @SerializedName("sip_amount")
                var sipAmount: String? = "",
                @SerializedName("display_text")
                var display_text: String? = "",
                @SerializedName("add_on_details")
                var add_on_details: ArrayList<AddonData?>? = arrayListOf(),
                @SerializedName("type")
                var type: String? = "",
                @SerializedName("name")
                var name: String? = "",
                @SerializedName("plan_id")
                var plan_id: Int? = 0,
                @SerializedName("plan_name")
                var plan_name: String? = "",
                @SerializedName("amount")
                var amount: String? = "",
                @SerializedName("special_info")
                var special_info: String? = "",
                @SerializedName("suggested_frequency")
                var suggested_frequency: String? = "",
                @SerializedName("suggested_sip_period")
                var suggested_sip_period: String? = "",
                @SerializedName("suggested_date")
                var suggested_date: Int? = 0,
                @SerializedName("order_status")
                var order_status: String? = "",
                @SerializedName("order_id")
                var order_id: String? = "",
                @SerializedName("total_withdrawn")
                var total_withdrawn: Double? = 0.0,
                @SerializedName("scheme_id")
                var scheme_id: Int? = 0,
                @SerializedName("sub_type")
                var sub_type: String? = "",
                @SerializedName("wealth_order_no")
                var wealth_order_no: String? = "",
                @SerializedName("unique_id")
                var unique_id: String? = "",
                @SerializedName("wealth_amount")
                var wealth_amount: Double? = 0.0,
                @SerializedName("unique_id_start_date")
                var unique_id_start_date: String? = "",
                @SerializedName("unique_id_status")
                var unique_id_status: String? = "",
                @SerializedName("sip_external_mandate_id")
                var sipExternalMandateId: String? = "",
                @SerializedName("xsip_reg_details")
                var xsipRegDetails: String? = ""
            ) : Parcelable {
                // Add-on attached to an item. addonMasterData and addonPartnerData default to
                // fresh empty instances, so an add-on parsed without those keys still has objects
                // to read from. The explicit describeContents returns 0, and @Parcelize supplies
                // the rest of the parcel code.
                @Parcelize
                data class AddonData(
                    @SerializedName("added_by_user_id")
                    var addedByUserId: Int? = 0,

                    @SerializedName("added_by_user_type")
                    var addedByUserType: String? = "",

                    @SerializedName("addon_id")
                    var addonId: Int? = 0,

                    @SerializedName("addon_master_data")
                    var addonMasterData: AddonMasterData? = AddonMasterData(),

                    @SerializedName("addon_partner_data")
                var addonPartnerData: AddonPartnerData? = AddonPartnerData(),

                    @SerializedName("addon_partner_id")
                    var addonPartnerId: String? = "",

                    @SerializedName("addon_product_reference_number")
                    var addonProductReferenceNumber: String? = "",

                    @SerializedName("cancellation_reason")
                    var cancellationReason: String? = "",

                    @SerializedName("cancellation_updated_by_subuser_id")
                    var cancellationUpdatedBySubuserId: String? = "",

                    @SerializedName("cancellation_updated_datetime")
                    var cancellationUpdatedDatetime: String? = "",

                    @SerializedName("created_at")
                    var createdAt: String? = "",

                    @SerializedName("fb_transaction_id")
                    var fbTransactionId: String? = "",

                    @SerializedName("policy_no")
                    var policyNo: String? = "",

                    @SerializedName("price")
                    var price: Double? = 0.0,

                    @SerializedName("sku_addon_data_id")
                    var skuAddonDataId: Int? = 0,

                    @SerializedName("sku_reference_number")
                    var skuReferenceNumber: String? = "",

                    @SerializedName("status")
                    var status: String? = "",

                    @SerializedName("tenure")
                    var tenure: Int? = 0,

                    @SerializedName("type")
                    var type: String? = "",

                    @SerializedName("updated_at")
                    var updatedAt: String? = "",
                    @SerializedName("partner_code")
                    var partnerCode: String? = "",
                    @SerializedName("partner_id")
                    var partnerId: Int? = 0,
                    @SerializedName("call_to_action")
                    var callToAction: String? = "",
                    @SerializedName("icon")
                    var icon: String? = "",
                    @SerializedName("instructions")
                    var instructions: String? = "",
                    @SerializedName("bullet_points")
                    var bulletPoints: String? = "",
                    @SerializedName("question")
                    var question: String? = "",
                    @SerializedName("answer")
                    var answer: String? = "",
                    @SerializedName("image")
                    var image: String? = "",
                    @SerializedName("description")
                    var description: String? = "",
                    @SerializedName("addon_quantity")
                    var addonQuantity: Int? = 0,
                    @SerializedName("redirect_url")
                    var redirectUrl: String? = "",
                    @SerializedName("validity")
                    var validity: Int? = 0
                ) : Parcelable {
                    // Partner that supplies the add-on: code, name, numeric id and status,
                    // parcelled by @Parcelize.
                    @Parcelize
                    data class AddonPartnerData(
                        @SerializedName("partner_code")
                     var partnerCode: String? = "",
                        @SerializedName("partner_name")
                     var partnerName: String? = "",
                        @SerializedName("id")
                        var id: Int? = 0,
                        @SerializedName("status")
                        var status: String? = ""
                    ) : Parcelable


                    // Catalogue data of the add-on. Several properties are private, so other code
                    // cannot read them. Gson still fills them, because it sets fields by
                    // reflection whatever their visibility, and @Parcelize still writes them,
                    // because it works from every primary-constructor property.
                    @Parcelize
                    data class AddonMasterData(
                        @SerializedName("addon_code")
                       var addonCode: String? = "",

                        @SerializedName("addon_amount_min")
                        private var addonAmountMin: Int? = 0,

                        @SerializedName("addon_amount_max")
                        private var addonAmountMax: Int? = 0,

                        @SerializedName("tenure_min")
                        private var tenureMin: Int? = 0,

                        @SerializedName("tenure_max")
                        private var tenureMax: Int? = 0,

                        @SerializedName("addon_type")
                        private var addonType: String? = "",
                        @SerializedName("addon_description")
                      var addonDescription: String? = "",

                        @SerializedName("addon_priority")
                        private var addonPriority: Int? = 0,

                        @SerializedName("addon_name")
                    var addonName: String? = "",

                        @SerializedName("addon_reference_number")
                    var addonReferenceNumber: String? = "",
                        @SerializedName("addon_id")
                        var addonId: Int? = 0,
                        @SerializedName("addon_status")
                        var addonStatus: String? = ""
                    ) : Parcelable

                    // 0 declares that an AddonData parcel holds no file descriptors or other
                    // special objects.
                    override fun describeContents(): Int {
                        return 0
                    }
                }
            }
        }

        /**
         * Plain Gson holder for verification fields, each defaulting to 0 or an empty string.
         * Unlike the other classes here, it does not implement Parcelable, so it cannot be written
         * to a Parcel as it stands.
         */
        data class OEMDetails(
            @SerializedName("is_configuration_verified")
                  var isConfigurationVerified: Int? = 0,

            @SerializedName("oem_partner_displayname")
                  var oemPartnerDisplayname: String? = "",

            @SerializedName("verified_by")
                  var verifiedBy: String? = "",

            @SerializedName("oem_verification_data")
                  var oemVerificationData: String? = "",

            @SerializedName("oem_partner_code")
              var oemPartnerCode: String? = "",

            @SerializedName("initiated_on")
                  var initiatedOn: String? = "",

            @SerializedName("response_on")
                  var responseOn: String? = ""
        )
    }
}
