package com.telvaza

import androidx.lifecycle.MutableLiveData

/** JLGBasicInformationActivity's view model; BasicInformationViewModelCreateTransaction fills resultLiveData. */
class BasicInformationViewModel : BaseViewModel() {
    val resultLiveData: MutableLiveData<Resource<*>> = MutableLiveData()
}
