package com.app.kisshtpayment.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user that callers pass to PaymentActivity as "login_data" JSON; checkout prefills
 * its email, contact and name from it.
 */
data class LoginUserData(
    @SerializedName("user_data")
    var userData: UserData? = UserData()
) {
    data class UserData(
        @SerializedName("email")
        var email: String? = "",
        @SerializedName("mobile_number")
        var mobileNumber: String? = "",
        @SerializedName("first_name")
        var firstName: String? = "",
        @SerializedName("last_name")
        var lastName: String? = "",
        @SerializedName("user_reference_number")
        var userReferenceNumber: String? = ""
    )
}
