/*
 * Declares the Retrofit contract for the app's HTTP backend, where each suspend method binds one
 * call to a verb, a path and a request shape, and Retrofit builds the implementation at runtime.
 * Callers run these methods from coroutines. Each method returns the decoded body type directly
 * rather than a Response wrapper, so a non-2xx status is thrown as an HttpException and a
 * transport failure as an IOException. Request data arrives in four shapes: form fields, multipart
 * parts, converter-serialized bodies (typed requests or HashMaps), and caller-built RequestBody
 * objects. Path, query and header values are also filled in per call. The interface itself holds
 * no state.
 */
package com.telvaza

import com.app.kisshtpayment.model.BnplInitiateResponseModel
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.app.kisshtpayment.model.GetUserPaymentModel
import com.app.kisshtpayment.model.LoanRestructureDetailsModel
import com.telvaza.EasyLoans.model.CreateEmandateResponse
import com.telvaza.EasyLoans.model.EmpResponse
import com.telvaza.EasyLoans.model.SaveBankModel
import com.telvaza.EasyLoans.model.UserBankListModel
import com.telvaza.autodebit.VerifyEmandateResponse
import com.telvaza.base.model.BaseResponse
import com.telvaza.homepage.model.AddSkuModel
import com.telvaza.homepage.model.BasicEligibilityModel
import com.telvaza.homepage.model.CreateTransactionModel
import com.telvaza.homepage.model.DFAStatusModel
import com.telvaza.homepage.model.EligibilityApplicationModel
import com.telvaza.homepage.model.EligibilityStatusModel
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.homepage.model.GroupCashBannerRequest
import com.telvaza.homepage.model.GroupCashBannerResponse
import com.telvaza.homepage.model.GroupDetailResponse
import com.telvaza.homepage.model.InvitationActionResponse
import com.telvaza.homepage.model.InvitationsResponse
import com.telvaza.homepage.model.KoinoStatusModel
import com.telvaza.homepage.model.OfferModel
import com.telvaza.homepage.model.SyncDocExistingCustomerModel
import com.telvaza.homepage.model.UsersGroupsResponse
import com.telvaza.jlg.model.AcceptTermResponse
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.jlg.model.JLGUploadDocumentModel
import com.telvaza.jlg.model.response.AddAddressNewResponse
import com.telvaza.jlg.model.response.CreateTransactionNewResponse
import com.telvaza.jlg.model.response.GroupIndividualOfferResponseModel
import com.telvaza.jlg.model.response.GroupOfferResponseModel
import com.telvaza.jlg.model.response.LoanDetailResponseModel
import com.telvaza.jlg.model.response.PincodeSupportResponse
import com.telvaza.laterpay.model.request.ChangePinRequest
import com.telvaza.laterpay.model.request.CompleteTransactinRequest
import com.telvaza.laterpay.model.request.SetResetPinRequest
import com.telvaza.laterpay.model.response.ActivateLineResponse
import com.telvaza.laterpay.model.response.BillHistoryResponseModel
import com.telvaza.laterpay.model.response.CompleteTransactionResponse
import com.telvaza.laterpay.model.response.GetBnplOfferResponse
import com.telvaza.laterpay.model.response.GetLineResponse
import com.telvaza.laterpay.model.response.GetPinDetailsResponse
import com.telvaza.laterpay.model.response.GetPinDetailsWithSaltResponse
import com.telvaza.laterpay.model.response.PaymentOptionsResponseModel
import com.telvaza.laterpay.model.response.SpendDetailsResponseModel
import com.telvaza.laterpay.model.response.TransactionDetailResponse
import com.telvaza.laterpay.model.response.TransactionHistoryResponse
import com.telvaza.model.AccountModel
import com.telvaza.model.AddUpiResponse
import com.telvaza.model.BigDataLastUpdatedDateTime
import com.telvaza.model.BigDataRegisterResponse
import com.telvaza.model.DisbursalTypeResponse
import com.telvaza.model.DownloadNocModel
import com.telvaza.model.FinancierDetails
import com.telvaza.model.GenerateSetuLinkModel
import com.telvaza.model.HomeScreenModel
import com.telvaza.model.LoanForeclosureDetailResponseModel
import com.telvaza.model.LoanListResponseModel
import com.telvaza.model.NewBaseModel
import com.telvaza.model.RefreshTokenResponse
import com.telvaza.model.UpiListResponse
import com.telvaza.model.request.AddAddressNewRequest
import com.telvaza.model.request.CheckPinCodeRequest
import com.telvaza.model.request.CreateTransactionNewRequest
import com.telvaza.model.response.CheckPincodeResponse
import com.telvaza.model.response.NewOfferResponse
import com.telvaza.response.CurrentUser
import com.telvaza.shop.model.ContactRequestData
import com.telvaza.shop.model.ReferenceResponse
import com.telvaza.transactionflow.response_models.UserAddressResponse
import com.telvaza.transactionflow.response_models.UserUpdateResponse
import com.telvaza.ui.voucher.model.CreateVoucherTransactionRequest
import com.telvaza.ui.voucher.model.GenerateVoucherResponse
import com.telvaza.ui.voucher.model.UpdateOfferDataResponse
import com.telvaza.ui.voucher.model.VoucherBannerRequest
import com.telvaza.ui.voucher.model.VoucherBannerResponse
import com.telvaza.ui.voucher.model.VoucherDetailsResponse
import com.telvaza.ui.voucher.model.VoucherLimitResponse
import com.telvaza.ui.voucher.model.VoucherOfferResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Most paths start with a slash, so they replace any path in the base URL and keep only its scheme
 * and host. The paths without a leading slash are appended to the base URL's path instead. With a
 * base URL whose path is x/, /api/v1/loans resolves to host/api/v1/loans, while api/v1/loans
 * resolves to host/x/api/v1/loans. The two forms reach the same endpoint only when the base URL
 * has no path.
 */
