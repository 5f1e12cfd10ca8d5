/*
 * Loads the group cash banner first. Unless its cta marks the area as disabled, it then loads
 * archived invitations, the user's groups and pending invitations concurrently. Each result goes
 * to its own viewModel field, and overall progress goes to allDataStatus. Any failure stops
 * further updates and turns allDataStatus into an error.
 */
package com.telvaza.homepage.groupLoan

import com.telvaza.GroupLoanViewModel
import com.telvaza.Resource
import com.telvaza.homepage.model.GroupCashBannerRequest
import com.telvaza.util.UtilKT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import retrofit2.HttpException

suspend fun fetchAllData(
        scope: CoroutineScope,
        viewModel: GroupLoanViewModel,
        groupCashRequest: GroupCashBannerRequest,
        userId: String,
        inviteeId: String
) {
    viewModel.allDataStatus.value = Resource.loading(null)
    try {
        // The banner is awaited before anything else because its cta decides whether the other
        // three requests run at all.
        val deferredGroupCashBanner = scope.async { fetchGroupCashBanner(groupCashRequest) }
        val groupCashBannerResponse = deferredGroupCashBanner.await()
        viewModel.groupCashBanner.value = Resource.success(groupCashBannerResponse)
        // Groups and invitations are only loaded when group cash isn't disabled for the area
        if(groupCashBannerResponse.data?.bannerData?.cta?.contentEquals("group_cash_disabled_negative_area") == false){

        // All three requests start before any is awaited, so they run at the same time. A null cta
        // also makes the check above false, so nothing is loaded in that case either.
        val deferredUserGroups = scope.async { fetchUserGroupsList(userId) }
        val deferredPendingInvitation = scope.async { fetchPendingInvites(inviteeId) }
        val deferredArchivedInvitation = scope.async { fetchArchivedInvitations() }

            // Results are set in this order: archived, groups, pending. If an earlier await
            // throws, the later fields keep whatever they held before.
            val archivedInvitationResponse = deferredArchivedInvitation.await()
            viewModel.archivedInvites.value = Resource.success(archivedInvitationResponse)

            val userGroupsResponse = deferredUserGroups .await()
            viewModel.groupsForUser.value = Resource.success(userGroupsResponse)

            val pendingInvitationResponse = deferredPendingInvitation.await()
            viewModel.pendingInvites.value = Resource.success(pendingInvitationResponse)
        }
        // This is also reached on the disabled-area path, so success here does not mean groups or
        // invitations were loaded.
        viewModel.allDataStatus.value = Resource.success("success")
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        if (e is HttpException) {
            val responseBody = e.response()
            val message = UtilKT.extractErrorMessage(responseBody?.errorBody())
            viewModel.allDataStatus.value = Resource.error(message, null)
        } else {
            viewModel.allDataStatus.value = Resource.error(e.toString(), null)
        }
    }
}
