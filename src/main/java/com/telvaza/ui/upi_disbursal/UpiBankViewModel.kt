package com.telvaza.ui.upi_disbursal

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.ApiDelegate
import com.telvaza.BaseViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.jn1
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody

/**
 * Each holder moves from loading to success or error for one request. Calls are launched in
 * viewModelScope, so they stop when the ViewModel is cleared.
 */
class UpiBankViewModel : BaseViewModel() {
    private var upiListData = jn1<Resource<Any>>()
    private var bankListData = jn1<Resource<Any>>()
    private var saveUpiData = jn1<Resource<Any>>()
    private var saveBankData = jn1<Resource<Any>>()
    private var disbursalTypeData = jn1<Resource<Any>>()
    private var financierDetailsData = jn1<Resource<Any>>()

    /**
     * This swaps in new holder instances rather than resetting the old ones. Anyone still
     * observing an earlier instance gets no further updates.
     */
    fun clearData() {
        upiListData = jn1<Resource<Any>>()
        bankListData = jn1<Resource<Any>>()
        saveUpiData = jn1<Resource<Any>>()
        saveBankData = jn1<Resource<Any>>()
        disbursalTypeData = jn1<Resource<Any>>()
        financierDetailsData = jn1<Resource<Any>>()
    }

    /**
     * Returns whichever instance is current at call time. After clearData(), call this again to
     * observe later results.
     */
    fun getFinancierDetailsData(): LiveData<Resource<Any>> {
        return financierDetailsData
    }


    fun getFinancierDetails(){
        viewModelScope.launch {
            // Loading is set before the request starts, so a repeated call shows loading again
            // before its new result.
            financierDetailsData.l(Resource.loading(null))
            try {
                // coroutineScope rethrows any failure from inside it, so the catch below receives
                // it.
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceTXNTokenGateway).fetchOffers()

                    financierDetailsData.l(Resource.success(data))
                }
            } catch (e: Exception) {
                // The error keeps only e.toString() and no data. The full exception goes to
                // Crashlytics on the next line.
                financierDetailsData.l(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * refresh is passed unchanged to setFlag. The result goes into the same holder whichever value
     * is used.
     */
    fun fetchBankList(refresh: Boolean) {
        viewModelScope.launch {
            bankListData.l(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceGateway).setFlag(refresh)

                    bankListData.l(Resource.success(data))
                }
            } catch (e: Exception) {
                bankListData.l(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun fetchUpiList(upiQuery: String){
        viewModelScope.launch {
            upiListData.l(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceTxnGateway).fetchByRef(upiQuery)

                    upiListData.l(Resource.success(data))
                }
            } catch (e: Exception) {
                upiListData.l(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun getDisbursementType() {
        viewModelScope.launch {
            disbursalTypeData.l(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceTxnGateway).fetchHistory()

                    disbursalTypeData.l(Resource.success(data))
                }
            } catch (e: Exception) {
                disbursalTypeData.l(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun saveBank(requestBody: RequestBody){
        viewModelScope.launch {
            saveBankData.l(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceGateway).submitDocumentBody(requestBody)

                    saveBankData.l(Resource.success(data))
                }
            } catch (e: Exception) {
                saveBankData.l(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    fun saveUpi(requestBody: RequestBody){
        viewModelScope.launch {
            saveUpiData.l(Resource.loading(null))
            try {
                coroutineScope {
                    val data =
                        ApiDelegate(RetrofitBuilder.apiServiceTxnGateway).sendBodyG(requestBody)

                    saveUpiData.l(Resource.success(data))
                }
            } catch (e: Exception) {
                saveUpiData.l(Resource.error(e.toString(), null))
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }
}
