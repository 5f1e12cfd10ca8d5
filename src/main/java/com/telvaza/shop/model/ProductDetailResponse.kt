/*
 * Models a product detail response, a product with images and priced variants, and makes the whole
 * tree parcelable for Android. Each level writes its fields to a Parcel, and its CREATOR reads
 * them back in the same sequence. Each nullable value is preceded by an int flag, 0 for null and 1
 * for present, and the value follows only when present; lists add their size after the flag.
 * Because reads are positional, adding, removing or reordering a field in a writeToParcel needs
 * the same change in the matching createFromParcel.
 */
package com.telvaza.shop.model

import android.os.Parcel
import android.os.Parcelable
import com.telvaza.base.model.BaseResponse

data class ProductDetailResponse(
    val data: Data?
) : BaseResponse(), Parcelable {
    /**
     * Writes the presence flag, then hands off to Data, which writes its own product flag next.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ProductDetailResponse> {
        /**
         * Reads the flag first; a 0 yields a response with null data and reads nothing further.
         */
        override fun createFromParcel(parcel: Parcel): ProductDetailResponse {
            return ProductDetailResponse(
                if(parcel.readInt() == 0) null else Data.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ProductDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Wrapper around one optional Product; it is parcelled as a flag, followed by the Product's
     * fields when present.
     */
    data class Data(
        val product: Product?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (product == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                product.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    if(parcel.readInt() == 0) null else Product.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Parcel layout: brandId string, flagged id, flagged image list, then the name,
         * description and featureSet strings, and finally the flagged variant list.
         */
        data class Product(
            val brandId: String?,
            val id: Int?,

            val images: ArrayList<Image>?,
            val name: String?,
            val description: String?,
            val featureSet: String?,
            val variants: ArrayList<Variant?>?
        ) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(brandId)
                // A null Int? cannot be passed to writeInt, so a flag comes first; e.g. id=42
                // writes 1 then 42, and id=null writes only 0.
                if (id == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(id)
                }
                // List layout is flag, size, then each Image in turn with no flag per element;
                // e.g. two images write 1, 2, then both Image records.
                if (images == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(images.size)
                    images.forEach{dat->
                        dat.writeToParcel(parcel,flags)
                    }
                }
                parcel.writeString(name)
                parcel.writeString(description)
                parcel.writeString(featureSet)
                if (variants == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(variants.size)
                    // Variant elements may be null, so unlike images each element carries its own
                    // 0/1 flag before its fields; e.g. [v, null] writes 1, 2, 1, v's fields, 0.
                    variants.forEach{dat->
                        if (dat == null) {
                            parcel.writeInt(0)
                        } else {
                            parcel.writeInt(1)
                            dat.writeToParcel(parcel,flags)
                        }

                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Product> {
                override fun createFromParcel(parcel: Parcel): Product {
                   return Product(
                       parcel.readString(),
                       if (parcel.readInt() == 0) null else parcel.readInt(),
                       if (parcel.readInt() == 0) null else {
                           // The loop reads exactly len Image records and so uses up the image
                           // section, leaving the next readString on name.
                           val len=parcel.readInt()
                           val data=ArrayList<Image>(len)
                           for(i in 0 until len)  data.add(Image.createFromParcel(parcel))
                           data
                       },
                       parcel.readString(),
                       parcel.readString(),
                       parcel.readString(),
                       if (parcel.readInt() == 0) null else {
                           val len=parcel.readInt()
                           val data=ArrayList<Variant?>(len)
                           // The per-element flag mirrors the writer: a 0 adds a null entry,
                           // keeping the list size equal to the written count.
                           for(i in 0 until len)  data.add(if(parcel.readInt() == 0) null else Variant.createFromParcel(parcel))
                           data
                       }
                   )
                }

                override fun newArray(size: Int): Array<Product?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Image layout: flagged id, flagged isHeroImage, then the url string; e.g. Image(5,
             * null, url) writes 1, 5, 0, url.
             */
            data class Image(
                val id: Int?,
                val isHeroImage: Int?,
                val url: String?
            ) : Parcelable {
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    if (id == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(id)
                    }
                    if (isHeroImage == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        parcel.writeInt(isHeroImage)
                    }
                    parcel.writeString(url)
                }

                override fun describeContents(): Int {
                    return 0
                }

                companion object CREATOR : Parcelable.Creator<Image> {
                    override fun createFromParcel(parcel: Parcel): Image {
                        return Image(
                            if (parcel.readInt() == 0) null else {
                                parcel.readInt()
                            },
                            if (parcel.readInt() == 0) null else {
                                parcel.readInt()
                            },
                            parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Image?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }


    /**
     * Fields default to 0 and empty strings when built without arguments; in a parcel, isDefault
     * is flagged and the four strings follow in declaration order.
     */
    data class Variant(
        val isDefault: Int? = 0,
        val mrp: String? = "",
        val name: String? = "",
        val salePrice: String? = "",
        val skuCode: String? = ""
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (isDefault == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(isDefault)
            }
            parcel.writeString(mrp)
            parcel.writeString(name)
            parcel.writeString(salePrice)
            parcel.writeString(skuCode)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Variant> {
            /**
             * Arguments are passed by position, so the reads map to isDefault, mrp, name,
             * salePrice and skuCode in that order; a 0 flag gives a null isDefault, not the
             * default 0.
             */
            override fun createFromParcel(parcel: Parcel): Variant {
                return Variant(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Variant?> {
                return arrayOfNulls(size)
            }
        }


    }



}
