/*
 * Holds a response code, success flag, message, request id and payload, made parcelable by
 * Parcelize.
 */
package com.telvaza.EasyLoans.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CreateEmandateResponse(

	val responseCode: Int,

	val data: Data,

	val success: Boolean,

	val message: String,

	val requestId: String
) : Parcelable
