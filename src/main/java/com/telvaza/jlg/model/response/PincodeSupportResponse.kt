/*
 * Parcelable pincode lookup answer: city and state names plus an error code and success
 * description.
 */
package com.telvaza.jlg.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PincodeSupportResponse(
    val cityName: String,
    val eRRORCODE: String,
    val sUCCESSDESCRIPTION: String,
    val stateName: String
): Parcelable
