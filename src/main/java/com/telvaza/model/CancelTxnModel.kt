/*
 * Gson-mapped response with message, request id, response code and success flag, each nullable and
 * defaulting to empty, zero or false.
 */
package com.telvaza.model

import com.google.gson.annotations.SerializedName

data class CancelTxnModel(

	@field:SerializedName("message")
	var message: String? = "",

	@field:SerializedName("request_id")
	var requestId: String? = "",

	@field:SerializedName("response_code")
	var responseCode: Int? = 0,

	@field:SerializedName("success")
	var success: Boolean? = false
)
