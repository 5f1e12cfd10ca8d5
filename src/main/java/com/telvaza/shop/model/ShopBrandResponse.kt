/*
 * Holds a shop brand listing response and converts it to and from an Android Parcel. The response
 * wraps a nullable Data that holds a brand list and a banner list. Each level writes its fields in
 * a fixed order, and its Parcel constructor reads them back in that same order: the outer response
 * delegates to Data, which loops over its Brand and Banner elements. Each nullable value is
 * preceded by an int flag (0 for null, 1 for present), and each list is preceded by its element
 * count.
 */
package com.telvaza.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.base.model.BaseResponse

data class ShopBrandResponse(
    @JvmField var data: Data?
): BaseResponse(), Parcelable {
    /**
     * Reads the flag written by writeToParcel. A 0 yields a null data and consumes nothing more;
     * otherwise Data's fields follow directly in the parcel.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag must come before the payload so the constructor knows whether to read a Data; a
        // null data writes a single 0.
        if (data == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShopBrandResponse> {
        override fun createFromParcel(parcel: Parcel): ShopBrandResponse {
            return ShopBrandResponse(parcel)
        }

        override fun newArray(size: Int): Array<ShopBrandResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
        @JvmField var brands: ArrayList<Brand>,
        @JvmField var banner: ArrayList<Banner > ): Parcelable {
        /**
         * Reads brands first, then banner, each as a count followed by that many elements,
         * mirroring writeToParcel below. For example, 2 brands and no banners are read as 2,
         * brand, brand, 0.
         */
        constructor(parcel: Parcel) : this(
            mutableListOf<Brand>().apply {
                repeat(parcel.readInt()) {
                    add(Brand(parcel))
                }
            } as ArrayList<Brand>,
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
             * Reads a presence flag, then the id only if the flag is 1, then the name string.
             * Banner(id = 7, name = "a") is stored as 1, 7, "a".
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

            companion object CREATOR : Parcelable.Creator<Banner> {
                override fun createFromParcel(parcel: Parcel): Banner {
                    return Banner(parcel)
                }

                override fun newArray(size: Int): Array<Banner?> {
                    return arrayOfNulls(size)
                }
            }

        }

        data class Brand(
            @JvmField var id: Int?,
            @JvmField var name : String?): Parcelable{
            /**
             * Uses the same layout as Banner: flag, optional id, name. Elements carry no size
             * prefix, so this constructor and writeToParcel must change together, or every later
             * value in the parcel is misread.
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

            companion object CREATOR : Parcelable.Creator<Brand> {
                override fun createFromParcel(parcel: Parcel): Brand {
                    return Brand(parcel)
                }

                override fun newArray(size: Int): Array<Brand?> {
                    return arrayOfNulls(size)
                }
            }

        }

        /**
         * Each element writes itself inline after the count. An empty list writes just 0, so the
         * reader repeats zero times.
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