interface TelvaZaApi {

    /**
     * The two values are sent as form fields in an application/x-www-form-urlencoded body, not as
     * JSON.
     */
    @FormUrlEncoded
    @POST("/api/v3/pincodes/is_supported")
    suspend fun checkPincodeSupport(
        @Field("pincode") pincode: String,
        @Field("merchant_id") merchantId: String
    ): PincodeSupportResponse

    /**
     * The id is URL-encoded into a single path segment, so a slash inside it is escaped rather
     * than adding a segment.
     */
    @GET("/api/v1/disbursal/voucher-details/{fb_transaction_id}")
    suspend fun voucherDetails(
        @Path("fb_transaction_id") fb_transaction_id: String
    ): VoucherDetailsResponse

    /**
     * The last path segment is fixed, so this always lists documents under that one segment;
     * getCustomerDocumentList reads the transactions variant instead.
     */
    @GET("/api/v1/documents/customer-documents/KISSHT")
    suspend fun getCustomerLenderDocumentList(): CustomerDocumentModel

    /**
     * Each named part sends a text RequestBody under its form name. The unnamed file part must
     * already carry its own form name and filename inside MultipartBody.Part. This differs from
     * uploadJLG only in its path and the extra document_source part.
     */
    @Multipart
    @POST("/api/v1/documents/upload-document")
    suspend fun upload(
        @Part("source") source: RequestBody,
        @Part("document_type_id") documentTypeId: RequestBody,
        @Part("face") face: RequestBody,
        @Part("source_reference_type") sourceReferenceType: RequestBody,
        @Part("document_source") documentSource: RequestBody,
        @Part file: MultipartBody.Part
    ): JLGUploadDocumentModel

    /**
     * The map is serialized as the body by the configured converter. The other generateVoucherCode
     * overload shares this name but posts to a path built from two reference numbers and sends no
     * body.
     */
    @POST("/api/v1/transactions/vouchers")
    suspend fun generateVoucherCode(
        @Body hashMap: java.util.HashMap<String, Any?>
    ): GenerateVoucherResponse

    @GET("/api/v1/transactions/vouchers/additional-data")
    suspend fun getVoucherAdditionalData(): VoucherLimitResponse

    @PUT("/api/v1/users")
    suspend fun updateUserAddress(
        @Body hashMap: java.util.HashMap<String, Any?>
    ): UserUpdateResponse

    @GET("/api/v1/transactions/users/address")
    suspend fun getUserAddress(): UserAddressResponse

    @POST("/api/v1/transactions/check-txn-eligibility")
    suspend fun checkTxnEligibility(): EligibilityTransactionModel

    @POST("/api/v1/applications/check-application-eligibility")
    suspend fun checkApplication(): EligibilityApplicationModel

    /**
     * The caller builds the RequestBody, including its media type, so no converter runs on it.
     * Like the call below it, the path has no leading slash and is resolved against the base URL's
     * path.
     */
    @POST("api/v2/customer/register")
    suspend fun setBigDataRegisterApiPayload(
        @Body requestBody: RequestBody
    ): BigDataRegisterResponse

