package com.telvaza

import com.telvaza.homepage.model.GroupCashBannerRequest
import com.telvaza.laterpay.model.request.ChangePinRequest
import com.telvaza.laterpay.model.request.CompleteTransactinRequest
import com.telvaza.laterpay.model.request.SetResetPinRequest
import com.telvaza.model.request.AddAddressNewRequest
import com.telvaza.model.request.CheckPinCodeRequest
import com.telvaza.model.request.CreateTransactionNewRequest
import com.telvaza.shop.model.ContactRequestData
import com.telvaza.ui.voucher.model.CreateVoucherTransactionRequest
import com.telvaza.ui.voucher.model.VoucherBannerRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Every method is a one-line forward to TelvaZaApi with the same arguments in the same order
 * and no checks, retries or mapping. Return types are inferred from the apiService call, so
 * changing a TelvaZaApi signature changes the type callers of this class see. The wrapper and
 * parameter names do not follow the call they make, so the apiService method on each line decides
 * which request is sent.
 */
class ApiDelegate(val apiService: TelvaZaApi) {

    /**
     * Maps are handed to apiService as received, with no filtering, so any entries and null values
     * the caller puts in reach the call.
     */
    suspend fun queryMap(queryMap: HashMap<String, Any?>) = apiService.updateUser(queryMap)

    suspend fun fetchByIdentifier(username: String) = apiService.getLoanDetails(username)

    suspend fun submitFormMap(queryMap: HashMap<String, Any?>) = apiService.createVoucher(queryMap)

    suspend fun fetchByDate(appDicCounter: String) = apiService.getExtendedLoanDetails(appDicCounter)

    suspend fun fetchBalance() = apiService.getBnplLineOffer()

    suspend fun fetchCards() = apiService.getLoans()

    suspend fun fetchByCriteria(queryMap: HashMap<String, Any?>) = apiService.updateEmploymentDetail(queryMap)

    /**
     * The RequestBody must already carry its own content type, because it is forwarded without
     * being wrapped.
     */
    suspend fun submitRequestBody(body: RequestBody) = apiService.getPaymentOptions(body)

    suspend fun fetchStatus() = apiService.getCollectionCampaign()

    suspend fun fetchFilteredMap(requestMap: HashMap<String, Any?>) = apiService.verifyEmandate(requestMap)

    suspend fun fetchOffers() = apiService.getFinancierDetails()

    suspend fun fetchByType(invType: String) = apiService.getInvitations(invType)

    suspend fun fetchNotices() = apiService.getHomeScreen()

    suspend fun postPayload(requestMap: HashMap<String, Any?>) = apiService.createTransaction(requestMap)

    suspend fun sendRequestMap(queryMap: HashMap<String, Any?>) = apiService.getBnplStatements(queryMap)

    suspend fun fetchAccounts() = apiService.getBnplLines()

    suspend fun uploadFileBody(body: RequestBody) = apiService.postHomeScreen(body)

    /**
     * Three strings go to getPinManagement positionally, so swapping id, eligibilityId and min
     * changes the request without a compile error.
     */
    suspend fun updateThreeFields(id: String, eligibilityId: String, min: String) = apiService.getPinManagement(id, eligibilityId, min)

    /**
     * All RequestBody parts share one type, so their order (refId, agId, custId, type) is checked
     * only by position before the file part.
     */
    suspend fun uploadMultipartForm(refId: RequestBody, agId: RequestBody, custId: RequestBody, type: RequestBody, image: MultipartBody.Part) = apiService.uploadDocument(refId, agId, custId, type, image)

    suspend fun fetchProfileAlt() = apiService.getVoucherOffers()

    suspend fun sendMediaBody(image: RequestBody) = apiService.getUserStatus(image)

    suspend fun fetchWithFilters(requestMap: HashMap<String, Any?>) = apiService.createEmandate(requestMap)

    suspend fun fetchLimits() = apiService.getNewOffers()

    suspend fun fetchLocation() = apiService.updateUserConsent()

    suspend fun fetchByPair(phone: String, otp: String) = apiService.generateVoucher(phone, otp)

    suspend fun fetchSummary() = apiService.getTransactionParams()

    suspend fun fetchTerms() = apiService.computeGroupUserStage()

    suspend fun fetchPending() = apiService.getUserAddress()

    suspend fun addAddress(request: AddAddressNewRequest) = apiService.addAddress(request)

    suspend fun sendSkuBody(body: RequestBody) = apiService.addSku(body)

    suspend fun sendCustomerBody(body: RequestBody) = apiService.registerBigDataCustomer(body)

    suspend fun sendUpiBody(body: RequestBody) = apiService.addUpi(body)

    suspend fun fetchByToken(contentOffset: String) = apiService.getBnplSettlementStatus(contentOffset)

    /**
     * The Boolean goes straight to getBankAccounts, and the parameter name does not change what is
     * requested.
     */
    suspend fun setFlag(isPayoutScrlValid: Boolean) = apiService.getBankAccounts(isPayoutScrlValid)

    suspend fun uploadWithIds(profileId: String, notificationId: String, body: RequestBody) = apiService.respondToInvitation(profileId, notificationId, body)

    suspend fun fetchByFilter(requestMap: HashMap<String, Any?>) = apiService.denyTransaction(requestMap)

    suspend fun validateThreeFields(eligibilityId: String, url: String, min: String) = apiService.getPinDetailsWithSalt(eligibilityId, url, min)

