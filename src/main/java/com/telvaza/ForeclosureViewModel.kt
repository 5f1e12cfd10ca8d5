/*
 * Starts a foreclosure-details fetch for one loan reference in viewModelScope, tied to the view
 * model's life, and exposes its result through state.
 */
package com.telvaza

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvaza.jlg.viewmodel.ForeclosureDetailsFetch
import kotlinx.coroutines.launch

/** Holds one loan's foreclosure details for LoanDetailForeclosureActivity; ForeclosureDetailsFetch fills it. */
class ForeclosureViewModel : BaseViewModel() {
    var state: MutableLiveData<Resource<*>> = MutableLiveData()
    /**
     * Reads state afresh on each access, so an observer attached before clearData stays on the old
     * LiveData.
     */
    val foreclosureDetails: MutableLiveData<Resource<*>> get() = state

    fun fetchForeclosureDetails(loanRefNum: String) {
        viewModelScope.launch { ForeclosureDetailsFetch(this@ForeclosureViewModel, loanRefNum).fetchForeclosureDetails() }
    }

    fun clearData() {
        state = MutableLiveData()
    }
}
