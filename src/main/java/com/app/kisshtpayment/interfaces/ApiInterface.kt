/*
 * Declares the Retrofit endpoints for the payment flows, from moratorium and insurance lookups to
 * EMI, BNPL, voucher, VPA, surcharge and BBPS requests. Every method takes its full target through
 * @Url, so the caller supplies the path on each call, and Retrofit resolves it against the base
 * URL of whichever instance creates this interface. Each method returns an unstarted Call that the
 * caller must execute or enqueue. The listener interfaces in this package take that same Call and
 * Response type back. All methods send five client identification headers, and only some add
 * Content-Type or X-Request-Id.
 */
package com.app.kisshtpayment.interfaces

import com.app.kisshtpayment.model.BBPSInitiateRespModel
import com.app.kisshtpayment.model.BnplInitiateResponseModel
import com.app.kisshtpayment.model.DownPaymentDataResponse
import com.app.kisshtpayment.model.EMIPaymentInitiateModel
import com.app.kisshtpayment.model.EMIPaymentVerifyModel
import com.app.kisshtpayment.model.GetSurchargeOptions
import com.app.kisshtpayment.model.GetUserPaymentModel
import com.app.kisshtpayment.model.GetVPAModel
import com.app.kisshtpayment.model.InsuranceModel
import com.app.kisshtpayment.model.MarkAsPaidHack
import com.app.kisshtpayment.model.MoratoriumResponseModel
import com.app.kisshtpayment.model.SaveVPAModel
import com.app.kisshtpayment.model.VPAPaymentInitiateModel
import com.app.kisshtpayment.model.VPAPaymentVerifyModel
import com.app.kisshtpayment.model.VerifyVPAModel
import com.app.kisshtpayment.model.VoucherPayableResponse
import com.app.kisshtpayment.model.voucherPaymentVerifyResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import retrofit2.Call

import okhttp3.RequestBody

/**
 * Every parameter is a non-null String or map, so Kotlin callers must pass a value for each
 * header. Header order differs between methods (see markAsPaidHack), so positional calls must
 * follow each signature exactly.
 */
interface ApiInterface {
    @POST
    fun applyMoratoriumOffer(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String
    ): Call<MoratoriumResponseModel>


    /**
     * Sends X-Request-Id third, right after Content-Type. The map's keys and values are typed
     * nullable, so null entries reach the Retrofit converter, and how they are written depends on
     * that converter.
     */
    @POST
    fun voucherPaymentVerify(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Request-Id") X_Request_Id: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String, @Body params: Map<String?, String?>
    ): Call<voucherPaymentVerifyResponse>


    /**
     * GET with no Content-Type parameter, because no body is sent. It takes the five common
     * headers, then the URL.
     */
    @GET
    fun getInsurance(
        @Header("Authorization") Authorization: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String
    ): Call<InsuranceModel>

    /**
     * Unlike the voucher and VPA initiate calls, this one sends no X-Request-Id. Its Call and
     * Response types are the ones that BnplPaymentINitiateResp callbacks receive.
     */
    @POST
    fun getBnplPaymentInitiate(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String, @Body params: Map<String?, String?>
    ): Call<BnplInitiateResponseModel>

    /**
     * Takes the same header order as voucherPaymentVerify, with X-Request-Id third, but parses the
     * reply into VPAPaymentVerifyModel.
     */
    @POST
    fun vpaPaymentVerify(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Request-Id") X_Request_Id: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String, @Body params: Map<String?, String?>
    ): Call<VPAPaymentVerifyModel>

    /**
     * This is the only body here typed Map<String, String>, so neither keys nor values may be
     * null. Callers building params from nullable fields must filter or default them first.
     * Returns VPAPaymentInitiateModel, the same type as vpaPaymentInitiate,
     * VoucherPaymentInitListener and DownPaymentInitResp.
     */
    @POST
    fun voucherPaymentInitiate(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Request-Id") X_Request_Id: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String, @Body params: Map<String, String>
    ): Call<VPAPaymentInitiateModel>


