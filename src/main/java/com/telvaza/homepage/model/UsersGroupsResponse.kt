/*
 * Holds a reply with a success flag, response code, message, request id and optional data listing
 * groups, each group with an optional list of users. Every level is a Parcelable data class, so
 * the whole tree can be passed through a Bundle or Intent.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class UsersGroupsResponse(
    val `data`: Data?,
    val message: String,
    val requestId: String,
    val responseCode: Int,
    val success: Boolean
): Parcelable {
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Data(
        val groups: List<Group>
    ): Parcelable {
        @SuppressLint("ParcelCreator")
        @Parcelize
        data class Group(
            val groupReferenceNumber: String,
            val groupStage: String,
            val groupStageDescription: String,
            val link: String,
            val name: String,
            val groupChatId: String,
            val status: String,
            val users: List<User>?
        ): Parcelable {
            @SuppressLint("ParcelCreator")
            @Parcelize
            data class User(
                val firstName: String,
                val groupUserStage: String,
                val groupUserStatus: String,
                val mobileNumber: String
            ): Parcelable
        }
    }
}
