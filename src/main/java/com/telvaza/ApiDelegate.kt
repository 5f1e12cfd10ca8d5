/*
 * Gives callers one holder for the TelvaZaApi service and exposes its calls as suspend functions.
 * Several wrappers reach the same apiService method under different names, such as the three that
 * call getLoginData, so changing one endpoint affects every wrapper built on it. Overloads are
 * picked by argument count and type, as with generateVoucherCode, which takes either a map or a
 * phone and otp pair.
 */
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
 * changing a TelvaZaApi signature changes the type callers of this class see. Where a wrapper's or
 * a parameter's name does not follow the call it makes, the apiService method on the line decides
 * which request is sent.
 */
class ApiDelegate(val apiService: TelvaZaApi) {

    suspend fun updateUserAddress(queryMap: HashMap<String, Any?>) = apiService.updateUserAddress(queryMap)

    suspend fun getLoanDetail(username: String) = apiService.getLoanDetail(username)

    /**
     * Sends the map to generateVoucherCode, the same endpoint fetchByPair calls with a phone and
     * otp; the single HashMap argument selects the map overload.
     */
    suspend fun submitFormMap(queryMap: HashMap<String, Any?>) = apiService.generateVoucherCode(queryMap)

    suspend fun getExtendedLoanDetail(appDicCounter: String) = apiService.getExtendedLoanDetail(appDicCounter)

    suspend fun getBnplOffers() = apiService.getBnplOffers()

    suspend fun getLoanListData() = apiService.getLoanListData()

    suspend fun addEmpDetails(queryMap: HashMap<String, Any?>) = apiService.addEmpDetails(queryMap)

    suspend fun getPaymentOptions(body: RequestBody) = apiService.getPaymentOptions(body)

    /**
     * Calls getCollectionCampaignDetails with no arguments, the same request checkIfQualifies
     * makes.
     */
    suspend fun fetchStatus() = apiService.getCollectionCampaignDetails()

    suspend fun verifyEmandateStatus(requestMap: HashMap<String, Any?>) = apiService.verifyEmandateStatus(requestMap)

    suspend fun getTransactionFinancier() = apiService.getTransactionFinancier()

    suspend fun getInvitation(invType: String) = apiService.getInvitation(invType)

    suspend fun getHomeScreenData() = apiService.getHomeScreenData()

    suspend fun updateVoucherDataWithAmount(requestMap: HashMap<String, Any?>) = apiService.updateVoucherDataWithAmount(requestMap)

    suspend fun getBnplStatementsWithParams(queryMap: HashMap<String, Any?>) = apiService.getBnplStatementsWithParams(queryMap)

    suspend fun getBnplLine() = apiService.getBnplLine()

    /**
     * Posts the body through postHomeScreenData, the same call homeScreenData makes.
     */
    suspend fun uploadFileBody(body: RequestBody) = apiService.postHomeScreenData(body)

    /**
     * Passes id, eligibilityId and min by position to getPinDetails, whose same slots
     * getThreeFields fills with accessToken, customerId and phoneNumber, so callers must order
     * values as getPinDetails expects, whatever the names here.
     */
    suspend fun updateThreeFields(id: String, eligibilityId: String, min: String) = apiService.getPinDetails(id, eligibilityId, min)

    suspend fun uploadJLG(refId: RequestBody, agId: RequestBody, custId: RequestBody, type: RequestBody, image: MultipartBody.Part) = apiService.uploadJLG(refId, agId, custId, type, image)

    suspend fun getVoucherStageOfferAPI() = apiService.getVoucherStageOfferAPI()

    /**
     * Sends the body to getMerchantOfferStatus, which fetchKoInoStatus also calls.
     */
    suspend fun sendMediaBody(image: RequestBody) = apiService.getMerchantOfferStatus(image)

    suspend fun createEmandate(requestMap: HashMap<String, Any?>) = apiService.createEmandate(requestMap)

    suspend fun newOffers() = apiService.newOffers()

    suspend fun updateUserConsent() = apiService.updateUserConsent()

    /**
     * Two-String overload of generateVoucherCode; phone goes first and otp second.
     */
    suspend fun fetchByPair(phone: String, otp: String) = apiService.generateVoucherCode(phone, otp)

    suspend fun getTransactionParams() = apiService.getTransactionParams()

    suspend fun computeGroupUserStage() = apiService.computeGroupUserStage()

    suspend fun getUserAddress() = apiService.getUserAddress()

    suspend fun addAddress(request: AddAddressNewRequest) = apiService.addAddress(request)

    /**
     * Same call as the addSku wrapper.
     */
    suspend fun sendSkuBody(body: RequestBody) = apiService.addSku(body)

    /**
     * Same call as sendBodyF.
     */
    suspend fun sendCustomerBody(body: RequestBody) = apiService.setBigDataRegisterApiPayload(body)

