/*
 * Holds a nested response model (a data payload plus message, request id, response code and
 * success flag) and flattens it into an Android Parcel and rebuilds it from one. Each class's
 * writeToParcel writes its fields in a fixed order, and its Creator's createFromParcel reads them
 * back in exactly that order. Nullable numbers, booleans and nested objects are each preceded by
 * an int marker, 0 for null and 1 for present. A nested object is written inline by calling its
 * own writeToParcel and read back through its CREATOR. Any field added, removed or reordered must
 * be changed on both the write side and the read side, or every later read is misaligned.
 */
package com.telvaza.homepage.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GroupCashBannerResponse(
    val data: Data?,
    val message: String?,
    val requestId: String?,
    val responseCode: Int?,
    val success: Boolean?
) : Parcelable {
    /**
     * The payload, parceled as thirteen values: eleven nullable non-string fields, each behind a
     * presence marker, and two strings, info and rejectionType, written directly because
     * writeString stores null itself.
     */
    @SuppressLint("ParcelCreator")
    data class Data(
        val allowToCreateMoreGroups: Boolean?,
        val bannerData: BannerData?,
        val groupCashClosedCount: Int?,
        val groupCashEnable: Boolean?,
        val groupCashOngoingCount: Int?,
        val groupCashOngoingDetails: GroupCashOngoingDetails?,
        val homeScreen: HomeScreen?,
        val info: String?,
        val paymentStatus: PaymentStatus?,
        val rejectionType: String?,
        val userDetails: UserDetails?,
        val maxAllowedUsersInGroup: Int?,
        val minimumInviteesInGroup: Int?
    ) : Parcelable {
        @SuppressLint("ParcelCreator")
        data class BannerData(
            val amount: Double?,
            val displayAmount: Double?,
            val bannerFooterNote: BannerFooterNote?,
            val buttonName: String?,
            val cta: String?,
            val desc: String?,
            val title: String?
        ) : Parcelable {
            /**
             * Unlike its siblings, both fields are non-null, so it writes them without markers and
             * reads them back with a non-null assertion.
             */
            @SuppressLint("ParcelCreator")
            data class BannerFooterNote(
                val colour: String,
                val message: String
            ) : Parcelable {
                class BannerFooterNoteCreator : Parcelable.Creator<BannerFooterNote> {
                    override fun createFromParcel(parcel: Parcel): BannerFooterNote {
                        // readString() returns null if a null string was stored or if the read
                        // position is misaligned, and the !! then throws NullPointerException
                        // instead of building a note with a null field.
                        return BannerFooterNote(
                            colour = parcel.readString()!!,
                            message = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<BannerFooterNote?> = arrayOfNulls(size)
                }

                /**
                 * Returns 0 because no field is a file descriptor, so no special contents flag
                 * applies. The other classes return 0 for the same reason.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Writes colour first and then message, the order createFromParcel reads them;
                 * swapping either side would silently exchange the two values.
                 */
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(colour)
                    out.writeString(message)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<BannerFooterNote> = BannerFooterNoteCreator()
                }
            }

            override fun describeContents(): Int {
                return 0
            }
            /**
             * Write order is amount, displayAmount, footer note, then buttonName, cta, desc and
             * title. For example, amount 500.0 and displayAmount null write int 1, double 500.0,
             * int 0, and then the next marker.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                if (amount == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeDouble(amount)
                }
                if (displayAmount == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeDouble(displayAmount)
                }
                if (bannerFooterNote == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    // The note's two strings go inline with no length prefix, so the reader must
                    // consume exactly those two strings before it reaches buttonName.
                    bannerFooterNote.writeToParcel(out, flags)
                }
                out.writeString(buttonName)
                out.writeString(cta)
                out.writeString(desc)
                out.writeString(title)
            }

            class BannerDataCreator : Parcelable.Creator<BannerData> {
                override fun createFromParcel(parcel: Parcel): BannerData {
                    // Each nullable value reads its marker first. Only 0 means null, so any other
                    // int is treated as present and the value after it is read.
                    return BannerData(
                        amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        displayAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        bannerFooterNote = if (parcel.readInt() == 0) null else BannerFooterNote
                            .CREATOR.createFromParcel(parcel),
                        buttonName = parcel.readString(),
                        cta = parcel.readString(),
                        desc = parcel.readString(),
                        title = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<BannerData?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<BannerData> = BannerDataCreator()
            }
        }

        @SuppressLint("ParcelCreator")
        data class GroupCashOngoingDetails(
            val createdAt: String?,
            val fbTransactionId: String?,
            val merchantId: String?,
            val productValue: String?,
            val siteId: String?,
            val transactionId: String?,
            val transactionOfferId: String?,
            val transactionStatus: String?,
            val transactionToken: String?,
            val groupReferenceNumber: String?,
            val loanReferenceNumber: String?
        ) : Parcelable {

            /**
             * Reads eleven strings in the same order writeToParcel writes them. readString
             * restores nulls, so no markers are needed here.
             */
            class GroupCashOngoingDetailsCreator : Parcelable.Creator<GroupCashOngoingDetails> {
                override fun createFromParcel(parcel: Parcel): GroupCashOngoingDetails {
                    return GroupCashOngoingDetails(
                        createdAt = parcel.readString(),
                        fbTransactionId = parcel.readString(),
                        merchantId = parcel.readString(),
                        productValue = parcel.readString(),
                        siteId = parcel.readString(),
                        transactionId = parcel.readString(),
                        transactionOfferId = parcel.readString(),
                        transactionStatus = parcel.readString(),
                        transactionToken = parcel.readString(),
                        groupReferenceNumber = parcel.readString(),
                        loanReferenceNumber = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<GroupCashOngoingDetails?> =
                    arrayOfNulls(size)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Every field is a nullable String, so the write is a flat sequence of writeString
             * calls that must match the creator's read order field for field.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(createdAt)
                out.writeString(fbTransactionId)
                out.writeString(merchantId)
                out.writeString(productValue)
                out.writeString(siteId)
                out.writeString(transactionId)
                out.writeString(transactionOfferId)
                out.writeString(transactionStatus)
                out.writeString(transactionToken)
                out.writeString(groupReferenceNumber)
                out.writeString(loanReferenceNumber)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<GroupCashOngoingDetails> = GroupCashOngoingDetailsCreator()
            }
        }

        @SuppressLint("ParcelCreator")
        data class HomeScreen(
            val fbTransactionId: String?,
            val merchantReferenceNumber: String?,
            val productValue: Double?,
            val status: String?,
            val transactionToken: String?,
            val userReferenceNumber: String?
        ) : Parcelable {

            /**
             * productValue is the only non-string here, so it alone reads a presence marker. It
             * sits third, between merchantReferenceNumber and status.
             */
            class HomeScreenCreator : Parcelable.Creator<HomeScreen> {
                override fun createFromParcel(parcel: Parcel): HomeScreen {
                    return HomeScreen(
                        fbTransactionId = parcel.readString(),
                        merchantReferenceNumber = parcel.readString(),
                        productValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        status = parcel.readString(),
                        transactionToken = parcel.readString(),
                        userReferenceNumber = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<HomeScreen?> = arrayOfNulls(size)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * A null productValue writes only the int 0 and no double. Writing a placeholder
             * double instead would shift status and every field after it.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(fbTransactionId)
                out.writeString(merchantReferenceNumber)
                if (productValue == null) {
                    out.writeInt(0)
                } else {
                    out.writeInt(1)
                    out.writeDouble(productValue)
                }
                out.writeString(status)
                out.writeString(transactionToken)
                out.writeString(userReferenceNumber)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<HomeScreen> = HomeScreenCreator()
            }
        }

        /**
         * Holds two nullable strings, written and read in the order info, then status.
         */
        @SuppressLint("ParcelCreator")
        data class PaymentStatus(
            val info: String?,
            val status: String?
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            class PaymentStatusCreator : Parcelable.Creator<PaymentStatus> {
                override fun createFromParcel(parcel: Parcel): PaymentStatus {
                    return PaymentStatus(
                        info = parcel.readString(),
                        status = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<PaymentStatus?> = arrayOfNulls(size)
            }

            /**
             * Must stay in the order PaymentStatusCreator reads: info, then status.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(info)
                out.writeString(status)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PaymentStatus> = PaymentStatusCreator()
            }
        }

        /**
         * Nine nullable strings, parceled without markers. Their order here is the contract with
         * UserDetailsCreator.
         */
        @SuppressLint("ParcelCreator")
        data class UserDetails(
            val dobVerificationStatus: String?,
            val firstName: String?,
            val genderVerificationStatus: String?,
            val lastName: String?,
            val middleName: String?,
            val mobileVerificationStatus: String?,
            val nameVerificationStatus: String?,
            val panVerificationStatus: String?,
            val yobVerificationStatus: String?
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }
            /**
             * This order is mirrored in UserDetailsCreator.createFromParcel; a name field moved
             * here must move there too.
             */
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(dobVerificationStatus)
                out.writeString(firstName)
                out.writeString(genderVerificationStatus)
                out.writeString(lastName)
                out.writeString(middleName)
                out.writeString(mobileVerificationStatus)
                out.writeString(nameVerificationStatus)
                out.writeString(panVerificationStatus)
                out.writeString(yobVerificationStatus)
            }

            class UserDetailsCreator : Parcelable.Creator<UserDetails> {
                override fun createFromParcel(parcel: Parcel): UserDetails {
                    return UserDetails(
                        dobVerificationStatus = parcel.readString(),
                        firstName = parcel.readString(),
                        genderVerificationStatus = parcel.readString(),
                        lastName = parcel.readString(),
                        middleName = parcel.readString(),
                        mobileVerificationStatus = parcel.readString(),
                        nameVerificationStatus = parcel.readString(),
                        panVerificationStatus = parcel.readString(),
                        yobVerificationStatus = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<UserDetails?> = arrayOfNulls(size)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<UserDetails> = UserDetailsCreator()
            }
        }
        /**
         * Booleans take two ints, a presence marker and then the value. allowToCreateMoreGroups =
         * false writes 1, 0 and reads back false, because the value is compared with != 0, which
         * also makes any nonzero value true.
         */
        class DataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The read order must match writeToParcel below: allowToCreateMoreGroups,
                // bannerData, groupCashClosedCount, groupCashEnable, groupCashOngoingCount,
                // groupCashOngoingDetails, homeScreen, info, paymentStatus, rejectionType,
                // userDetails, maxAllowedUsersInGroup, minimumInviteesInGroup.
                return Data(
                    allowToCreateMoreGroups = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    bannerData = if (parcel.readInt() == 0) null else BannerData
                        .CREATOR.createFromParcel(parcel),
                    groupCashClosedCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    groupCashEnable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    groupCashOngoingCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    groupCashOngoingDetails = if (parcel.readInt() == 0) null else GroupCashOngoingDetails
                        .CREATOR.createFromParcel(parcel),
                    homeScreen = if (parcel.readInt() == 0) null else HomeScreen
                        .CREATOR.createFromParcel(parcel),
                    info = parcel.readString(),
                    paymentStatus = if (parcel.readInt() == 0) null else PaymentStatus
                        .CREATOR.createFromParcel(parcel),
                    rejectionType = parcel.readString(),
                    userDetails = if (parcel.readInt() == 0) null else UserDetails
                        .CREATOR.createFromParcel(parcel),
                    maxAllowedUsersInGroup = if (parcel.readInt() == 0) null else parcel.readInt(),
                    minimumInviteesInGroup = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            /**
             * Returns an array of the requested size filled with nulls, as Parcelable.Creator
             * expects; the other creators do the same.
             */
            override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * For each nullable field, writes 0 if it is null; otherwise writes 1 and then the value
         * or the nested object's own fields.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            if (allowToCreateMoreGroups == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The boolean is stored as 1 or 0 after the presence marker, so a present false
                // takes two ints (1, 0) while null takes one (0).
                out.writeInt(if (allowToCreateMoreGroups) 1 else 0)
            }
            if (bannerData == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // bannerData writes its own markers and fields inline, and BannerDataCreator must
                // consume exactly those before groupCashClosedCount is read.
                bannerData.writeToParcel(out, flags)
            }
            if (groupCashClosedCount == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // A present count of 0 writes 1, 0 and is read back as 0, not null, because the
                // marker and the value are separate ints.
                out.writeInt(groupCashClosedCount)
            }
            if (groupCashEnable == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(if (groupCashEnable) 1 else 0)
            }
            if (groupCashOngoingCount == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(groupCashOngoingCount)
            }
            if (groupCashOngoingDetails == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                groupCashOngoingDetails.writeToParcel(out, flags)
            }
            if (homeScreen == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                homeScreen.writeToParcel(out, flags)
            }
            // info has no marker because writeString stores null itself. It must stay between
            // homeScreen and paymentStatus to match the read side.
            out.writeString(info)
            if (paymentStatus == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                paymentStatus.writeToParcel(out, flags)
            }
            // rejectionType sits between paymentStatus and userDetails, just as the creator reads
            // it.
            out.writeString(rejectionType)
            if (userDetails == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                userDetails.writeToParcel(out, flags)
            }
            // The last two counts are written after userDetails; the creator reads them last, in
            // the same order.
            if (maxAllowedUsersInGroup == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(maxAllowedUsersInGroup)
            }
            if (minimumInviteesInGroup == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(minimumInviteesInGroup)
            }
        }


        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = DataCreator()
        }
    }

    /**
     * Reads the data payload behind its marker, then message and requestId as plain strings, then
     * responseCode and success, each behind its own marker.
     */
    class GroupCashBannerResponseCreator : Parcelable.Creator<GroupCashBannerResponse> {
        override fun createFromParcel(parcel: Parcel): GroupCashBannerResponse {
            return GroupCashBannerResponse(
                data = if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel),
                message = parcel.readString(),
                requestId = parcel.readString(),
                responseCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GroupCashBannerResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The top-level write order is data, message, requestId, responseCode, success. A null data
     * writes only the int 0, so message follows right after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        out.writeString(message)
        out.writeString(requestId)
        if (responseCode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(responseCode)
        }
        // success uses the same two-int encoding as the booleans in Data: a null value writes 0,
        // and a present value writes 1 followed by 1 for true or 0 for false.
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (success) 1 else 0)
        }
    }

    /**
     * This is the entry point used when the whole response is read from a Parcel; it reaches the
     * nested classes through their own CREATOR fields.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GroupCashBannerResponse> = GroupCashBannerResponseCreator()
    }
}
