package com.telvaza.jlg.viewmodel

import com.telvaza.ApiDelegate
import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.data.api.RetrofitBuilder
import com.telvaza.util.UtilKT
import retrofit2.HttpException

/**
 * Sets a loading state first, then exactly one success or error state; the token is passed to
 * getInvitation as its type.
 */
suspend fun GroupLoanViewModel.fetchPendingInvitations(token: String) {
    pendingInvites.value = Resource.loading(null)
    try {
        val result = ApiDelegate(RetrofitBuilder.apiServiceGateway).getInvitation(invType = token)
        pendingInvites.value = Resource.success(data = result)

    } catch (e: Exception) {
        // HTTP failures take their message from the error body; any other exception shows its
        // toString() text.
        if (e is HttpException) {
            val errorResponse: retrofit2.Response<*>? = e.response()
            val jsonObject =
                UtilKT.extractErrorMessage(errorResponse?.errorBody())
            pendingInvites.value = Resource.error(data = null, message = jsonObject)
        } else {
            pendingInvites.value = Resource.error(data = null, message = e.toString())
        }
    }
}
