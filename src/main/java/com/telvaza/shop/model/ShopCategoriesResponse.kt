/*
 * Holds a shop category listing response and converts it to and from an Android Parcel. The
 * response wraps a nullable Data that holds a list of Category entries. The outer response writes
 * a presence flag and delegates to Data, which writes the list count and then each Category
 * inline. Every Parcel constructor reads fields back in exactly the order they were written.
 */
package com.telvaza.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.base.model.BaseResponse

data class ShopCategoriesResponse(
    @JvmField var data : Data?
): BaseResponse(), Parcelable {
    /**
     * A leading 0 means data was null and no further values belong to this object; otherwise Data
     * is read from the same position.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopCategoriesResponse> {
        override fun createFromParcel(parcel: Parcel): ShopCategoriesResponse {
            return ShopCategoriesResponse(parcel)
        }

        override fun newArray(size: Int): Array<ShopCategoriesResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        @JvmField var categories : ArrayList<Category>
    ): Parcelable {
        /**
         * Reads the count, then builds that many categories from the shared parcel; a count of 0
         * gives an empty list.
         */
        constructor(parcel: Parcel) : this(
            mutableListOf<Category>().apply {
                repeat(parcel.readInt()) {
                    add(
                        Category(parcel)
                    )
                }
            } as ArrayList<Category>
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(categories.size)
            categories.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        data class Category(
            @JvmField var brandId : Int?,
            @JvmField var storeId: Int?,
            @JvmField var id : Int?,
            @JvmField var name : String?,
        ): Parcelable {
            /**
             * Reads three flag-and-value pairs in the order brandId, storeId, id, then the name.
             * The argument order here must match the write order in writeToParcel.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            ) {}

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Category(brandId = null, storeId = 5, id = 9, name = "x") is written as 0, 1, 5,
                // 1, 9, "x". A null field costs one int and a present one costs two.
                if (brandId == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(brandId!!)
                }
                if (storeId == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(storeId!!)
                }
                if (id == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(id!!)
                }
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Category> {
                override fun createFromParcel(parcel: Parcel): Category {
                    return Category(parcel)
                }

                override fun newArray(size: Int): Array<Category?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
