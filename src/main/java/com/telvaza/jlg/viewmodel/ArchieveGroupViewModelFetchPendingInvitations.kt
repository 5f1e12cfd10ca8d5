package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.ArchieveGroupViewModel
import com.telvaza.ErrorResponse
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import retrofit2.HttpException

/**
 * Sets a loading state first, then exactly one success or error state; the token is passed to
 * fetchByType as its type.
 */
suspend fun ArchieveGroupViewModel.fetchPendingInvitations(token: String) {
    pendingInvitationsLiveData.l(Resource.loading(null))
    try {
        val result = ApiDelegate(RetrofitBuilder.apiServiceGateway).fetchByType(type = token)
        pendingInvitationsLiveData.l(Resource.success(data = result))

    } catch (e: Exception) {
        // HTTP failures take their message from the error body; any other exception shows its
        // toString() text.
        if (e is HttpException) {
            val errorResponse: ErrorResponse? = e.b()
            val jsonObject =
                UtilKT.extractErrorMessage(errorResponse?.d())
            pendingInvitationsLiveData.l(Resource.error(data = null, message = jsonObject))
        } else {
            pendingInvitationsLiveData.l(Resource.error(data = null, message = e.toString()))
        }
    }
}
