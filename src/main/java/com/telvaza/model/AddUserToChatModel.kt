/*
 * Gson-mapped reply carrying a nullable message and response code; Parcelize generates the Parcel
 * code, so the CREATOR lint check is suppressed.
 */
package com.telvaza.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class AddUserToChatModel(
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("response_code")
    var responseCode: Int? = 0
) : Parcelable
