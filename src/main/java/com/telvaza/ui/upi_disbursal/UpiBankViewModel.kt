/*
 * Runs server calls for UPI and bank disbursal data in viewModelScope and publishes each outcome
 * through its own LiveData holder. Every call first posts a loading Resource. It then posts either
 * a success carrying the response or an error carrying the exception text, and reports caught
 * exceptions to Crashlytics. Each call writes only its own holder. clearData swaps in fresh
 * holders, so a LiveData taken before that call no longer receives updates.
 */
package com.telvaza.ui.upi_disbursal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody

class UpiBankViewModel : BaseViewModel() {
    /**
     * Each holder is a var rather than a val so that clearData can replace it. Values are typed as
     * Any, leaving the observer to cast the response.
     */
    private var upiListData = MutableLiveData<Resource<Any>>()
    private var bankListData = MutableLiveData<Resource<Any>>()
    private var saveUpiData = MutableLiveData<Resource<Any>>()
    private var saveBankData = MutableLiveData<Resource<Any>>()
    private var disbursalTypeData = MutableLiveData<Resource<Any>>()
    private var financierDetailsData = MutableLiveData<Resource<Any>>()

    /**
     * Holders are replaced, not reset, so values already posted stay on the old instances and the
     * new holders start with no value.
     */
    fun clearData() {
        upiListData = MutableLiveData<Resource<Any>>()
        bankListData = MutableLiveData<Resource<Any>>()
        saveUpiData = MutableLiveData<Resource<Any>>()
        saveBankData = MutableLiveData<Resource<Any>>()
        disbursalTypeData = MutableLiveData<Resource<Any>>()
        financierDetailsData = MutableLiveData<Resource<Any>>()
    }

    /**
     * Returns the current holder instance, so it must be called again after clearData to observe
     * the replacement.
     */
    fun getFinancierDetailsData(): LiveData<Resource<Any>> {
        return financierDetailsData
    }


    fun fetchFinancierDetails(){
        viewModelScope.launch {
            // postValue hands values to the main thread, so if success follows quickly, observers
            // may see only the latest value and miss loading.
            financierDetailsData.postValue(Resource.loading(null))
            try {
                // The scope waits for the call and rethrows its failure, so an exception from the
                // call reaches the catch below.
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGateway).getTransactionFinancier()

                    financierDetailsData.postValue(Resource.success(data))
                }
            } catch (e: Exception) {
                // e.toString() includes the exception class name as well as its message, and data
                // is null on failure.
                financierDetailsData.postValue(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * refresh is passed unchanged to getSavedBankList. The result goes into the same holder whichever value
     * is used.
     */
    fun fetchBankList(refresh: Boolean) {
        viewModelScope.launch {
            bankListData.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceGateway).getSavedBankList(refresh)

                    bankListData.postValue(Resource.success(data))
                }
            } catch (e: Exception) {
                bankListData.postValue(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * upiQuery is passed unchanged to getUpiList. Overlapping calls each post to the same holder,
     * and whichever finishes last sets its final value.
     */
    fun fetchUpiList(upiQuery: String){
        viewModelScope.launch {
            upiListData.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceTxnGateway).getUpiList(upiQuery)

                    upiListData.postValue(Resource.success(data))
                }
            } catch (e: Exception) {
                upiListData.postValue(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Despite its get prefix, this returns nothing, and the result arrives in disbursalTypeData.
     */
    fun getDisbursementType() {
        viewModelScope.launch {
            disbursalTypeData.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceTxnGateway).getDisbursalTypes()

                    disbursalTypeData.postValue(Resource.success(data))
                }
            } catch (e: Exception) {
                disbursalTypeData.postValue(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Uses apiServiceGateway, while saveUpi uses apiServiceTxnGateway. The request body goes
     * through as the caller built it.
     */
    fun saveBank(requestBody: RequestBody){
        viewModelScope.launch {
            saveBankData.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceGateway).saveBankDetails(requestBody)

                    saveBankData.postValue(Resource.success(data))
                }
            } catch (e: Exception) {
                saveBankData.postValue(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Sends through sendBodyG and posts to saveUpiData, which is separate from the bank save
     * holder.
     */
    fun saveUpi(requestBody: RequestBody){
        viewModelScope.launch {
            saveUpiData.postValue(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceTxnGateway).sendBodyG(requestBody)

                    saveUpiData.postValue(Resource.success(data))
                }
            } catch (e: Exception) {
                saveUpiData.postValue(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
