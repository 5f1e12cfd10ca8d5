/*
 * Loads the disbursal modes in a main-thread coroutine and publishes the result, or an empty
 * response on failure, through disbursalTypeData.
 */
package com.telvaza

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.telvaza.model.DisbursalTypeResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fetches which disbursal modes (bank, UPI) the user may pick, for the offer screens, which
 * observe disbursalTypeData.
 */
class DisbursalRepository {

    @JvmField
    val disbursalTypeData = MutableLiveData<DisbursalTypeResponse>()

    fun fetchDisbursalType(context: Context, token: String?) {
        // Stores the token in the shared interceptor before the call; a null token becomes "Bearer
        // null".
        ApiClientFactory.AuthHeaderInterceptor.authToken = "Bearer $token"
        CoroutineScope(Dispatchers.Main).launch {
            try {
                disbursalTypeData.value = ApiClientFactory.createShortTimeoutService().getDisbursalTypes()
            } catch (e: Exception) {
                AppLogger2.e("DisbursalRepository", "disbursal types", e)
                // Observers still get a value on failure: an empty response replaces the failed
                // result.
                disbursalTypeData.value = DisbursalTypeResponse()
            }
        }
    }
}
