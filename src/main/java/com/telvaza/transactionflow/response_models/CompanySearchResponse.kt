/*
 * Models a company search result: a request id, success, code, message and a list of company Data
 * records, all non-null. The outer writer emits its scalars, then the list size, then each Data
 * through Data.writeToParcel. The creator reads the same sequence and rebuilds each element
 * through Data.CREATOR. No presence flags are written, so every string read back is asserted
 * non-null with !!.
 */
package com.telvaza.transactionflow.response_models

import android.os.Parcel
import android.os.Parcelable

data class CompanySearchResponse(val requestId:String,
                                 val success: Boolean,
                                 val	responseCode:Int,
                                 val message:String,
                                 val data: List<CompanySearchResponse.Data>
):Parcelable
{
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CompanySearchResponse> = CompanySearchResponseCreator()
  }

  class CompanySearchResponseCreator : Parcelable.Creator<CompanySearchResponse> {
    override fun createFromParcel(parcel: Parcel): CompanySearchResponse {
      val requestId = parcel.readString()
      val success = parcel.readInt() != 0
      val responseCode = parcel.readInt()
      val message = parcel.readString()


      // The size prefix tells the reader how many Data records follow. With 2 companies the parcel
      // holds 2 and then both records back to back, and a size of 0 yields an empty list.
      val dataSize = parcel.readInt()
      val data = ArrayList<Data>(dataSize)
      for (i in 0 until dataSize) {
        data.add(Data.CREATOR.createFromParcel(parcel))
      }

      // Each !! throws a NullPointerException if a null string was read. The writer does not
      // produce nulls because its string fields are non-null types.
      return CompanySearchResponse(requestId!!, success, responseCode, message!!, data)
    }

    override fun newArray(size: Int): Array<CompanySearchResponse?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(requestId)
    // success has no null case here, so it is written as a bare 1 or 0.
    out.writeInt(if (success) 1 else 0)
    out.writeInt(responseCode)
    out.writeString(message)


    out.writeInt(data.size)
    for (item in data) {
      item.writeToParcel(out, flags)
    }
  }

  data class Data(val companyReferenceNumber:String,
                  val companyName:String,
                  val brandName:String,
                  val cin:String,
                  val type:String,
                  val stateId:Int,
                  val pincode:Int,
                  val fullAddress:String,
                  val registrationDate:String,
                  val status:String):Parcelable
  {
    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<Data> = DataCreator()
    }

    class DataCreator : Parcelable.Creator<Data> {
      override fun createFromParcel(parcel: Parcel): Data {
        val companyReferenceNumber = parcel.readString()
        val companyName = parcel.readString()
        val brandName = parcel.readString()
        val cin = parcel.readString()
        val type = parcel.readString()

        // stateId and pincode sit between type and fullAddress as raw ints, so writeToParcel must
        // keep them in this same slot.
        val stateId = parcel.readInt()
        val pincode = parcel.readInt()
        val fullAddress = parcel.readString()
        val registrationDate = parcel.readString()
        val status = parcel.readString()

        return Data(companyReferenceNumber!!, companyName!!,brandName!!,cin!!, type!!,stateId,pincode,fullAddress!!,registrationDate!!,status!!)
      }

      override fun newArray(size: Int): Array<Data?> {
        return arrayOfNulls(size)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
      out.writeString(companyReferenceNumber)
      out.writeString(companyName)
      out.writeString(brandName)
      out.writeString(cin)
      out.writeString(type)
      out.writeInt(stateId)
      out.writeInt(pincode)
      out.writeString(fullAddress)
      out.writeString(registrationDate)
      out.writeString(status)
    }
  }
}
