/*
 * Carries a product list response across Android parcels using hand-written Parcelable code at
 * three levels. The response wraps an optional Data, Data holds a list of Product, and each
 * writeToParcel passes the same parcel down to the next level. Reading mirrors writing through the
 * CREATOR objects. The field order and the 0/1 presence flags written for nullable values must
 * match exactly between each writeToParcel and its reader, or later fields get read from the wrong
 * position.
 */
package com.telvaza.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.base.model.BaseResponse

data class ProductListResponse(
    var data: Data?
) : BaseResponse(), Parcelable {

    data class Data(
        var products: ArrayList<Product>
    ) : Parcelable {

        data class Product(
            var brand : String?,
            var category : String?,
            var brandId: String?,
            var id: Int?,
            var image: String?,
            var name: String?,
            var startingPrice: Int?,
        ) : Parcelable {

            /**
             * Named CREATOR so the Parcelable machinery can find it by that name; it only
             * delegates to the parcel constructor below.
             */
            companion object CREATOR : Parcelable.Creator<Product> {
                override fun createFromParcel(parcel: Parcel): Product {
                    return Product(parcel)
                }

                override fun newArray(size: Int): Array<Product?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Reads in the exact order writeToParcel writes: three strings, a flag for id, two
             * strings, then a flag for startingPrice. The flag is read first; a 0 means no value
             * follows, so the second readInt is skipped and the field stays null.
             */
            constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            ) {
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                parcel: Parcel,
                p1: Int
            ) {
                parcel.writeString(brand)
                parcel.writeString(category)
                parcel.writeString(brandId)
                // A nullable Int is written as a presence flag followed by the value, so id 42
                // becomes 1, 42 while null becomes a single 0.
                if (id == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(id!!)
                }
                parcel.writeString(image)
                parcel.writeString(name)
                if (startingPrice == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(startingPrice!!)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // The count that writeToParcel puts first sizes the list; a count of 0 gives an
                // empty list, not null.
                val listLenth = parcel.readInt()
                val productList = ArrayList<Product>(listLenth)
                // Products have no per-entry null flag, unlike the nullable fields, so each of the
                // counted entries is read as a full Product back to back.
                Product.CREATOR.also { creator ->
                    for (i in 0 until listLenth) {
                        val data = creator.createFromParcel(parcel)
                        productList.add(data)
                    }
                }
                return Data(productList)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            parcel: Parcel,
            p1: Int
        ) {
            // The size goes first so createFromParcel knows how many products follow before it
            // starts reading them.
            parcel.writeInt(products.size)
            products.forEach {
                it.writeToParcel(parcel, p1)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductListResponse> {
        override fun createFromParcel(parcel: Parcel): ProductListResponse {
            return ProductListResponse(parcel)
        }

        override fun newArray(size: Int): Array<ProductListResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The leading flag says whether a Data block follows; 0 leaves data null and nothing more is
     * read.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(
            parcel
        )
    ) {
    }


    override fun writeToParcel(
        parcel: Parcel,
        p1: Int
    ) {
        // Writes the flag that the parcel constructor checks before asking Data.CREATOR to read
        // anything.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data!!.writeToParcel(parcel, p1)
        }
    }

}
