/*
 * Holds one progress state as LiveData: writers post to stateLiveData, and observers read it
 * through offerResult.
 */
package com.telvaza.newtransactionflow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.telvaza.BaseViewModel
import com.telvaza.Resource

class ProgressViewModel : BaseViewModel() {
    val stateLiveData = MutableLiveData<Resource<Any>>()

    fun offerResult(): LiveData<Resource<Any>> = stateLiveData
}