    suspend fun fetchUserInfo() = apiService.getSpendDetails()

    suspend fun fetchByAccount(id: String) = apiService.getVoucherDetails(id)

    suspend fun requestGroupCashBanner(requestMap: GroupCashBannerRequest) = apiService.getGroupCashBanner(requestMap)

    suspend fun createVoucherTransaction(request: CreateVoucherTransactionRequest) = apiService.createVoucherTransaction(request)

    /**
     * This calls refreshToken, so invoking it has the side effects of a token refresh, not a plain
     * status read.
     */
    suspend fun fetchStatusAlt() = apiService.refreshToken()

    suspend fun fetchByPhone(applicationId: String) = apiService.getBnplTransactionDetail(applicationId)

    suspend fun createTransaction(requestMap: CreateTransactionNewRequest) = apiService.createNewTransaction(requestMap)

    suspend fun fetchByCode(inviteCode: String) = apiService.getDetailsByCode(inviteCode)

    suspend fun fetchSession() = apiService.checkApplicationEligibility()

    suspend fun fetchByPairKey(profileType: String, noteType: String) = apiService.getGroupsByStatus(profileType, noteType)

    suspend fun fetchRates() = apiService.getUserPayableDetails()

    suspend fun fetchConfig() = apiService.syncExistingCustomerDocuments()

    suspend fun sendContactRequest(requestMap: ContactRequestData) = apiService.addReferences(requestMap)

    suspend fun checkPair(pickupPincode: String, deliveryPincode: String) = apiService.checkPincodeSupport(pickupPincode, deliveryPincode)

    suspend fun fetchSettings() = apiService.getGroupIndividualOffers()

    /**
     * The order here is refId, agId, custId, image, type, then the file part. It differs from
     * uploadMultipartForm, where type comes right after custId.
     */
    suspend fun uploadMultipartWithImages(refId: RequestBody, agId: RequestBody, custId: RequestBody, image: RequestBody, type: RequestBody, doc: MultipartBody.Part) = apiService.uploadDocumentWithSource(refId, agId, custId, image, type, doc)

    suspend fun fetchHelp() = apiService.getVoucherAdditionalData()

    suspend fun fetchBanners() = apiService.checkTransactionEligibility()

    suspend fun fetchByTag(appDicCounter: String) = apiService.generateNoc(appDicCounter)

    suspend fun fetchByCategory(voucherId: String) = apiService.getGroupDetails(voucherId)

    suspend fun fetchByRef(inviterId: String) = apiService.getUpiList(inviterId)

    suspend fun submitWithQuery(id: String, queryMap: HashMap<String, Any?>) = apiService.updateSku(id, queryMap)

    suspend fun fetchHomeData() = apiService.getCurrentUser()

    suspend fun fetchByParams(pageNum: HashMap<String, Any?>) = apiService.getBnplTransactions(pageNum)

    suspend fun uploadBody(body: RequestBody) = apiService.initiateBnplTransaction(body)

    suspend fun getGroupCashOffer(eligibilityId: String) = apiService.getGroupCashOffer(eligibilityId)

    suspend fun fetchHistory() = apiService.getDisbursalTypes()

    /**
     * The current PIN and sourceData are passed as separate arguments alongside the
     * ChangePinRequest body, so both the strings and the body must be filled.
     */
    suspend fun changePin(eligibilityId: String, currentPin: String, sourceData : String, rBody: ChangePinRequest) = apiService.changePin(eligibilityId,currentPin,sourceData, rBody)

    suspend fun submitRawBody(body: RequestBody) = apiService.checkBasicEligibility(body)

    suspend fun fetchByTwoIds(userName: String, worksTableId: String) = apiService.getUserEligibilityStatus(userName, worksTableId)

    suspend fun fetchByPincode(pincode: String) = apiService.checkPincodeServiceability(pincode)

    suspend fun sendPayloadBody(body: RequestBody) = apiService.getBigDataLastUpdated(body)

    suspend fun fetchOptions() = apiService.activateBnplLine()

    suspend fun sendBodyAlt(body: RequestBody) = apiService.getMerchantOffers(body)

    suspend fun uploadPhotoBody(image: RequestBody) = apiService.createMerchantTransaction(image)

    suspend fun fetchRestructureDetails(drType: String, referenceId: String) = apiService.getRestructureDetails(drType, referenceId)

    suspend fun loadList() = apiService.getCustomerDocuments()

    suspend fun checkPinCode(pinCode: CheckPinCodeRequest) = apiService.checkPincodeSupported(pinCode)

    suspend fun fetchByUserName(userName: String) = apiService.getForeclosureDetails(userName)

    suspend fun loadDetails() = apiService.getAllCustomerDocuments()

    /**
     * customerId, confirmPin and sourceData go to setPin positionally, ahead of the request body.
     */
    suspend fun setResetPin(customerId : String, confirmPin: String, sourceData: String, confirmPinRequest: SetResetPinRequest) = apiService.setPin(customerId,confirmPin,sourceData, confirmPinRequest)

    suspend fun fetchData() = apiService.getData()

    suspend fun fetchByKeys(key: String, value: String) = apiService.getByKeys(key, value)

    suspend fun sendRequestBody(body: RequestBody) = apiService.postRequestBody(body)

    suspend fun getVoucherBanner(request: VoucherBannerRequest) = apiService.getVoucherBanner(request)

    suspend fun completeTransaction(request: CompleteTransactinRequest) = apiService.completeTransaction(request)
}
