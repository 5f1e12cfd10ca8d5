/*
 * Plain response holder; because every field has a default, it can be built with no arguments.
 */
package com.app.kisshtauth.model

data class ReferralCodeResponse(
    var success: Boolean = false,
    var response_code: String? = "",
    var message: String? = "",
    var request_id: String? = ""
)