    /**
     * Starts a retail down payment; same headers as voucherPaymentInitiate.
     */
    @POST
    fun vpaPaymentInitiate(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Request-Id") X_Request_Id: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String, @Body params: Map<String?, String?>
    ): Call<VPAPaymentInitiateModel>


    /**
     * GET that still declares a Content-Type header. With no body, that value is sent only as a
     * plain header.
     */
    @GET
    fun getVoucherPaymentData(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url paymentUrl: String
    ): Call<VoucherPayableResponse>


    /**
     * Here X-Request-Id comes after X-Client-OS-Version, last among the headers, while the other
     * methods that send it put it third. A positional call that reuses the voucherPaymentVerify
     * argument order would send the OS version as the request id. This is a POST with no body
     * parameter.
     */
    @POST
    fun markAsPaidHack(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Header("X-Request-Id") X_Request_Id: String,
        @Url paymentHack: String
    ): Call<MarkAsPaidHack>

    /**
     * GET with only the five common headers and no Content-Type.
     */
    @GET
    fun getVPA(
        @Header("Authorization") Authorization: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String
    ): Call<GetVPAModel>

    /**
     * Same parameters as getVoucherPaymentData; only the response model, GetUserPaymentModel,
     * differs.
     */
    @GET
    fun getUserPaymentData(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url paymentUrl: String
    ): Call<GetUserPaymentModel>

    /**
     * The URL parameter is named getSurcharge, but it is still the full request target. params is
     * encoded by the converter as the POST body, and the reply is parsed into GetSurchargeOptions.
     */
    @POST
    fun getSurchargeAmount(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url getSurcharge: String, @Body params: Map<String?, String?>
    ): Call<GetSurchargeOptions>

    /**
     * Same header set as getInsurance and getVPA (no Content-Type), returning
     * DownPaymentDataResponse.
     */
    @GET
    fun getDownPaymentData(
        @Header("Authorization") Authorization: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url downPaymentUrl: String
    ): Call<DownPaymentDataResponse>

    /**
     * PaymentInitResp callbacks take this Call and Response type. There the amount is an Int,
     * rather than the String used by the BNPL and voucher listeners.
     */
    @POST
    fun getEMIPaymentInitiate(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url emiPaymentInitiate: String, @Body params: Map<String?, String?>
    ): Call<EMIPaymentInitiateModel>

    /**
     * Pairs with PaymentVerifyResp, whose callbacks take this Call and EMIPaymentVerifyModel
     * Response.
     */
    @POST
    fun getEMIPaymentVerify(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url emiPaymentVerify: String, @Body params: Map<String?, String?>
    ): Call<EMIPaymentVerifyModel>

    /**
     * This is the only method that takes a raw okhttp3 RequestBody instead of a map. The caller
     * builds and encodes the body itself, and the converter is not used for the request.
     */
    @POST
    fun initiateBBPS(
        @Header("Authorization") Authorization: String,
        @Header("Content-Type") Content_Type: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url BBPSInitiate: String, @Body body: RequestBody
    ): Call<BBPSInitiateRespModel>


    /**
     * Declares no Content-Type parameter, so the request's content type is whatever the converter
     * assigns to the body it builds from params.
     */
    @POST
    fun saveVPA(
        @Header("Authorization") Authorization: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String, @Body params: Map<String?, String?>
    ): Call<SaveVPAModel>

    /**
     * Same headers and body handling as saveVPA, parsed into VerifyVPAModel.
     */
    @POST
    fun verifyVPA(
        @Header("Authorization") Authorization: String,
        @Header("X-Client-App") X_Client_App: String,
        @Header("X-Client-Version") X_Client_Version: String,
        @Header("X-Client-OS-Type") X_Client_OS_Type: String,
        @Header("X-Client-OS-Version") X_Client_OS_Version: String,
        @Url url: String, @Body params: Map<String?, String?>
    ): Call<VerifyVPAModel>
}
