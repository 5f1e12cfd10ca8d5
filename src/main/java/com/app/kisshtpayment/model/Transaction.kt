/*
 * Holds one transaction as Gson maps it from snake_case keys. @Parcelize makes it Parcelable, and
 * none of its fields have defaults.
 */
package com.app.kisshtpayment.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Transaction(
    @SerializedName("fb_transaction_id")
    val fbTransactionId: String,
    @SerializedName("product_value")
    val productValue: Double,
    @SerializedName("status")
    val status: String
): Parcelable