    @POST("api/v2/customer/last-updated-datetime")
    suspend fun setBigDatalastupdateddatetime(
        @Body requestBody: RequestBody
    ): BigDataLastUpdatedDateTime

    /**
     * Both segments come from the caller, and each fills exactly one escaped segment. Retrofit
     * rejects a null path value when the call is made, so the nullable types do not make either
     * segment optional.
     */
    @GET("/merchantapi/v3/users/{userReferenceNumber}/{skipCibilSuffix}")
    suspend fun getEligibilityStatus(
        @Path("userReferenceNumber") userReferenceNumber: String?, @Path("skipCibilSuffix") skipCibilSuffix: String?
    ): EligibilityStatusModel

    /**
     * The path has no leading slash, so it is resolved against the base URL's path, unlike
     * getLoanDetail.
     */
    @GET("api/v1/loans/{loan_reference_number}/foreclosure-details")
    suspend fun getForeclosureDetail(
        @Path("loan_reference_number") loan_reference_number: String
    ): LoanForeclosureDetailResponseModel

    /**
     * newOffers, getGroupIndividualOffer and getVoucherStageOfferAPI all GET the same offers path
     * but decode it into three different types. This one uses the leading-slash form; the other
     * two use the relative form.
     */
    @GET("/api/v1/transactions/offers")
    suspend fun newOffers(): NewOfferResponse

    @POST("/api/v1/transactions/is-pincode-supported")
    suspend fun checkPinCodeSupported(
        @Body request: CheckPinCodeRequest
    ): CheckPincodeResponse

    @POST("/api/v1/transactions/users/references")
    suspend fun addReference(
        @Body request: ContactRequestData
    ): ReferenceResponse

    @POST("/api/v1/transactions/users/address")
    suspend fun addAddress(
        @Body request: AddAddressNewRequest
    ): AddAddressNewResponse

    /**
     * These merchantapi calls pass a RequestBody the caller has already encoded, so its content
     * type and format are the caller's choice.
     */
    @POST("/merchantapi/v3/transactions/offers")
    suspend fun getNewOffers(
        @Body request: RequestBody
    ): OfferModel

    @POST("/merchantapi/v3/transactions/create")
    suspend fun createTransaction(
        @Body request: RequestBody
    ): CreateTransactionModel

    @POST("/merchantapi/v3/transactions/sku/add")
    suspend fun addSku(
        @Body request: RequestBody
    ): AddSkuModel

    @POST("/merchantapi/v3/fastcash/check_basic_eligibility")
    suspend fun checkBasicEligibility(
        @Body request: RequestBody
    ): BasicEligibilityModel

    /**
     * The typed request is serialized by the converter, unlike the raw bodies of the merchantapi
     * create calls above.
     */
    @POST("/api/v1/transaction/koino/create")
    suspend fun getKoinoTransaction(
        @Body request: CreateTransactionNewRequest
    ): CreateTransactionNewResponse

    @GET("/api/v1/loans/transactions/{fb_transaction_id}/extended")
    suspend fun getExtendedLoanDetail(
        @Path("fb_transaction_id") fb_transaction_id: String
    ): LoanDetailResponseModel

    @GET("api/v1/groups/{group_reference_number}")
    suspend fun getGroupDetailApi(
        @Path("group_reference_number") group_reference_number: String
    ): GroupDetailResponse

    @GET("/api/v1/loans/{loanRefNum}/loan-details")
    suspend fun getLoanDetail(
        @Path("loanRefNum") loanRefNum: String
    ): LoanDetailResponseModel

    /**
     * The second segment is chosen by the caller, so one method can reach several sibling
     * endpoints under the same loan. A null value for either segment is rejected when the call is
     * made.
     */
    @GET("/api/v1/loans/{loanId}/{campaignLoanSuffix}")
    suspend fun getRestructureDetails(
        @Path("loanId") loan_id: String?,
        @Path("campaignLoanSuffix") campaignLoanSuffix: String?
    ): LoanRestructureDetailsModel


    /**
     * The user-status value is added as a query parameter; getGroupsWithGroupStatus reads the same
     * path and also adds group-status.
     */
    @GET("api/v1/groups?")
    suspend fun getUsersGroups(
        @Query("user-status") userStatus: String
    ): UsersGroupsResponse

    @GET("/api/v1/groups/invitations/{status}")
    suspend fun getInvitation(
        @Path("status") status: String
    ): InvitationsResponse