    /**
     * Same call as sendBodyG.
     */
    suspend fun sendUpiBody(body: RequestBody) = apiService.addUpi(body)

    suspend fun getBnplSettlementStatus(contentOffset: String) = apiService.getBnplSettlementStatus(contentOffset)

    suspend fun getSavedBankList(isPayoutScrlValid: Boolean) = apiService.getSavedBankList(isPayoutScrlValid)

    suspend fun inviteGroupAction(profileId: String, notificationId: String, body: RequestBody) = apiService.inviteGroupAction(profileId, notificationId, body)

    suspend fun updateOfferStatus(requestMap: HashMap<String, Any?>) = apiService.updateOfferStatus(requestMap)

    /**
     * Hands eligibilityId, url and min by position to getPinDetailsWithSalt, which
     * getThreeFieldsWithSalt reaches with accessToken, customerId and phoneNumber in those slots.
     */
    suspend fun validateThreeFields(eligibilityId: String, url: String, min: String) = apiService.getPinDetailsWithSalt(eligibilityId, url, min)

    suspend fun getBnplSpendDetails() = apiService.getBnplSpendDetails()

    suspend fun voucherDetails(id: String) = apiService.voucherDetails(id)

    /**
     * The parameter is named requestMap but is a typed GroupCashBannerRequest, sent to
     * getBannerApiData.
     */
    suspend fun requestGroupCashBanner(requestMap: GroupCashBannerRequest) = apiService.getBannerApiData(requestMap)

    suspend fun createVoucherTransaction(request: CreateVoucherTransactionRequest) = apiService.createVoucherTransaction(request)

    suspend fun refreshToken() = apiService.refreshToken()

    suspend fun getBnplTransactionDetail(applicationId: String) = apiService.getBnplTransactionDetail(applicationId)

    /**
     * Calls getKoinoTransaction; apiService.createTransaction is reached through uploadPhotoBody
     * instead.
     */
    suspend fun createTransaction(requestMap: CreateTransactionNewRequest) = apiService.getKoinoTransaction(requestMap)

    suspend fun acceptGroupTCAPI(inviteCode: String) = apiService.acceptGroupTCAPI(inviteCode)

    suspend fun checkApplication() = apiService.checkApplication()

    suspend fun getGroupsWithGroupStatus(profileType: String, noteType: String) = apiService.getGroupsWithGroupStatus(profileType, noteType)

    suspend fun getPayableArrearsDetails() = apiService.getPayableArrearsDetails()

    suspend fun syncKycDocumnetData() = apiService.syncKycDocumnetData()

    suspend fun addReference(requestMap: ContactRequestData) = apiService.addReference(requestMap)

    suspend fun checkPincodeSupport(pickupPincode: String, deliveryPincode: String) = apiService.checkPincodeSupport(pickupPincode, deliveryPincode)

    suspend fun getGroupIndividualOffer() = apiService.getGroupIndividualOffer()

    /**
     * The order here is refId, agId, custId, image, type, then the file part. It differs from
     * uploadJLG, where type comes right after custId.
     */
    suspend fun upload(refId: RequestBody, agId: RequestBody, custId: RequestBody, image: RequestBody, type: RequestBody, doc: MultipartBody.Part) = apiService.upload(refId, agId, custId, image, type, doc)

    suspend fun getVoucherAdditionalData() = apiService.getVoucherAdditionalData()

    suspend fun checkTxnEligibility() = apiService.checkTxnEligibility()

    suspend fun downloadNoc(appDicCounter: String) = apiService.downloadNoc(appDicCounter)

    suspend fun getGroupDetailApi(voucherId: String) = apiService.getGroupDetailApi(voucherId)

    suspend fun getUpiList(inviterId: String) = apiService.getUpiList(inviterId)

    suspend fun updateSku(id: String, queryMap: HashMap<String, Any?>) = apiService.updateSku(id, queryMap)

    /**
     * One of three wrappers, with fetchData and currentUser, that issue getLoginData.
     */
    suspend fun fetchHomeData() = apiService.getLoginData()

    /**
     * pageNum is the whole query map passed on unchanged, not a single number.
     */
    suspend fun getBnplTransactionsWithParams(pageNum: HashMap<String, Any?>) = apiService.getBnplTransactionsWithParams(pageNum)

    suspend fun initiateBnplTransaction(body: RequestBody) = apiService.initiateBnplTransaction(body)

    /**
     * Calls getGroupOffer with the eligibilityId.
     */
    suspend fun getGroupCashOffer(eligibilityId: String) = apiService.getGroupOffer(eligibilityId)

    suspend fun getDisbursalTypes() = apiService.getDisbursalTypes()

    /**
     * Forwards the three strings and the ChangePinRequest to changePin in the order they arrive.
     */
    suspend fun changePin(eligibilityId: String, currentPin: String, sourceData : String, rBody: ChangePinRequest) = apiService.changePin(eligibilityId,currentPin,sourceData, rBody)

