/*
 * Loads an email's groups for a status filter and publishes loading, then success or error, into
 * groupsForUser, reporting each caught failure to Crashlytics.
 */
package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException

 suspend fun GroupLoanViewModel.fetchUserGroups(email:String,filter:String) {
        // Set before the call so observers see loading while it suspends.
        groupsForUser.value = Resource.loading(null)
        try {
            val result = ApiDelegate(RetrofitBuilder.apiServiceGateway).getGroupsWithGroupStatus(email, filter)
            groupsForUser.value = Resource.success(data = result)

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            // HTTP failures carry a message extracted from the error body; any other exception
            // falls back to its toString().
            if (e is HttpException) {
                val errorResponse: retrofit2.Response<*>? = e.response()
                val jsonObject =
                    UtilKT.extractErrorMessage(errorResponse?.errorBody())
                groupsForUser.value = Resource.error(data = null, message = jsonObject)
            } else {
                groupsForUser.value = Resource.error(data = null, message = e.toString())
            }

        }


    }