    /**
     * Both path values and the body are supplied by the caller. The status argument selects the
     * final path segment.
     */
    @PUT("/api/v1/groups/{group_reference_number}/invitations/{status}")
    suspend fun inviteGroupAction(
        @Path("group_reference_number") group_reference_number: String,
        @Path("status") group_status: String,
        @Body requestBody: RequestBody
    ): InvitationActionResponse

    /**
     * This is a POST with no body, so the request carries no input beyond what the HTTP client
     * adds.
     */
    @POST("/api/v1/transactions/compute-group-user-stage")
    suspend fun computeGroupUserStage(): BaseResponse

    @GET("/api/v1/bnpl/lines/spend-details")
    suspend fun getBnplSpendDetails(): SpendDetailsResponseModel

    @GET("/api/v1/transactions/get-transaction-financier-details")
    suspend fun getTransactionFinancier(): FinancierDetails

    /**
     * The Boolean is written into the query string as true or false.
     */
    @GET("/api/v1/transactions/users/bank-accounts?")
    suspend fun getSavedBankList(
        @Query("is_imps_enabled") is_imps_enabled: Boolean
    ): UserBankListModel

    @POST("/api/v1/transactions/users/employment-detail")
    suspend fun addEmpDetails(
        @Body hashMap: HashMap<String, Any?>
    ): EmpResponse

    @GET("/api/v1/users/collection-campaign-details")
    suspend fun getCollectionCampaignDetails(): CollectionCampaignResponse

    /**
     * Takes no arguments, so the response is chosen by the server from the request alone.
     */
    @GET("/api/v1/users/emi-payment/user/payable-details")
    suspend fun getPayableArrearsDetails(): GetUserPaymentModel

    @POST("/api/v1/users/get-payment-options")
    suspend fun getPaymentOptions(
        @Body request: RequestBody
    ): PaymentOptionsResponseModel

    @GET("api/v1/loans")
    suspend fun getLoanListData(): LoanListResponseModel

    @GET("/api/v1/users/account")
    suspend fun getAccount(): AccountModel

    @GET("/api/v3/user/login_data")
    suspend fun getLoginData(): CurrentUser

    @GET("api/v1/groups?")
    suspend fun getGroupsWithGroupStatus(
        @Query("user-status") userStatus: String,
        @Query("group-status") groupStatus: String
    ): UsersGroupsResponse

    /**
     * This is a POST with no body; only the loan reference in the path identifies the request.
     */
    @POST("api/v1/loans/{loan_reference_number}/noc/generate")
    suspend fun downloadNoc(
        @Path("loan_reference_number") loan_reference_number: String
    ): DownloadNocModel

    @GET("api/v1/transactions/group-cash-offer/{groupRefNo}")
    suspend fun getGroupOffer(
        @Path("groupRefNo") groupRefNo: String?
    ): GroupOfferResponseModel

    /**
     * Reads the same offers endpoint as newOffers, through the relative form of the path.
     */
    @GET("api/v1/transactions/offers")
    suspend fun getGroupIndividualOffer(): GroupIndividualOfferResponseModel

    @POST("/merchantapi/v3/transaction/get_user_status")
    suspend fun getMerchantOfferStatus(
        @Body request: RequestBody
    ): KoinoStatusModel

    /**
     * This is a POST with no body; the response type alone carries the result.
     */
    @POST("/merchantapi/v3/transaction/get_transaction_params")
    suspend fun getTransactionParams(): DFAStatusModel

    /**
     * This is a PUT with the caller's map as its body. It shares its response type with updateSku.
     */
    @PUT("/api/v1/transactions/txn-denied")
    suspend fun updateOfferStatus(
        @Body request: HashMap<String, Any?>
    ): UpdateOfferDataResponse

    /**
     * The sku reference fills one path segment and must not be null when the call is made; the map
     * is sent as the body.
     */
    @POST("/api/v1/transactions/sku/{sku_ref_no}/update")
    suspend fun updateSku(
        @Path("sku_ref_no") skuRefNo: String?,
        @Body request: HashMap<String, Any?>
    ): UpdateOfferDataResponse

    /**
     * This is a third decoding of the relative offers path, here into the voucher-stage offer
     * type.
     */
    @GET("api/v1/transactions/offers")
    suspend fun getVoucherStageOfferAPI(): VoucherOfferResponse

