/*
 * Gson maps a JSON response onto these Parcelable classes by their serialized names, and the
 * nested data holds the PDF URL.
 */
package com.telvaza.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GenerateFillablePDF(
    @SerializedName("data") var data: Data? = Data(),
    @SerializedName("message") var message: String? = "",
    @SerializedName("request_id") var requestId: String? = "",
    @SerializedName("response_code") var responseCode: Int? = 0,
    @SerializedName("success") var success: Boolean? = false
) : Parcelable {

    @Parcelize
    data class Data(
        @SerializedName("pdf_url") var pdfUrl: String? = ""
    ) : Parcelable
}
