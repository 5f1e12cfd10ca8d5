/*
 * Holds two LiveData results for a group offer; clearData replaces both with fresh objects, and
 * baseResponse reads getcomputeOfferApi on each access, so earlier observers keep the old one.
 */
package com.telvaza

import androidx.lifecycle.MutableLiveData

/** The group offer of JLGGroupOfferDetailActivity; the GroupOfferDetailViewModel* pieces fill it. */
class GroupOfferDetailViewModel : BaseViewModel() {
    var getcomputeOfferApi: MutableLiveData<Resource<*>> = MutableLiveData()
    var fetchGroupOffer: MutableLiveData<Resource<*>> = MutableLiveData()
    val baseResponse: MutableLiveData<Resource<*>> get() = getcomputeOfferApi

    fun clearData() {
        getcomputeOfferApi = MutableLiveData()
        fetchGroupOffer = MutableLiveData()
    }
}
