/*
 * Parcelable wrapper around one non-null token string.
 */
package com.app.kisshtauth.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Data(
    val token: String
):Parcelable
