/*
 * Parcelable create-transaction answer: a status envelope (message, request id, response code,
 * success flag) around a payload with the transaction and its tokens.
 */
package com.telvaza.jlg.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
    data class CreateTransactionNewResponse(
        val data: Data,
        val message: String,
        val requestId: String,
        val responseCode: Int,
        val success: Boolean
    ) : Parcelable {
        @Parcelize
        data class Data(
            val transaction: Transaction,
            val transactionToken: String,
            val token: String = "",
            val details: Details = Details()
        ) : Parcelable {
            /** The voucher flow's create answer: where the transaction came from. */
            @Parcelize
            data class Details(val sourceType: String = "") : Parcelable
            @Parcelize
            data class Transaction(
                val fbTransactionId: String,
                val merchantOrderId: String,
                val status: String
            ) : Parcelable
        }
    }
