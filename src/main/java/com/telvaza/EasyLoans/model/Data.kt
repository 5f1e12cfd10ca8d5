package com.telvaza.EasyLoans.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the e-mandate create call answers: where to send the user to sign the mandate. */
@Parcelize
data class Data(
    val details: Details
) : Parcelable {
    @Parcelize
    data class Details(
        val nachRefNo: String,
        val redirectUrl: String,
        val url: String,
        val reason: String,
        val showDialog: Boolean
    ) : Parcelable
}
