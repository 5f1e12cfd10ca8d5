package com.telvaza.transactionflow.request_models

import com.google.gson.annotations.SerializedName

/**
 * Body of the location post: the device's coordinates, where they came from, and whose they are.
 */
data class LocationRequest(
    @SerializedName("latitude") var latitude: String? = null,
    @SerializedName("longitude") var longitude: String? = null,
    @SerializedName("coordinates_source") var coordinatesSource: String? = null,
    @SerializedName("user_reference_number") var userReferenceNumber: String? = null,
    @SerializedName("global_device_id") var globalDeviceId: String? = null
)