    /**
     * This overload sends no body; both reference numbers are placed in the path and neither may
     * be null.
     */
    @POST("/api/v1/transactions/{userReferenceNumber}/vouchers/{voucherReferenceNumber}")
    suspend fun generateVoucherCode(
        @Path("userReferenceNumber") userReferenceNumber: String?,
        @Path("voucherReferenceNumber") voucherReferenceNumber: String?
    ): GenerateVoucherResponse


    /**
     * This is a POST with no body.
     */
    @POST("/merchantapi/v3/fastcash/sync_documents")
    suspend fun syncKycDocumnetData(): SyncDocExistingCustomerModel

    @POST("/api/v1/bnpl/lines/offer")
    suspend fun getBnplOffers(): GetBnplOfferResponse

    @POST("/api/v1/bnpl/lines/activate")
    suspend fun activateLine(): ActivateLineResponse

    @POST("/api/v1/bnpl/lines")
    suspend fun getBnplLine(): GetLineResponse

    /**
     * Each map entry becomes one query parameter, formed from the value's toString. Retrofit
     * rejects a null value when the call is made, so entries with null values must be removed
     * before calling.
     */
    @GET("/api/v1/bnpl/statements")
    suspend fun getBnplStatementsWithParams(
        @QueryMap params: HashMap<String, Any?>
    ): BillHistoryResponseModel

    /**
     * This follows the same query-map rules as getBnplStatementsWithParams.
     */
    @GET("/api/v1/bnpl/transactions")
    suspend fun getBnplTransactionsWithParams(
        @QueryMap params: HashMap<String, Any?>
    ): TransactionHistoryResponse

    /**
     * The same transaction id is also used by getBnplSettlementStatus, which decodes into the
     * completion response type.
     */
    @GET("/api/v1/bnpl/transactions/{fbTransactionId}")
    suspend fun getBnplTransactionDetail(
        @Path("fbTransactionId") fbTransactionId: String
    ): TransactionDetailResponse

    @GET("/api/v1/bnpl/transactions/{fbTransactionId}/settlement-status")
    suspend fun getBnplSettlementStatus(
        @Path("fbTransactionId") fbTransactionId: String
    ): CompleteTransactionResponse

    /**
     * Initiation takes a caller-built raw body, while completeTransaction below sends a typed
     * request through the converter.
     */
    @POST("/api/v1/bnpl/transactions/initiate")
    suspend fun initiateBnplTransaction(
        @Body request: RequestBody
    ): BnplInitiateResponseModel

    @POST("/api/v1/bnpl/transactions/complete")
    suspend fun completeTransaction(
        @Body request: CompleteTransactinRequest
    ): CompleteTransactionResponse

    @GET("/api/v1/transactions/users/disbursal-types")
    suspend fun getDisbursalTypes(): DisbursalTypeResponse

    /*******************New Voucher API****************************/
    @PUT("/api/v1/transactions")
    suspend fun updateVoucherDataWithAmount(
        @Body hashMap: java.util.HashMap<String, Any?>
    ): NewBaseModel

    /**
     * This is a PUT with no body.
     */
    @PUT("/api/v1/transactions/user-consent")
    suspend fun updateUserConsent(): NewBaseModel

    /**
     * The merchantId argument fills the user_reference_number segment and must not be null when
     * the call is made.
     */
    @GET("/api/v1/transactions/users/upi/{user_reference_number}")
    suspend fun getUpiList(
        @Path("user_reference_number") merchantId: String?
    ): UpiListResponse

    @POST("/api/v1/transactions/users/upi")
    suspend fun addUpi(
        @Body request: RequestBody
    ): AddUpiResponse

    /**
     * The GET and the POST below share this path and the HomeScreenModel response; only the POST
     * sends a caller-built body.
     */
    @GET("/api/v1/users/home-screen")
    suspend fun getHomeScreenData(): HomeScreenModel

    @POST("/api/v1/users/home-screen")
    suspend fun postHomeScreenData(
        @Body body: RequestBody
    ): HomeScreenModel

    /**
     * Annotation order does not matter to Retrofit. Both values are sent as form fields.
     */
    @POST("/api/v1/bbps/generate-link")
    @FormUrlEncoded
    suspend fun generateSetuLinkData(
        @Field("mobile_number") mobileNumber: String,@Field("category_name") categoryName: String
    ): GenerateSetuLinkModel

    /**
     * This is a POST with no body or parameters declared here.
     */
    @POST("/api/v1/users/refresh-token")
    suspend fun refreshToken(): RefreshTokenResponse

