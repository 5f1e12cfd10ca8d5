/*
 * Holds one invitation record that Gson fills from JSON by mapping snake_case keys to these
 * properties, and that Parcelize lets pass between Android components. All properties have
 * defaults, so Kotlin generates a no-argument constructor, and each is nullable, since JSON may
 * carry null.
 */
package com.telvaza.model

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Invitation(
    @SerializedName("contact_name")
    var contactName: String? = "",
    @SerializedName("created_at")
    var createdAt: String? = "",
    @SerializedName("group_reference_number")
    var groupReferenceNumber: String? = "",
    @SerializedName("invited_by")
    var invitedBy: String? = "",
    @SerializedName("mobile_number")
    var mobileNumber: String? = "",
    @SerializedName("rejected_at")
    var rejectedAt: String? = "",
    @SerializedName("rejection_reason")
    var rejectionReason: String? = "",
    @SerializedName("responded_at")
    var respondedAt: String? = "",
    @SerializedName("status")
    var status: String? = ""
) : Parcelable {

    /**
     * Returns 0 to mean the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

}
