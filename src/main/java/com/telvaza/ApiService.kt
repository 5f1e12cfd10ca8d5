/*
 * Declares the Retrofit endpoints. Each method maps one HTTP verb and path to a Call, which the
 * caller runs with execute or enqueue and whose reply is read into the named model. Several paths
 * are declared two or three times under different names with the same verb, and each such method
 * sends the same request. @Path values fill path segments and @Query values become query
 * parameters.
 */
package com.telvaza

import com.telvaza.EasyLoans.model.BankNameModel
import com.telvaza.EasyLoans.model.BranchNameModel
import com.telvaza.EasyLoans.model.EmpResponse
import com.telvaza.EasyLoans.model.IfscInfoModel
import com.telvaza.EasyLoans.model.SaveBankModel
import com.telvaza.EasyLoans.model.UserBankListModel
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.model.AccountModel
import com.telvaza.model.AddUpiResponse
import com.telvaza.model.UpiListResponse
import com.telvaza.model.BigDataLocationCoordinatesResponse
import com.telvaza.model.DownloadNocModel
import com.telvaza.model.NewBaseModel
import com.telvaza.model.PaymentHistoryResponse
import com.telvaza.shop.model.ReferenceResponse
import com.telvaza.transactionflow.request_models.CheckEligibilityResponse
import com.telvaza.transactionflow.request_models.LocationRequest
import com.telvaza.transactionflow.response_models.AddNewAddressResponse
import com.telvaza.transactionflow.response_models.CompanySearchResponse
import com.telvaza.transactionflow.response_models.CreateTransactionResponse
import com.telvaza.transactionflow.response_models.IncomeDetailsResponse
import com.telvaza.transactionflow.response_models.PanVerificationResponse
import com.telvaza.transactionflow.response_models.UserAddressResponse
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's Retrofit API (the RetrofitBuilder and ApiClientFactory services): the endpoints of
 * TelvaZaApi, which ApiDelegate wraps, and the Call forms that ApiCallHandler runs. A body is any
 * object or map that Gson writes as JSON.
 */
interface ApiService : TelvaZaApi {
    @GET("/api/v1/users/account")
    fun fetchAccount(): Call<AccountModel>

    /**
     * Same GET as fetchAccount, with the same AccountModel reply.
     */
    @GET("/api/v1/users/account")
    fun getAccountDetails(): Call<AccountModel>

    /**
     * updateUser and updateUserDetails both PUT to the users path with whatever body is passed.
     */
    @PUT("/api/v1/users")
    fun updateUser(@Body body: Any): Call<UserUpdateResponse>

    @PUT("/api/v1/users")
    fun updateUserDetails(@Body body: Any): Call<UserUpdateResponse>

    /**
     * verifyPan and panVerification send an identical POST and read the same response type.
     */
    @POST("/api/v1/users/verify-pan")
    fun verifyPan(@Body request: Any): Call<PanVerificationResponse>

    @POST("/api/v1/users/verify-pan")
    fun panVerification(@Body request: Any): Call<PanVerificationResponse>

    @POST("/api/v1/users/change-mobile/otp")
    fun sendChangeMobileOtp(@Body body: Any): Call<NewBaseModel>

    @POST("/api/v1/users/change-mobile")
    fun changeMobileNumber(@Body body: Any): Call<NewBaseModel>

    @GET("/api/v1/users/payment-history")
    fun getPaymentHistory(): Call<PaymentHistoryResponse>

    @POST("/api/v1/transactions/check-txn-eligibility")
    fun checkEligibility(): Call<CheckEligibilityResponse>

    /**
     * The only path here under /merchantapi rather than /api.
     */
    @POST("/merchantapi/v3/transactions/create")
    fun createTransaction(@Body request: Any): Call<CreateTransactionResponse>

    @GET("/api/v1/transactions/users/address")
    fun getUserAddresses(): Call<UserAddressResponse>

    @POST("/api/v1/transactions/users/address")
    fun addNewAddress(@Body request: Any): Call<AddNewAddressResponse>

    @PUT("/api/v1/transactions/users/address")
    fun updatePresentAddress(@Body request: Any): Call<NewBaseModel>

