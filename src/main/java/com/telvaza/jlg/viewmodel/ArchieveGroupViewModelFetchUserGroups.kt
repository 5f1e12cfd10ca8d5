package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.ArchieveGroupViewModel
import com.telvaza.ErrorResponse
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException

 /**
  * Sets a loading state first, then exactly one success or error state; email and filter are
  * passed together as the key pair.
  */
 suspend fun ArchieveGroupViewModel.fetchUserGroups(email:String,filter:String) {
        userGroupsLiveData.l(Resource.loading(null))
        try {
            val result = ApiDelegate(RetrofitBuilder.apiServiceGateway).fetchByPairKey(email, filter)
            userGroupsLiveData.l(Resource.success(data = result))

        } catch (e: Exception) {
            // Every failure is recorded, HTTP or not, before the error state is set.
            FirebaseCrashlytics.getInstance().recordException(e)
            if (e is HttpException) {
                // errorResponse may be null; the safe call then passes null on to
                // extractErrorMessage.
                val errorResponse: ErrorResponse? = e.b()
                val jsonObject =
                    UtilKT.extractErrorMessage(errorResponse?.d())
                userGroupsLiveData.l(Resource.error(data = null, message = jsonObject))
            } else {
                userGroupsLiveData.l(Resource.error(data = null, message = e.toString()))
            }

        }


    }
