/*
 * Runs the three network steps of the KYC document screen: listing the customer's documents,
 * uploading one document, and checking transaction eligibility. Each step owns one MutableLiveData
 * and exposes it read-only. Every call launches in viewModelScope, sets a loading Resource, then
 * replaces it with a success or an error Resource. Failures are recorded to Crashlytics first.
 * HTTP errors carry a message taken from the response body, and any other failure carries the
 * exception's toString. The three steps share no state and need no call order, but repeated calls
 * on one step race, and whichever finishes last sets the final value.
 */
package com.telvaza.ui.voucher.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.jlg.model.JLGUploadDocumentModel
import com.telvaza.homepage.model.EligibilityTransactionModel
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException

class KYCDocumentViewModel : BaseViewModel() {

    /**
     * Backing state for the document list, written only from getCustomerDocuments and exposed
     * through two read-only getters further down.
     */
    private val customerDocuments = MutableLiveData<Resource<CustomerDocumentModel>>()

    fun getCustomerDocuments() {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed here,
        // and the job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {

            customerDocuments.value = Resource.loading(null)
            try {
                // coroutineScope adds no concurrency; it only groups the request so that any
                // exception it throws reaches the catch below.
                coroutineScope {
                    val apiDelegate =
                        ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGatewayOneMin())
                    val data = apiDelegate.getCustomerDocumentList()
                    customerDocuments.value = Resource.success(data)

                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        val errorBody = e.response()?.errorBody()
                        // A non-2xx response arrives as HttpException; the null-safe chain means
                        // extractErrorMessage can be handed null when there is no response or
                        // body.
                        val errorMessage = UtilKT.extractErrorMessage(errorBody)
                        customerDocuments.value = Resource.error(errorMessage, null)
                    }

                    else -> {
                        // Other failures, such as a network error, report the exception class name
                        // followed by its message.
                        customerDocuments.value = Resource.error(e.toString(), null)
                    }
                }
            }
        }
    }


    private val uploadResult = MutableLiveData<Resource<JLGUploadDocumentModel>>()


    /**
     * Sends one multipart upload; photo1, photo2, fileType, customerUuid and file are passed
     * straight through as request parts, while docType never reaches the server.
     */
    fun postCustomerDocuments(
        photo1: RequestBody,
        photo2: RequestBody,
        fileType: RequestBody,
        customerUuid: RequestBody,
        file: MultipartBody.Part,
        docType : Int
    ) {

        viewModelScope.launch {

            uploadResult.value = Resource.loading(null)
            try {
                coroutineScope {
                    val apiDelegate =
                        ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGatewayOneMin())
                    val data = apiDelegate.uploadJLG(
                        photo1,
                        photo2,
                        fileType,
                        customerUuid,
                        file
                    )
                    // The response is stamped with the caller's docType after it arrives, so an
                    // observer can match a result to the document it asked for; error results
                    // carry no docType.
                    data.docType = docType
                    uploadResult.value = Resource.success(data)

                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                when (e) {
                    is HttpException -> {
                        val errorBody = e.response()?.errorBody()
                        val errorMessage = UtilKT.extractErrorMessage(errorBody)
                        uploadResult.value = Resource.error(errorMessage, null)
                    }

                    else -> {
                        uploadResult.value = Resource.error(e.toString(), null)
                    }
                }
            }
        }
    }

    /**
     * Both pairs of getters return the same MutableLiveData instances, so observing either name
     * yields identical emissions.
     */
    val customerDocumentsLiveData: LiveData<Resource<CustomerDocumentModel>> get() = customerDocuments
    val uploadResultLiveData: LiveData<Resource<JLGUploadDocumentModel>> get() = uploadResult

    val customerDocumentResult: LiveData<Resource<CustomerDocumentModel>> get() = customerDocuments
    val jlgUploadDocumentResult: LiveData<Resource<JLGUploadDocumentModel>> get() = uploadResult

    /**
     * Alias with the same behaviour; each call starts a fresh request.
     */
    fun fetchCustomerDocuments() = getCustomerDocuments()

    private val eligibilityResult = MutableLiveData<Resource<EligibilityTransactionModel>>()
    val eligibilityResultLiveData: LiveData<Resource<EligibilityTransactionModel>> get() = eligibilityResult

    /** Once the documents are in, the transaction's eligibility decides the next screen; a 302 is reported as "202". */
    fun saveEligibilityCheck() {
        viewModelScope.launch {
            eligibilityResult.value = Resource.loading(null)
            try {
                // Unlike the other two steps there is no coroutineScope wrapper; the single
                // suspend call throws straight into the catch.
                eligibilityResult.value = Resource.success(ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGatewayOneMin()).checkTxnEligibility())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                eligibilityResult.value = Resource.error(when {
                    // The 302 branch must come before the general HttpException branch or it would
                    // never match; a 400, for example, falls to the next branch and yields the
                    // extracted body message.
                    e is HttpException && e.code() == 302 -> "202"
                    e is HttpException -> UtilKT.extractErrorMessage(e.response()?.errorBody())
                    else -> e.toString()
                }, null)
            }
        }
    }
}
