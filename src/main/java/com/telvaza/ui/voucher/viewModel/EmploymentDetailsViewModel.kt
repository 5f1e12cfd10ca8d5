/*
 * Sends employment details to the backend and publishes each outcome as a Resource on resultData,
 * which observers read through getResultData. postEmploymentDetails first posts loading, then
 * either success with the API response or an error message. clearData swaps in a new LiveData
 * rather than resetting the value, so observers attached before the swap get no later updates and
 * must call getResultData again.
 */
package com.telvaza.ui.voucher.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.EasyLoans.model.EmpResponse
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.HttpException

class EmploymentDetailsViewModel: BaseViewModel() {

    private var resultData = MutableLiveData<Resource<EmpResponse>>()

    fun getResultData(): LiveData<Resource<EmpResponse>> {
        return resultData
    }

    fun clearData(){
       resultData= MutableLiveData()
    }

    fun postEmploymentDetails(empTypeMap: Map<String, String?>) {
        viewModelScope.launch {
            resultData.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val result = ApiDelegate(RetrofitBuilder.getApiServiceTXNTokenGatewayOneMin()).addEmpDetails(
                        HashMap(empTypeMap)
                    )
                    resultData.postValue(Resource.success(result))
                }
            }catch (e: Exception){
                FirebaseCrashlytics.getInstance().recordException(e)
                // HTTP error statuses arrive as HttpException, so the message is taken from the
                // server's error body; any other failure, such as a network error, reports the
                // exception's toString instead.
                if (e is HttpException){
                    val errorMsg = UtilKT.extractErrorMessage(e.response()?.errorBody())
                    resultData.postValue(Resource.error(errorMsg, null))
                }else {
                    resultData.postValue(Resource.error(e.toString(), null))
                }
            }
        }
    }
}
