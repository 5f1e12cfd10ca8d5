/*
 * Exposes two server calls to the UI as observable state: fetching the customer's document list,
 * and uploading one document file along with five request-body parts. Each call runs in
 * viewModelScope. It first posts a loading Resource to its own LiveData, then posts either the
 * response as a success or an error message. The two LiveData are separate, so a list fetch and an
 * upload can run together without overwriting each other's state. Every failure is recorded in
 * Crashlytics before its error is posted.
 */
package com.telvaza.bnpl.viewmodel

import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import androidx.lifecycle.MutableLiveData as StateLiveData
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jlg.model.CustomerDocumentModel
import com.telvaza.jlg.model.JLGUploadDocumentModel
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.HttpException

class KYCBNPLDocumentViewModel : BaseViewModel() {
    val customerDocumentsLiveData: StateLiveData<Resource<CustomerDocumentModel>> = StateLiveData<Resource<CustomerDocumentModel>>()
    val uploadDocumentsLiveData: StateLiveData<Resource<JLGUploadDocumentModel>> = StateLiveData<Resource<JLGUploadDocumentModel>>()

    fun getCustomerDocumentsFromUserGateway() {
        viewModelScope.launch {
            customerDocumentsLiveData.value = Resource.loading(null)
            try {
                coroutineScope {
                    // A new ApiDelegate is built for each call. Any exception from the request
                    // skips the success assignment and goes to the catch below.
                    val response = ApiDelegate(RetrofitBuilder.getApiServiceGatewayOneMin()).getCustomerLenderDocumentList()
                    customerDocumentsLiveData.value = Resource.success(response)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    // For HTTP errors the message comes from the error body, and the body is null
                    // when the exception carries no response.
                    val errorBody = e.response()?.errorBody()
                    customerDocumentsLiveData.value =
                        Resource.error(
                            UtilKT.extractErrorMessage(
                                errorBody
                            ),
                            null
                        )
                } else {
                    // Other failures, such as network or parsing errors, post the exception's
                    // toString text as the message.
                    customerDocumentsLiveData.value = Resource.error(e.toString(), null)
                }
            }
        }
    }

    fun postCustomerDocumentsWithUserGateWay(body1: RequestBody, body2: RequestBody, body3: RequestBody, body4: RequestBody, body5: RequestBody,
                                             multipartImage: MultipartBody.Part, docType: Int) {
        viewModelScope.launch {
            uploadDocumentsLiveData.value = Resource.loading(null)
            try {
                coroutineScope {
                    val response = ApiDelegate(RetrofitBuilder.getApiServiceGatewayOneMin())
                        .upload(body1, body2, body3, body4, body5, multipartImage)
                    // docType is not sent to the server. It is set on the response so observers
                    // can tell which document type this upload result belongs to.
                    response.docType = docType
                    uploadDocumentsLiveData.value = Resource.success(response)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                if (e is HttpException) {
                    val errorBody = e.response()?.errorBody()
                    uploadDocumentsLiveData.value =
                        Resource.error(
                            UtilKT.extractErrorMessage(
                                errorBody
                            ), null
                        )
                } else {
                    uploadDocumentsLiveData.value = Resource.error(e.toString(), null)
                }
            }
        }
    }
}