    suspend fun checkBasicEligibility(body: RequestBody) = apiService.checkBasicEligibility(body)

    suspend fun getEligibilityStatus(userName: String, worksTableId: String) = apiService.getEligibilityStatus(userName, worksTableId)

    /**
     * Same call as fetchBigDataLastUpdatedDateTime; both send the body to
     * setBigDatalastupdateddatetime.
     */
    suspend fun sendPayloadBody(body: RequestBody) = apiService.setBigDatalastupdateddatetime(body)

    /**
     * Calls activateLine, the same request the activateLine wrapper makes.
     */
    suspend fun fetchOptions() = apiService.activateLine()

    suspend fun getNewOffers(body: RequestBody) = apiService.getNewOffers(body)

    /**
     * Reaches apiService.createTransaction with the body, while this class's own createTransaction
     * goes to getKoinoTransaction.
     */
    suspend fun uploadPhotoBody(image: RequestBody) = apiService.createTransaction(image)

    /**
     * drType and referenceId go to getRestructureDetails in the slots campaignLoanDeferredDetails
     * fills with loanId and campaignLoanSuffix.
     */
    suspend fun fetchRestructureDetails(drType: String, referenceId: String) = apiService.getRestructureDetails(drType, referenceId)

    suspend fun getCustomerDocumentList() = apiService.getCustomerDocumentList()

    /**
     * Sends the CheckPinCodeRequest to checkPinCodeSupported, a different call from
     * checkPincodeSupport, which takes pickup and delivery pincodes as strings.
     */
    suspend fun checkPinCode(pinCode: CheckPinCodeRequest) = apiService.checkPinCodeSupported(pinCode)

    /**
     * getForeclosureDetail is also reached by fetchByKey, which passes a loan reference number in
     * the same single slot.
     */
    suspend fun fetchByUserName(userName: String) = apiService.getForeclosureDetail(userName)

    suspend fun getCustomerLenderDocumentList() = apiService.getCustomerLenderDocumentList()

    /**
     * Forwards to setPin; customerId, confirmPin and sourceData go first, then the
     * SetResetPinRequest.
     */
    suspend fun setResetPin(customerId : String, confirmPin: String, sourceData: String, confirmPinRequest: SetResetPinRequest) = apiService.setPin(customerId,confirmPin,sourceData, confirmPinRequest)

    suspend fun fetchData() = apiService.getLoginData()

    /**
     * Identical to requestVoucherBanner.
     */
    suspend fun getVoucherBanner(request: VoucherBannerRequest) = apiService.getVoucherBannerData(request)

    /**
     * completeBnplTransactions sends the same CompleteTransactinRequest to the same call.
     */
    suspend fun completeTransaction(request: CompleteTransactinRequest) = apiService.completeTransaction(request)

    suspend fun getAccount() = apiService.getAccount()

    suspend fun currentUser() = apiService.getLoginData()

    suspend fun homeScreenData(body: RequestBody) = apiService.postHomeScreenData(body)

    suspend fun fetchKoInoStatus(body: RequestBody) = apiService.getMerchantOfferStatus(body)

    suspend fun fetchByKey(loanRefNum: String) = apiService.getForeclosureDetail(loanRefNum)

    suspend fun getUsersGroups(userStatus: String) = apiService.getUsersGroups(userStatus)

    suspend fun getThreeFields(accessToken: String, customerId: String, phoneNumber: String) = apiService.getPinDetails(accessToken, customerId, phoneNumber)

    suspend fun getThreeFieldsWithSalt(accessToken: String, customerId: String, phoneNumber: String) = apiService.getPinDetailsWithSalt(accessToken, customerId, phoneNumber)

    suspend fun completeBnplTransactions(request: CompleteTransactinRequest) = apiService.completeTransaction(request)

    suspend fun activateLine() = apiService.activateLine()

    suspend fun addSku(body: RequestBody) = apiService.addSku(body)

    suspend fun requestVoucherBanner(request: VoucherBannerRequest) = apiService.getVoucherBannerData(request)

    suspend fun generateSetuLinkData(mobileNumber: String, categoryName: String) = apiService.generateSetuLinkData(mobileNumber, categoryName)

    suspend fun fetchBigDataLastUpdatedDateTime(body: RequestBody) = apiService.setBigDatalastupdateddatetime(body)

    suspend fun sendBodyF(body: RequestBody) = apiService.setBigDataRegisterApiPayload(body)

    suspend fun checkIfQualifies() = apiService.getCollectionCampaignDetails()

    suspend fun campaignLoanDeferredDetails(loanId: String, campaignLoanSuffix: String) = apiService.getRestructureDetails(loanId, campaignLoanSuffix)

    suspend fun saveBankDetails(body: RequestBody) = apiService.saveBankDetails(body)

    suspend fun sendBodyG(body: RequestBody) = apiService.addUpi(body)
}
