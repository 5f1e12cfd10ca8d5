package com.telvaza.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The outcome of a file download, sent in a broadcast's "download" extra.
 */
@Parcelize
data class Download(var isError: Boolean = false) : Parcelable
