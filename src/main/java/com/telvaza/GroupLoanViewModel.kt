package com.telvaza

import androidx.lifecycle.MutableLiveData

/** The group-cash home's banner, groups and invitations; the homepage/groupLoan pieces fill it. */
class GroupLoanViewModel : BaseViewModel() {
    val actionForInviteData: MutableLiveData<Resource<*>> = MutableLiveData()
    val allDataStatus: MutableLiveData<Resource<*>> = MutableLiveData()
    val groupCashBanner: MutableLiveData<Resource<*>> = MutableLiveData()
    val archivedInvites: MutableLiveData<Resource<*>> = MutableLiveData()
    val groupsForUser: MutableLiveData<Resource<*>> = MutableLiveData()
    val pendingInvites: MutableLiveData<Resource<*>> = MutableLiveData()
}