    // emandate api's start
    @POST("https://txn-gateway.lender.example/api/v1/emandates")
    suspend fun createEmandate(
        @Body hashMap: java.util.HashMap<String, Any?>
    ): CreateEmandateResponse

    /**
     * A full URL in the annotation replaces the base URL entirely, so this method and
     * createEmandate reach their own host whatever the Retrofit instance's base URL is.
     * Interceptors set on the shared client still run for these calls.
     */
    @POST("https://txn-gateway.lender.example/api/v1/emandates/verify")
    suspend fun verifyEmandateStatus(
        @Body hashMap: java.util.HashMap<String, Any?>
    ): VerifyEmandateResponse
    // emandate api's end

    @POST("/api/v1/transactions/vouchers/create")
    suspend fun createVoucherTransaction(
        @Body request: CreateVoucherTransactionRequest
    ): CreateTransactionNewResponse


    /**
     * This is a PUT with no body; the group reference in the path is the only input.
     */
    @PUT("/api/v1/groups/{group_reference_number}/accept-group-tc")
    suspend fun acceptGroupTCAPI(
        @Path("group_reference_number") groupRefNo: String
    ): AcceptTermResponse

    /**
     * This is the same multipart layout as upload but without the document_source part, posted
     * under the transactions path.
     */
    @Multipart
    @POST("/api/v1/transactions/documents/upload-document")
    suspend fun uploadJLG(
        @Part("source") source: RequestBody,
        @Part("document_type_id") documentTypeId: RequestBody,
        @Part("face") face: RequestBody,
        @Part("source_reference_type") sourceReferenceType: RequestBody,
        @Part file: MultipartBody.Part
    ): JLGUploadDocumentModel


    /**
     * Lists documents from the transactions path, whereas getCustomerLenderDocumentList uses a
     * fixed lender segment.
     */
    @GET("/api/v1/transactions/customer-documents")
    suspend fun getCustomerDocumentList(): CustomerDocumentModel

    /**
     * The bank details arrive as a raw body the caller has already encoded.
     */
    @POST("/api/v1/transactions/users/bank-accounts")
    suspend fun saveBankDetails(
        @Body request: RequestBody
    ): SaveBankModel

    /**
     * The three login headers are passed on each call rather than set on the client, so setPin,
     * getPinDetails, getPinDetailsWithSalt and changePin each need a token, nonce and timestamp
     * from the caller.
     */
    @POST("/api/v1/users/android/pin/set")
    suspend fun setPin(
        @Header("x-login-token") xLoginToken: String,
        @Header("x-login-nonce") xLoginNonce: String,
        @Header("x-login-timestamp") xLoginTimestamp: String,
        @Body request: SetResetPinRequest
    ): NewBaseModel

    /**
     * This sends the same three login headers as setPin and decodes the PIN details response.
     */
    @GET("/api/v1/users/android/pin-management")
    suspend fun getPinDetails(
        @Header("x-login-token") xLoginToken: String,
        @Header("x-login-nonce") xLoginNonce: String,
        @Header("x-login-timestamp") xLoginTimestamp: String
    ): GetPinDetailsResponse

    /**
     * This uses the same header trio, but a different path and response type than getPinDetails.
     */
    @GET("/api/v1/users/android/pin")
    suspend fun getPinDetailsWithSalt(
        @Header("x-login-token") xLoginToken: String,
        @Header("x-login-nonce") xLoginNonce: String,
        @Header("x-login-timestamp") xLoginTimestamp: String
    ): GetPinDetailsWithSaltResponse

    /**
     * Unlike the other PIN calls, this path has no leading slash, so it is resolved against the
     * base URL's path.
     */
    @POST("api/v1/users/android/pin/change")
    suspend fun changePin(
        @Header("x-login-token") xLoginToken: String,
        @Header("x-login-nonce") xLoginNonce: String,
        @Header("x-login-timestamp") xLoginTimestamp: String,
        @Body request: ChangePinRequest
    ): NewBaseModel

    /**
     * Sends a typed banner request through the converter and decodes the group banner response.
     */
    @POST("/api/v1/groups/banner")
    suspend fun getBannerApiData(
        @Body request: GroupCashBannerRequest
    ): GroupCashBannerResponse

    /**
     * This is the voucher counterpart of getBannerApiData, with its own request and response
     * types.
     */
    @POST("/api/v1/vouchers/banner")
    suspend fun getVoucherBannerData(
        @Body request: VoucherBannerRequest
    ): VoucherBannerResponse

}
