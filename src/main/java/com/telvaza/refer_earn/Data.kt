/*
 * Wraps the reward points object parsed from JSON by Gson and makes it Parcelable by handing the
 * work to RewardPoints. writeToParcel writes the nested RewardPoints with no header, and the
 * Parcel constructor reads it back the same way, so the two must stay in the same order.
 */
package com.telvaza.refer_earn

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Data(
    @SerializedName("reward_points") var rewardPoints: RewardPoints = RewardPoints()
) : Parcelable {
    // The nested RewardPoints is read inline, without a class name or null marker
    constructor(parcel: Parcel) : this(
        rewardPoints = RewardPoints.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flags are replaced with 0; RewardPoints.writeToParcel does not read them.
        rewardPoints.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
