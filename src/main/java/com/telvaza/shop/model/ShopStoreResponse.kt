/*
 * Holds a shop store listing response and writes it to and reads it from an Android Parcel. The
 * response wraps a nullable Data that holds a list of Store entries (kept in brands) and a list of
 * Banner entries. The outer response writes a presence flag, then delegates to Data, which writes
 * each list as a count followed by its elements; each Parcel constructor reads the values back in
 * the same order. Unlike the other fields, data, brands and the Store fields lack @JvmField, so
 * Java callers reach them through generated getters and setters.
 */
package com.telvaza.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.base.model.BaseResponse

data class ShopStoreResponse(
    var data: Data?
): BaseResponse(), Parcelable {
    /**
     * Reads the presence flag: 0 leaves data null, while 1 hands the parcel on to Data's CREATOR.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(
            parcel
        )
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopStoreResponse> {
        override fun createFromParcel(parcel: Parcel): ShopStoreResponse {
            return ShopStoreResponse(parcel)
        }

        override fun newArray(size: Int): Array<ShopStoreResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        var brands: ArrayList<Store>,
        @JvmField var banner: ArrayList<Banner >): Parcelable {
        /**
         * Reads Store entries before banners, matching writeToParcel. With one store and three
         * banners, the reader sees 1, store, 3, banner, banner, banner.
         */
        constructor(parcel: Parcel) : this(
            mutableListOf<Store>().apply {
                repeat(parcel.readInt()) {
                    add(
                        Store(parcel)
                    )
                }
            } as ArrayList<Store>,
            mutableListOf<Banner >().apply {
                repeat(parcel.readInt()) {
                    add(
                        Banner (parcel)
                    )
                }
            } as ArrayList<Banner >
        ) {
        }

        data class Banner(
            @JvmField var id: Int?,
            @JvmField var name : String?): Parcelable{
            /**
             * Reads the id only when its flag is 1, then the name.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            ) {
            }

            /**
             * Writes the flag 1 and the id, or just 0 when id is null, then the name, which the
             * constructor reads back in that order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (id == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(id!!)
                }
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Banner> {
                override fun createFromParcel(parcel: Parcel): Banner {
                    return Banner(parcel)
                }

                override fun newArray(size: Int): Array<Banner?> {
                    return arrayOfNulls(size)
                }
            }

        }

        data class Store(
            var id: Int?,
            var name : String?): Parcelable{
            /**
             * Store(id = null, name = "s") is read from 0, "s": the 0 flag means no id int
             * follows, so the next value is the name.
             */
            constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (id == null) parcel.writeInt(0) else {
                    parcel.writeInt(1)
                    parcel.writeInt(id!!)
                }
                parcel.writeString(name)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Store> {
                override fun createFromParcel(parcel: Parcel): Store {
                    return Store(parcel)
                }

                override fun newArray(size: Int): Array<Store?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Writes brands before banner. Swapping these would make the constructor build Store
         * objects from banner data.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(brands.size)
            brands.forEach {
                it.writeToParcel(parcel, flags)
            }

            parcel.writeInt(banner.size)
            banner.forEach {
                it.writeToParcel(parcel, flags)
            }
        }


        override fun describeContents(): Int {
            return 0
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
