package com.telvaza.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Response envelope parsed from JSON by Gson and passed between components as a Parcelable.
 * message and success have no SerializedName, so Gson matches them by property name. Every
 * constructor parameter has a default, so a key missing from the JSON keeps that default. An
 * explicit JSON null sets the property to null.
 */
data class ActionDetailsModel(
    @SerializedName("data")
    var data: Data? = Data(),
    var message: String? = "",
    @SerializedName("request_id")
    var requestId: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0,
    var success: Boolean? = false
) : Parcelable {

    /**
     * Payload of the response. Its parcel form is three flagged entries: the actionDetails list,
     * then esignSuccessDetails, then transaction.
     */
    data class Data(
        @SerializedName("actiondetails")
        val actionDetails: ArrayList<ActionDetail?>? = arrayListOf(),
        @SerializedName("e_sign_success_details")
        val esignSuccessDetails: EsignSuccessDetails? = EsignSuccessDetails(),
        @SerializedName("transaction")
        var transaction: Transaction? = Transaction()
    ) : Parcelable {

        /**
         * orderId, comboOrderId, planId and xsipRegId are Double here. They go through the parcel
         * with writeDouble and must be read with readDouble, not readInt.
         */
        data class Transaction(
            @SerializedName("total_amount")
            var totalAmount: Double? = 0.0,
            @SerializedName("outstanding_order_amount")
            var outstandingOrderAmount: Double? = 0.0,
            @SerializedName("kyc_status")
            var kycStatus: Int? = -1,
            @SerializedName("bse_order_status")
            var bseOrderStatus: String? = "",
            @SerializedName("bse_remarks")
            var bseRemarks: String? = "",
            @SerializedName("combo_order_id")
            var comboOrderId: Double? = 0.0,
            @SerializedName("order_id")
            var orderId: Double? = 0.0,
            @SerializedName("order_id_str")
            var orderIdStr: String? = "",
            @SerializedName("status")
            var status: String? = "",
            @SerializedName("amount")
            var amount: Double? = 0.0,
            @SerializedName("amount_with_charges")
            var amountWithCharges: Double? = 0.0,
            @SerializedName("charges")
            var charges: Double? = 0.0,
            @SerializedName("plan_id")
            var planId: Double? = 0.0,
            @SerializedName("transaction_type")
            var transactionType: Int? = 0,
            @SerializedName("amount_availble_for_withdraw")
            var amountAvailbleForWithdraw: Double? = 0.0,
            @SerializedName("portfolio_balance_initial_value")
            var portfolioBalanceInitialValue: Double? = 0.0,
            @SerializedName("portfolio_balance_current_value")
            var portfolioBalanceCurrentValue: Double? = 0.0,
            @SerializedName("transaction_date")
            var transactionDate: String? = "",
            @SerializedName("investment_schemes")
            var investmentSchemes: String? = "",
            @SerializedName("reference_id")
            var referenceId: String? = "",
            @SerializedName("order_status")
            var orderStatus: String? = "",
            @SerializedName("goal_status")
            var goalStatus: Int? = 0,
            @SerializedName("xsip_reg_id")
            var xsipRegId: Double? = 0.0,
            @SerializedName("paid_order_amount")
            var paidOrderAmount: Double? = 0.0,
            @SerializedName("digital_trigger")
            var digitalTrigger: Int? = 0,
            @SerializedName("digital_trigger_remarks")
            var digitalTriggerRemarks: String? = "",
            @SerializedName("items")
            var items: ArrayList<SkuDetail?>? = arrayListOf(),
            @SerializedName("transfer_transaction_id")
            var transferTransactionId: String? = "",
            @SerializedName("otm_amount")
            var otmAmount: Double? = 0.0,
            @SerializedName("cart_id")
            var cartId: String? = "",
            @SerializedName("goal_id")
            var goalId: String? = "",
            @SerializedName("canstartcart")
            var canstartcart: Boolean? = false,
            @SerializedName("mandate_status")
            var mandateStatus: MandateStatusModel.Data? = MandateStatusModel.Data(),
            @SerializedName("bank_details")
            var bankDetails: BankDetails? = BankDetails(),
            @SerializedName("home_bank_status")
            var homeBankStatus: String? = ""
        ) : Parcelable {

            // sipAmount and amount are strings and go through writeString with no flag.
            // total_withdrawn and wealth_amount are Doubles and are written after a presence flag.
            data class SkuDetail(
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

                // Holds two nested parcelables, each written inline right after its own presence
                // flag. Their contents sit between partnerId and callToAction in the stream.
                data class AddonData(
                    @SerializedName("addon_id")
                    var addonId: Int? = 0,
                    @SerializedName("partner_code")
                    var partnerCode: String? = "",
                    @SerializedName("partner_id")
                    var partnerId: Int? = 0,
                    @SerializedName("addon_master_data")
                    var addonMasterData: AddonMasterData? = AddonMasterData(),
                    @SerializedName("addon_partner_data")
                    var addonPartnerData: AddonPartnerData? = AddonPartnerData(),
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
                    @SerializedName("price")
                    var price: Double? = 0.0,
                    @SerializedName("addon_quantity")
                    var addonQuantity: Int? = 0,
                    @SerializedName("redirect_url")
                    var redirectUrl: String? = "",
                    @SerializedName("created_at")
                    var createdAt: String? = "",
                    @SerializedName("validity")
                    var validity: Int? = 0,
                    @SerializedName("updated_at")
                    var updatedAt: String? = "",
                    @SerializedName("status")
                    var status: String? = ""
                ) : Parcelable {

                    // Parcel layout: a flag and an int for addonId, then two strings. For example,
                    // (5, "x", null) becomes 1, 5, "x", null, and a null addonId replaces the
                    // first two values with a single 0.
                    data class AddonMasterData(
                        @SerializedName("addon_id")
                        var addonId: Int? = 0,
                        @SerializedName("addon_name")
                        var addonName: String? = "",
                        @SerializedName("addon_status")
                        var addonStatus: String? = ""
                    ) : Parcelable {
                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                            addonId.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                            parcel.writeString(addonName)
                            parcel.writeString(addonStatus)
                        }

                        /**
                         * None of the values written by this class is a file descriptor.
                         */
                        override fun describeContents(): Int {
                            return 0
                        }

                        companion object CREATOR : Parcelable.Creator<AddonMasterData> {
                            override fun createFromParcel(parcel: Parcel): AddonMasterData {
                                val data = AddonMasterData()
                                // The flag is read first, and the value is read only when the flag
                                // is nonzero. So a null addonId takes one int and a present one
                                // takes two.
                                data.addonId = if (parcel.readInt() == 0) null else parcel.readInt()
                                data.addonName = parcel.readString()
                                data.addonStatus = parcel.readString()
                                return data
                            }

                            /**
                             * Returns an array of the requested size with every slot null, for the
                             * caller to fill.
                             */
                            override fun newArray(size: Int): Array<AddonMasterData?> {
                                return arrayOfNulls(size)
                            }
                        }

                    }

                    // Same layout pattern as AddonMasterData with one more string: a flag and an
                    // int for id, then partnerCode, partnerName and status.
                    @SuppressLint("ParcelCreator")
                    data class AddonPartnerData(
                        @SerializedName("id")
                        var id: Int? = 0,
                        @SerializedName("partner_code")
                        var partnerCode: String? = "",
                        @SerializedName("partner_name")
                        var partnerName: String? = "",
                        @SerializedName("status")
                        var status: String? = ""
                    ): Parcelable {
                        override fun writeToParcel(parcel: Parcel, flags: Int) {
                            id.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                            parcel.writeString(partnerCode)
                            parcel.writeString(partnerName)
                            parcel.writeString(status)
                        }

                        override fun describeContents(): Int {
                            return 0
                        }

                        companion object CREATOR : Parcelable.Creator<AddonPartnerData> {
                            override fun createFromParcel(parcel: Parcel): AddonPartnerData {
                                val data = AddonPartnerData()
                                data.id = if (parcel.readInt() == 0) null else parcel.readInt()
                                data.partnerCode = parcel.readString()
                                data.partnerName = parcel.readString()
                                data.status = parcel.readString()
                                return data
                            }

                            override fun newArray(size: Int): Array<AddonPartnerData?> {
                                return arrayOfNulls(size)
                            }
                        }

                    }

                    // Layout: addonId, partnerCode, partnerId, then the two nested objects, then
                    // the strings. price, addonQuantity and validity are flagged values
                    // interleaved with the strings.
                    override fun writeToParcel(parcel: Parcel, flags: Int) {
                        addonId.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                        parcel.writeString(partnerCode)
                        partnerId.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                        addonMasterData.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
                        addonPartnerData.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
                        parcel.writeString(callToAction)
                        parcel.writeString(icon)
                        parcel.writeString(instructions)
                        parcel.writeString(bulletPoints)
                        parcel.writeString(question)
                        parcel.writeString(answer)
                        parcel.writeString(image)
                        parcel.writeString(description)
                        // price is written with writeDouble and is read back with readDouble. A
                        // readInt in its place would misalign every field after it.
                        price.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                        addonQuantity.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                        parcel.writeString(redirectUrl)
                        parcel.writeString(createdAt)
                        validity.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                        parcel.writeString(updatedAt)
                        parcel.writeString(status)
                    }

                    override fun describeContents(): Int {
                        return 0
                    }

                    companion object CREATOR : Parcelable.Creator<AddonData> {
                        override fun createFromParcel(parcel: Parcel): AddonData {
                            // Starts from AddonData() defaults, but every property is assigned
                            // from the parcel below.
                            val data = AddonData()
                            data.addonId = if (parcel.readInt() == 0) null else parcel.readInt()
                            data.partnerCode = parcel.readString()
                            data.partnerId = if (parcel.readInt() == 0) null else parcel.readInt()
                            // Nested objects are written inline with no length prefix. This
                            // CREATOR call must sit exactly where writeToParcel called the nested
                            // writeToParcel, and both sides must handle the same values.
                            data.addonMasterData = if (parcel.readInt() == 0) null else AddonMasterData.CREATOR.createFromParcel(parcel)
                            data.addonPartnerData = if (parcel.readInt() == 0) null else AddonPartnerData.CREATOR.createFromParcel(parcel)
                            data.callToAction = parcel.readString()
                            data.icon = parcel.readString()
                            data.instructions = parcel.readString()
                            data.bulletPoints = parcel.readString()
                            data.question = parcel.readString()
                            data.answer = parcel.readString()
                            data.image = parcel.readString()
                            data.description = parcel.readString()
                            data.price = if (parcel.readInt() == 0) null else parcel.readDouble()
                            data.addonQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
                            data.redirectUrl = parcel.readString()
                            data.createdAt = parcel.readString()
                            data.validity = if (parcel.readInt() == 0) null else parcel.readInt()
                            data.updatedAt = parcel.readString()
                            data.status = parcel.readString()
                            return data
                        }

                        override fun newArray(size: Int): Array<AddonData?> {
                            return arrayOfNulls(size)
                        }
                    }
                }

                // The write order here fixes the read order in createFromParcel below. Inserting a
                // field in only one of the two shifts everything after it.
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(sipAmount)
                    parcel.writeString(display_text)
                    // A flag, then the typed list. It is read back with AddonData.CREATOR at the
                    // same position, between display_text and type.
                    add_on_details.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeTypedList(it) } }
                    parcel.writeString(type)
                    parcel.writeString(name)
                    plan_id.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                    parcel.writeString(plan_name)
                    parcel.writeString(amount)
                    parcel.writeString(special_info)
                    parcel.writeString(suggested_frequency)
                    parcel.writeString(suggested_sip_period)
                    suggested_date.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                    parcel.writeString(order_status)
                    parcel.writeString(order_id)
                    total_withdrawn.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                    scheme_id.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                    parcel.writeString(sub_type)
                    parcel.writeString(wealth_order_no)
                    parcel.writeString(unique_id)
                    wealth_amount.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                    parcel.writeString(unique_id_start_date)
                    parcel.writeString(unique_id_status)
                    parcel.writeString(sipExternalMandateId)
                    parcel.writeString(xsipRegDetails)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<SkuDetail> {
                    override fun createFromParcel(parcel: Parcel): SkuDetail {
                        val detail = SkuDetail()
                        detail.sipAmount = parcel.readString()
                        detail.display_text = parcel.readString()
                        // Must use AddonData.CREATOR to match the writeTypedList call for
                        // add_on_details. Its position between display_text and type mirrors
                        // writeToParcel.
                        detail.add_on_details = if (parcel.readInt() == 0) null else parcel.createTypedArrayList(AddonData.CREATOR)
                        detail.type = parcel.readString()
                        detail.name = parcel.readString()
                        detail.plan_id = if (parcel.readInt() == 0) null else parcel.readInt()
                        detail.plan_name = parcel.readString()
                        detail.amount = parcel.readString()
                        detail.special_info = parcel.readString()
                        detail.suggested_frequency = parcel.readString()
                        detail.suggested_sip_period = parcel.readString()
                        detail.suggested_date = if (parcel.readInt() == 0) null else parcel.readInt()
                        detail.order_status = parcel.readString()
                        detail.order_id = parcel.readString()
                        detail.total_withdrawn = if (parcel.readInt() == 0) null else parcel.readDouble()
                        detail.scheme_id = if (parcel.readInt() == 0) null else parcel.readInt()
                        detail.sub_type = parcel.readString()
                        detail.wealth_order_no = parcel.readString()
                        detail.unique_id = parcel.readString()
                        detail.wealth_amount = if (parcel.readInt() == 0) null else parcel.readDouble()
                        detail.unique_id_start_date = parcel.readString()
                        detail.unique_id_status = parcel.readString()
                        detail.sipExternalMandateId = parcel.readString()
                        detail.xsipRegDetails = parcel.readString()
                        return detail
                    }

                    override fun newArray(size: Int): Array<SkuDetail?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            // To add a property, add its write here and its read in createFromParcel at the same
            // position. A property left out of both keeps its constructor default after
            // unparceling.
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                totalAmount.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                outstandingOrderAmount.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                kycStatus.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                parcel.writeString(bseOrderStatus)
                parcel.writeString(bseRemarks)
                comboOrderId.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                orderId.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                parcel.writeString(orderIdStr)
                parcel.writeString(status)
                amount.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                amountWithCharges.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                charges.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                planId.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                transactionType.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                amountAvailbleForWithdraw.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                portfolioBalanceInitialValue.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                portfolioBalanceCurrentValue.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                parcel.writeString(transactionDate)
                parcel.writeString(investmentSchemes)
                parcel.writeString(referenceId)
                parcel.writeString(orderStatus)
                goalStatus.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                xsipRegId.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                paidOrderAmount.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                digitalTrigger.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
                parcel.writeString(digitalTriggerRemarks)
                // The outer flag keeps a null list apart from an empty one. writeTypedList then
                // writes the size and the elements, and the reader must use SkuDetail.CREATOR to
                // match.
                items.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeTypedList(it) } }
                parcel.writeString(transferTransactionId)
                otmAmount.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(it) } }
                parcel.writeString(cartId)
                parcel.writeString(goalId)
                // A Boolean takes two ints: the presence flag, then 1 or 0. So null, false and
                // true become (0), (1, 0) and (1, 1).
                canstartcart.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
                // mandateStatus and bankDetails are written inline by their own writeToParcel.
                // Their CREATOR must read back exactly what was written, or homeBankStatus and
                // everything after it in the enclosing parcels is read from the wrong position.
                mandateStatus.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
                bankDetails.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
                parcel.writeString(homeBankStatus)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Transaction> {
                override fun createFromParcel(parcel: Parcel): Transaction {
                    // Every default is overwritten below, so a null kycStatus comes back null
                    // instead of becoming -1.
                    val data = Transaction()
                    // Reads must follow writeToParcel field for field. A nullable Double or Int
                    // takes a flag int plus the value, so one flag read out of place shifts every
                    // later field. For example, a null totalAmount and an outstandingOrderAmount
                    // of 12.5 are written as 0, then 1, 12.5. Reading them back takes exactly
                    // those three values.
                    data.totalAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.outstandingOrderAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.kycStatus = if (parcel.readInt() == 0) null else parcel.readInt()
                    data.bseOrderStatus = parcel.readString()
                    data.bseRemarks = parcel.readString()
                    data.comboOrderId = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.orderId = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.orderIdStr = parcel.readString()
                    data.status = parcel.readString()
                    data.amount = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.amountWithCharges = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.charges = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.planId = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.transactionType = if (parcel.readInt() == 0) null else parcel.readInt()
                    data.amountAvailbleForWithdraw = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.portfolioBalanceInitialValue = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.portfolioBalanceCurrentValue = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.transactionDate = parcel.readString()
                    data.investmentSchemes = parcel.readString()
                    data.referenceId = parcel.readString()
                    data.orderStatus = parcel.readString()
                    data.goalStatus = if (parcel.readInt() == 0) null else parcel.readInt()
                    data.xsipRegId = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.paidOrderAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.digitalTrigger = if (parcel.readInt() == 0) null else parcel.readInt()
                    data.digitalTriggerRemarks = parcel.readString()
                    // When the flag is 1, the list is rebuilt by createTypedArrayList. When the
                    // flag is 0, items is null, not empty.
                    data.items = if (parcel.readInt() == 0) null else parcel.createTypedArrayList(SkuDetail.CREATOR)
                    data.transferTransactionId = parcel.readString()
                    data.otmAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
                    data.cartId = parcel.readString()
                    data.goalId = parcel.readString()
                    // Any nonzero stored int decodes as true, which matches the 1 written for
                    // true.
                    data.canstartcart = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    data.mandateStatus = if (parcel.readInt() == 0) null else MandateStatusModel.Data.CREATOR.createFromParcel(parcel)
                    data.bankDetails = if (parcel.readInt() == 0) null else BankDetails.CREATOR.createFromParcel(parcel)
                    data.homeBankStatus = parcel.readString()
                    return data
                }

                override fun newArray(size: Int): Array<Transaction?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Order is actionDetails, esignSuccessDetails, transaction. createFromParcel reads
            // them in the same order.
            actionDetails.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeTypedList(it) } }
            esignSuccessDetails.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
            transaction.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                val actionDetails = if (parcel.readInt() == 0) null else parcel.createTypedArrayList(ActionDetail.CREATOR)
                val esignSuccessDetails = if (parcel.readInt() == 0) null else EsignSuccessDetails.CREATOR.createFromParcel(parcel)
                val transaction = if (parcel.readInt() == 0) null else Transaction.CREATOR.createFromParcel(parcel)
                // Built through the constructor because actionDetails and esignSuccessDetails are
                // val and cannot be assigned after construction.
                return Data(actionDetails, esignSuccessDetails, transaction)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Every nullable value is preceded by a 0/1 flag telling whether it is present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); it.writeToParcel(parcel, flags) } }
        // Strings carry no presence flag here. writeString records null itself, and readString
        // returns it as null.
        parcel.writeString(message)
        parcel.writeString(requestId)
        responseCode.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(it) } }
        // success uses a flag plus 1 or 0, the same Boolean pattern as canstartcart deeper in the
        // tree.
        success.let { if (it == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionDetailsModel> {
        override fun createFromParcel(parcel: Parcel): ActionDetailsModel {
            // The model starts from the constructor defaults, but every property is then
            // overwritten. A field written as absent comes back null rather than as its default.
            val model = ActionDetailsModel()
            model.data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            model.message = parcel.readString()
            model.requestId = parcel.readString()
            model.responseCode = if (parcel.readInt() == 0) null else parcel.readInt()
            model.success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return model
        }

        override fun newArray(size: Int): Array<ActionDetailsModel?> {
            return arrayOfNulls(size)
        }
    }
}