    /**
     * updateAddressDetails, updateAddress and updateResidence all PUT to this path. The reference
     * number fills the path segment, and Retrofit refuses a null value with
     * IllegalArgumentException.
     */
    @PUT("/api/v1/transactions/users/address/{address_reference_number}")
    fun updateAddressDetails(@Path("address_reference_number") referenceNumber: String?, @Body body: Any): Call<NewBaseModel>

    @PUT("/api/v1/transactions/users/address/{address_reference_number}")
    fun updateAddress(@Path("address_reference_number") referenceNumber: String?, @Body body: Any): Call<NewBaseModel>

    @PUT("/api/v1/transactions/users/address/{address_reference_number}")
    fun updateResidence(@Path("address_reference_number") referenceNumber: String?, @Body body: Any): Call<NewBaseModel>

    /**
     * saveEmploymentDetails, submitEmployment and saveIncomeDetails all POST here. The first two
     * read EmpResponse, and the third reads the reply as IncomeDetailsResponse.
     */
    @POST("/api/v1/transactions/users/employment-detail")
    fun saveEmploymentDetails(@Body body: Any): Call<EmpResponse>

    @POST("/api/v1/transactions/users/employment-detail")
    fun submitEmployment(@Body body: Any): Call<EmpResponse>

    @POST("/api/v1/transactions/users/employment-detail")
    fun saveIncomeDetails(@Body request: Any): Call<IncomeDetailsResponse>

    /**
     * A PUT on the employment path, where the three methods above POST.
     */
    @PUT("/api/v1/transactions/users/employment-detail")
    fun updateEmploymentReference(@Body body: Any): Call<NewBaseModel>

    /**
     * The name is sent as the name query parameter, URL-encoded by Retrofit.
     */
    @GET("/api/v1/transactions/companies")
    fun getCompanyList(@Query("name") name: String): Call<CompanySearchResponse>

    @POST("/api/v1/transactions/users/references")
    fun addReferences(@Body request: Any): Call<ReferenceResponse>

    /**
     * The Boolean is sent as the text true or false.
     */
    @GET("/api/v1/transactions/users/bank-accounts")
    fun getUserBankList(@Query("is_imps_enabled") isImpsEnabled: Boolean): Call<UserBankListModel>

    @POST("/api/v1/transactions/users/bank-accounts")
    fun addBankAccount(@Body body: Any): Call<SaveBankModel>

    /**
     * Uses both a path segment and a query. For example, getIfscInfo(code, true) requests the
     * code's path with is_imps_enabled=true.
     */
    @GET("/api/v1/transactions/ifsc/{ifsc_code}")
    fun getIfscInfo(@Path("ifsc_code") ifscCode: String?, @Query("is_imps_enabled") isImpsEnabled: Boolean): Call<IfscInfoModel>

    @POST("/api/v1/transactions/ifsc/banks")
    fun getBanks(@Body body: Any): Call<BankNameModel>

    @POST("/api/v1/transactions/ifsc/branches")
    fun getBranches(@Body body: Any): Call<BranchNameModel>

    @POST("/api/v1/transactions/users/upi")
    fun saveUpi(@Body body: Any): Call<AddUpiResponse>

    @GET("/api/v1/transactions/customer-documents")
    fun getCustomerDocuments(): Call<CustomerDocumentModel>

    /**
     * Has no leading slash, unlike most paths here, so Retrofit resolves it against the base URL's
     * path instead of replacing that path.
     */
    @POST("api/v1/loans/{loan_reference_number}/noc/generate")
    fun getDownloadNoc(@Path("loan_reference_number") loanReferenceNumber: String?): Call<DownloadNocModel>

    /**
     * The only typed request body in this interface; the others take Any.
     */
    @POST("api/v2/customer/location")
    fun postLocation(@Body request: LocationRequest): Call<BigDataLocationCoordinatesResponse>

    @GET("/api/v1/transactions/users/upi/{user_reference_number}")
    fun getUpiListCall(@Path("user_reference_number") userReferenceNumber: String?): Call<UpiListResponse>
}
